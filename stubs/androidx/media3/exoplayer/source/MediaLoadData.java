// Stand-in for media3's MediaLoadData: only what this project calls.
package androidx.media3.exoplayer.source;

public class MediaLoadData {
  public final int dataType;

  public MediaLoadData(int dataType) {
    this.dataType = dataType;
  }
}
