package com.mivorio.dev468896.app476465;

/**
 * Starts the app's background services at launch (called from MivorioApplication.onCreate).
 */
public final class ServiceStarter {

    /**
     * The app keeps no service running from launch: YouTubeService is started by the video list
     * when it needs the feed, so there is nothing to start here.
     */
    public static void start() {
    }
}
