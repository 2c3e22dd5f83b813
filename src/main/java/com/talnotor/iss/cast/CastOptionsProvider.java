/*
 * Supplies the Cast framework with its options. getCastOptions builds notification options that
 * name MainActivity and wraps them in media options. It then combines those with the receiver
 * application id, read from string resources through the passed Context, into one CastOptions
 * object.
 */
package com.talnotor.iss.cast;

import android.content.Context;

import com.google.android.gms.cast.framework.CastOptions;
import com.google.android.gms.cast.framework.OptionsProvider;
import com.google.android.gms.cast.framework.media.CastMediaOptions;
import com.google.android.gms.cast.framework.media.NotificationOptions;
import com.talnotor.iss.R;
import com.talnotor.iss.activies.MainActivity;

public class CastOptionsProvider implements OptionsProvider {

    @Override
    public final CastOptions getCastOptions(Context context) {
        NotificationOptions.Builder notificationBuilder = new NotificationOptions.Builder();
        // The fully qualified class name of MainActivity is set on the notification builder before
        // build() is called.
        notificationBuilder.a = MainActivity.class.getName();
        NotificationOptions notificationOptions = notificationBuilder.build();
        CastMediaOptions.Builder mediaBuilder = new CastMediaOptions.Builder();
        mediaBuilder.a = notificationOptions;
        CastMediaOptions mediaOptions = mediaBuilder.build();
        CastOptions.Builder builder = new CastOptions.Builder();
        builder.receiverApplicationId = context.getString(R.string.cast_receiver_app_id);
        builder.castMediaOptions = mediaOptions;
        // The CastOptions object is made directly from the builder's fields instead of through a
        // builder build call. Fields not set above keep the builder's own defaults, and the last
        // argument is fixed to false.
        return new CastOptions(builder.receiverApplicationId, builder.supportedNamespaces,
                builder.stopReceiverApplicationWhenEndingSession, builder.launchOptions, builder.resumeSavedSession,
                builder.castMediaOptions, builder.enableReconnectionService, builder.volumeDeltaBeforeIceCreamSandwich,
                false);

    }
}
