/*
 * Wraps one FriendlyMessage; the constructor and setter store it as given, null included.
 */
package com.talnotor.iss.entity;

public class UnreadMessage {

    private FriendlyMessage friendlyMessage;

    public UnreadMessage(FriendlyMessage friendlyMessage) {
        this.friendlyMessage = friendlyMessage;
    }

    public FriendlyMessage getFriendlyMessage() {
        return friendlyMessage;
    }

    public void setFriendlyMessage(FriendlyMessage friendlyMessage) {
        this.friendlyMessage = friendlyMessage;
    }
}
