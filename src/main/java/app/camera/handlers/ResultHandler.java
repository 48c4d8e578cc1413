/*
 * Function1 callback keyed by kind. Kind 4 treats its argument as a ResultCompat and forwards the
 * c error to FlutterMethodRunnable.onFailure when d is set. Every other kind casts the argument to
 * Result and returns Unit.
 */
package app.camera.handlers;

import io.flutter.plugins.camerax.ProxyApiRegistrar;
import io.flutter.plugins.camerax.ResultCompat;

import java.util.Objects;

import kotlin.Result;
import kotlin.Unit;
import kotlin.jvm.functions.Function1;

// Function1 callbacks that ignore their Result; kind 4 reports failures of
// SystemServicesManager.onCameraError.
public final class ResultHandler implements Function1 {
  public final int kind;

  public ResultHandler(int kind) {
    this.kind = kind;
  }

  /**
   * The owner is not stored; this constructor exists only to fix kind 4.
   */
  public ResultHandler(Object owner) {
    this.kind = 4;
  }

  @Override
  public final Object invoke(Object argument) {
    switch (this.kind) {
      case 0: {
        Result result = (Result) argument;
        return Unit.INSTANCE;
      }
      case 1: {
        Result result = (Result) argument;
        return Unit.INSTANCE;
      }
      case 2: {
        Result result = (Result) argument;
        return Unit.INSTANCE;
      }
      case 3: {
        Result result = (Result) argument;
        return Unit.INSTANCE;
      }
      case 4: {
        ResultCompat resultCompat = (ResultCompat) argument;
        if (resultCompat.d) {
          Throwable error = resultCompat.c;
          // If d is set but c is null, this throws NullPointerException before onFailure is
          // called.
          Objects.requireNonNull(error);
          ProxyApiRegistrar.FlutterMethodRunnable.onFailure("SystemServicesManager.onCameraError", error);
          break;
        }
        break;
      }
      case 5: {
        Result result = (Result) argument;
        return Unit.INSTANCE;
      }
      default: {
        Result result = (Result) argument;
        return Unit.INSTANCE;
      }
    }
    // Reached only by kind 4, which returns null rather than Unit.INSTANCE.
    return null;
  }
}
