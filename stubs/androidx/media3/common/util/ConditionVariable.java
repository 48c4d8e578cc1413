// Stand-in for media3's ConditionVariable: holds only what this project calls.
package androidx.media3.common.util;

public class ConditionVariable {
  public boolean isOpen;

  /**
   * Unlike media3, whose open returns whether the state changed and wakes waiting threads, this
   * stub returns nothing and wakes none.
   */
  public synchronized void open() {
    isOpen = true;
  }
}
