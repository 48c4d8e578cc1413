/*
 * Adapts a Kotlin Result into exactly one reply on a Pigeon message channel. The kind, fixed at
 * construction, selects both the type the success value is cast to and which API's wrapError
 * formats a failure. Both branches return Unit.INSTANCE, as the Function1 callback contract needs.
 */
package app.camera.handlers;

import androidx.camera.core.FocusMeteringResult;

import io.flutter.plugin.common.BasicMessageChannel;
import io.flutter.plugins.camerax.PigeonApiCamera;
import io.flutter.plugins.webviewflutter.PigeonApiView;

import kotlin.Result;
import kotlin.Unit;
import kotlin.collections.CollectionsKt;
import kotlin.jvm.functions.Function1;

// Kind 0 replies with a FocusMeteringResult, any other kind with a Boolean;
// failures are replied as wrapped errors.
public final class FocusReplyHandler implements Function1 {
  public final int kind;
  public final BasicMessageChannel.Reply reply;

  public FocusReplyHandler(BasicMessageChannel.Reply reply, int kind) {
    this.kind = kind;
    this.reply = reply;
  }

  @Override
  public final Object invoke(Object argument) {
    Result result = (Result) argument;
    switch (this.kind) {
      case 0: {
        // The exception is checked first, and valueOf is only called when it is null, so a failed
        // Result never reaches the cast.
        Throwable exc = Results.exceptionOf(result);
        BasicMessageChannel.Reply reply = this.reply;
        if (exc != null) {
          reply.reply(PigeonApiCamera.wrapError(exc));
        } else {
          Object value = Results.valueOf(result);
          // A success value of another type throws ClassCastException at this cast and leaves the
          // call unanswered.
          reply.reply(CollectionsKt.listOf((FocusMeteringResult) value));
        }
        return Unit.INSTANCE;
      }
      default: {
        Throwable exc = Results.exceptionOf(result);
        BasicMessageChannel.Reply reply = this.reply;
        if (exc != null) {
          // Other kinds wrap errors with PigeonApiView rather than PigeonApiCamera, and
          // expect a Boolean on success.
          reply.reply(PigeonApiView.wrapError(exc));
        } else {
          Object value = Results.valueOf(result);
          reply.reply(CollectionsKt.listOf((Boolean) value));
        }
        return Unit.INSTANCE;
      }
    }
  }
}
