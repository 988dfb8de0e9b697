/*
 * Holds an achievement reply: a status string plus a nested Data object with four counters. Each
 * field has a getter and setter, so a bean-style mapper can fill it.
 */
package com.belraren.study.api.response;

/**
 * 成就响应数据类。
 */
public class LsAchievementResponse {
    /**
     * 请求状态。
     */
    private String status;

    /**
     * 成就数据。
     */
    private Data data;

    public String getStatus() {
        return status;
    }

    public void setStatus(String status) {
        this.status = status;
    }

    public Data getData() {
        return data;
    }

    public void setData(Data data) {
        this.data = data;
    }

    /**
     * Being non-static, each Data instance is tied to an enclosing LsAchievementResponse, so
     * outside code must create it as response.new Data().
     */
    public class Data {
        /**
         * Integer wrappers rather than int, so a counter that is never set stays null and callers
         * must check before unboxing.
         */
        private Integer todayRecitativeWords;
        private Integer allRecitativeWords;
        private Integer allReviewWords;
        private Integer finalTestScores;

        public Integer getTodayRecitativeWords() {
            return todayRecitativeWords;
        }

        public void setTodayRecitativeWords(Integer todayRecitativeWords) {
            this.todayRecitativeWords = todayRecitativeWords;
        }

        public Integer getAllRecitativeWords() {
            return allRecitativeWords;
        }

        public void setAllRecitativeWords(Integer allRecitativeWords) {
            this.allRecitativeWords = allRecitativeWords;
        }

        public Integer getAllReviewWords() {
            return allReviewWords;
        }

        public void setAllReviewWords(Integer allReviewWords) {
            this.allReviewWords = allReviewWords;
        }

        public Integer getFinalTestScores() {
            return finalTestScores;
        }

        public void setFinalTestScores(Integer finalTestScores) {
            this.finalTestScores = finalTestScores;
        }
    }
}
