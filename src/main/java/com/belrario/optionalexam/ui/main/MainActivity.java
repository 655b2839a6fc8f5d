/*
 * Declares an empty MainActivity class with no fields or methods.
 */
package com.belrario.optionalexam.ui.main;

public class MainActivity {
}
