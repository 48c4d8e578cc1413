/*
 * Packs one of seven deferred actions into a Runnable: kind selects the action in run, and first
 * and second are cast to the types that action needs, so a mismatched pair throws
 * ClassCastException. Kind 0 reports a failed ExecutionException to a Flutter result, and kind 1
 * waits on a camera provider future and hands its value or failure to a reply handler. Kinds 2 to
 * 5 forward both operands to a static method, and any other kind reports an exception to a
 * recorder's event sink.
 */
package app.runnable;

import app.camera.handlers.CameraProviderReplyHandler;

import android.graphics.Bitmap;

import androidx.camera.core.SurfaceRequest;
import androidx.camera.core.imagecapture.TakePictureRequest;
import androidx.camera.lifecycle.ProcessCameraProvider;
import androidx.camera.video.internal.audio.AudioSource;

import com.appsflyer.internal.AFj1uSDK;
import com.google.common.util.concurrent.ListenableFuture;
import com.llfbandit.record.record.stream.RecorderStateStreamHandler;

import io.flutter.plugin.common.EventChannel;
import io.flutter.plugin.common.MethodChannel;
import io.flutter.plugins.camerax.ResultCompat;

import java.util.concurrent.ExecutionException;
import java.util.concurrent.Future;

public final class CameraRunnable implements Runnable {

    public final int kind;

    public final Object first;
    public final Object second;

    public CameraRunnable(int kind, Object first, Object second) {
        this.kind = kind;
        this.first = first;
        this.second = second;
    }

    @Override
    public void run() {
        switch (this.kind) {

            case 0: {
                // The cause's message, not the wrapper's, is sent, under error code MediaInfo with
                // null details.
                String msg = ((ExecutionException) this.second).getCause().getMessage();
                ((MethodChannel.Result) this.first).error("MediaInfo", msg, null);
                break;
            }
            case 1: {
                final Future<?> cameraProviderFuture = (ListenableFuture) this.first;
                final CameraProviderReplyHandler handler = (CameraProviderReplyHandler) this.second;
                // get blocks until the future completes. Any exception it throws, including a
                // failed or interrupted wait or a failed cast, goes to the handler as a failure
                // instead of escaping run.
                try {
                    ResultCompat.success((ProcessCameraProvider) cameraProviderFuture.get(), handler);
                } catch (Exception e) {
                    ResultCompat.failure(handler, e);
                }
                break;
            }
            case 2:
                SurfaceRequest.a((SurfaceRequest.TransformationInfoListener) this.first,
                        (SurfaceRequest.TransformationInfo) this.second);
                break;
            case 3:
                TakePictureRequest.d((TakePictureRequest) this.first, (Bitmap) this.second);
                break;
            case 4:
                AudioSource.i((AudioSource) this.first, (AudioSource.AudioSourceCallback) this.second);
                break;

            case 5:
                AFj1uSDK.b((AFj1uSDK) this.first, (Runnable) this.second);
                break;
            // Reached by every kind above 5 and by negative kinds.
            default: {
                EventChannel.EventSink eventSink = ((RecorderStateStreamHandler) this.first).a;
                // When the stream handler's field a is null, the exception is dropped without any
                // report.
                if (eventSink != null) {

                    Exception exception = (Exception) this.second;
                    eventSink.error("-1", exception.getMessage(), exception);
                }
            }
        }

    }
}
