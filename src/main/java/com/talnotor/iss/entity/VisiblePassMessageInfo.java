/*
 * Mutable holder for one message card: the item type given to the constructor goes to
 * PassCardObject, and each text field has a getter and setter. Its only behaviour is the action
 * callback, which receives the adapter's view holder so it can act on the card being shown.
 */
package com.talnotor.iss.entity;

import unnamed.PassCardAdapter;

/**
 * Message card among the pass cards: caption, title, text, an optional image and one action.
 */
public class VisiblePassMessageInfo extends PassCardObject {

    /** Run when the card's first action button is pressed. */
    public interface ActionCallback {
        /**
         * The holder of the card whose button was pressed is passed in, so the callback can change
         * that card's views directly.
         */
        void onAction(PassCardAdapter.MessageViewHolder2 holder);
    }

    private String caption;
    private String title;
    private String contentText;
    private String image;
    private String firstActionText;
    /**
     * Being transient, the callback is skipped by Java serialization, and a copy restored that way
     * has it null until it is set again.
     */
    private transient ActionCallback firstActionCallback;

    public VisiblePassMessageInfo(int itemType) {
        super(itemType);
    }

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

    public String getFirstActionText() {
        return firstActionText;
    }

    public void setFirstActionText(String firstActionText) {
        this.firstActionText = firstActionText;
    }

    public ActionCallback getFirstActionCallback() {
        return firstActionCallback;
    }

    public void setFirstActionCallback(ActionCallback firstActionCallback) {
        this.firstActionCallback = firstActionCallback;
    }
}
