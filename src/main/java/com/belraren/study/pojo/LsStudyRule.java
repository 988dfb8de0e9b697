/*
 * Maps one study rule to an ORMLite table named after the class, keyed by an id the caller
 * supplies rather than one the database generates. Each rule carries text fields, a word-count
 * threshold and two Boolean switches, and the accessors only pass values through, with no checks.
 */
package com.belraren.study.pojo;

import com.j256.ormlite.field.DatabaseField;
import com.j256.ormlite.table.DatabaseTable;

/**
 * 学习规则表
 */
@DatabaseTable
public class LsStudyRule {
	//主键ID
	@DatabaseField(id = true)
    private Long id;

	@DatabaseField
    private String description;

    @DatabaseField
    private String message;

    @DatabaseField
    private String code;
    
    //限制多少个单词开始生效
    @DatabaseField
    private Integer limitWordNum;
    
    /**
     * The false default is written into the column definition when ORMLite creates the table.
     */
    @DatabaseField(defaultValue = "false")
    private Boolean isShare;
    
    //记忆该单词时该学习规则是否必需执行
    @DatabaseField
    private Boolean isMust;  

	public Long getId() {
		return id;
	}

	public void setId(Long id) {
		this.id = id;
	}

	public String getMessage() {
		return message;
	}

	public void setMessage(String message) {
		this.message = message;
	}

	public String getDescription() {
		return description;
	}

	public void setDescription(String description) {
		this.description = description;
	}

	public Integer getLimitWordNum() {
		return limitWordNum;
	}

	/**
	 * Stores into limitWordNum, the field that getLimitWordNum returns.
	 */
	public void setLimitNum(Integer limitWordNum) {
		this.limitWordNum = limitWordNum;
	}

	public String getCode() {
		return code;
	}

	public void setCode(String code) {
		this.code = code;
	}

	/**
	 * May return null when the column was never set, so unboxing the result into a boolean throws
	 * a NullPointerException.
	 */
	public Boolean getIsMust() {
		return isMust;
	}

	public void setIsMust(Boolean isMust) {
		this.isMust = isMust;
	}

	public Boolean getIsShare() {
		return isShare;
	}

	public void setIsShare(Boolean isShare) {
		this.isShare = isShare;
	}

}
