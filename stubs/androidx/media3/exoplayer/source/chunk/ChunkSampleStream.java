// Stand-in for media3's ChunkSampleStream: only what this project reads.
package androidx.media3.exoplayer.source.chunk;

public class ChunkSampleStream {
  public final int primaryTrackType;

  public ChunkSampleStream(int primaryTrackType) {
    this.primaryTrackType = primaryTrackType;
  }
}
