/*
 * Checks the static helpers in CommonHelpers table-style: each pair holds a call's result and its
 * expected value, compared by index so a failure names its case. The rejects test pins the
 * exception each helper throws on out-of-range, missing or wrongly typed input. The log helpers
 * are checked through ShadowLog, keeping only the tags that start with T.
 */
package app.utils

import app.utils.CommonHelpers.*
import fails
import androidx.camera.core.impl.SurfaceCombination
import androidx.media3.common.Format
import androidx.media3.extractor.TrackOutput
import com.google.android.gms.internal.measurement.*
import java.util.Optional
import org.junit.Assert.*
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.shadows.ShadowLog

@RunWith(RobolectricTestRunner::class)
class CommonHelpersTest {
    @Test
    fun helpers() {
        // Several results are easy to misread: getModeName(9) gives the four-letter string "null",
        // not a null reference, and appendOptional writes the Optional's toString, Optional[x],
        // followed by the separator.
        listOf(
            _fromDegrees(180) to 3, _fromDegrees(0) to 1,
            _fromValue("SystemSoundType.alert") to 2, rotationToDegrees(4) to 270,
            getAnalyticsParamName(1) to "anon_id", getAnalyticsParamName(17) to "url_schemes",
            getModeName(2) to "LATEST", getModeName(9) to "null",
            hashCombine(1, 2, 3) to 6, scaleAndOffset(10, 3, 2, 1) to 7,
            hashLongCombine(5L, 3, 2) to 16, hashInts(2, 3, 4) to 20,
            concatIntPrefix(7, "x: ") to "x: 7", concatLongPrefix(8L, "y=") to "y=8",
            concat2("a", "b") to "ab", concat3("a", "b", "c") to "abc",
            concat4("a", "b", "c", "d") to "abcd", concat5("a", "b", "c", "d", "e") to "abcde",
            appendIntChar(StringBuilder("n"), 4, ';') to "n4;",
            appendOptional(StringBuilder(), Optional.of("x"), ",") to "Optional[x],",
            newStringBuilder("s").append(1).toString() to "s1",
        ).forEachIndexed { i, (got, want) -> assertEquals("case $i", want, got) }

        val list = arrayListOf<Any>()
        val added = SurfaceCombination()
        // The given combination is appended to the list, and the return value must be a different
        // object.
        val next = addCombination(list, added)
        assertEquals(listOf(added), list)
        assertNotSame(added, next)

        val args = listOf("a", "b", "c")
        // With three arguments, index 1 gives "b".
        assertEquals("b", invokeWithArgs(zzbl("ADD"), 3, args, 1))
        assertEquals(Triple("ADD", 3, args), Triple(zzh.lastName, zzh.lastCount, zzh.lastArgs))

        val built = arrayListOf<Format>()
        outputFormat(Format.Builder(), TrackOutput { built += it })
        assertEquals(1, built.size)

        // Null is accepted silently; a non-null String throws ClassCastException, as rejects
        // checks.
        requireNull(null)
        logWarningWithInt(5, "count ", "T1")
        logWarningExo("p", "m", "T2")
        logWarningPlatform("q", "n", "T3")
        // Each logger joins its parts into one message: the int goes after its prefix, and the two
        // strings are concatenated in order.
        assertEquals(listOf("T1: count 5", "T2: pm", "T3: qn"),
            ShadowLog.getLogs().filter { it.tag.startsWith("T") }.map { "${it.tag}: ${it.msg}" })
    }

    @Test
    fun rejects() {
        // 45 degrees is refused with this exact message, and an unknown sound name is refused with
        // its own message.
        assertEquals("Invalid rotation degrees specified: 45",
            fails<IllegalArgumentException> { _fromDegrees(45) }.message)
        assertEquals("No such SoundType: SystemSoundType.CLICK",
            fails<NoSuchFieldException> { _fromValue("SystemSoundType.CLICK") }.message)
        fails<NoSuchFieldException> { _fromValue(null) }
        // Inputs just past the mapped ones, 5 and 18, throw NullPointerException instead of
        // returning a default.
        fails<NullPointerException> { rotationToDegrees(5) }
        fails<NullPointerException> { getAnalyticsParamName(18) }
        // A zero second argument throws ArithmeticException.
        fails<ArithmeticException> { scaleAndOffset(1, 0, 1, 1) }
        // Index 1 of a one-element list is out of range.
        fails<IndexOutOfBoundsException> { invokeWithArgs(zzbl("X"), 1, listOf(1), 1) }
        fails<ClassCastException> { requireNull("x") }
    }
}
