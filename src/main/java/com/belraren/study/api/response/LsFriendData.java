/*
 * Plain holder for one friend entry: the friend's openId, nickname, avatar reference and a word
 * count, with getters and setters and no checks.
 */
package com.belraren.study.api.response;

/**
 * 好友列表中的一个好友。
 */
public class LsFriendData {
    private String friendOpenId;
    private String nickname;
    private String headSculpture;
    /**
     * Boxed Integer, so a missing count stays null; unboxing it into an int would throw.
     */
    private Integer recitativeWord;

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

    public Integer getRecitativeWord() {
        return recitativeWord;
    }

    public void setRecitativeWord(Integer recitativeWord) {
        this.recitativeWord = recitativeWord;
    }

}
