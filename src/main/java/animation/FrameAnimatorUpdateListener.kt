/*
 * Drives the mask's progress drawable from a ValueAnimator once per animation frame; the animator
 * must produce Float values or the cast throws.
 */
package animation

import android.animation.ValueAnimator
import br.com.dalterio.facesdk.ui.view.MaskFormatView

/** Fills the mask's progress outline as the animator goes from 0 to 1. */
class FrameAnimatorUpdateListener(private val maskFormatView: MaskFormatView) : ValueAnimator.AnimatorUpdateListener {
    override fun onAnimationUpdate(animation: ValueAnimator) {
        // Drawable levels span 0 to 10000, so an animated value of 0.25 sets level 2500.
        maskFormatView.ivMaskFormatProgressAnimation.drawable.level = ((animation.animatedValue as Float) * 10000).toInt()
    }
}
