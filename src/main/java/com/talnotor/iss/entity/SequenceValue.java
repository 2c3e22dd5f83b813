/*
 * Stores a number as its decimal string, with Long views on top.
 */
package com.talnotor.iss.entity;

import com.google.firebase.database.Exclude;

public class SequenceValue {

    private String value;

    /**
     * A null argument is stored as the text "null", which getLongValue then reads as 0.
     */
    public SequenceValue(Long value) {
        this.value = String.valueOf(value);
    }

    public SequenceValue() {
    }

    public String getValue() {
        return value;
    }

    public void setValue(String value) {
        this.value = value;
    }

    /**
     * Excluded from Firebase mapping, so only value is written; any parse failure, including null,
     * returns 0.
     */
    @Exclude
    public Long getLongValue() {
        try {
            return Long.parseLong(value);
        } catch (Exception e) {
            return Long.valueOf(0);
        }
    }

    public void setLongValue(Long longValue) {
        value = String.valueOf(longValue);
    }
}
