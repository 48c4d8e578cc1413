/*
 * Takes the JSON rectangle list from a WebView script and hands it on. Either it is posted through
 * a Handler, or it is processed at once on the calling thread and then an optional listener is
 * notified.
 */
package app.screenshot3;

import app.tasks.DispatchRunnable;

import android.os.Handler;
import android.webkit.ValueCallback;

import com.google.crypto.tink.BinaryKeysetReader;

public final class OcclusionResultCallback implements ValueCallback {
    public final BinaryKeysetReader listenerHolder;
    public final boolean postResult;
    public final Handler handler;

    public OcclusionResultCallback(BinaryKeysetReader listenerHolder, boolean postResult, Handler handler) {
        this.listenerHolder = listenerHolder;
        this.postResult = postResult;
        this.handler = handler;
    }

    @Override
    public final void onReceiveValue(Object value) {
        String json = (String) value;
        BinaryKeysetReader binaryKeysetReader = this.listenerHolder;
        // getClass() makes a null holder fail early with NullPointerException.
        binaryKeysetReader.getClass();
        if (this.postResult) {
            // Posting moves the work to the handler's thread, so the listener's a() call below is
            // not made on this path.
            this.handler.post(new DispatchRunnable(2, binaryKeysetReader, json));
        } else {
            // The static b call gets the JSON before the holder's b listener is notified, and a
            // null listener is skipped.
            BinaryKeysetReader.b(json);
            com.uxcam.screenshot.helper.a_2 occlusionListener = (com.uxcam.screenshot.helper.a_2) binaryKeysetReader.b;
            if (occlusionListener != null) {
                occlusionListener.a();
            }
        }
    }
}
