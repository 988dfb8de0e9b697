/*
 * Maps one vocabulary entry to an ORMLite table named after the class, with each annotated field
 * stored in a column of the same name. Each row holds the word's text fields, three Boolean exam
 * flags, a type, a status and a position in the memorizing order. The class has no logic: ORMLite
 * fills the fields when reading rows and reads them when writing, and the accessors only pass
 * values through.
 */
package com.belraren.study.pojo;

import com.j256.ormlite.field.DatabaseField;
import com.j256.ormlite.table.DatabaseTable;

@DatabaseTable
public class LsGmatThesaurus {
	/**
	 * The key is not generated, so the caller must set it before the row is created, and ORMLite
	 * uses this value to find the row for lookups by id, updates and deletes.
	 */
	@DatabaseField(id = true)
	private Long id;

	/**
	 * Kept as a plain string, so the database does no date handling and the format is whatever the
	 * writer supplies.
	 */
	@DatabaseField
	private String createTime;

	@DatabaseField
	private String example;

	@DatabaseField
	private String memoryMethod;

	@DatabaseField
	private String otherForms;

	@DatabaseField
	private String relationChinese;

	@DatabaseField
	private String relationEnglish;

	/**
	 * Stored as a bare number column; it is not declared as a foreign field, so ORMLite loads no
	 * related object from it.
	 */
	@DatabaseField
	private Long relationId;

	@DatabaseField
	private String rootEnglishChinese;
	
	@DatabaseField
	private String rootEnglish;
	
	@DatabaseField
	private String synonymsOrDerivativeWords;

	/**
	 * The three exam flags are Boolean objects, so a column may hold NULL, and unboxing a null
	 * flag into a boolean throws a NullPointerException.
	 */
	@DatabaseField
	private Boolean isSAT;

	@DatabaseField
	private Boolean isGMAT;
	
	@DatabaseField
	private Boolean isGRE;
	
	@DatabaseField
	private String wordFamiliar;
	
	@DatabaseField
	private String wordFamiliarChinese;
	
	@DatabaseField
	private String type;
	
	/**
	 * The N default goes into the column definition when ORMLite creates the table.
	 */
	@DatabaseField(defaultValue = "N")
	private String status;
	
	/**
	 * Integer rather than int, so a row without a position reads back as null instead of zero.
	 */
	@DatabaseField
	private Integer orderNum; //单词记忆顺序

	public void setId(Long id) {
		this.id = id;
	}

	public Long getId() {
		return this.id;
	}

	public void setCreateTime(String createTime) {
		this.createTime = createTime;
	}

	public String getCreateTime() {
		return this.createTime;
	}

	public void setExample(String example) {
		this.example = example;
	}

	public String getExample() {
		return this.example;
	}

	public void setMemoryMethod(String memoryMethod) {
		this.memoryMethod = memoryMethod;
	}

	public String getMemoryMethod() {
		return this.memoryMethod;
	}

	public void setOtherForms(String otherForms) {
		this.otherForms = otherForms;
	}

	public String getOtherForms() {
		return this.otherForms;
	}

	public void setRelationChinese(String relationChinese) {
		this.relationChinese = relationChinese;
	}

	public String getRelationChinese() {
		return this.relationChinese;
	}

	public void setRelationEnglish(String relationEnglish) {
		this.relationEnglish = relationEnglish;
	}

	public String getRelationEnglish() {
		return this.relationEnglish;
	}

	public void setRelationId(Long relationId) {
		this.relationId = relationId;
	}

	public Long getRelationId() {
		return this.relationId;
	}

	public void setRootEnglishChinese(String rootEnglishChinese) {
		this.rootEnglishChinese = rootEnglishChinese;
	}

	public String getRootEnglishChinese() {
		return this.rootEnglishChinese;
	}

	public void setRootEnglish(String rootEnglish) {
		this.rootEnglish = rootEnglish;
	}

	public String getRootEnglish() {
		return this.rootEnglish;
	}

	public void setSynonymsOrDerivativeWords(String synonymsOrDerivativeWords) {
		this.synonymsOrDerivativeWords = synonymsOrDerivativeWords;
	}

	public String getSynonymsOrDerivativeWords() {
		return this.synonymsOrDerivativeWords;
	}

	public Boolean getIsSAT() {
		return isSAT;
	}

	public void setIsSAT(Boolean isSAT) {
		this.isSAT = isSAT;
	}

	public Boolean getIsGMAT() {
		return isGMAT;
	}

	public void setIsGMAT(Boolean isGMAT) {
		this.isGMAT = isGMAT;
	}

	public Boolean getIsGRE() {
		return isGRE;
	}

	public void setIsGRE(Boolean isGRE) {
		this.isGRE = isGRE;
	}

	public void setWordFamiliar(String wordFamiliar) {
		this.wordFamiliar = wordFamiliar;
	}

	public String getWordFamiliar() {
		return this.wordFamiliar;
	}

	public void setWordFamiliarChinese(String wordFamiliarChinese) {
		this.wordFamiliarChinese = wordFamiliarChinese;
	}

	public String getWordFamiliarChinese() {
		return this.wordFamiliarChinese;
	}

	public String getType() {
		return type;
	}

	public void setType(String type) {
		this.type = type;
	}

	public String getStatus() {
		return status;
	}

	public void setStatus(String status) {
		this.status = status;
	}
	
	public Integer getOrderNum() {
		return orderNum;
	}

	public void setOrderNum(Integer orderNum) {
		this.orderNum = orderNum;
	}

}
