package com.belrario.entity;

/**
 * The base of reply beans that carry more than the envelope (SeviceTimeBean).
 */
public class Result {
}
