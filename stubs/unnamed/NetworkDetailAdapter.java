// Stand-in for AppLovin's mediation-debugger network detail adapter: the network's rows; the instructions row goes to the listener.
package unnamed;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

public class NetworkDetailAdapter extends BaseAdapter {

    public Listener listener;

    private final MediatedNetwork network;
    private final Context context;

    public NetworkDetailAdapter(MediatedNetwork network, Context context) {
        this.network = network;
        this.context = context;
    }

    @Override
    public int getCount() {
        return network.details.size() + (network.instructions != null ? 1 : 0);
    }

    @Override
    public Object getItem(int position) {
        return position < network.details.size() ? network.details.get(position) : network.instructions;
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        TextView row = convertView instanceof TextView ? (TextView) convertView : new TextView(context);
        row.setOnClickListener(null);
        if (position < network.details.size()) {
            String[] detail = network.details.get(position);
            row.setText(detail[0] + ": " + detail[1]);
        } else {
            row.setText(R.string.applovin_instructions_dialog_title);
            row.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    if (listener != null) {
                        listener.onShowInstructions(network.instructions);
                    }
                }
            });
        }
        return row;
    }

    public interface Listener {
        void onShowInstructions(String instructions);
    }
}
