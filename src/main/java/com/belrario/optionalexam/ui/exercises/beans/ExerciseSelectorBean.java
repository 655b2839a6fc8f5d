/*
 * Represents one answer option with its label, a type, its content and four flags: study mode,
 * user selection, user answer and correctness. It implements Parcelable so that
 * ExerciseQuestionBean can write lists of options with writeTypedList and read them back through
 * CREATOR. The Parcel constructor and writeToParcel share one field order: index, type, content,
 * then isCorrect, isUserAnswer, isUserSelected and isStudy as single bytes.
 */
package com.belrario.optionalexam.ui.exercises.beans;

import android.os.Parcel;
import android.os.Parcelable;

public class ExerciseSelectorBean implements Parcelable {
    private String index;
    private int type;
    private String content;
    private boolean isStudy;
    private boolean isUserSelected;
    private boolean isUserAnswer;
    private boolean isCorrect;


    public ExerciseSelectorBean() {
    }

    public String getIndex() {
        return index;
    }

    public void setIndex(String index) {
        this.index = index;
    }

    public int getType() {
        return type;
    }

    public void setType(int type) {
        this.type = type;
    }

    public String getContent() {
        return content;
    }

    public void setContent(String content) {
        this.content = content;
    }

    public boolean getIsStudy() {
        return isStudy;
    }

    public void setIsStudy(boolean study) {
        isStudy = study;
    }

    public boolean isUserSelected() {
        return isUserSelected;
    }

    public void setIsUserSelected(boolean isUserSelected) {
        this.isUserSelected = isUserSelected;
    }

    public boolean isUserAnswer() {
        return isUserAnswer;
    }

    public void setIsUserAnswer(boolean isUserAnswer) {
        this.isUserAnswer = isUserAnswer;
    }

    public boolean isCorrect() {
        return isCorrect;
    }

    public void setIsCorrect(boolean isCorrect) {
        this.isCorrect = isCorrect;
    }


    /**
     * Must mirror writeToParcel exactly; the flags are read in reverse of their declaration order,
     * so a new field has to go in the same position on both sides.
     */
    protected ExerciseSelectorBean(Parcel in) {
        index = in.readString();
        type = in.readInt();
        content = in.readString();
        isCorrect = in.readByte() != 0;
        isUserAnswer = in.readByte() != 0;
        isUserSelected = in.readByte() != 0;
        isStudy = in.readByte() != 0;
    }

    /**
     * Used when options are rebuilt with createTypedArrayList; newArray only sizes the array and
     * leaves every slot null.
     */
    public static final Creator<ExerciseSelectorBean> CREATOR = new Creator<ExerciseSelectorBean>() {
        @Override
        public ExerciseSelectorBean createFromParcel(Parcel in) {
            return new ExerciseSelectorBean(in);
        }

        @Override
        public ExerciseSelectorBean[] newArray(int size) {
            return new ExerciseSelectorBean[size];
        }
    };

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(index);
        dest.writeInt(type);
        dest.writeString(content);
        // Each flag becomes 1 or 0; for example, an option with only isUserSelected set writes 0,
        // 0, 1, 0.
        dest.writeByte((byte) (isCorrect ? 1 : 0));
        dest.writeByte((byte) (isUserAnswer ? 1 : 0));
        dest.writeByte((byte) (isUserSelected ? 1 : 0));
        dest.writeByte((byte) (isStudy ? 1 : 0));
    }

    @Override
    public int describeContents() {
        return 0;
    }
}
