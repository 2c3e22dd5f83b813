/*
 * A RecyclerView holder for a chat message row that looks up the row's views once when it is
 * created, so binding code can reach them through public fields instead of searching again. The
 * message text uses LinkMovementMethod, which makes links in it respond to taps.
 */
package com.talnotor.iss.viewholders;

import android.support.v7.widget.RecyclerView;
import android.text.method.LinkMovementMethod;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.talnotor.iss.R;
import de.hdodenhof.circleimageview.CircleImageView;

import unnamed.AdRequest;

public class MessageViewHolder extends RecyclerView.ViewHolder {
    public final LinearLayout messageLinearLayout;
    public final TextView messageTextView;
    public final CircleImageView messengerImageView;
    public TextView messengerTextView;
    public final TextView toggleTranslateTextView;
    public final TextView replyMessageTextView;
    public final TextView manageMessageTextView;
    public final LinearLayout linearLayout;
    public FrameLayout frameAd;
    public AdRequest.AdRequestBuilder adRequestBuilder;

    /**
     * v must be the inflated row containing these ids; findViewById returns null for an id that is
     * absent, and a missing messageTextView fails at setMovementMethod.
     */
    public MessageViewHolder(final View v) {
        super(v);
        messageLinearLayout = itemView.findViewById(R.id.messageLinearLayout);
        messageTextView = itemView.findViewById(R.id.messageTextView);
        messageTextView.setMovementMethod(LinkMovementMethod.getInstance());

        messengerImageView = itemView.findViewById(R.id.messengerImageView);
        toggleTranslateTextView = itemView.findViewById(R.id.toggleTranslateTextView);
        replyMessageTextView = itemView.findViewById(R.id.replyMessageTextView);
        manageMessageTextView = itemView.findViewById(R.id.manageMessageTextView);
        linearLayout = itemView.findViewById(R.id.linearLayout);
    }
}
