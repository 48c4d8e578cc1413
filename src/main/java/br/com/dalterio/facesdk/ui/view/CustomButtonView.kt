package br.com.dalterio.facesdk.ui.view

import android.content.Context
import android.graphics.Color
import android.graphics.drawable.Drawable
import android.util.AttributeSet
import android.util.Size
import android.view.View
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.TextView
import br.com.dalterio.facesdk.R
import br.com.dalterio.facesdk.utils.dpToPx
import kotlin.math.roundToInt

/**
 * Botão customizado para apresentar icone, texto e/ou background.
 * @param context Context base.
 * @param attrs AttributeSet parâmetros do Layout.
 * @see LinearLayout
 */
internal class CustomButtonView : LinearLayout {

    lateinit var ivIcon: ImageView
    lateinit var tvText: TextView
    internal var bgColor: Int = Color.WHITE

    /**
     * This is the only constructor, so the button is created from XML inflation or with attrs
     * passed as null.
     */
    constructor(context: Context, attrs: AttributeSet?) : super(context, attrs) {
        setLayout(attrs)
    }

    private fun setLayout(attrs: AttributeSet?) {
        inflate(context, R.layout.custom_button_layout, this)
        ivIcon = this.findViewById(R.id.ivIcon)
        tvText = this.findViewById(R.id.tvText)

        // The background is set before the colour attributes are read, because setBgColor and
        // setEnableButton tint this drawable.
        setBackgroundResource(R.drawable.button_background)

        attrs?.let {
            val attributes = context.obtainStyledAttributes(it, R.styleable.FaceSdk)

            setText(attributes.getString(R.styleable.FaceSdk_buttonText))
            // A missing icon attribute yields 0, which setImageResource ignores, so the layout's
            // own icon is kept.
            setImageResource(attributes.getResourceId(R.styleable.FaceSdk_buttonIcon, 0))

            // Colors that fail to parse are left unchanged
            val textColor = try {
                // A missing attribute also ends in the catch, so the colour stays as it was.
                Color.parseColor(attributes.getString(R.styleable.FaceSdk_buttonTextColor))
            } catch (e: Exception) {
                null
            }
            if (textColor != null) {
                setTextColor(textColor)
            }

            val iconColor = try {
                Color.parseColor(attributes.getString(R.styleable.FaceSdk_buttonIconColor))
            } catch (e: Exception) {
                null
            }
            if (iconColor != null) {
                setIconColor(iconColor)
            }

            val backgroundColor = try {
                Color.parseColor(attributes.getString(R.styleable.FaceSdk_buttonBackgroundColor))
            } catch (e: Exception) {
                null
            }
            if (backgroundColor != null) {
                // This runs before setEnableButton so that the disabled tint is derived from the
                // parsed colour.
                setBgColor(backgroundColor)
            }

            // Without the attribute, padding is 10dp on all four sides, converted to pixels.
            setPadding(attributes.getDimensionPixelSize(R.styleable.FaceSdk_buttonPadding, dpToPx(context, 10f)))

            setEnableButton(attributes.getBoolean(R.styleable.FaceSdk_buttonEnable, true))

            // Recycled only after the last attribute has been read.
            attributes.recycle()
        }
    }

    /**
     * Altera a cor do botão.
     * @param color cor do botão.
     */
    fun setBgColor(color: Int){
        // The colour is kept so that setEnableButton can derive both the enabled and the disabled
        // tint from it.
        bgColor = color
        background.setTint(bgColor)
    }

    /**
     * Ativa/Desativa o botão.
     * @param enable status do botão, ativado .
     */
    fun setEnableButton(enable: Boolean){
        isEnabled = enable
        if(isEnabled){
            background.setTint(bgColor)
        } else {
            val alpha = 0.4f
            // The disabled tint keeps RGB and scales alpha to 40%, e.g. opaque white 0xFFFFFFFF
            // becomes alpha 102, i.e. 0x66FFFFFF.
            val alphaBgColor = Color.argb((alpha * Color.alpha(bgColor)).roundToInt(), Color.red(bgColor), Color.green(bgColor), Color.blue(bgColor))
            background.setTint(alphaBgColor)
        }
        refreshDrawableState()
        tvText.isEnabled = isEnabled
        ivIcon.isEnabled = isEnabled
    }

    /**
     * Altera a cor do icone do botão.
     * @param color cor do icone do botão.
     */
    fun setIconColor(color: Int){
        // This tints the current drawable only, so a drawable set later does not get this colour
        // from this call.
        ivIcon.drawable.setTint(color)
    }

    /**
     * Altera a visibilidade do icone do botão.
     * @param visible visibilidade do icone do botão.
     */
    fun setIconVisibility(visible: Boolean){
        ivIcon.visibility = if(visible) View.VISIBLE else View.GONE
    }

    /**
     * Altera o padding do botão.
     * @param padding padding do botão em pixels.
     */
    fun setPadding(padding: Int){
        // The same pixel value is applied to all four sides.
        setPadding(padding, padding, padding, padding)
    }

    /**
     * Sets only minimum sizes in pixels, so content can still make the button larger.
     */
    fun setSize(size: Size){
        minimumWidth = size.width
        minimumHeight = size.height
    }

    /**
     * Altera o texto do botão.
     * @param text texto do botão.
     */
    fun setText(text: String?){
        tvText.text = text
    }

    /**
     * Altera a cor do texto do botão.
     * @param color cor do texto do botão.
     */
    fun setTextColor(color: Int){
        tvText.setTextColor(color)
    }

    /**
     * Altera a visibilidade do texto do botão.
     * @param visible visibilidade do texto do botão.
     */
    fun setTextVisibility(visible: Boolean){
        tvText.visibility = if(visible) View.VISIBLE else View.GONE
    }

    /**
     * Altera o icone do botão.
     * @param drawable icone do botão.
     */
    fun setImageDrawable(drawable: Drawable){
        ivIcon.setImageDrawable(drawable)
    }

    /**
     * Altera o icone do botão.
     * @param resId icone do botão, Resource Id do icone.
     */
    fun setImageResource(resId: Int){
        // 0 means no resource, so the current icon is kept.
        if (resId != 0) {
            ivIcon.setImageResource(resId)
        }
    }
}
