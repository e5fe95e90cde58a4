package com.mivorio.dev468896.app476465;

/**
 * Listener for ad events; the app's own null ad helpers raise none, so it declares no callbacks.
 */
public interface AdListener {
}
