/*
 * Runnable with two modes selected by kind. Kind 0 flushes and releases an AudioTrack, notifies a
 * listener, opens a condition variable and decrements a shared counter in DefaultAudioSink. Any
 * other kind passes the five fields to VideoCapture.g. The fields' types depend on kind, and run
 * casts them.
 */
package app.media2;

import android.media.AudioTrack;
import android.os.Handler;

import androidx.camera.core.impl.CameraInternal;
import androidx.camera.core.impl.Timebase;
import androidx.camera.core.processing.SurfaceEdge;
import androidx.camera.video.VideoCapture;
import androidx.camera.video.impl.VideoCaptureConfig;
import androidx.media3.common.util.ConditionVariable;
import androidx.media3.exoplayer.audio.AudioSink;
import androidx.media3.exoplayer.audio.DefaultAudioSink;

public final class ReleaseTask implements Runnable {
    public final int kind;
    public final Object target;
    public final Object argument;
    public final Object extra;
    public final Object config;
    public final Object gate;

    public ReleaseTask(
            final Object target,
            final Object argument,
            final Object extra,
            final Object config,
            final Object gate,
            final int kind
    ) {
        this.kind = kind;
        this.target = target;
        this.argument = argument;
        this.extra = extra;
        this.config = config;
        this.gate = gate;
    }


    @Override
    public final void run() {
        switch (kind) {
            case 0:
                final AudioTrack audioTrack = (AudioTrack) target;
                final AudioSink.Listener listener = (AudioSink.Listener) argument;
                final Handler handler = (Handler) extra;
                final AudioSink.AudioTrackConfig audioTrackConfig = (AudioSink.AudioTrackConfig) config;
                final ConditionVariable releasingConditionVariable = (ConditionVariable) gate;
                try {
                    audioTrack.flush();
                    audioTrack.release();
                } finally {
                    // This runs even if flush or release throws. The listener is notified only
                    // when it is present and the handler's thread is still alive, because a post
                    // to a dead looper is not delivered.
                    if (listener != null && handler.getLooper().getThread().isAlive()) {
                        handler.post(new androidx.media3.exoplayer.audio.b(listener, audioTrackConfig));
                    }
                    // Opened in every case, so threads waiting for the release to finish are not
                    // left blocked.
                    releasingConditionVariable.open();
                    // Under the lock on m0, o0 is decremented. Only the task that brings it to
                    // zero calls shutdown on n0 and sets it to null. For example, with o0 at 2 the
                    // first task leaves n0 alone and the second shuts it down.
                    synchronized (DefaultAudioSink.m0) {
                        if (--DefaultAudioSink.o0 == 0) {
                            DefaultAudioSink.n0.shutdown();
                            DefaultAudioSink.n0 = null;
                        }
                    }
                }
                return;
            default:
                VideoCapture.g((VideoCapture) target, (SurfaceEdge) argument, (CameraInternal) extra, (VideoCaptureConfig) config, (Timebase) gate);
                return;
        }
    }
}
