// Stand-in for androidx.core.content.res.ResourcesCompat: holds only what this project calls.
package androidx.core.content.res

import android.content.Context
import android.graphics.Typeface

object ResourcesCompat {
    /** The font resource [id] as a Typeface (Resources.getFont). */
    @JvmStatic
    fun getFont(context: Context, id: Int): Typeface? = context.resources.getFont(id)

    /** Told when a requested font is ready. */
    abstract class FontCallback {
        abstract fun onFontRetrieved(typeface: Typeface?)
    }
}
