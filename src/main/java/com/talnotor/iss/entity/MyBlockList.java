package com.talnotor.iss.entity;

import java.util.List;

/**
 * Both methods do nothing while blockValueList is null.
 */
public class MyBlockList {
    private List<MyBlockValue> blockValueList;

    public void addAbuserEmail(MyBlockValue blockValue) {
        if (blockValueList != null) {
            blockValueList.add(blockValue);
        }
    }

    public void remove(MyBlockValue myBlockValue) {
        if (blockValueList != null) {
            blockValueList.remove(myBlockValue);
        }
    }
}
