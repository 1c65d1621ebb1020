/*
 * Identifies a user of a third-party app by that app's user id and its channel tag, both set
 * together at construction and changeable through setters.
 */
package com.neusoft.wzqr.wzqrsdk.data;

/**
 * User Information
 */
public class UserInfo {

    /**
     * 第三方用户Id
     */
    private String guidUser;
    /**
     * 第三方应用渠道标识
     */
    private String channel;

    public UserInfo(String guidUser, String channel) {
        this.guidUser = guidUser;
        this.channel = channel;
    }

    public String getGuidUser() {
        return guidUser;
    }

    public void setGuidUser(String guidUser) {
        this.guidUser = guidUser;
    }

    public String getChannel() {
        return channel;
    }

    public void setChannel(String channel) {
        this.channel = channel;
    }

}
