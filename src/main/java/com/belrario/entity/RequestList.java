/*
 * Adds no fields; it exists as its own type so that handlers can tell list replies from plain
 * Request ones by their class.
 */
package com.belrario.entity;

/**
 * Reply envelope of a list call, posted on EventBus like Request.
 */
public class RequestList extends Request {

    public RequestList() {
    }

    public RequestList(boolean success, String errorCode, String errorMsg, String data) {
        super(success, errorCode, errorMsg, data);
    }
}
