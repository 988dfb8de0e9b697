/*
 * Holds the friend-request reply: a status, the count of requests and a list of LsFriendRequest
 * entries, with bean accessors for a mapper.
 */
package com.belraren.study.api.response;

import java.util.List;

public class LsFriendRequestResponse {

    private String status;
    /**
     * Kept as a String, unlike the int in LsFriendListResponse, so callers must parse it before
     * using it as a number.
     */
    private String friendRequestNum;
    private List<LsFriendRequest> data;

    public String getStatus() {
        return status;
    }

    public void setStatus(String status) {
        this.status = status;
    }

    public String getFriendRequestNum() {
        return friendRequestNum;
    }

    public void setFriendRequestNum(String friendRequestNum) {
        this.friendRequestNum = friendRequestNum;
    }

    public List<LsFriendRequest> getData() {
        return data;
    }

    public void setData(List<LsFriendRequest> data) {
        this.data = data;
    }


}
