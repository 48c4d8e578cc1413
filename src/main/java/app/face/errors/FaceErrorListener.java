/*
 * Handles errors reported by a MediaPipe task: it logs the exception message under the
 * FaceSDK/FaceDetectorHelper tag, using a fixed fallback text when the message is null, and then
 * resets the helper's isDetecting flag.
 */
package app.face.errors;

import android.util.Log;

import br.com.dalterio.facesdk.ml.FaceDetectorHelper;

import com.google.mediapipe.tasks.core.ErrorListener;

public final class FaceErrorListener implements ErrorListener {
    /**
     * This is the helper whose isDetecting flag onError writes.
     */
    public final FaceDetectorHelper helper;

    public FaceErrorListener(FaceDetectorHelper faceDetectorHelper) {
        this.helper = faceDetectorHelper;
    }

    @Override
    public final void onError(RuntimeException runtimeException) {
        String message = runtimeException.getMessage();
        Log.e("FaceSDK/FaceDetectorHelper", message == null ? "An unknown error has occurred" : message);
        // Clears isDetecting after logging, whatever the error was.
        this.helper.isDetecting = false;
    }
}
