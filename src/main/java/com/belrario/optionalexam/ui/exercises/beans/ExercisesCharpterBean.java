/*
 * Describes one entry in a chapter list: a title, a count and an image URL, plus two label texts.
 * The labels start with fixed Chinese defaults, meaning summary practice and practice by chapter,
 * and setters can replace them.
 */
package com.belrario.optionalexam.ui.exercises.beans;

public class ExercisesCharpterBean {
    private String tittle;
    private int count ;
    /**
     * Default label meaning summary practice; setAllExercise replaces it for this instance only.
     */
    private String allExercise = "汇总练习";
    private String partExercise = "按章练习";
    private String imgUrl;


    public String getTittle() {
        return tittle;
    }

    public void setTittle(String tittle) {
        this.tittle = tittle;
    }

    public int getCount() {
        return count;
    }

    public void setCount(int count) {
        this.count = count;
    }

    public String getAllExercise() {
        return allExercise;
    }

    public void setAllExercise(String allExercise) {
        this.allExercise = allExercise;
    }

    public String getPartExercise() {
        return partExercise;
    }

    public void setPartExercise(String partExercise) {
        this.partExercise = partExercise;
    }

    public String getImgUrl() {
        return imgUrl;
    }

    public void setImgUrl(String imgUrl) {
        this.imgUrl = imgUrl;
    }
}
