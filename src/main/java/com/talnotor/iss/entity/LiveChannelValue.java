/*
 * Wraps a list of boolean flags, one per channel, built from varargs in argument order. The empty
 * constructor leaves the list null, while a call with no arguments gives an empty list.
 */
package com.talnotor.iss.entity;

import java.util.ArrayList;
import java.util.List;

public class LiveChannelValue {

    private List<Boolean> channels;

    public LiveChannelValue(boolean... channels) {
        this.channels = new ArrayList<>();
        for (boolean item : channels) {
            this.channels.add(item);
        }
    }

    public LiveChannelValue() {
    }

    public List<Boolean> getChannels() {
        return channels;
    }
}
