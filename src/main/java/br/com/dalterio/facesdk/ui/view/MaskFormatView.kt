package br.com.dalterio.facesdk.ui.view

import android.animation.ValueAnimator
import android.content.Context
import android.graphics.Color
import android.util.AttributeSet
import android.util.Log
import android.widget.FrameLayout
import android.widget.ImageView
import br.com.dalterio.facesdk.R
import br.com.dalterio.facesdk.config.enums.FaceMaskFormat

/**
 * FrameLayout customizado para apresentar o formato de máscara facial e a animação de
 * progresso de detecção facial.
 * @param context Context base.
 * @param attrs AttributeSet parâmetros do Layout.
 * @see FrameLayout
 */
class MaskFormatView(context: Context, attrs: AttributeSet?) : FrameLayout(context, attrs) {

    companion object {
        /**
         * Used as an index into FaceMaskFormat.values() when the maskFormatType attribute is read.
         */
        internal const val defaultMaskFormat = 0
    }

    private lateinit var ivBackgroundColor: ImageView
    private lateinit var ivMaskFormat: ImageView
    internal lateinit var ivMaskFormatProgressAnimation: ImageView
    internal var frameAnimator: ValueAnimator? = null

    /**
     * Cleared by stopFaceDetectionProgressAnimation.
     */
    internal var animating = false

    /**
     * These defaults apply when attributes are absent or cannot be parsed. Alpha 0xCC is 204 of
     * 255, so the background is 80% opaque black.
     */
    internal var bgColor = Color.parseColor("#CC000000")
    private var frameColor = Color.WHITE
    private var frameAnimatorColor = Color.parseColor("#16AC81")
    private var errorColor = Color.parseColor("#E25353")
    /**
     * Default progress animation duration is 3000 ms.
     */
    internal var animationDuration: Long = 3000

    init {
        setLayout(attrs)
    }

    private fun setLayout(attrs: AttributeSet?) {

        inflate(context, R.layout.mask_format_layout, this)
        ivBackgroundColor = this.findViewById(R.id.ivBackgroundColor)
        ivMaskFormat = this.findViewById(R.id.ivMaskFormat)
        ivMaskFormatProgressAnimation = this.findViewById(R.id.ivMaskFormatProgressAnimation)

        attrs?.let {
            val attributes = context.obtainStyledAttributes(it, R.styleable.FaceSdk)
            // The attribute value is used as a FaceMaskFormat ordinal, so the enum order must
            // match the attribute values. The drawables are chosen here before the colour setters
            // below tint them.
            if(attributes.hasValue(R.styleable.FaceSdk_maskFormatType)){
                setMaskFormat(FaceMaskFormat.values()[attributes.getInt(R.styleable.FaceSdk_maskFormatType, defaultMaskFormat)])
            }
            if(attributes.hasValue(R.styleable.FaceSdk_backgroundColor)){
                // An unparsable value keeps the current colour, and setBgColor is still applied
                // with it.
                bgColor = try {
                    Color.parseColor(attributes.getString(R.styleable.FaceSdk_backgroundColor))
                } catch (e: Exception) {
                    bgColor
                }
                setBgColor(bgColor)
            }
            if(attributes.hasValue(R.styleable.FaceSdk_frameColor)){
                frameColor = try {
                    Color.parseColor(attributes.getString(R.styleable.FaceSdk_frameColor))
                } catch (e: Exception) {
                    frameColor
                }
                setFrameColor(frameColor)
            }
            if(attributes.hasValue(R.styleable.FaceSdk_frameAnimationColor)){
                frameAnimatorColor = try {
                    Color.parseColor(attributes.getString(R.styleable.FaceSdk_frameAnimationColor))
                } catch (e: Exception) {
                    frameAnimatorColor
                }
                setFrameAnimatorColor(frameAnimatorColor)
            }
            // errorColor is only stored, and no drawable is tinted here.
            if(attributes.hasValue(R.styleable.FaceSdk_frameErrorColor)){
                errorColor = try {
                    Color.parseColor(attributes.getString(R.styleable.FaceSdk_frameErrorColor))
                } catch (e: Exception) {
                    errorColor
                }
            }
            if(attributes.hasValue(R.styleable.FaceSdk_animationDuration)){
                // The value is read as Int and widened to Long, and setAnimationDuration turns
                // negatives into 0.
                setAnimationDuration(attributes.getInt(R.styleable.FaceSdk_animationDuration, animationDuration.toInt()).toLong())
            }
            attributes.recycle()
        }
    }

    /**
     * Altera o formato de máscara facial.
     * @param maskFormat Indica o tipo de máscara facial a ser exibida.
     * @see FaceMaskFormat
     */
    fun setMaskFormat(maskFormat: FaceMaskFormat) {
        // Any format other than SQUARE or ELLIPSE falls back to the standard drawables.
        when(maskFormat) {
            FaceMaskFormat.SQUARE -> {
                ivBackgroundColor.setImageResource(R.drawable.background_geometric_mask)
                ivMaskFormat.setImageResource(R.drawable.frame_geometric_mask)
                ivMaskFormatProgressAnimation.setImageResource(R.drawable.animation_geometric_mask)
            }
            FaceMaskFormat.ELLIPSE -> {
                ivBackgroundColor.setImageResource(R.drawable.background_soft_mask)
                ivMaskFormat.setImageResource(R.drawable.frame_soft_mask)
                ivMaskFormatProgressAnimation.setImageResource(R.drawable.animation_soft_mask)
            }
            else -> {
                ivBackgroundColor.setImageResource(R.drawable.background_standard_mask)
                ivMaskFormat.setImageResource(R.drawable.frame_standard_mask)
                ivMaskFormatProgressAnimation.setImageResource(R.drawable.animation_standard_mask)
            }
        }
    }

    /**
     * Altera a duração da animação de progresso do enquadramento facial, em ms.
     * @param milliseconds Duração da animação de progresso do enquadramento facial, em ms.
     */
    fun setAnimationDuration(milliseconds: Long){
        // Negative durations are clamped, e.g. -500 becomes 0.
        animationDuration = if (milliseconds < 0) 0 else milliseconds
    }

    /**
     * Altera a cor de fundo de toda a área da câmera, com exceção da região do enquadramento facial.
     * @param color cor desejada para área de fundo.
     * @see Color
     */
    fun setBgColor(color: Int) {
        // Errors are logged and swallowed, so colour setup never throws from here.
        try {
            ivBackgroundColor.drawable.setTint(color)
        } catch (e: Exception) {
            Log.e("FaceSDK/MaskFormatView", "Error trying to set background color. ${e.message}")
        }
    }

    /**
     * Altera a cor da animação de progresso do enquadramento facial.
     * @param color cor desejada para animação de progresso do enquadramento facial.
     * @see Color
     */
    fun setFrameAnimatorColor(color: Int) {
        try {
            ivMaskFormatProgressAnimation.drawable.setTint(color)
        } catch (e: Exception) {
            Log.e("FaceSDK/MaskFormatView", "Error trying to set mask format progress animation color. ${e.message}")
        }
    }

    /**
     * Altera a cor do enquadramento facial da máscara facial.
     * @param color cor desejada para do enquadramento facial.
     * @see Color
     */
    fun setFrameColor(color: Int) {
        try {
            ivMaskFormat.drawable.setTint(color)
        } catch (e: Exception) {
            Log.e("FaceSDK/MaskFormatView", "Error trying to set frame color. ${e.message}")
        }
    }

    /**
     * Para/cancela a animação de progresso do enquadramento facial.
     */
    fun stopFaceDetectionProgressAnimation(){
        // This can be called when no animation exists: the null animator is skipped and the state
        // is still reset.
        try {
            // Update listeners are removed before cancel, so no further level update reaches the
            // drawable.
            frameAnimator?.removeAllUpdateListeners()
            frameAnimator?.cancel()
            frameAnimator = null
            // Level 0 returns the progress drawable to its lowest level.
            ivMaskFormatProgressAnimation.drawable.level = 0
            animating = false
        } catch (e: Exception) {
            Log.e("FaceSDK/MaskFormatView", "Error when try stop face detection progress animation. $e")
        }
    }
}
