/*
 * Carries the two values Util.Access_token takes from a token reply; the snake_case names mirror
 * the reply's JSON keys.
 */
package com.belraren.study.api.response;

/**
 * 微信授权(access_token)接口返回的参数。
 */
public class Parameter {
    private String access_token;
    private String openid;

    public String getAccess_token() {
        return access_token;
    }

    public void setAccess_token(String access_token) {
        this.access_token = access_token;
    }

    public String getOpenid() {
        return openid;
    }

    public void setOpenid(String openid) {
        this.openid = openid;
    }

}
