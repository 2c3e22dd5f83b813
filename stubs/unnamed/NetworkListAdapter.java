// Stand-in for AppLovin's mediation-debugger network list adapter: one text row per network; a click goes to the listener.
package unnamed;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.atomic.AtomicBoolean;

public class NetworkListAdapter extends BaseAdapter {

    /** False until the networks have been handed over. */
    public final AtomicBoolean initialized = new AtomicBoolean(false);
    public Listener listener;

    private final Context context;
    private final List<MediatedNetwork> networks = new ArrayList<>();

    public NetworkListAdapter(Context context) {
        this.context = context;
    }

    public void setNetworks(List<MediatedNetwork> list) {
        networks.clear();
        networks.addAll(list);
        initialized.set(true);
        notifyDataSetChanged();
    }

    @Override
    public int getCount() {
        return networks.size();
    }

    @Override
    public MediatedNetwork getItem(int position) {
        return networks.get(position);
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        TextView row = convertView instanceof TextView ? (TextView) convertView : new TextView(context);
        final MediatedNetwork network = networks.get(position);
        row.setText(network.name);
        row.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (listener != null) {
                    listener.onNetworkClicked(network);
                }
            }
        });
        return row;
    }

    public interface Listener {
        void onNetworkClicked(MediatedNetwork network);
    }
}
