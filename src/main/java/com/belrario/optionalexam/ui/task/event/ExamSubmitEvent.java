/*
 * Holds the values of a submission as a plain mutable object: a state string, two identifier
 * strings, an integer count and a double score, each with its own getter and setter and no logic
 * or validation.
 */
package com.belrario.optionalexam.ui.task.event;

public class ExamSubmitEvent {
    /**
     * Any field left unset keeps its Java default: null for the strings, 0 for count and 0.0 for
     * score.
     */
    private String state;
    private String examinfoId;
    private int count;
    private double score;
    private String taskDetailId;


    public String getState() {
        return state;
    }

    public void setState(String state) {
        this.state = state;
    }

    public String getExaminfoId() {
        return examinfoId;
    }

    public String getTaskDetailId() {
        return taskDetailId;
    }

    public void setTaskDetailId(String taskDetailId) {
        this.taskDetailId = taskDetailId;
    }

    public void setExaminfoId(String examinfoId) {
        this.examinfoId = examinfoId;
    }

    public int getCount() {
        return count;
    }

    public void setCount(int count) {
        this.count = count;
    }

    public double getScore() {
        return score;
    }

    public void setScore(double score) {
        this.score = score;
    }
}
