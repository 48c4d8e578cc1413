package app.media;

import android.animation.ValueAnimator;
import android.view.View;

import androidx.core.view.ViewPropertyAnimatorUpdateListener;

/**
 * Adapts platform animator updates to the listener, for the view being animated.
 */
public final class ViewAnimatorUpdateAdapter implements ValueAnimator.AnimatorUpdateListener {
    public final ViewPropertyAnimatorUpdateListener listener;
    public final View view;

    public ViewAnimatorUpdateAdapter(ViewPropertyAnimatorUpdateListener listener, View view) {
        this.listener = listener;
        this.view = view;
    }

    @Override
    public final void onAnimationUpdate(ValueAnimator animator) {
        // The animator argument is dropped; the listener learns which view advanced a frame.
        listener.onAnimationUpdate(view);
    }
}
