/*
 * Empty subclass of Request; it adds nothing, so only its type distinguishes it.
 */
package com.belrario.optionalexam.ui.exercises.event;

import com.belrario.entity.Request;

public class ErrorEvent extends Request {
}
