/*
 * Maps a study plan to an ORMLite table named after the class, whose key the database generates on
 * insert. The accessors only read and write the fields, with no checks, so nothing here ties the
 * daily count, the total and the target date to each other.
 */
package com.belraren.study.pojo;

import com.j256.ormlite.field.DatabaseField;
import com.j256.ormlite.table.DatabaseTable;

/**
 * 学习计划表
 */
@DatabaseTable
public class LsStudyPlan {
	//主键ID
    @DatabaseField(generatedId = true)
    private Long id;

    //单词分类--sat,gre,gmat等
    @DatabaseField
    private String wordCatogory;

    //每日需要背诵的单词数量
    @DatabaseField
    private Integer everyDayRecitativeWords;

    //需要背诵的总单词数量
    @DatabaseField
    private Integer totalWords;

    //计划完成日期
    @DatabaseField
    private String finishDate;

	public Long getId() {
		return id;
	}

	public void setId(Long id) {
		this.id = id;
	}

	public String getWordCatogory() {
		return wordCatogory;
	}

	public void setWordCatogory(String wordCatogory) {
		this.wordCatogory = wordCatogory;
	}

	/**
	 * Integer, so an unset daily count is returned as null rather than zero.
	 */
	public Integer getEveryDayRecitativeWords() {
		return everyDayRecitativeWords;
	}

	public void setEveryDayRecitativeWords(Integer everyDayRecitativeWords) {
		this.everyDayRecitativeWords = everyDayRecitativeWords;
	}

	public Integer getTotalWords() {
		return totalWords;
	}

	public void setTotalWords(Integer totalWords) {
		this.totalWords = totalWords;
	}

	/**
	 * Returns the date as stored text; nothing parses or validates it, so its format is whatever
	 * the writer supplied.
	 */
	public String getFinishDate() {
		return finishDate;
	}

	public void setFinishDate(String finishDate) {
		this.finishDate = finishDate;
	}
	
}
