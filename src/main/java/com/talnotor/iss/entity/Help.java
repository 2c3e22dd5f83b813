/*
 * Describes one help card: title, caption, body text, an image held both as a string and as a
 * Bitmap, and up to two actions. Each action has a label, an instruction and a callback that
 * receives a HelpAdapter.ViewHolder. Cards sort by their order value through compareTo.
 */
package com.talnotor.iss.entity;

import android.graphics.Bitmap;

import unnamed.HelpAdapter;

public class Help implements Comparable<Help> {
    private String title;
    private String caption;
    private String contentText;
    private String image;
    /**
     * Stored next to the image string. Nothing in this class keeps the two in step.
     */
    private Bitmap imageBitmap;
    private ActionCallback firstActionCallback;
    private ActionCallback secondActionCallback;
    private String firstActionInstruction;
    private String secondActionInstruction;
    private String firstActionText;
    private String secondActionText;
    /**
     * A primitive int, so it is 0 for any card that never calls setOrder.
     */
    private int order;

    public String getCaption() {
        return caption;
    }

    public void setCaption(String caption) {
        this.caption = caption;
    }

    public String getTitle() {
        return title;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    public String getContentText() {
        return contentText;
    }

    public void setContentText(String contentText) {
        this.contentText = contentText;
    }

    public String getImage() {
        return image;
    }

    public void setImage(String image) {
        this.image = image;
    }

    public Bitmap getImageBitmap() {
        return imageBitmap;
    }

    public void setImageBitmap(Bitmap imageBitmap) {
        this.imageBitmap = imageBitmap;
    }

    public ActionCallback getFirstActionCallback() {
        return firstActionCallback;
    }

    public void setFirstActionCallback(ActionCallback firstActionCallback) {
        this.firstActionCallback = firstActionCallback;
    }

    public String getFirstActionText() {
        return firstActionText;
    }

    public void setFirstActionText(String firstActionText) {
        this.firstActionText = firstActionText;
    }

    public ActionCallback getSecondActionCallback() {
        return secondActionCallback;
    }

    public void setSecondActionCallback(ActionCallback secondActionCallback) {
        this.secondActionCallback = secondActionCallback;
    }

    public String getSecondActionText() {
        return secondActionText;
    }

    public void setSecondActionText(String secondActionText) {
        this.secondActionText = secondActionText;
    }

    public String getFirstActionInstruction() {
        return firstActionInstruction;
    }

    public void setFirstActionInstruction(String firstActionInstruction) {
        this.firstActionInstruction = firstActionInstruction;
    }

    public String getSecondActionInstruction() {
        return secondActionInstruction;
    }

    public void setSecondActionInstruction(String secondActionInstruction) {
        this.secondActionInstruction = secondActionInstruction;
    }

    /**
     * Boxes the int on every call, so it never returns null.
     */
    public Integer getOrder() {
        return order;
    }

    /**
     * Passing null throws NullPointerException when the Integer is unboxed into the int field.
     */
    public void setOrder(Integer order) {
        this.order = order;
    }

    /**
     * Sorts in ascending order: orders 1 and 3 compare as -1, so order 1 comes first. Equal orders
     * compare as 0, with no further tie-break. A null argument throws.
     */
    @Override
    public int compareTo(Help help) {
        return Integer.valueOf(order).compareTo(help.getOrder());
    }

    /**
     * Callback with a single method taking a HelpAdapter.ViewHolder, so it can be written as a
     * lambda.
     */
    public interface ActionCallback {
        void onAction(HelpAdapter.ViewHolder view);
    }
}
