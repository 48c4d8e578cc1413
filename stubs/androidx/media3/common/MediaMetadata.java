// Stand-in for media3's MediaMetadata: only what this project uses (the type).
package androidx.media3.common;

public final class MediaMetadata {
}
