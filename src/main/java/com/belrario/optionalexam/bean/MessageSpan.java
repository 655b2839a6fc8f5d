/*
 * Carries a single untyped payload; a reader must cast obj back to Object[] before using the
 * spans.
 */
package com.belrario.optionalexam.bean;

/**
 * What LinkMovementMethodExt sends when a span is tapped: obj holds the spans (Object[]) under the tap.
 */
public class MessageSpan {
    private Object obj;

    public Object getObj() {
        return obj;
    }

    public void setObj(Object obj) {
        this.obj = obj;
    }
}
