// Stand-in for media3's LoadEventInfo: only what this project names (passed through as it is).
package androidx.media3.exoplayer.source;

public class LoadEventInfo {
}
