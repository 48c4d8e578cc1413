// Stand-in for media3's TrackGroup: holds only what this project reads. A group keeps its track type.
package androidx.media3.common;

public final class TrackGroup {
  public final int type;

  /**
   * Takes the type directly; the library derives it from its formats.
   */
  public TrackGroup(int type) {
    this.type = type;
  }
}
