// Stand-in for the OneSignal push client's opened-notification result (shrunk names), written from its callers in this app.
package com.onesignal;

/** What the handler of an opened notification is given: the notification in field {@code a}. */
public final class av {

    /** An opened notification: {@code a} tells whether the app was in focus, {@code d} is its payload. */
    public static final class Notification {
        public final boolean a;
        public final Payload d;

        Notification(boolean appInFocus, Payload payload) {
            this.a = appInFocus;
            this.d = payload;
        }
    }

    /** A notification's payload: {@code k} is its launch URL. */
    public static final class Payload {
        public final String k;

        Payload(String launchUrl) {
            this.k = launchUrl;
        }
    }

    public final Notification a;

    av(Notification notification) {
        this.a = notification;
    }
}
