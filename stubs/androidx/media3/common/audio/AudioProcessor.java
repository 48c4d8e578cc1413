// Stand-in for media3's AudioProcessor: only what this project names.
package androidx.media3.common.audio;

public interface AudioProcessor {
}
