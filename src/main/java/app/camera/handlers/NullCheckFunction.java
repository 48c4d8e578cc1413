/*
 * Stateless Function1 whose behaviour is fixed by kind. For kinds 0 to 3 the argument is only cast
 * to Result, which throws ClassCastException for any other type, and Unit is returned.
 */
package app.camera.handlers;

import kotlin.Result;
import kotlin.Unit;
import kotlin.jvm.functions.Function1;

// Function1 callbacks: kinds 0-3 ignore their Result, any other kind tests its argument for null.
public final class NullCheckFunction implements Function1 {
  public final int kind;

  public NullCheckFunction(int kind) {
    this.kind = kind;
  }

  @Override
  public final Object invoke(Object argument) {
    switch (kind) {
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
      default:
        // Returns a boxed Boolean that is true only for a null argument, not Unit.
        return argument == null;
    }
  }
}
