/*
 * Holder for one friend request: the sender's openId, nickname, avatar reference and the message
 * sent with it; every field starts null and changes only through its setter.
 */
package com.belraren.study.api.response;

/**
 * 一条好友请求。
 */
public class LsFriendRequest {
    private String friendOpenId;
    private String nickname;
    private String headSculpture;
    /**
     * Text attached to the request; stays null unless set.
     */
    private String message;

    public String getFriendOpenId() {
        return friendOpenId;
    }

    public void setFriendOpenId(String friendOpenId) {
        this.friendOpenId = friendOpenId;
    }

    public String getNickname() {
        return nickname;
    }

    public void setNickname(String nickname) {
        this.nickname = nickname;
    }

    public String getHeadSculpture() {
        return headSculpture;
    }

    public void setHeadSculpture(String headSculpture) {
        this.headSculpture = headSculpture;
    }

    public String getMessage() {
        return message;
    }

    public void setMessage(String message) {
        this.message = message;
    }

}
