/*
 * Gives each service its five-digit code string, running from 40000 to 40012 in declaration order.
 * getValue returns that string.
 */
package com.belrario.optionalexam.constant;

public enum ServiceCode {
    COM_SERVICE("40000"), MOBILEMEMO("40001"), GROUP("40002"), SSK("40003"), XD("40004"), KP("40005"), JJR("40006"), SMZF("40007"), SK("40008"), APP_LOG("40009"), IM_PC("40010"),PAY("40011"), SK_V2("40012");

    String value;

    ServiceCode(String value) {
        this.value = value;
    }

    public String getValue() {
        return value;
    }
}
