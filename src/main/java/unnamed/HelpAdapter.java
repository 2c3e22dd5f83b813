/*
 * Binds a list of help cards in a RecyclerView: onCreateViewHolder inflates help_card and looks up
 * its views once, and onBindViewHolder fills caption, title, text and image from the item at that
 * position, then sets up both action buttons through bindAction. items is a public list that
 * starts empty; the RecyclerView shows changes to it only after the adapter is notified.
 */
package unnamed;

import android.app.Activity;
import android.support.v7.widget.CardView;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.TextView;

import com.bumptech.glide.Glide;
import com.talnotor.iss.entity.Help;

import java.util.ArrayList;
import java.util.List;

/**
 * Help cards: caption, title, text, image and up to two action buttons. A button is shown only
 * when its text is set, and its callback receives the card's holder.
 */
public final class HelpAdapter extends RecyclerView.Adapter<HelpAdapter.ViewHolder> {

    /** Implemented by the screen that hosts the help list. */
    public interface Listener {
    }

    /**
     * Holds one card's views so each bind skips findViewById.
     */
    public final class ViewHolder extends RecyclerView.ViewHolder {
        public Button secondActionButton;
        public ImageView imageView;
        public TextView captionView;
        public Button firstActionButton;
        public TextView titleView;
        public TextView contentView;
        public CardView cardView;

        public ViewHolder(View view) {
            super(view);
            this.captionView = (TextView) view.findViewById(R.id.captionView);
            this.titleView = (TextView) view.findViewById(R.id.titleView);
            this.imageView = (ImageView) view.findViewById(R.id.image);
            this.contentView = (TextView) view.findViewById(R.id.contentView);
            this.cardView = (CardView) view.findViewById(R.id.cardView);
            this.firstActionButton = (Button) view.findViewById(R.id.firstActionButton);
            this.secondActionButton = (Button) view.findViewById(R.id.secondActionButton);
        }
    }

    public List<Help> items;
    private Listener listener;
    private Activity activity;

    public HelpAdapter(Listener listener, Activity activity) {
        this.listener = listener;
        // Starts empty, so getItemCount is 0 until items are added.
        this.items = new ArrayList<Help>();
        this.activity = activity;
    }

    @Override
    public final ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        return new ViewHolder(LayoutInflater.from(parent.getContext()).inflate(R.layout.help_card, parent, false));
    }

    @Override
    public final void onBindViewHolder(final ViewHolder viewHolder, int position) {
        // position indexes items directly and must be below getItemCount.
        final Help info = this.items.get(position);
        viewHolder.captionView.setText(info.getCaption());
        viewHolder.titleView.setText(info.getTitle());
        viewHolder.contentView.setText(info.getContentText());
        if (info.getImage() != null) {
            // Glide.with(activity) ties the load to the activity's lifecycle, so it stops when the
            // activity is destroyed.
            Glide.with(this.activity).load(info.getImage()).into(viewHolder.imageView);
        } else {
            // A null model cancels any pending load for this view and leaves it empty.
            Glide.with(this.activity).load((String) null).into(viewHolder.imageView);
        }
        // Both buttons are set on every bind because holders are reused; without this a recycled
        // card would keep the previous item's buttons.
        bindAction(viewHolder, viewHolder.firstActionButton, info.getFirstActionText(), info.getFirstActionCallback());
        bindAction(viewHolder, viewHolder.secondActionButton, info.getSecondActionText(), info.getSecondActionCallback());
    }

    private static void bindAction(final ViewHolder viewHolder, Button button, String text, final Help.ActionCallback callback) {
        // The button is shown only for non-empty text and is hidden otherwise.
        if (text != null && !text.isEmpty()) {
            button.setVisibility(View.VISIBLE);
            button.setText(text);
            // A null callback clears the listener left by an earlier bind, so the button shows but
            // does nothing.
            button.setOnClickListener(callback == null ? null : new View.OnClickListener() {
                @Override
                public final void onClick(View view) {
                    // Each bind installs a new listener, so a click reaches the callback of the
                    // item the card currently shows, with this holder.
                    callback.onAction(viewHolder);
                }
            });
        } else {
            // GONE rather than INVISIBLE, so a missing button takes no space on the card.
            button.setVisibility(View.GONE);
        }
    }

    @Override
    public final int getItemCount() {
        return this.items.size();
    }
}
