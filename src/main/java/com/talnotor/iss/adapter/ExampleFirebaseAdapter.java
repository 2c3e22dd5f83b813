/*
 * Filters message items and creates view holders for a FirebaseRecyclerAdapter subclass. An item
 * is shown only when its reference string does not contain the message's e-mail. View holders come
 * from a pluggable factory that callers assign to a public field.
 */
package com.talnotor.iss.adapter;

import android.support.v7.widget.RecyclerView;
import android.view.ViewGroup;

import com.talnotor.iss.entity.FriendlyMessage;
import com.talnotor.iss.viewholders.MessageViewHolder;

public class ExampleFirebaseAdapter extends FirebaseRecyclerAdapter {

    /**
     * Callers supply this to decide which MessageViewHolder each onCreateViewHolder call returns;
     * parent and viewType are not passed to it.
     */
    public interface ViewHolderFactory{
        public MessageViewHolder createViewHolder();
    }

    public ExampleFirebaseAdapter.ViewHolderFactory viewHolderFactory;

    @Override
    protected final boolean shouldShowItem(Object model, String modelRef) {
        // Shown only while the reference does not contain the message's e-mail
        return !modelRef.contains(((FriendlyMessage) model).getEmail());
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType){
        // With no factory assigned, this returns null instead of a holder.
        if (viewHolderFactory!=null){
            return viewHolderFactory.createViewHolder();
        }
        return null;
    }

}
