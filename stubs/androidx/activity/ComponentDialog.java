// Stand-in for androidx's ComponentDialog: holds only what this project calls. Its shrunk static task
// counts its runs.
package androidx.activity;

public class ComponentDialog {
  public int aRuns;

  public static void a(ComponentDialog dialog) {
    dialog.aRuns++;
  }
}
