// Stand-in for Compose UI's AndroidComposeView: only what this project calls. Its shrunk static tasks count
// the runs each target gets.
package androidx.compose.ui.platform;

public class AndroidComposeView {
  public int cRuns;

  public static void c(AndroidComposeView target) {
    target.cRuns++;
  }
}
