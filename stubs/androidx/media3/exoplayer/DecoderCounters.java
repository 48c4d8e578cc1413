// Stand-in for media3's DecoderCounters: only what this project names (a type).
package androidx.media3.exoplayer;

public final class DecoderCounters {
}
