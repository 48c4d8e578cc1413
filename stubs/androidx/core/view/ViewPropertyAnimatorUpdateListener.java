// Stand-in for androidx's ViewPropertyAnimatorUpdateListener: holds only what this project calls.
package androidx.core.view;

public interface ViewPropertyAnimatorUpdateListener {
  void onAnimationUpdate(android.view.View view);
}
