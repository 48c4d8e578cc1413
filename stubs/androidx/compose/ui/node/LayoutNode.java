// Stand-in for Compose's LayoutNode: only what this project reads (Q: z-index, G: place order).
package androidx.compose.ui.node;

public class LayoutNode {
  public float Q;
  public int G;
}
