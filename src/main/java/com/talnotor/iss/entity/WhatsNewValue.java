package com.talnotor.iss.entity;

import java.util.Map;

/**
 * whats-new-feature: a title and the news text per app version ("1.2.3" -> text).
 */
public class WhatsNewValue {

    private String title;
    private Map<String, WhatsNewVersionValue> versionValue;

    public WhatsNewValue() {
    }

    public String getTitle() {
        return title;
    }

    public Map<String, WhatsNewVersionValue> getVersionValue() {
        return versionValue;
    }
}
