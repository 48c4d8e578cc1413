// Stand-in for the image_picker plugin's pigeon Messages: only what this project calls.
package io.flutter.plugins.imagepicker;

import java.util.ArrayList;

public class Messages {
  /** The error reply for a failed call: class name, text, stack. */
  public static ArrayList<Object> wrapError(Throwable e) {
    // Unlike the plugin, this ignores a FlutterError's code and details.
    ArrayList<Object> error = new ArrayList<>();
    error.add(e.getClass().getSimpleName());
    error.add(e.toString());
    error.add(android.util.Log.getStackTraceString(e));
    return error;
  }
}
