/*
 * Declares a generic class over type T with no fields or methods.
 */
package com.belrario.optionalexam.https;

public class GsonRequest<T> {
}
