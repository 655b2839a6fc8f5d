/*
 * Holds a points statement: the total and remaining points and the detail lines for the chosen
 * month. A JSON mapper fills it through the plain getters and setters.
 */
package com.belrario.optionalexam.bean;

import java.util.List;

/**
 * 积分明细
 */
public class IntegraldetailedBean {
    /**
     * Both totals are doubles, so fractional points are kept, and each reads 0 when absent.
     */
    private double sumScore;//累计积分
    private double availableScore;//剩余积分
    private List<DetailsEntity> details;//所选月份的积分明细

    public double getSumScore() {
        return sumScore;
    }

    public void setSumScore(double sumScore) {
        this.sumScore = sumScore;
    }

    public double getAvailableScore() {
        return availableScore;
    }

    public void setAvailableScore(double availableScore) {
        this.availableScore = availableScore;
    }

    public List<DetailsEntity> getDetails() {
        return details;
    }

    public void setDetails(List<DetailsEntity> details) {
        this.details = details;
    }

    public static class DetailsEntity {
        private String descs;//积分来源
        /**
         * A double like the totals; createTime next to it stays the received string.
         */
        private double score;//积分
        private String createTime;//获得时间

        public String getDescs() {
            return descs;
        }

        public void setDescs(String descs) {
            this.descs = descs;
        }

        public double getScore() {
            return score;
        }

        public void setScore(double score) {
            this.score = score;
        }

        public String getCreateTime() {
            return createTime;
        }

        public void setCreateTime(String createTime) {
            this.createTime = createTime;
        }
    }
}
