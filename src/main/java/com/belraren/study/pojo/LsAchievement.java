/*
 * Maps one row of study statistics to a table through ORMLite, which builds the table from the
 * annotated fields, names it after the class and gives each column its field's name. The class
 * holds no logic: the getters and setters only read and write the fields. All counters are
 * Integer, so a counter that was never set stays null rather than zero.
 */
package com.belraren.study.pojo;

import com.j256.ormlite.field.DatabaseField;
import com.j256.ormlite.table.DatabaseTable;

/**
 * 成就系统实体类
 **/
@DatabaseTable
public class LsAchievement {
    /**
     * The database assigns this key when a row is created, and ORMLite then stores the assigned
     * value back into this field.
     */
    @DatabaseField(generatedId = true)
    private Long id;

    //今日背诵单词数量
    @DatabaseField
    private Integer todayRecitativeWords;

    //累计背诵单词数量
    @DatabaseField
    private Integer allRecitativeWords;

    //累计复习单词数量
    @DatabaseField
    private Integer allReviewWords;

    //最终测试分数
    @DatabaseField
    private Integer finalTestScores;

    public Long getId() {
        return id;
    }

    public void setId(Long id) {
        this.id = id;
    }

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
