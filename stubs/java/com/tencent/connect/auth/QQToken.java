// Stand-in for the unserved Tencent QQ SDK: only the members this app calls.
package com.tencent.connect.auth;

public class QQToken {
    private String accessToken;

    public String getAccessToken() {
        return accessToken;
    }

    public void setAccessToken(String accessToken) {
        this.accessToken = accessToken;
    }
}
