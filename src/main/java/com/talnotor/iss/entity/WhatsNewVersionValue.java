/*
 * Holds one text value; the no-argument constructor leaves it null.
 */
package com.talnotor.iss.entity;

/**
 * Simple grouping object.
 */

public class WhatsNewVersionValue {
    private String text;

    public WhatsNewVersionValue () {
    }

    public WhatsNewVersionValue (String text) {
        this.text = text;
    }

    public String getText () {
        return text;
    }
}
