/*
 * Shows one mediated network's details in a list once setNetwork is called. onCreate must run
 * first, because setNetwork uses the ListView that onCreate looks up. The network name becomes the
 * title, a NetworkDetailAdapter built for the network fills the list, and its listener opens a
 * light dialog with the given instructions text and a single OK button.
 */
package com.applovin.impl.mediation.a.c.b;

import android.app.Activity;
import android.app.AlertDialog;
import android.os.Bundle;
import android.widget.ListView;

import unnamed.MediatedNetwork;
import unnamed.NetworkDetailAdapter;
import unnamed.R;

public class a extends Activity
{

    private ListView listView;

    public void setNetwork(final MediatedNetwork network)
    {
        setTitle( network.name );

        NetworkDetailAdapter adapter = new NetworkDetailAdapter( network, this );
        adapter.listener = new NetworkDetailAdapter.Listener() {
            @Override
            public void onShowInstructions(final String instructions)
            {
                final AlertDialog alertDialog = new AlertDialog.Builder( a.this, android.R.style.Theme_DeviceDefault_Light_Dialog )
                        .setTitle( R.string.applovin_instructions_dialog_title )
                        .setMessage( instructions )
                        .setNegativeButton( android.R.string.ok, null )
                        .create();
                // The OK button has no handler, so pressing it only dismisses the dialog.
                alertDialog.show();
            }
        };
        listView.setAdapter( adapter );
    }

    @Override
    protected void onCreate( Bundle savedInstanceState )
    {
        super.onCreate( savedInstanceState );

        setContentView( R.layout.mediation_debugger_detail_activity );

        listView = (ListView) findViewById( R.id.listView );
    }
}
