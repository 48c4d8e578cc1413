/*
 * Function1 callback whose kind, set at construction, decides both the expected argument type and
 * the return value. Kinds 0, 1, 2, 5 and any unlisted value cast the argument to Result and return
 * Unit. Kinds 3 and 4 take a ResultCompat and, when its d flag is set, pass its c error to
 * FlutterMethodRunnable.onFailure under their own method name.
 */
package app.camera.handlers;

import io.flutter.plugins.camerax.ProxyApiRegistrar;
import io.flutter.plugins.camerax.ResultCompat;

import java.util.Objects;

import kotlin.Result;
import kotlin.Unit;
import kotlin.jvm.functions.Function1;

// Function1 callbacks that ignore their Result; kind 3 reports failures of Analyzer.analyze,
// kind 4 failures of VideoRecordEventListener.onEvent.
public final class ResultFailureHandler implements Function1 {
  public final int kind;

  public ResultFailureHandler(int kind) {
    this.kind = kind;
  }

  /**
   * The runnable argument is not kept; only kind is stored.
   */
  public ResultFailureHandler(ProxyApiRegistrar.FlutterMethodRunnable runnable, int kind) {
    this.kind = kind;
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
          // requireNonNull makes a set d flag with a null c throw NullPointerException instead of
          // reporting.
          Objects.requireNonNull(error);
          ProxyApiRegistrar.FlutterMethodRunnable.onFailure("Analyzer.analyze", error);
          break;
        }
        break;
      }
      case 4: {
        ResultCompat resultCompat = (ResultCompat) argument;
        if (resultCompat.d) {
          Throwable error = resultCompat.c;
          Objects.requireNonNull(error);
          ProxyApiRegistrar.FlutterMethodRunnable.onFailure("VideoRecordEventListener.onEvent", error);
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
    // Only kinds 3 and 4 reach this line, so they return null, not Unit.INSTANCE, whether or not a
    // failure was reported.
    return null;
  }
}
