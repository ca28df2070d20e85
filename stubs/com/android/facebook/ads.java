// Stand-in for the Facebook ads entry point that MainActivity starts (com.android.facebook.ads):
// the ad service is not rebuilt; get() hands back the one instance, holding the application context.
package com.android.facebook;

import android.content.Context;

public final class ads {

    private static ads instance;

    private final Context context;

    private ads(Context context) {
        this.context = context;
    }

    public static synchronized ads get(Context context) {
        if (instance == null) {
            instance = new ads(context.getApplicationContext());
        }
        return instance;
    }
}
