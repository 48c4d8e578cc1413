// Stand-in for media3's VideoSize (a type here): only what this project calls.
package androidx.media3.common;

public class VideoSize {
}
