/*
 * A RecyclerView adapter for a mixed list of pass cards: each item in items reports its own view
 * type, onCreateViewHolder inflates the matching layout and holder, and onBindViewHolder fills it.
 * Types 0 and 1 show a pass's start, peak and end times, and type 1 also animates a brightness bar
 * the first time each pass is bound; type 2 shows a message card with an optional image and action
 * button; type 3 shows a header title; type 4 moves the shared spacerContent view into the row.
 * When a listener is set, cards of types 0 to 3 route taps through onClick to it with the tagged
 * item.
 */
package unnamed;

import android.animation.ObjectAnimator;
import android.app.Activity;
import android.support.v7.widget.CardView;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.ProgressBar;
import android.widget.TextView;

import com.bumptech.glide.Glide;
import com.talnotor.iss.entity.Pass;
import com.talnotor.iss.entity.PassCardObject;
import com.talnotor.iss.entity.PassHeader;
import com.talnotor.iss.entity.VisiblePassMessageInfo;

import java.text.DateFormat;
import java.util.ArrayList;
import java.util.List;
import java.util.Locale;

public final class PassCardAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> implements View.OnClickListener {
    /**
     * Holder for header rows (type 3); it looks up the same seven views as the message holder, but
     * binding sets only the title and the card's click handling.
     */
    public final class HeaderViewHolder extends RecyclerView.ViewHolder {
        public Button secondActionButton;
        public ImageView imageView;
        public TextView captionView;
        public Button firstActionButton;
        public TextView titleView;
        public TextView contentView;
        public CardView cardView;

        public HeaderViewHolder(View view) {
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

    /**
     * Holder for spacer rows (type 4); its container is the placeholder that binding swaps for
     * spacerContent.
     */
    public final class SpacerViewHolder extends RecyclerView.ViewHolder {
        public FrameLayout container;

        public SpacerViewHolder(View view) {
            super(view);
            this.container = (FrameLayout) view.findViewById(R.id.container);
        }
    }

    /**
     * Holder for type 0 passes; binding fills the three time texts and the card's click handling.
     */
    public final class PassViewHolder extends RecyclerView.ViewHolder {
        public TextView startView;
        public ProgressBar progressBar;
        public TextView maxElevView;
        public CardView cardView;
        public TextView endView;

        public PassViewHolder(View view) {
            super(view);
            this.startView = (TextView) view.findViewById(R.id.startTimeText);
            this.maxElevView = (TextView) view.findViewById(R.id.maxElividText);
            this.endView = (TextView) view.findViewById(R.id.endTimeText);
            this.progressBar = (ProgressBar) view.findViewById(R.id.progressBar);
            this.cardView = (CardView) view.findViewById(R.id.cardView);
        }
    }

    /**
     * Holder for type 1 passes, which adds the brightness score and the running animation to the
     * pass views.
     */
    public final class VisiblePassViewHolder extends RecyclerView.ViewHolder {
        public TextView startView;
        public ProgressBar progressBar;
        public TextView maxElevView;
        public CardView cardView;
        public TextView endView;
        /**
         * Score computed by the last bind; the bar is set to 100 times this value.
         */
        public int progressValue;
        /**
         * The progress animation started by the last bind, if any.
         */
        public ObjectAnimator progressAnimator;

        public VisiblePassViewHolder(View view) {
            super(view);
            this.startView = (TextView) view.findViewById(R.id.startTimeText);
            this.maxElevView = (TextView) view.findViewById(R.id.maxElividText);
            this.endView = (TextView) view.findViewById(R.id.endTimeText);
            this.progressBar = (ProgressBar) view.findViewById(R.id.progressBar);
            this.cardView = (CardView) view.findViewById(R.id.cardView);
        }
    }

    /**
     * Holder for message cards, created for type 2 and also for any type above 4, which inflates a
     * different layout; onBindViewHolder has no case above 4, so those rows stay as inflated.
     */
    public final class MessageViewHolder2 extends RecyclerView.ViewHolder {
        public Button secondActionButton;
        public ImageView imageView;
        public TextView captionView;
        public Button firstActionButton;
        public TextView titleView;
        public TextView contentView;
        public CardView cardView;

        public MessageViewHolder2(View view) {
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

    /**
     * Receives the item that was stored as the tapped card's tag.
     */
    public interface OnPassCardClickListener {
        void onPassCardClick(PassCardObject passCardObject);
    }

    /**
     * Backing list: the adapter position is the index here, and each item's getItemType picks the
     * row type; the adapter does not call notify methods itself, so callers that change the list
     * must.
     */
    public List<PassCardObject> items;
    private PassCardAdapter.OnPassCardClickListener listener;
    private Activity activity;

    public int selectedIndex;
    /**
     * The single view shown in spacer rows; binding takes it out of its current parent and inserts
     * it, so only one spacer row can hold it at a time.
     */
    public FrameLayout spacerContent;

    @Override
    public final RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        RecyclerView.ViewHolder viewHolder;
        LayoutInflater inflater = LayoutInflater.from(parent.getContext());
        // These view type numbers must match the values items return from getItemType, since
        // getItemViewType passes them through unchanged.
        switch (viewType) {
            case 0:
                viewHolder = new PassViewHolder(inflater.inflate(R.layout.item_pass, parent, false));
                break;
            case 1:
                viewHolder = new VisiblePassViewHolder(inflater.inflate(R.layout.item_visible_pass, parent, false));
                break;
            case 2:
                viewHolder = new MessageViewHolder2(inflater.inflate(R.layout.item_pass_message, parent, false));
                break;
            case 3:
                viewHolder = new HeaderViewHolder(inflater.inflate(R.layout.item_pass_header, parent, false));
                break;
            case 4:
                viewHolder = new SpacerViewHolder(inflater.inflate(R.layout.item_pass_spacer, parent, false));
                break;
            // Any other type gets the message holder with the alternate layout.
            default:
                viewHolder = new MessageViewHolder2(inflater.inflate(R.layout.item_pass_message_other, parent, false));
                break;
        }
        return viewHolder;
    }

    @Override
    public final void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        // Switching on the holder's type rather than re-reading the item keeps each cast matched
        // to the holder created for that type.
        switch (holder.getItemViewType()) {
            case 0: {
                PassViewHolder viewHolder = (PassViewHolder) holder;
                // With a null or empty list nothing is bound and the holder keeps whatever it
                // showed before.
                if (items != null && !this.items.isEmpty()) {
                    // Type 0 items must be Pass instances, or this cast throws ClassCastException.
                    Pass entity = (Pass) this.items.get(position);
                    // The MEDIUM time style follows the default locale, for example "9:41:05 PM"
                    // in US English.
                    viewHolder.startView.setText(DateFormat.getTimeInstance(DateFormat.MEDIUM).format(entity.getStartTimeCalendar().getTime()));
                    viewHolder.endView.setText(DateFormat.getTimeInstance(DateFormat.MEDIUM).format(entity.getEndTimeCalendar().getTime()));
                    viewHolder.maxElevView.setText(DateFormat.getTimeInstance(DateFormat.MEDIUM).format(entity.getMaxElevTimeCalendar().getTime()));
                    // Click wiring is set only when a listener exists, because onClick calls the
                    // listener without checking it.
                    if (this.listener != null) {
                        viewHolder.cardView.setOnClickListener(this);
                        // The tag carries the item so onClick can hand it over without looking up
                        // a position.
                        viewHolder.cardView.setTag(entity);
                    }
                }
                break;
            }
            case 1: {
                VisiblePassViewHolder viewHolder = (VisiblePassViewHolder) holder;
                if (items != null && !this.items.isEmpty()) {
                    Pass entity = (Pass) this.items.get(position);
                    // Magnitudes use the base-10 log. Example: a range of 2000 gives log10(2) ≈
                    // 0.301, so 5 × 0.301 − 0.4 ≈ 1.11.
                    Double magnitude = 5.0D * Math.log10(entity.getRange() / 1000.0D) - 0.4D;
                    String.format(Locale.US, "Mag %.1f", magnitude);
                    // This maps magnitude −5 to 100 and magnitude 10 to 0, and lower magnitudes
                    // score higher. Example: 1.11 gives (10 − 1.11) × 100 / 15 ≈ 59.3, which
                    // truncates to 59. Values outside −5..10 are not clamped here.
                    viewHolder.progressValue = Double.valueOf((-1.0D * magnitude + 10.0D) * 100.0D / (10.0D + 5.0D)).intValue();
                    // Visible passes show the illuminated window's start and end rather than the
                    // whole pass; the peak is the same max elevation time as in type 0.
                    viewHolder.startView.setText(DateFormat.getTimeInstance(DateFormat.MEDIUM).format(entity.getStartTimeIlumCalendar().getTime()));
                    viewHolder.endView.setText(DateFormat.getTimeInstance(DateFormat.MEDIUM).format(entity.getEndTimeIlumCalendar().getTime()));
                    viewHolder.maxElevView.setText(DateFormat.getTimeInstance(DateFormat.MEDIUM).format(entity.getMaxElevTimeCalendar().getTime()));
                    // With a max of 10000 and progress of 100 × value, the animation has finer
                    // steps. Example: 59 fills to 5900.
                    viewHolder.progressBar.setMax(10000);
                    // A recycled holder may still be running the previous row's animation;
                    // cancelling it stops that animation writing into this bar after rebinding.
                    if (viewHolder.progressAnimator != null) {
                        viewHolder.progressAnimator.cancel();
                        viewHolder.progressAnimator = null;
                    }
                    // Resetting to 0 clears progress left by another row, and gives the animation
                    // its start value.
                    viewHolder.progressBar.setProgress(0);
                    // The animated flag lives on the Pass, not the holder, so each pass animates
                    // only the first time it is bound; later binds, such as scrolling back, set
                    // the final value at once.
                    if (!entity.isProgressBarAnimated()) {
                        final ProgressBar progressBar = viewHolder.progressBar;
                        int value = viewHolder.progressValue;
                        // Animates from the current progress, 0 after the reset, to 100 times the
                        // score over 1.4 s after a 0.3 s delay; a score of 59 runs from 0 to 5900.
                        ObjectAnimator animation = ObjectAnimator.ofInt(progressBar, "progress", progressBar.getProgress(), 100 * value);
                        animation.setDuration(1400);
                        animation.setStartDelay(300);
                        animation.start();
                        viewHolder.progressAnimator = animation;
                        // The flag is set when the animation starts, so a rebind during the delay
                        // cancels it and then jumps straight to the final value.
                        entity.setProgressBarAnimated(true);
                    } else {
                        viewHolder.progressBar.setProgress(100 * viewHolder.progressValue);
                    }
                    if (this.listener != null) {
                        viewHolder.cardView.setOnClickListener(this);
                        viewHolder.cardView.setTag(entity);
                    }
                    Logger.log("VisiblePasses", entity.getFullInfo());
                }
                break;
            }
            case 2: {
                // Final so the anonymous click listener below can pass this holder to the
                // callback.
                final MessageViewHolder2 viewHolder = (MessageViewHolder2) holder;
                if (items != null && !this.items.isEmpty()) {
                    // Type 2 items must be VisiblePassMessageInfo instances.
                    final VisiblePassMessageInfo info = (VisiblePassMessageInfo) this.items.get(position);
                    viewHolder.captionView.setText(info.getCaption());
                    viewHolder.titleView.setText(info.getTitle());
                    viewHolder.contentView.setText(info.getContentText());
                    // Clearing when there is no image keeps a recycled holder from showing the
                    // previous row's picture and cancels any load still pending for that view.
                    if (info.getImage() != null) {
                        Glide.with(this.activity).load(info.getImage()).into(viewHolder.imageView);
                    } else {
                        Glide.with(this.activity).clear(viewHolder.imageView);
                    }
                    // A null or empty action text hides the first button; otherwise it is shown
                    // and labelled.
                    if (info.getFirstActionText() != null && !info.getFirstActionText().isEmpty()) {
                        viewHolder.firstActionButton.setVisibility(View.VISIBLE);
                        viewHolder.firstActionButton.setText(info.getFirstActionText());
                        // With no callback the listener is reset to null, so a recycled button
                        // cannot run another row's action.
                        if (info.getFirstActionCallback() != null) {
                            viewHolder.firstActionButton.setOnClickListener(new View.OnClickListener() {
                                @Override
                                public final void onClick(View view) {
                                    // The callback is read from the item at tap time and receives
                                    // the whole holder.
                                    info.getFirstActionCallback().onAction(viewHolder);
                                }
                            });
                        } else {
                            viewHolder.firstActionButton.setOnClickListener(null);
                        }
                    } else {
                        viewHolder.firstActionButton.setVisibility(View.GONE);
                    }
                    if (this.listener != null) {
                        viewHolder.cardView.setOnClickListener(this);
                        viewHolder.cardView.setTag(info);
                    }
                }
                break;
            }
            case 3: {
                HeaderViewHolder viewHolder = (HeaderViewHolder) holder;
                if (items != null && !this.items.isEmpty()) {
                    // Type 3 items must be PassHeader instances.
                    PassHeader entity = (PassHeader) this.items.get(position);
                    viewHolder.titleView.setText(entity.getTitle());
                    if (this.listener != null) {
                        viewHolder.cardView.setOnClickListener(this);
                        viewHolder.cardView.setTag(entity);
                    }
                }
                break;
            }
            case 4: {
                SpacerViewHolder viewHolder = (SpacerViewHolder) holder;
                viewHolder.container.setVisibility(View.VISIBLE);
                // Puts the shared layout in the spacer container's place
                View view = viewHolder.container;
                FrameLayout frameLayout = this.spacerContent;
                // A holder that is not yet in a parent gets no swap on this bind.
                ViewGroup viewGroup = (ViewGroup) view.getParent();
                if (viewGroup != null) {
                    // The index is saved before anything is removed so spacerContent lands exactly
                    // where the container was.
                    int index = viewGroup.indexOfChild(view);
                    ViewUtils.removeFromParent(view);
                    ViewUtils.removeFromParent(frameLayout);
                    // addView throws IllegalStateException if spacerContent still has a parent,
                    // which is why both views are detached first. Once the container is out of the
                    // tree, a later bind of the same holder finds no parent and leaves
                    // spacerContent where it is.
                    viewGroup.addView(frameLayout, index);
                }
                break;
            }
        }
    }

    /**
     * Starts with an empty list; the activity is what Glide loads are tied to for message images.
     */
    public PassCardAdapter(PassCardAdapter.OnPassCardClickListener listener, Activity activity) {
        this.listener = listener;
        this.items = new ArrayList<PassCardObject>();
        this.activity = activity;
    }

    @Override
    public final int getItemCount() {
        return this.items.size();
    }

    @Override
    public final void onClick(View v) {
        // Only CardViews carry an item tag; taps on other views are ignored.
        if (v instanceof CardView) {
            PassCardObject obj = (PassCardObject) v.getTag();
            this.listener.onPassCardClick(obj);
        }
    }

    @Override
    public final int getItemViewType(int position) {
        // The row type comes from the item itself, so onCreateViewHolder's switch decides the
        // layout from it.
        return this.items.get(position).getItemType();
    }

    @Override
    public final void onViewAttachedToWindow(RecyclerView.ViewHolder holder) {
        super.onViewAttachedToWindow(holder);
    }
}
