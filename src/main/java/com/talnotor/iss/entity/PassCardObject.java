/*
 * Base card item carrying an item type and a sort order, ordering items ascending by that order.
 */
package com.talnotor.iss.entity;

import java.io.Serializable;

public class PassCardObject implements Serializable, Comparable<PassCardObject> {

    private int itemType;
    private int order;

    private PassCardObject() {
    }

    public PassCardObject(int itemType) {
        this.itemType = itemType;
    }

    public int getOrder() {
        return order;
    }

    /**
     * Unboxes the Integer, so passing null throws NullPointerException.
     */
    public void setOrder(Integer order) {
        this.order = order;
    }

    public int getItemType() {
        return itemType;
    }

    public void setItemType(int itemType) {
        this.itemType = itemType;
    }

    @Override
    public int compareTo(PassCardObject another) {
        // Equal orders compare as 0 with no tie rule; order is 0 until setOrder runs.
        return ((Integer) order).compareTo(another.getOrder());
    }
}
