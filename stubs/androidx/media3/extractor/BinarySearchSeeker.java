// Stand-in for media3's BinarySearchSeeker: only what this project calls.
package androidx.media3.extractor;

public class BinarySearchSeeker {
  public interface SeekTimestampConverter {
    long timeUsToTargetTime(long timeUs);
  }
}
