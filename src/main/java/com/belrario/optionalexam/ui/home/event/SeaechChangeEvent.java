/*
 * Immutable carrier for the new search-box text, fixed at construction and read back unchanged.
 */
package com.belrario.optionalexam.ui.home.event;

/**
 * 搜索框内容改变
 */
public class SeaechChangeEvent {
    private String content;

    public SeaechChangeEvent(String content) {
        this.content = content;
    }

    public String getContent() {
        return content;
    }
}
