// Stand-in for media3's ProgressHolder: only what this project calls. Transformer.getProgress fills it.
package androidx.media3.transformer;

public final class ProgressHolder {
  public int progress;
}
