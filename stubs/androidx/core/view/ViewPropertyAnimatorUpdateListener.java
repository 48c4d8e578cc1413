// Stand-in for androidx's ViewPropertyAnimatorUpdateListener: holds only what this project calls, in the
// form it is called (no argument).
package androidx.core.view;

public interface ViewPropertyAnimatorUpdateListener {
  void onAnimationUpdate();
}
