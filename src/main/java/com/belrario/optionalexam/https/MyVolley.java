/*
 * Declares a class with no fields or methods of its own.
 */
package com.belrario.optionalexam.https;

public class MyVolley {
}
