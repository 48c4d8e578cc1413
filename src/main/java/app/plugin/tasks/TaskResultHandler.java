/*
 * Serves two callback roles on one MethodChannel.Result. As an OnCompleteListener it reports a
 * Task's outcome, choosing the error code by kind. As a PositionChangedCallback it sends each
 * Location, converted to a HashMap, as a success.
 */
package app.plugin.tasks;

import android.location.Location;

import com.baseflow.geolocator.location.PositionChangedCallback;
import com.google.android.gms.tasks.OnCompleteListener;
import com.google.android.gms.tasks.Task;
import com.uxcam.aa;

import io.flutter.plugin.common.MethodChannel;

import java.util.HashMap;

// Kind 1 reports task errors as firebase_analytics, any other kind as firebase_crashlytics.
public final class TaskResultHandler implements PositionChangedCallback, OnCompleteListener {
  public final int kind;
  public final MethodChannel.Result result;

  /**
   * The constructor takes the result first and the kind second.
   */
  public TaskResultHandler(MethodChannel.Result result, int kind) {
    this.kind = kind;
    this.result = result;
  }

  @Override
  public void onComplete(Task task) {
    switch (this.kind) {
      case 1:
        // On success the task's result object is passed through unchanged.
        if (task.isSuccessful()) {
          result.success(task.getResult());
        } else {
          Exception exception = task.getException();
          // When the task has no exception, the message falls back to a fixed text; details are
          // always null.
          result.error(
            "firebase_analytics",
            exception != null ? exception.getMessage() : "An unknown error occurred",
            null
          );
        }
        break;
      default:
        if (task.isSuccessful()) {
          result.success(task.getResult());
        } else {
          Exception exception = task.getException();
          result.error(
            "firebase_crashlytics",
            exception != null ? exception.getMessage() : "An unknown error occurred",
            null
          );
        }
        break;
    }
  }

  @Override
  public void onPositionChanged(Location location) {
    // aa.aa.toHashMap converts the Location into the map returned to Dart.
    HashMap<String, Object> positionMap = aa.aa.toHashMap(location);
    result.success(positionMap);
  }
}
