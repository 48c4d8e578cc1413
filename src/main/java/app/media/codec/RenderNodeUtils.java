package app.media.codec;

import android.graphics.RenderNode;

/** Clears the render effect of a RenderNode. */
public abstract class RenderNodeUtils {
  public static void clearRenderEffect(RenderNode node) {
    // Requires API 31; null removes any effect previously set on the node.
    node.setRenderEffect(null);
  }
}
