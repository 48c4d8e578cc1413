// Stand-in for media3's Timeline: holds only what this project uses (the type).
package androidx.media3.common;

public abstract class Timeline {
}
