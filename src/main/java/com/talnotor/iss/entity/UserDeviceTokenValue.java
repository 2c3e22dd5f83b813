/*
 * Holds one device token string; the no-argument constructor leaves it null.
 */
package com.talnotor.iss.entity;

public class UserDeviceTokenValue {

    private String token;

    public UserDeviceTokenValue() {
    }

    public UserDeviceTokenValue(String token) {
        this.token = token;
    }

    public String getToken() {
        return token;
    }
}
