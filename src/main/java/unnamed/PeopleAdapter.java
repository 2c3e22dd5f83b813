/*
 * Shows people in space as rows with a name, days in space, a photo and a flag; tapping a row
 * opens that person's bio link. Days come from the launch date string, parsed as yyyy-MM-dd and
 * subtracted from the server clock's current date. The adapter keeps the list reference it was
 * given, so callers that change that list must notify the adapter.
 */
package unnamed;

import android.app.Activity;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.bumptech.glide.Glide;
import com.talnotor.iss.entity.PeopleInSpaceData;

import java.text.DateFormat;
import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.List;
import java.util.concurrent.TimeUnit;

public final class PeopleAdapter extends RecyclerView.Adapter {
    private List<PeopleInSpaceData> items;
    private Activity activity;

    /**
     * SimpleDateFormat is not thread-safe; here it is used only from onBindViewHolder.
     */
    private DateFormat dateFormat;

    public final class PeopleViewHolder extends RecyclerView.ViewHolder implements View.OnClickListener {
        public TextView daysView;
        public ImageView bioPhotoView;
        public TextView nameView;
        public ImageView flagView;

        @Override
        public final void onClick(View view) {
            // NO_POSITION comes back while the item is being removed or before layout, and
            // indexing with it would fail.
            int position = getAdapterPosition();
            if (position == RecyclerView.NO_POSITION) {
                return;
            }
            PeopleInSpaceData entity = items.get(position);
            BrowserLauncher.open(activity, entity.getBioLink());
        }

        public PeopleViewHolder(View view) {
            super(view);
            view.setOnClickListener(this);
            this.nameView = (TextView) view.findViewById(R.id.nameText);
            this.daysView = (TextView) view.findViewById(R.id.daysText);
            this.bioPhotoView = (ImageView) view.findViewById(R.id.bio_photo);
            this.flagView = (ImageView) view.findViewById(R.id.country_flag_icon);
        }
    }

    @Override
    public final void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        PeopleViewHolder viewHolder = (PeopleViewHolder) holder;
        PeopleInSpaceData entity = items.get(position);
        viewHolder.nameView.setText(entity.getName());
        // Stays 0 when the launch date is missing or cannot be parsed, so the row then shows 0 days.
        long days = 0;
        try {
            // Parsed in the default time zone, so the launch counts from local midnight of that
            // date.
            Date launch = dateFormat.parse(entity.getLaunchDate());
            Date currentDate = ServerClock.getInstance().getServerDate();
            long diff = currentDate.getTime() - launch.getTime();
            // convert truncates, so 36 hours gives 1 day; a launch date after the server date
            // gives a negative count.
            days = TimeUnit.DAYS.convert(diff, TimeUnit.MILLISECONDS);
        } catch (ParseException | NullPointerException e) {
            e.printStackTrace();
        }
        viewHolder.daysView.setText(activity.getString(R.string.days_in_space) + " " + String.valueOf(days));
        Glide.with(activity).load(entity.getBioPhoto()).into(viewHolder.bioPhotoView);
        Glide.with(activity).load(entity.getCountryFlag()).into(viewHolder.flagView);
    }

    public PeopleAdapter(Activity activity, List<PeopleInSpaceData> items) {
        this.items = items;
        this.activity = activity;
        this.dateFormat = new SimpleDateFormat("yyyy-MM-dd");
    }

    @Override
    public final int getItemCount() {
        return this.items.size();
    }

    @Override
    public final RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        // Inflating with a null parent means the root's layout params are not built against the
        // RecyclerView.
        View cvw = LayoutInflater.from(parent.getContext()).inflate(R.layout.people_in_space_item, null);
        PeopleViewHolder cfvh = new PeopleViewHolder(cvw);
        return cfvh;
    }
}
