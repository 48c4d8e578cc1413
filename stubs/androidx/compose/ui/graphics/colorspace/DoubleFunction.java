// Stand-in for Compose's colour space DoubleFunction: only what this project calls.
package androidx.compose.ui.graphics.colorspace;

public interface DoubleFunction {
  double invoke(double x);
}
