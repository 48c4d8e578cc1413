package com.google.android.gms.maps;

/**
 * Passed to setOnCameraMoveStartedListener, which wraps it and sends it under code 96.
 */
public interface GoogleMap$OnCameraMoveStartedListener {
    void onCameraMoveStarted();
}
