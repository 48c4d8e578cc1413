// Stand-in for path_provider's Messages: only what this project calls.
package io.flutter.plugins.pathprovider;
import android.util.Log;

import java.util.ArrayList;
import java.util.Arrays;

public class Messages {
  /** The reply list for a failed call: code, message, details. */
  public static ArrayList<Object> wrapError(Throwable exception) {
    // The plugin puts a stack trace third, not null, and unpacks a FlutterError.
    return new ArrayList<>(Arrays.asList(exception.getClass().getSimpleName(), exception.toString(), null));
  }
}
