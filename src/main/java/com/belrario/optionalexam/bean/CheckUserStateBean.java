package com.belrario.optionalexam.bean;

/**
 * The employee-state reply.
 */
public class CheckUserStateBean {
}
