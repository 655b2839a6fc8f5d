/*
 * Mutable holder for the text of a tapped search record; it reads back null until setContent is
 * called.
 */
package com.belrario.optionalexam.ui.home.event;

/**
 * 搜索记录点击：要重新搜索的内容
 */
public class SearchClassromEvent {
    private String content;

    public String getContent() {
        return content;
    }

    public void setContent(String content) {
        this.content = content;
    }
}
