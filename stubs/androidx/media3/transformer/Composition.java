// Stand-in for media3's Composition: only what this project names. It holds the item being exported.
package androidx.media3.transformer;

public final class Composition {
  public final EditedMediaItem editedMediaItem;

  Composition(EditedMediaItem editedMediaItem) {
    this.editedMediaItem = editedMediaItem;
  }
}
