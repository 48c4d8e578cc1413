// Stand-in for ExoPlayer 2's ListenerSet: holds only what this project calls.
package com.google.android.exoplayer2.util;

public final class ListenerSet {
  public interface Event<T> {
    void invoke(T listener);
  }

  public interface IterationFinishedEvent<T> {
    void invoke(T listener, FlagSet eventFlags);
  }

  public boolean released;

  /**
   * Only sets the flag; ExoPlayer also releases and clears its listeners.
   */
  public void release() {
    released = true;
  }
}
