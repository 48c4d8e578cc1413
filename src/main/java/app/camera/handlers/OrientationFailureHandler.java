/*
 * Function1 callback selected by kind. Kinds 0 to 2 and any other value outside 3 expect a Result
 * and return Unit. Kind 3 expects a ResultCompat and passes its c error to
 * FlutterMethodRunnable.onFailure when d is set. It then returns null in both cases.
 */
package app.camera.handlers;

import io.flutter.plugins.camerax.ProxyApiRegistrar;
import io.flutter.plugins.camerax.ResultCompat;

import java.util.Objects;

import kotlin.Result;
import kotlin.Unit;
import kotlin.jvm.functions.Function1;

// Function1 callbacks that ignore their Result; kind 3 reports failures of
// DeviceOrientationManager.onDeviceOrientationChanged.
public final class OrientationFailureHandler implements Function1 {
  public final int kind;

  public OrientationFailureHandler(int kind) {
    this.kind = kind;
  }

  /**
   * The owner is ignored; only the kind is fixed, to 3.
   */
  public OrientationFailureHandler(Object owner) {
    this.kind = 3;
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
        ResultCompat resultCompat = (ResultCompat) argument;
        if (resultCompat.d) {
          Throwable error = resultCompat.c;
          // A set d flag with a null c makes this throw NullPointerException, so no failure is
          // reported.
          Objects.requireNonNull(error);
          ProxyApiRegistrar.FlutterMethodRunnable.onFailure("DeviceOrientationManager.onDeviceOrientationChanged", error);
        }
        return null;
      }
      default: {
        Result result = (Result) argument;
        return Unit.INSTANCE;
      }
    }
  }
}
