/*
 * Holds one ORMLite row per vocabulary-book entry. Each row copies a word's id and its English and
 * Chinese text from the word list and gets its own generated id. The accessors store values as
 * given.
 */
package com.belraren.study.pojo;

import com.j256.ormlite.field.DatabaseField;
import com.j256.ormlite.table.DatabaseTable;

/**
 * 生词本表
 */
@DatabaseTable
public class LsWordBook {
	//主键ID
	@DatabaseField(generatedId = true)
	private Long id;

	//单词ID(对应词库表的id)
	@DatabaseField
	private Long wordId;

	//单词英文
	@DatabaseField
	private String relationEnglish;

	//单词中文
	@DatabaseField
	private String relationChinese;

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

	/**
	 * The "relation" field names match the LsThesaurus getters getRelationEnglish and
	 * getRelationChinese, which hold the same word text.
	 */
	public String getRelationEnglish() {
		return relationEnglish;
	}

	public void setRelationEnglish(String relationEnglish) {
		this.relationEnglish = relationEnglish;
	}

	public String getRelationChinese() {
		return relationChinese;
	}

	public void setRelationChinese(String relationChinese) {
		this.relationChinese = relationChinese;
	}

}
