/*
 * Carries one vocabulary entry as a plain object with the same nineteen fields and accessors as
 * LsGmatThesaurus and LsSatThesaurus. It has no ORMLite annotations, so it declares no table or
 * columns of its own. Every accessor only reads or writes its field, and nothing here copies
 * values to or from the annotated classes.
 */
package com.belraren.study.pojo;

public class LsThesaurus {
	/**
	 * Nothing marks this as a key, so no uniqueness or generation applies to it here.
	 */
	private Long id;

	/**
	 * Creation time as free-form text; no format is parsed or checked.
	 */
	private String createTime;

	private String example;

	private String memoryMethod;

	private String otherForms;

	private String relationChinese;

	private String relationEnglish;

	/**
	 * A plain number with no link to another object.
	 */
	private Long relationId;

	private String rootEnglishChinese;
	
	private String rootEnglish;
	
	private String synonymsOrDerivativeWords;

	/**
	 * Nullable Boolean flags: null means unset, and unboxing one into a boolean throws a
	 * NullPointerException.
	 */
	private Boolean isSAT;

	private Boolean isGMAT;
	
	private Boolean isGRE;
	
	private String wordFamiliar;
	
	private String wordFamiliarChinese;
	
	private String type;
	
	/**
	 * A new object leaves status null until it is set; the N default in the annotated classes is a
	 * column default and has no counterpart here.
	 */
	private String status;
	
	/**
	 * Integer, so an unset position is null rather than zero.
	 */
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
