/*
 * Holds an unread-message count as a plain int, set through the constructor or the setter.
 */
package com.belrario.optionalexam.ui.exam.event;

public class ExamNewMsgEvent {
    private int unreadConut;

    public ExamNewMsgEvent(int unreadConut) {
        this.unreadConut = unreadConut;
    }

    public int getUnreadConut() {
        return unreadConut;
    }

    public void setUnreadConut(int unreadConut) {
        this.unreadConut = unreadConut;
    }
}
