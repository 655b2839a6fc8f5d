/*
 * A news item for the exam feed: a user message, the exam task it refers to and a ready-to-show
 * time string. Both nested entities are static and Serializable because serializing NewsBean walks
 * into its fields. A non-serializable nested type would make writing the whole bean fail.
 */
package com.belrario.optionalexam.bean;

import java.io.Serializable;

/**
 * 考试资讯
 */
public class NewsBean implements Serializable {
    private UserMessageEntity userMessage;//消息
    private ExamTaskVOEntity examTaskVO;//消息关联的考试任务
    /**
     * Already formatted text; nothing here parses or reformats it.
     */
    private String formatDate;//消息时间

    public UserMessageEntity getUserMessage() {
        return userMessage;
    }

    public void setUserMessage(UserMessageEntity userMessage) {
        this.userMessage = userMessage;
    }

    public ExamTaskVOEntity getExamTaskVO() {
        return examTaskVO;
    }

    public void setExamTaskVO(ExamTaskVOEntity examTaskVO) {
        this.examTaskVO = examTaskVO;
    }

    public String getFormatDate() {
        return formatDate;
    }

    public void setFormatDate(String formatDate) {
        this.formatDate = formatDate;
    }

    /**
     * The message part. Going by the field comments, message_type says which link field applies: 6
     * goes with operationId as a task id, and 9 goes with dataString as a course address.
     */
    public static class UserMessageEntity implements Serializable {
        private String title;//标题
        private String message;//内容
        private int message_type;//类型:6考试任务,9课程
        /**
         * Reads 0 when unset, since it is a primitive int.
         */
        private int operationId;//关联的任务ID
        private String dataString;//课程地址

        public String getTitle() {
            return title;
        }

        public void setTitle(String title) {
            this.title = title;
        }

        public String getMessage() {
            return message;
        }

        public void setMessage(String message) {
            this.message = message;
        }

        public int getMessage_type() {
            return message_type;
        }

        public void setMessage_type(int message_type) {
            this.message_type = message_type;
        }

        public int getOperationId() {
            return operationId;
        }

        public void setOperationId(int operationId) {
            this.operationId = operationId;
        }

        public String getDataString() {
            return dataString;
        }

        public void setDataString(String dataString) {
            this.dataString = dataString;
        }
    }

    /**
     * The task summary linked to the message. It carries the same id, detailId and score fields as
     * MyReceivedExamTaskBean, and score is a double so fractional scores are kept.
     */
    public static class ExamTaskVOEntity implements Serializable {
        private int id;//任务ID
        private int detailId;//任务明细ID
        private double score;//最近考试分数

        public int getId() {
            return id;
        }

        public void setId(int id) {
            this.id = id;
        }

        public int getDetailId() {
            return detailId;
        }

        public void setDetailId(int detailId) {
            this.detailId = detailId;
        }

        public double getScore() {
            return score;
        }

        public void setScore(double score) {
            this.score = score;
        }
    }
}
