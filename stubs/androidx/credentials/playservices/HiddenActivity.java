// Stand-in for androidx.credentials' HiddenActivity: only what this project calls. Each failure
// handler keeps the failure it was handed.
package androidx.credentials.playservices;

public class HiddenActivity {
  public Exception failureA;
  public Exception failureB;
  public Exception failureD;

  public static void a(HiddenActivity activity, Exception e) {
    activity.failureA = e;
  }

  public static void b(HiddenActivity activity, Exception e) {
    activity.failureB = e;
  }

  public static void d(HiddenActivity activity, Exception e) {
    activity.failureD = e;
  }
}
