/*
 * Runnable whose kind, fixed at construction, picks one action on target. The action is quitting a
 * HandlerThread, calling onEncodeStop on an EncoderCallback, or passing target to a static helper
 * of its own class.
 */
package app.concurrent;

import android.os.HandlerThread;

import androidx.camera.core.processing.SurfaceProcessorNode;
import androidx.camera.video.internal.encoder.EncoderCallback;

import com.appsflyer.internal.AFj1mSDK;
import com.cloudwebrtc.webrtc.audio.AudioSwitchManager;
import com.google.common.collect.Streams;

import java.util.stream.IntStream;

public final class TaskRunnable implements Runnable {
  public final int kind;
  public final Object target;

  public TaskRunnable(Object target, int kind) {
    this.kind = kind;
    this.target = target;
  }

  @Override
  public final void run() {
    switch (this.kind) {
      case 0:
        ((HandlerThread) this.target).quit();
        break;
      case 1:
        SurfaceProcessorNode.c((SurfaceProcessorNode) this.target);
        break;
      case 2:
        ((EncoderCallback) target).onEncodeStop();
        break;
      case 3:
        AFj1mSDK.c((AFj1mSDK) target);
        break;
      case 4:
        AudioSwitchManager.c((AudioSwitchManager) target);
        break;
      default:
        // Any kind outside 0 to 4, negative values included, lands here and needs target to be an
        // IntStream array, or the cast throws.
        Streams.f((IntStream[]) target);
        break;
    }
  }
}
