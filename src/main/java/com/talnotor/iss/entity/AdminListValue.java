package com.talnotor.iss.entity;

/**
 * One entry of the admin list: an admin's e-mail.
 */
public class AdminListValue {

    private String value;

    public AdminListValue() {
    }

    public String getValue() {
        return value;
    }

    public void setValue(String value) {
        this.value = value;
    }
}
