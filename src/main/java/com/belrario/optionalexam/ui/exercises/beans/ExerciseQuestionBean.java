/*
 * Carries one exercise question, its answer options and the user's progress on it, and implements
 * Parcelable so it can be passed between Android components. writeToParcel and the Parcel
 * constructor must handle the same fields in the same order: id, type, question text, the option
 * list through ExerciseSelectorBean.CREATOR, the answer, then isDone, isDoneCorrect and isStudy as
 * one byte each. The selected option positions are not written, so a copy rebuilt from a Parcel
 * starts with an empty position list.
 */
package com.belrario.optionalexam.ui.exercises.beans;

import android.os.Parcel;
import android.os.Parcelable;

import java.util.ArrayList;
import java.util.List;

public class ExerciseQuestionBean implements Parcelable {
    /**
     * Boxed, so it may be null, but writeToParcel unboxes it for writeLong, so it must be set
     * before the bean is parceled.
     */
    private Long id;
    private int questionType;
    private String question;
    private List<ExerciseSelectorBean> questionSelects;
    private String answer;
    private boolean isDone;
    private boolean isDoneCorrect;

    public boolean getIsStudy() {

        return isStudy;
    }

    public void setIsStudy(boolean study) {
        isStudy = study;
    }

    private boolean isStudy;

    /**
     * Starts as an empty list rather than null; because it is left out of the Parcel, rebuilt
     * copies also get only this empty list.
     */
    private List<Integer> UserSelectionPositions = new ArrayList<>();

    public ExerciseQuestionBean() {
    }

    /**
     * Reads fields in exactly the order writeToParcel writes them; a byte of 0 becomes false and
     * any other value becomes true.
     */
    protected ExerciseQuestionBean(Parcel in) {
        id = in.readLong();
        questionType = in.readInt();
        question = in.readString();
        // Rebuilds the options with ExerciseSelectorBean.CREATOR, which pairs with writeTypedList
        // on the writing side.
        questionSelects = in.createTypedArrayList(ExerciseSelectorBean.CREATOR);
        answer = in.readString();
        isDone = in.readByte() != 0;
        isDoneCorrect = in.readByte() != 0;
        isStudy = in.readByte() != 0;
    }

    public static final Creator<ExerciseQuestionBean> CREATOR = new Creator<ExerciseQuestionBean>() {
        @Override
        public ExerciseQuestionBean createFromParcel(Parcel in) {
            return new ExerciseQuestionBean(in);
        }

        @Override
        public ExerciseQuestionBean[] newArray(int size) {
            return new ExerciseQuestionBean[size];
        }
    };
    @Override
    public int describeContents() {
        return 0;
    }

    public Long getId() {
        return id;
    }

    public void setId(Long id) {
        this.id = id;
    }

    public int getQuestionType() {
        return questionType;
    }

    public void setQuestionType(int questionType) {
        this.questionType = questionType;
    }

    public String getQuestion() {
        return question;
    }

    public void setQuestion(String question) {
        this.question = question;
    }

    public List<ExerciseSelectorBean> getQuestionSelects() {
        return questionSelects;
    }

    /**
     * Stores the caller's list itself, so later changes to that list show through
     * getQuestionSelects.
     */
    public void setQuestionSelect(List<ExerciseSelectorBean> questionSelects) {
        this.questionSelects = questionSelects;
    }


    public String getAnswer() {
        return answer;
    }

    public void setAnswer(String answer) {
        this.answer = answer;
    }

    public boolean isDone() {
        return isDone;
    }

    public void setIsDone(boolean isDone) {
        this.isDone = isDone;
    }

    public List<Integer> getUserSelectionPositions() {
        return UserSelectionPositions;
    }

    public void setUserSelectionPositions(List<Integer> userSelectionPositions) {
        UserSelectionPositions = userSelectionPositions;
    }

    public boolean isDoneCorrect() {
        return isDoneCorrect;
    }

    public void setIsDoneCorrect(boolean isDoneCorrect) {
        this.isDoneCorrect = isDoneCorrect;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        // Unboxing a null id here throws NullPointerException.
        dest.writeLong(id);
        dest.writeInt(questionType);
        dest.writeString(question);
        dest.writeTypedList(questionSelects);
        dest.writeString(answer);
        // Each flag goes out as 1 or 0; for example isDone true, isDoneCorrect false and isStudy
        // true write 1, 0, 1.
        dest.writeByte((byte) (isDone ? 1 : 0));
        dest.writeByte((byte) (isDoneCorrect ? 1 : 0));
        dest.writeByte((byte) (isStudy ? 1 : 0));
    }
}
