/*
 * Read-only holder with a no-argument constructor and getters only; fields that are never set keep
 * their defaults of 0, false or null.
 */
package com.talnotor.iss.entity;

/**
 * remote-events: an info message to show once (by id) and live-channel settings to apply.
 */
public class RemoteEventsValue {

    /**
     * When no id was stored, it reads as 0.
     */
    private long id;
    private String title;
    private String text;
    /**
     * Defaults to false when the value is absent.
     */
    private boolean forcePlayChannel;
    private long channelNumber;
    private String channelInputUrl;
    private String channelTitle;

    public RemoteEventsValue() {
    }

    public long getId() {
        return id;
    }

    public String getTitle() {
        return title;
    }

    public String getText() {
        return text;
    }

    public boolean isForcePlayChannel() {
        return forcePlayChannel;
    }

    public long getChannelNumber() {
        return channelNumber;
    }

    public String getChannelInputUrl() {
        return channelInputUrl;
    }

    public String getChannelTitle() {
        return channelTitle;
    }
}
