// Stand-in for Compose's Rgb colour space: only what this project reads (shrunk names: m a transfer
// function, e and f its range).
package androidx.compose.ui.graphics.colorspace;

public class Rgb {
  public DoubleFunction m;
  public double e;
  public double f;
}
