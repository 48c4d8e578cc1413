package app.camera.handlers;

import androidx.camera.core.FocusMeteringResult;

import io.flutter.plugin.common.BasicMessageChannel;
import io.flutter.plugins.camerax.PigeonApiCamera;
import io.flutter.plugins.webviewflutter.PigeonApiView$Companion;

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
  public final Object invoke(Object obj) {
    int kind = this.kind;
    // Every kind casts its argument to Result first, so a non-Result throws before the kind is
    // checked.
    Result result = (Result) obj;
    switch (kind) {
      case 0: {
        Throwable exc = Result.exceptionOrNull_impl(result.value);
        BasicMessageChannel.Reply reply = this.reply;
        if (exc != null) {
          reply.reply(PigeonApiCamera._access$wrapError(exc));
        } else {
          Object value = result.value;
          // A successful value of another type throws ClassCastException instead of being replied.
          reply.reply(CollectionsKt.s((FocusMeteringResult) (value instanceof Result.Failure ? null : value)));
        }
        return Unit.INSTANCE;
      }
      default: {
        Throwable exc = Result.exceptionOrNull_impl(result.value);
        BasicMessageChannel.Reply reply = this.reply;
        if (exc != null) {
          // Other kinds wrap errors with PigeonApiView$Companion rather than PigeonApiCamera, and
          // expect a Boolean on success.
          reply.reply(PigeonApiView$Companion._access$wrapError(exc));
        } else {
          Object value = result.value;
          reply.reply(CollectionsKt.s((Boolean) (value instanceof Result.Failure ? null : value)));
        }
        return Unit.INSTANCE;
      }
    }
  }
}
