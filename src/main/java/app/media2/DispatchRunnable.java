/*
 * One Runnable class that carries out one of five deferred calls, chosen by an integer kind: an
 * audio input format change, a toggle of a Firebase app's resource management, or a static helper
 * call on AudioSource, ApplicationService or ImageAssetLoader. The three Object fields hold the
 * receiver and arguments, and their types depend on kind. run casts them only when it executes, so
 * a kind that does not match its payload fails then with ClassCastException.
 */
package app.media2;

import android.graphics.Bitmap;

import androidx.camera.video.internal.audio.AudioSource;
import androidx.media3.common.Format;
import androidx.media3.exoplayer.DecoderReuseEvaluation;
import androidx.media3.exoplayer.audio.AudioRendererEventListener;
import androidx.media3.transformer.ImageAssetLoader;

import com.google.android.gms.tasks.TaskCompletionSource;
import com.google.firebase.FirebaseApp;
import com.google.firebase.auth.internal.zzbn;
import com.onesignal.core.internal.application.impl.ApplicationService;

import java.util.concurrent.Executor;

public final class DispatchRunnable implements Runnable {
    public final int kind;
    public final Object target;
    public final Object extra;
    public final Object argument;

    /**
     * Convenience constructor that fixes kind at 4, which reaches the default branch in run.
     */
    public DispatchRunnable(ImageAssetLoader imageAssetLoader, Bitmap imageFrame, Format imageFormat) {
        kind = 4;
        target = imageAssetLoader;
        extra = imageFrame;
        argument = imageFormat;
    }

    /**
     * Parameter order puts argument before extra, which differs from the field order.
     */
    public DispatchRunnable(Object target, int kind, Object argument, Object extra) {
        this.kind = kind;
        this.target = target;
        this.argument = argument;
        this.extra = extra;
    }

    @Override // java.lang.Runnable
    public final void run() {
        Object extra = this.extra;
        Object target = this.target;
        Object argument = this.argument;
        switch (kind) {
            case 0:
                zzbn eventHandlerAndListener = (zzbn) target;
                Format format = (Format) argument;
                ((AudioRendererEventListener) eventHandlerAndListener.b).onAudioInputFormatChanged(format, (DecoderReuseEvaluation) extra);
                return;
            // Any failure while looking up the named app or changing its setting goes into the
            // completion source instead of being thrown, so a caller waiting on the task sees it
            // completed either way.
            case 1:
                String appName = (String) target;
                Boolean enabled = (Boolean) argument;
                TaskCompletionSource taskCompletionSource = (TaskCompletionSource) extra;
                try {
                    FirebaseApp.getInstance(appName).setAutomaticResourceManagementEnabled(enabled);
                    taskCompletionSource.setResult(null);
                    return;
                } catch (Exception e) {
                    taskCompletionSource.setException(e);
                    return;
                }
            case 2:
                AudioSource.b((AudioSource) target, (Executor) argument, (AudioSource.AudioSourceCallback) extra);
                return;
            case 3:
                ApplicationService.a((ApplicationService) target, (Runnable) argument, (ApplicationService) extra);
                return;
            // Here extra is the Bitmap and argument is the Format, which matches the assignments
            // in the three-argument constructor.
            default:
                ImageAssetLoader.a((ImageAssetLoader) target, (Bitmap) extra, (Format) argument);
                return;
        }
    }
}
