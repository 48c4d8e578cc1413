package app.media;

import android.animation.ValueAnimator;
import android.view.View;

import androidx.core.view.ViewPropertyAnimatorUpdateListener;

/**
 * Adapts platform animator updates to the listener; the view argument is not kept.
 */
public final class ViewAnimatorUpdateAdapter implements ValueAnimator.AnimatorUpdateListener {
    public final ViewPropertyAnimatorUpdateListener listener;

    public ViewAnimatorUpdateAdapter(ViewPropertyAnimatorUpdateListener listener, View view) {
        this.listener = listener;
    }

    @Override
    public final void onAnimationUpdate(ValueAnimator animator) {
        // The animator argument is dropped, so the listener learns only that a frame advanced.
        listener.onAnimationUpdate();
    }
}
