// Stand-in for media3's SynchronousMediaCodecAdapter: holds only what this project calls (its type).
package androidx.media3.exoplayer.mediacodec;

public class SynchronousMediaCodecAdapter implements MediaCodecAdapter {}
