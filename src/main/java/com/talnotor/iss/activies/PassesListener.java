/*
 * Click listener that opens PassesActivity through MainActivity.startActivityDelayed, so the
 * screen appears 256 ms after the click.
 */
package com.talnotor.iss.activies;

import android.content.Intent;
import android.view.View;

public final class PassesListener implements View.OnClickListener {
		final MainActivity activity;

		public PassesListener(MainActivity activity){
			this.activity = activity;
		}

		@Override
		public final void onClick(View v) {
			Intent i  = new Intent(activity, PassesActivity.class);
			activity.startActivityDelayed(i);
		}
	}
