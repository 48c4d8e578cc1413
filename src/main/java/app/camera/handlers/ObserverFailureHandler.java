/*
 * Function1 callback whose kind decides the argument type and the return value. Kinds 0 to 2 and
 * any unlisted value cast to Result and return Unit. Kind 3 takes a ResultCompat, reports its c
 * error when d is set, and returns null.
 */
package app.camera.handlers;

import io.flutter.plugins.camerax.ProxyApiRegistrar;
import io.flutter.plugins.camerax.ResultCompat;

import java.util.Objects;

import kotlin.Result;
import kotlin.Unit;
import kotlin.jvm.functions.Function1;

// Function1 callbacks that ignore their Result; kind 3 reports failures of Observer.onChanged.
public final class ObserverFailureHandler implements Function1 {
  public final int kind;

  public ObserverFailureHandler(int kind) {
    this.kind = kind;
  }

  /**
   * The owner argument is not stored; this constructor only selects kind 3.
   */
  public ObserverFailureHandler(Object owner) {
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
          // With d set and c null, requireNonNull throws NullPointerException instead of reporting
          // anything.
          Objects.requireNonNull(error);
          ProxyApiRegistrar.FlutterMethodRunnable.onFailure("Observer.onChanged", error);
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
