package app.utils

import androidx.camera.core.impl.SurfaceCombination
import androidx.media3.common.Format
import androidx.media3.extractor.TrackOutput
import com.google.android.gms.internal.measurement.zzbl
import com.google.android.gms.internal.measurement.zzh
import java.util.Optional
import org.junit.Assert.assertEquals
import org.junit.Assert.assertNotSame
import org.junit.Assert.assertThrows
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.shadows.ShadowLog

@RunWith(RobolectricTestRunner::class)
class CommonHelpersTest {
    @Test
    fun helpersMapComputeAndJoin() {
        listOf(
            CommonHelpers._fromDegrees(180) to 3, CommonHelpers._fromDegrees(0) to 1,
            CommonHelpers._fromValue("SystemSoundType.alert") to 2, CommonHelpers.rotationToDegrees(4) to 270,
            CommonHelpers.getAnalyticsParamName(1) to "anon_id", CommonHelpers.getAnalyticsParamName(17) to "url_schemes",
            CommonHelpers.getModeName(2) to "LATEST", CommonHelpers.getModeName(9) to "null",
            CommonHelpers.hashCombine(1, 2, 3) to 6, CommonHelpers.scaleAndOffset(10, 3, 2, 1) to 7,
            CommonHelpers.hashLongCombine(5L, 3, 2) to 16, CommonHelpers.hashInts(2, 3, 4) to 20,
            CommonHelpers.concatIntPrefix(7, "x: ") to "x: 7", CommonHelpers.concatLongPrefix(8L, "y=") to "y=8",
            CommonHelpers.concat2("a", "b") to "ab", CommonHelpers.concat3("a", "b", "c") to "abc",
            CommonHelpers.concat4("a", "b", "c", "d") to "abcd", CommonHelpers.concat5("a", "b", "c", "d", "e") to "abcde",
            CommonHelpers.appendIntChar(StringBuilder("n"), 4, ';') to "n4;",
            CommonHelpers.appendOptional(StringBuilder(), Optional.of("x"), ",") to "Optional[x],",
            CommonHelpers.newStringBuilder("s").append(1).toString() to "s1",
        ).forEachIndexed { i, (got, want) -> assertEquals("case $i", want, got) }

        val list = arrayListOf<Any>()
        val added = SurfaceCombination()
        val next = CommonHelpers.addCombination(list, added)
        assertEquals(listOf(added), list)
        assertNotSame(added, next)

        val args = listOf("a", "b", "c")
        assertEquals("b", CommonHelpers.invokeWithArgs(zzbl("ADD"), 3, args, 1))
        assertEquals(Triple("ADD", 3, args), Triple(zzh.lastName, zzh.lastCount, zzh.lastArgs))

        val built = arrayListOf<Format>()
        CommonHelpers.outputFormat(Format.Builder(), TrackOutput { built += it })
        assertEquals(1, built.size)

        CommonHelpers.requireNull(null)
        CommonHelpers.failWithConnectionError("camera.channel")
        CommonHelpers.failWithConnectionErrorView("view.channel")
        CommonHelpers.logWarningWithInt(5, "count ", "T1")
        CommonHelpers.logWarningExo("p", "m", "T2")
        CommonHelpers.logWarningPlatform("q", "n", "T3")
        assertEquals(listOf("T1: count 5", "T2: pm", "T3: qn"),
            ShadowLog.getLogs().filter { it.tag.startsWith("T") }.map { "${it.tag}: ${it.msg}" })
    }

    @Test
    fun helpersRejectWhatTheyCannotMap() {
        assertEquals("Invalid rotation degrees specified: 45",
            assertThrows(IllegalArgumentException::class.java) { CommonHelpers._fromDegrees(45) }.message)
        assertEquals("No such SoundType: SystemSoundType.CLICK",
            assertThrows(NoSuchFieldException::class.java) { CommonHelpers._fromValue("SystemSoundType.CLICK") }.message)
        assertThrows(NoSuchFieldException::class.java) { CommonHelpers._fromValue(null) }
        assertThrows(NullPointerException::class.java) { CommonHelpers.rotationToDegrees(5) }
        assertThrows(NullPointerException::class.java) { CommonHelpers.getAnalyticsParamName(18) }
        assertThrows(ArithmeticException::class.java) { CommonHelpers.scaleAndOffset(1, 0, 1, 1) }
        assertThrows(IndexOutOfBoundsException::class.java) { CommonHelpers.invokeWithArgs(zzbl("X"), 1, listOf(1), 1) }
        assertThrows(ClassCastException::class.java) { CommonHelpers.requireNull("x") }
    }
}
