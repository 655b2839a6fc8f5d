/*
 * Declares an empty public class with no fields or methods.
 */
package com.belrario.optionalexam.widget;

public class Xxxx {
}
