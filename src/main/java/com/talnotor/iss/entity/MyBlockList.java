/*
 * Keeps an ordered list of block entries. Duplicates are allowed, since adding does no check.
 */
package com.talnotor.iss.entity;

import java.util.ArrayList;
import java.util.List;

/**
 * The block entries that addAbuserEmail and remove change.
 */
public class MyBlockList {
    private List<MyBlockValue> blockValueList = new ArrayList<>();

    public void addAbuserEmail(MyBlockValue blockValue) {
        if (blockValueList != null) {
            blockValueList.add(blockValue);
        }
    }

    /**
     * Removes only the first match. MyBlockValue does not override equals, so only the same
     * instance matches.
     */
    public void remove(MyBlockValue myBlockValue) {
        if (blockValueList != null) {
            blockValueList.remove(myBlockValue);
        }
    }
}
