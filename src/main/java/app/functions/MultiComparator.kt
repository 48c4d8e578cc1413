/*
 * Supplies one of three orderings chosen by kind: base URLs ascending by c and then by b, formats
 * descending by i, and error reports descending by c with null c placed first.
 */
package app.functions

import androidx.media3.common.Format
import androidx.media3.exoplayer.dash.manifest.BaseUrl
import com.facebook.internal.instrument.errorreport.ErrorReportData

/**
 * Compares base URLs (kind 0), formats (kind 1) or error reports (any other kind).
 */
class MultiComparator(val kind: Int) : Comparator<Any> {
    override fun compare(o1: Any, o2: Any): Int {
        when (kind) {
            0 -> {
                val c = (o1 as BaseUrl).c.compareTo((o2 as BaseUrl).c)
                return if (c == 0) o1.b.compareTo(o2.b) else c
            }
            // This orders formats descending by i: values 3 and 5 give 5 - 3 = 2, so the format
            // with 5 sorts first.
            1 -> return (o2 as Format).i - (o1 as Format).i
        }
        val secondTime = (o2 as ErrorReportData).c
        return when {
            ((o1 as ErrorReportData).c != null) -> when {
                (secondTime != null) -> secondTime.compareTo(o1.c!!)
                else -> 1
            }
            else -> -1
        }
    }
}
