// Stand-in for the OneSignal push client (shrunk names), written from its callers in this app.
package com.onesignal;

import android.content.Context;

/**
 * The push client: keeps the configuration and the three notification settings it is given, and
 * hands a notification the user opened to the registered handler. No push service is reached.
 */
public final class bn {

    /** How notifications show while the app is in focus. */
    public enum m {
        None, InAppAlert, Notification
    }

    /** Handler of opened notifications. */
    public interface k {
        void a(av result);
    }

    /** Configuration started by {@link bn#b(Context)} and handed to {@link bn#a(b)}. */
    public static final class b {
        public final Context context;
        public k b;
        public boolean g;
        public boolean i;
        public m j;

        b(Context context) {
            this.context = context;
        }
    }

    /** The configuration in force, null before {@link #a(b)}. */
    public static b config;
    public static boolean subscribed;
    public static boolean sound;
    public static boolean vibrate;

    private bn() {
    }

    public static b b(Context context) {
        return new b(context);
    }

    /** Starts the client with the configuration. */
    public static void a(b configuration) {
        config = configuration;
    }

    /** Turns receiving notifications on or off. */
    public static void c(boolean enabled) {
        subscribed = enabled;
    }

    /** Turns the notification sound on or off. */
    public static void b(boolean enabled) {
        sound = enabled;
    }

    /** Turns vibration on or off. */
    public static void a(boolean enabled) {
        vibrate = enabled;
    }

    /**
     * Delivers a notification the user opened to the registered handler.
     *
     * @param launchUrl the notification's launch URL, or null
     * @param appInFocus whether the app was in focus when it was opened
     */
    public static void openNotification(String launchUrl, boolean appInFocus) {
        av result = new av(new av.Notification(appInFocus, new av.Payload(launchUrl)));
        if (config != null && config.b != null) {
            config.b.a(result);
        }
    }
}
