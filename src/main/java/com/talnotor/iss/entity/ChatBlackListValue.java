package com.talnotor.iss.entity;

/**
 * One chatBlackList rule: a word, an e-mail, an IP address or a device id.
 */
public class ChatBlackListValue {

    private String value;

    public ChatBlackListValue() {
    }

    public String getValue() {
        return value;
    }

    public void setValue(String value) {
        this.value = value;
    }
}
