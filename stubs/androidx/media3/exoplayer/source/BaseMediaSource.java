// Stand-in for media3's BaseMediaSource: only what this project names.
package androidx.media3.exoplayer.source;

public abstract class BaseMediaSource implements MediaSource {
}
