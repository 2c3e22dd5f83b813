/*
 * Click listener that keeps a reference to MainActivity but does nothing when its view is clicked.
 */
package com.talnotor.iss.activies;

import android.view.View;

public final class CameraPlaceholderListener implements View.OnClickListener {
		final MainActivity activity;

		public CameraPlaceholderListener(MainActivity activity){
			this.activity = activity;
		}

		@Override
		public final void onClick(View v) {
		}
	}
