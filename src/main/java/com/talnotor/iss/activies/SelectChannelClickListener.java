/*
 * Click listener bound to one drawer position. A click calls selectChannel, which checks that item
 * and handles it like a drawer tap.
 */
package com.talnotor.iss.activies;

import android.view.View;

public final class SelectChannelClickListener implements View.OnClickListener {
		final MainActivity activity;
		final int index;

		public SelectChannelClickListener(MainActivity activity, int index){
			this.activity = activity;
			this.index = index;
		}

		@Override
		public final void onClick(View v) {
			activity.selectChannel(index);
		}
	}
