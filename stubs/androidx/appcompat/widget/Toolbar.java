// Stand-in for appcompat's Toolbar: only what this project calls. It counts the menu invalidations.
package androidx.appcompat.widget;

public class Toolbar {
  public int menuInvalidations;

  public void invalidateMenu() {
    menuInvalidations++;
  }
}
