/*
 * Holds one ORMLite row per word in the review schedule. Each row links a word by wordId and its
 * English text to the date it was last studied or reviewed and its forgetting stage. Getters and
 * setters pass the nullable boxed values through without checks.
 */
package com.belraren.study.pojo;

import com.j256.ormlite.field.DatabaseField;
import com.j256.ormlite.table.DatabaseTable;

/**
 * 复习表(艾宾浩斯遗忘曲线)
 */
@DatabaseTable
public class LsReview {
	//主键ID
	@DatabaseField(generatedId = true)
	private Long id;

	//单词ID(对应词库表的id)
	@DatabaseField
	private Long wordId;

	//单词英文
	@DatabaseField
	private String english;

	//最近一次学习或复习的日期 yyyy-MM-dd
	@DatabaseField
	private String time;

	//遗忘阶段 1-5,复习完成为-1
	@DatabaseField
	private Integer stage;

	public Long getId() {
		return id;
	}

	public void setId(Long id) {
		this.id = id;
	}

	public Long getWordId() {
		return wordId;
	}

	public void setWordId(Long wordId) {
		this.wordId = wordId;
	}

	public String getEnglish() {
		return english;
	}

	public void setEnglish(String english) {
		this.english = english;
	}

	public String getTime() {
		return time;
	}

	/**
	 * The date is kept as text in the same yyyy-MM-dd pattern that
	 * LsDateProcessing.getTimeDifference parses. The setter does not check the format.
	 */
	public void setTime(String time) {
		this.time = time;
	}

	public Integer getStage() {
		return stage;
	}

	/**
	 * The setter does not enforce the 1-5 or -1 range; any Integer, including null, is stored.
	 */
	public void setStage(Integer stage) {
		this.stage = stage;
	}

}
