/*
 * Wraps a list of boolean channel flags.
 */
package com.talnotor.iss.entity;

import java.util.ArrayList;
import java.util.List;

public class RateChannelValue {

    private List<Boolean> channels;

    /**
     * Boxes the varargs into a new list in order, so true, false gives [true, false]; no arguments
     * gives an empty list.
     */
    public RateChannelValue(boolean... channelValues) {
        channels = new ArrayList<>();

        for (boolean channelValue : channelValues) {
            channels.add(channelValue);
        }
    }

    /**
     * Leaves channels null, unlike the varargs form.
     */
    public RateChannelValue() {
    }

    public List<Boolean> getChannels() {
        return channels;
    }
}
