package com.talnotor.iss.entity;

/**
 * Day header among the pass cards ("Today", "Tomorrow" or a date).
 */
public class PassHeader extends PassCardObject {
    private String title;

    public PassHeader(int itemType) {
        super(itemType);
    }

    public String getTitle() {
        return title;
    }

    public void setTitle(String title) {
        this.title = title;
    }
}
