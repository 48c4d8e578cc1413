// Stand-in for media3's DecoderReuseEvaluation: holds only what this project calls (its type).
package androidx.media3.exoplayer;

public final class DecoderReuseEvaluation {}
