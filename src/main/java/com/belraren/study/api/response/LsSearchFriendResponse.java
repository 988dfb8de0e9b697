/*
 * One user row in a friend search result. Every field is a String, including sex, createTime and
 * status, so callers compare or parse the text themselves. By contrast PersonInformation keeps sex
 * as an int. Nothing is checked and every field starts null.
 */
package com.belraren.study.api.response;

/**
 * 搜索好友结果中的一个用户。
 */
public class LsSearchFriendResponse {
    private String openId;
    private String nickname;
    /**
     * Text here but int in PersonInformation, so moving a value between the two needs explicit
     * parsing.
     */
    private String sex;
    private String city;
    private String province;
    private String country;
    private String headSculpture;
    private String createTime;
    /**
     * Kept as raw text; this class gives its values no meaning.
     */
    private String status;

    public String getOpenId() {
        return openId;
    }

    public void setOpenId(String openId) {
        this.openId = openId;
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

    public void setSex(String sex) {
        this.sex = sex;
    }

    public String getCity() {
        return city;
    }

    public void setCity(String city) {
        this.city = city;
    }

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

    public String getHeadSculpture() {
        return headSculpture;
    }

    public void setHeadSculpture(String headSculpture) {
        this.headSculpture = headSculpture;
    }

    public String getCreateTime() {
        return createTime;
    }

    public void setCreateTime(String createTime) {
        this.createTime = createTime;
    }

    public String getStatus() {
        return status;
    }

    public void setStatus(String status) {
        this.status = status;
    }

}
