/*
 * Routes every message a Handler receives to ConcatenatingMediaSource.a, together with the source
 * this callback was built for.
 */
package media.source;

import android.os.Handler;
import android.os.Message;

import androidx.media3.exoplayer.source.ConcatenatingMediaSource;

public final class ConcatHandlerCallback implements Handler.Callback {
    public final ConcatenatingMediaSource mediaSource;

    public ConcatHandlerCallback(ConcatenatingMediaSource concatenatingMediaSource) {
        this.mediaSource = concatenatingMediaSource;
    }

    @Override // android.os.Handler.Callback
    public final boolean handleMessage(Message message) {
        ConcatenatingMediaSource.a(this.mediaSource, message);
        // Returning true marks each message as handled, so the Handler's own handleMessage is not
        // called.
        return true;
    }
}
