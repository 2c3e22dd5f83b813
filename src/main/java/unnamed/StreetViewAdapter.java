/*
 * Lists modules as rows with a name and cover image; tapping a row opens a navigation screen for
 * that module. The screen comes from preferences: a "native" panorama type picks the native
 * activity; otherwise the web view activity is used unless the "support_parnorama_web" flag, which
 * defaults to true, is off. Name, description, data and web URL travel as intent extras, and the
 * new screen slides in from the right.
 */
package unnamed;

import android.app.Activity;
import android.content.Intent;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.bumptech.glide.Glide;
import com.bumptech.glide.load.engine.DiskCacheStrategy;
import com.bumptech.glide.request.RequestOptions;
import com.talnotor.iss.activies.ModuleNavigationActivity;
import com.talnotor.iss.activies.ModuleNavigationWebViewActivity;
import com.talnotor.iss.entity.IssStreetViewData;

import java.util.List;

public final class StreetViewAdapter extends RecyclerView.Adapter {
    private List<IssStreetViewData> items;
    private Activity activity;

    public final class StreetViewHolder extends RecyclerView.ViewHolder implements View.OnClickListener {
        @Override
        public final void onClick(View view) {
            // NO_POSITION comes back while the item is being removed or before layout, and
            // indexing with it would fail.
            int position = getAdapterPosition();
            if (position == RecyclerView.NO_POSITION) {
                return;
            }
            IssStreetViewData entity = items.get(position);
            Intent intent;
            // The "native" check comes first, so it wins even when the web flag is true.
            if (PreferencesHelper.getPanoramaType(activity).equals("native")) {
                intent = new Intent(activity, ModuleNavigationActivity.class);
            } else if (PreferencesHelper.getBoolean2(activity, "support_parnorama_web", true)) {
                intent = new Intent(activity, ModuleNavigationWebViewActivity.class);
            } else {
                intent = new Intent(activity, ModuleNavigationActivity.class);
            }
            // The same four extras are sent whichever activity was chosen.
            intent.putExtra("name", entity.getName());
            intent.putExtra("description", entity.getDescription());
            intent.putExtra("data", entity.getData());
            intent.putExtra("urlWeb", entity.getUrlWeb());
            activity.startActivity(intent);
            // This has to come right after startActivity to apply to that transition.
            activity.overridePendingTransition(R.anim.activity_slide_in_right, R.anim.activity_slide_out_left);
        }
        public ImageView coverView;
        public TextView nameView;

        public StreetViewHolder(View view) {
            super(view);
            view.setOnClickListener(this);
            this.nameView = (TextView) view.findViewById(R.id.iss_module_name);
            this.coverView = (ImageView) view.findViewById(R.id.coverImage);
        }
    }

    @Override
    public final void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        StreetViewHolder viewHolder = (StreetViewHolder) holder;
        IssStreetViewData entity = items.get(position);
        viewHolder.nameView.setText(entity.getName());
        // DiskCacheStrategy.ALL keeps both the original download and the resized image on disk, so
        // covers are reused when rows scroll back or the list reopens.
        Glide.with(activity).load(entity.getCoverPicture()).apply(RequestOptions.diskCacheStrategyOf(DiskCacheStrategy.ALL)).into(viewHolder.coverView);
    }

    public StreetViewAdapter(Activity activity, List<IssStreetViewData> items) {
        this.items = items;
        this.activity = activity;
    }

    @Override
    public final int getItemCount() {
        return this.items.size();
    }

    @Override
    public final RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        // Inflating with a null parent means the root's layout params are not built against the
        // RecyclerView.
        View cvw = LayoutInflater.from(parent.getContext()).inflate(R.layout.street_view_item, null);
        StreetViewHolder cfvh = new StreetViewHolder(cvw);
        return cfvh;
    }
}
