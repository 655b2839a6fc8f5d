/*
 * Plain Serializable bean for one answer option. Being Serializable lets it travel inside the
 * options list of a serialized NewQuestionBean.
 */
package com.belrario.optionalexam.ui.exercises.beans;

import java.io.Serializable;

/**
 * One option of a practice question: its key ("A", "B", ...) and its text.
 */
public class OptionsBean implements Serializable {

    private String optionKey;
    private String optionDesc;

    public String getOptionKey() {
        return optionKey;
    }

    public void setOptionKey(String optionKey) {
        this.optionKey = optionKey;
    }

    public String getOptionDesc() {
        return optionDesc;
    }

    public void setOptionDesc(String optionDesc) {
        this.optionDesc = optionDesc;
    }
}
