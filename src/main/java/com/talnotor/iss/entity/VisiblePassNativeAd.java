package com.talnotor.iss.entity;

/**
 * Native ad item shown among the pass cards, holding the width of the ad view.
 */

@SuppressWarnings("SSBasedInspection")
public class VisiblePassNativeAd extends PassCardObject {
    /**
     * Width of the ad view, fixed at construction and read-only afterwards.
     */
    private int width;
    public VisiblePassNativeAd(int passesPerMinute,
                 int width) {
        super(passesPerMinute);
        this.width = width;
    }

    public int getWidth() {
        return width;
    }
}
