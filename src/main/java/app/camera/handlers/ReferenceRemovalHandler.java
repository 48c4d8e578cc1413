/*
 * Runs with the outcome of a request to drop a Dart-side strong reference. When
 * Results.exceptionOf reports a failure, it logs the identifier; otherwise it does nothing.
 */
package app.camera.handlers;

import android.util.Log;

import kotlin.Result;
import kotlin.Unit;
import kotlin.jvm.functions.Function1;

// Logs when removing a Dart strong reference failed.
public final class ReferenceRemovalHandler implements Function1 {
  public final long identifier;

  public ReferenceRemovalHandler(long identifier) {
    this.identifier = identifier;
  }

  @Override
  public final Object invoke(Object result) {
    if (Results.exceptionOf(result) != null) {
      Log.e("PigeonProxyApiRegistrar", "Failed to remove Dart strong reference with identifier: " + identifier);
    }
    return Unit.INSTANCE;
  }
}
