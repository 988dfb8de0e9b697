/*
 * Holds the signed-in user's profile as an ORMLite table row. The row has a generated id, the
 * server identity openId, a push token, unionid and login email, plus profile fields: nickname,
 * sex, city, province, country and head image URL. Every column is a nullable String apart from
 * the id. The accessors copy values in and out with no validation.
 */
package com.belraren.study.pojo;

import com.j256.ormlite.field.DatabaseField;
import com.j256.ormlite.table.DatabaseTable;

/**
 * 学生(用户)信息表
 */
@DatabaseTable
public class LsStudent {
	//主键ID
	@DatabaseField(generatedId = true)
	private Long id;

	//用户身份ID
	@DatabaseField
	private String openId;

	//信鸽推送token
	@DatabaseField
	private String token;

	@DatabaseField
	private String unionid;

	//登录邮箱
	@DatabaseField
	private String email;

	//昵称
	@DatabaseField
	private String nickname;

	//性别  M:男  F:女
	@DatabaseField
	private String sex;

	//所在城市
	@DatabaseField
	private String city;

	//所在省份
	@DatabaseField
	private String province;

	//所在国家
	@DatabaseField
	private String country;

	//头像地址
	@DatabaseField
	private String headimgurl;

	public Long getId() {
		return id;
	}

	public void setId(Long id) {
		this.id = id;
	}

	/**
	 * The tests read openId as the identity the server returned from register.do and compare it
	 * against the server's records after sign-in.
	 */
	public String getOpenId() {
		return openId;
	}

	public void setOpenId(String openId) {
		this.openId = openId;
	}

	public String getToken() {
		return token;
	}

	public void setToken(String token) {
		this.token = token;
	}

	public String getUnionid() {
		return unionid;
	}

	public void setUnionid(String unionid) {
		this.unionid = unionid;
	}

	public String getEmail() {
		return email;
	}

	public void setEmail(String email) {
		this.email = email;
	}

	public String getNickname() {
		return nickname;
	}

	public void setNickname(String nickname) {
		this.nickname = nickname;
	}

	public String getSex() {
		return sex;
	}

	/**
	 * Only "M" or "F" is meant here, but the setter accepts any string. The tests expect "F" to be
	 * shown as 女 on the profile screen.
	 */
	public void setSex(String sex) {
		this.sex = sex;
	}

	public String getCity() {
		return city;
	}

	public void setCity(String city) {
		this.city = city;
	}

	/**
	 * The tests show the profile area as province followed directly by city, for example "Hubei"
	 * and "Wuhan" become "HubeiWuhan".
	 */
	public String getProvince() {
		return province;
	}

	public void setProvince(String province) {
		this.province = province;
	}

	public String getCountry() {
		return country;
	}

	public void setCountry(String country) {
		this.country = country;
	}

	public String getHeadimgurl() {
		return headimgurl;
	}

	public void setHeadimgurl(String headimgurl) {
		this.headimgurl = headimgurl;
	}

}
