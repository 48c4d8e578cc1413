// Stand-in for media3's Effect (a video effect): only what this project names.
package androidx.media3.common;

public interface Effect {
}
