/*
 * Models a nested question response. QuestionBean extends ExerciseBaseBean and adds a DataEntity,
 * whose own data field holds the QuestionEntity list, and each QuestionEntity carries its options
 * as a list of SubOptionsEntity. Reaching one question therefore takes getData().getData().get(i),
 * and every level stays null until its setter runs, so callers must check each step.
 * QuestionEntity keeps a subset of QuestionAllBean's fields, and SubOptionsEntity has the same
 * fields as SelectionAllBean.
 */
package com.belrario.optionalexam.ui.exercises.beans;

import java.util.List;

public class QuestionBean extends ExerciseBaseBean{

    /**
     * Null until setData is called; getData returns that same object, so changes made through it
     * affect this bean.
     */
    private DataEntity data;

    public void setData(DataEntity data) {
        this.data = data;
    }

    public DataEntity getData() {
        return data;
    }

    /**
     * Static nested, so it can be created without an outer QuestionBean; it only wraps the
     * question list.
     */
    public static class DataEntity {
        /**
         * Shares the name data with the outer field, so the question list sits two levels down,
         * both named data.
         */
        private List<QuestionEntity> data;

        public void setData(List<QuestionEntity> data) {
            this.data = data;
        }

        public List<QuestionEntity> getData() {
            return data;
        }

        public static class QuestionEntity {

            private int id;
            private String title;
            private int catalogId;
            private String type;
            private String correctAnswer;
            private String analysis;
            private String isUsable;
            /**
             * Spelled createtime, with accessors setCreatetime and getCreatetime, unlike
             * createTime in QuestionAllBean.
             */
            private long createtime;
            /**
             * Options of this question, stored as passed in and not copied; null until set.
             */
            private List<SubOptionsEntity> subOptions;

            public void setId(int id) {
                this.id = id;
            }

            public void setTitle(String title) {
                this.title = title;
            }

            public void setCatalogId(int catalogId) {
                this.catalogId = catalogId;
            }

            public void setType(String type) {
                this.type = type;
            }

            public void setCorrectAnswer(String correctAnswer) {
                this.correctAnswer = correctAnswer;
            }

            public void setAnalysis(String analysis) {
                this.analysis = analysis;
            }

            public void setIsUsable(String isUsable) {
                this.isUsable = isUsable;
            }

            public void setCreatetime(long createtime) {
                this.createtime = createtime;
            }

            public void setSubOptions(List<SubOptionsEntity> subOptions) {
                this.subOptions = subOptions;
            }

            public int getId() {
                return id;
            }

            public String getTitle() {
                return title;
            }

            public int getCatalogId() {
                return catalogId;
            }

            public String getType() {
                return type;
            }

            public String getCorrectAnswer() {
                return correctAnswer;
            }

            public String getAnalysis() {
                return analysis;
            }

            public String getIsUsable() {
                return isUsable;
            }

            public long getCreatetime() {
                return createtime;
            }

            public List<SubOptionsEntity> getSubOptions() {
                return subOptions;
            }

            /**
             * One option of a question. Its key, description, orderby and subjectId are stored as
             * given; nothing here sorts by orderby or checks subjectId.
             */
            public static class SubOptionsEntity {

                private int id;
                private String optionKey;
                private String optionDesc;
                private int orderby;
                private int subjectId;

                public void setId(int id) {
                    this.id = id;
                }

                public void setSubjectId(int subjectId) {
                    this.subjectId = subjectId;
                }

                public void setOptionKey(String optionKey) {
                    this.optionKey = optionKey;
                }

                public void setOptionDesc(String optionDesc) {
                    this.optionDesc = optionDesc;
                }

                public void setOrderby(int orderby) {
                    this.orderby = orderby;
                }

                public int getId() {
                    return id;
                }

                public int getSubjectId() {
                    return subjectId;
                }

                public String getOptionKey() {
                    return optionKey;
                }

                public String getOptionDesc() {
                    return optionDesc;
                }

                public int getOrderby() {
                    return orderby;
                }
            }
        }
    }
}
