/*
 * Holds the friend-list reply: a status, a list of LsFriendData entries and a count of pending
 * friend requests, with bean getters and setters for a mapper to fill.
 */
package com.belraren.study.api.response;

import java.util.List;

public class LsFriendListResponse {
    private String status;
    /**
     * A primitive int, so it reads 0 when never set.
     */
    private int friendRequestNum;
    private List<LsFriendData> data;

    public String getStatus() {
        return status;
    }

    public void setStatus(String status) {
        this.status = status;
    }

    public List<LsFriendData> getData() {
        return data;
    }

    public void setData(List<LsFriendData> data) {
        this.data = data;
    }

    public int getFriendRequestNum() {
        return friendRequestNum;
    }

    public void setFriendRequestNum(int friendRequestNum) {
        this.friendRequestNum = friendRequestNum;
    }

}
