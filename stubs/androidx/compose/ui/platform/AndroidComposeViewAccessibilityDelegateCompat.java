// Stand-in for Compose's AndroidComposeViewAccessibilityDelegateCompat: only what this project calls. Its shrunk static task counts the runs it gets.
package androidx.compose.ui.platform;

public class AndroidComposeViewAccessibilityDelegateCompat {
  public int aRuns;

  public static void a(AndroidComposeViewAccessibilityDelegateCompat target) {
    target.aRuns++;
  }
}
