package com.talnotor.iss.cast;

import android.content.Context;

import com.google.android.gms.cast.framework.media.CastMediaOptions;
import com.google.android.gms.cast.framework.media.NotificationOptions;
import com.talnotor.iss.activies.MainActivity;

import unnamed.CastConfiguration;
import unnamed.CastConfigurationProvider;

public class CastOptionsProvider implements CastConfigurationProvider {

    /**
     * Builds the cast setup. Media notifications open MainActivity, and the receiver app id is
     * read from a string resource.
     */
    @Override
    public final CastConfiguration getCastOptions(Context context) {
        NotificationOptions.Builder notificationBuilder = new NotificationOptions.Builder();
        notificationBuilder.a = MainActivity.class.getName();
        NotificationOptions notificationOptions = notificationBuilder.a();
        CastMediaOptions.Builder mediaBuilder = new CastMediaOptions.Builder();
        mediaBuilder.a = notificationOptions;
        CastMediaOptions mediaOptions = mediaBuilder.a();
        CastConfiguration.Builder builder = new CastConfiguration.Builder();
        builder.receiverApplicationId = context.getString(2131820603);
        builder.castMediaOptions = mediaOptions;
        // Fields not set above keep the Builder's defaults. The final argument is always passed as
        // false.
        return new CastConfiguration(builder.receiverApplicationId, builder.supportedNamespaces,
                builder.stopReceiverApplicationWhenEndingSession, builder.launchOptions, builder.resumeSavedSession,
                builder.castMediaOptions, builder.enableReconnectionService, builder.volumeDeltaBeforeIceCreamSandwich,
                false);

    }
}
