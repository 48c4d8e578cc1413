/*
 * Turns a Kotlin Result from a camera-provider request into one reply on a Pigeon message channel.
 * Results.exceptionOf picks the branch, and only when it yields null is the value read with
 * Results.valueOf and cast.
 */
package app.camera.handlers;

import androidx.camera.lifecycle.ProcessCameraProvider;

import io.flutter.plugin.common.BasicMessageChannel;
import io.flutter.plugins.camerax.PigeonApiCamera;

import kotlin.Result;
import kotlin.Unit;
import kotlin.collections.CollectionsKt;
import kotlin.jvm.functions.Function1;

// Replies with the ProcessCameraProvider on success, otherwise with the wrapped error.
public final class CameraProviderReplyHandler implements Function1 {
  public final BasicMessageChannel.Reply reply;

  public CameraProviderReplyHandler(BasicMessageChannel.Reply reply) {
    this.reply = reply;
  }

  @Override
  public final Object invoke(Object argument) {
    Result result = (Result) argument;
    Throwable exc = Results.exceptionOf(result);
    BasicMessageChannel.Reply reply = this.reply;
    if (exc != null) {
      reply.reply(PigeonApiCamera.wrapError(exc));
    } else {
      Object value = Results.valueOf(result);
      // A value that is not a ProcessCameraProvider makes this cast throw ClassCastException
      // before any reply is sent.
      reply.reply(CollectionsKt.listOf((ProcessCameraProvider) value));
    }
    return Unit.INSTANCE;
  }
}
