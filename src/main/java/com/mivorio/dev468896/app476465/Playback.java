package com.mivorio.dev468896.app476465;

/**
 * Holds the playback states
 */
public final class Playback {
	/**
	 * Stopped, Preparing, Playing and Paused are the only states.
	 */
	enum PlaybackState {
		Stopped,
		Preparing,
		Playing,
		Paused
	}
}
