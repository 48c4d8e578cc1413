/*
 * Bundles several small deferred actions into one Runnable. The constructor stores a target object
 * and a case number, and run() casts the target to the type that case expects and makes one call
 * on it. The cases reply to a Flutter method call with an empty map, decline a camera surface
 * request, complete a Task around a Crashlytics call, and pass the target to a static method on
 * the encoder, audio-switch, EGL-thread or one other class.
 */
package app.callbacks2;

import androidx.camera.core.SurfaceRequest;
import androidx.camera.video.internal.encoder.EncoderImpl;
import androidx.media3.common.VideoSize;
import androidx.media3.exoplayer.video.CompositingVideoSinkProvider;
import androidx.media3.exoplayer.video.VideoSink;

import com.appsflyer.internal.AFd1iSDK;
import com.cloudwebrtc.webrtc.audio.AudioSwitchManager;
import com.google.android.gms.tasks.TaskCompletionSource;
import com.google.firebase.crashlytics.FirebaseCrashlytics;

import io.flutter.plugin.common.MethodChannel;

import java.util.HashMap;

import org.webrtc.EglThread;

public final class SwitchRunnable implements Runnable {
    public final int caseId;
    public final Object target;

    /**
     * Keeps only the listener as target and fixes caseId at 3; sink and videoSize are not
     * stored.
     */
    public SwitchRunnable(CompositingVideoSinkProvider.VideoSinkImpl sink, VideoSink.Listener listener, VideoSize videoSize) {
        caseId = 3;
        this.target = listener;
    }

    /**
     * The caller must pair the target with the type its case casts to, for example a
     * MethodChannel.Result with 0; a mismatch only shows up in run() as a ClassCastException.
     */
    public SwitchRunnable(Object target, int caseId) {
        this.caseId = caseId;
        this.target = target;
    }

    @Override
    public final void run() {
        // Any caseId outside 0–6, negative ones included, falls through to the default branch.
        switch (caseId) {
            case 0:
            {
                ((MethodChannel.Result) target).success(new HashMap());
                return;
            }
            case 1: {
                ((SurfaceRequest) target).willNotProvideSurface();
                return;
            }
            case 2: {
                EncoderImpl.b((EncoderImpl) target);
                return;
            }
            case 3: {
                ((VideoSink.Listener) target).getClass();
                return;
            }
            case 4: {
                TaskCompletionSource taskCompletionSource = (TaskCompletionSource) target;
                // Completes the task with null once the call returns, or with the Exception that
                // the call throws.
                try {
                    FirebaseCrashlytics.getInstance().a.sendUnsentReports();
                    taskCompletionSource.setResult(null);
                } catch (Exception e) {
                    taskCompletionSource.setException(e);
                }
                return;
            }
            case 5: {
                AFd1iSDK.d((AFd1iSDK) target);
                return;
            }
            case 6:
            {
                AudioSwitchManager.d((AudioSwitchManager) target);
                return;
            }
            default: {
                EglThread.d((EglThread) target);
            }
        }
    }
}
