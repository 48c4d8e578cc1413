/*
 * Checks small helper functions by their results: numeric lookups and arithmetic, string building,
 * map filling, error reporting and a parcel reader, plus the inputs on which lookups or arguments
 * fail. The first test compares each call with its expected value in one table, labelled by
 * position so a failure names its case. Shared state is touched through FacebookSdk in the
 * request-code test, which resets it in a finally block so later tests see an uninitialized SDK.
 */
package helpers

import android.graphics.Color
import android.os.Binder
import android.os.Parcel
import androidx.camera.core.impl.SurfaceCombination
import com.facebook.FacebookSdk
import com.uxcam.internals.jj
import java.util.MissingFormatArgumentException
import org.junit.Assert.*
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.shadows.ShadowLog
import util.CommonUtils

/** The helper functions of helpers/Conversions.kt and util/CommonUtils.java. */
@RunWith(RobolectricTestRunner::class)
class HelpersTest {
    @Test
    fun helpersComputeMapAndJoin() {
        // Pairs of actual and expected results; the assertion message gives the index, so a
        // failure reported as case 7 points to the eighth pair.
        listOf(
            offsetForIndex(5) to 16, normalizeIndex(3) to 3,
            _fromValue("Brightness.dark") to 2, scaleAndOffset(7, 3, 2, 1) to 11,
            computeShadedUInt32Size(300, 1, 2, 3) to 8, computeProtobufUInt32Size(-1, 0, 0, 1) to 6,
            concatWithLong("a", null, 5L) to "a5null", concatStrings("a", "b", "c") to "abc",
            appendIntAndString(StringBuilder("x"), 1, "y") to "x1y", prependString(null, "p") to "pnull",
            appendStringAndChar(StringBuilder("q"), "r", ';') to "qr;", formatChecked(arrayOf(1, 2, 3), 2, "%s-%s", "unused") to "1-2",
            StringBuilder("<").also { appendFourParts(it, 1, ":", 2, ">") }.toString() to "<1:2>",
            CommonUtils._fromValue("HapticFeedbackType.mediumImpact") to 3, CommonUtils._fromValue(null) to 1,
            CommonUtils.toBitFlag(29) to 268435456,
            CommonUtils.hashFloatScaled(0f, 7, 31) to 217, CommonUtils.scaleAndClamp(1080, 2, 3, 10, 800) to 800,
            CommonUtils.scaleAndClamp(1200, 1, 1, 0, 800) to 1200, CommonUtils.hashStringScaled(1, 2, "a") to 196,
            CommonUtils.getFromEnd(arrayListOf("a", "b", "c"), 1) to "c",
            CommonUtils.joinWithInt(720, "h=", "px") to "h=720px", CommonUtils.joinWithInts("size ", 3, 4, "x") to "size 3x4",
            CommonUtils.concat("a", null) to "anull",
            CommonUtils.appendTwo("r", "g", StringBuilder("_")) to "_rg",
        ).forEachIndexed { i, (got, want) -> assertEquals("case $i", want, got) }
        (1..10).forEach { assertEquals(it, _from(offsetForIndex(it))) }
        // _from undoes offsetForIndex for every index from 1 to 10, and also maps 3 to 10.
        assertEquals(10, _from(3))

        val map = HashMap<String, Int>()
        putTwoEntries(1, map, "a", 2, "b")
        // putBoth stores 3 under c and 4 under a, replacing the 1 that putTwoEntries stored under
        // a, hence a to 4 in the expected map.
        CommonUtils.putBoth(map as HashMap<*, *>, "c", 3, 4, "a")
        // Channels 255, 0, 0 are stored as the packed Color.RED value under red.
        CommonUtils.putRgbColor(255, 0, 0, map, "red")
        assertEquals(mapOf("a" to 4, "b" to 2, "c" to 3, "red" to Color.RED), map)
        val errors = HashMap<String, String?>()
        // putWithError stores the site under its key and the exception message, broke, under
        // reason.
        putWithError(errors, "site", "here", IllegalStateException("broke"), "reason")
        assertEquals(mapOf("site" to "here", "reason" to "broke"), errors)
        assertEquals(mapOf("k" to "v"), CommonUtils.singletonHashMap("k", "v"))
        val source = hashMapOf("k" to 1)
        // Changing source after the copy leaves copy at 1, and clearing copy throws, so the result
        // is a detached read-only map.
        val copy = CommonUtils.unmodifiableCopy(source)
        source["k"] = 2
        assertEquals(mapOf("k" to 1), copy)
        assertThrows(UnsupportedOperationException::class.java) { (copy as MutableMap<Any?, Any?>).clear() }
        var told: Result<Unit>? = null
        // The callback gets a failed Result whose message is the second argument;
        // reportCameraError builds an exception with the same message.
        failWithCameraXError({ told = it }, "code", "no camera", "details")
        assertEquals("no camera", told!!.exceptionOrNull()!!.message)
        assertEquals("no camera", CommonUtils.reportCameraError("code", "no camera", "details").message)

        // The entries pair each number with the string passed before it, in call order.
        val built = configureAndBuild(jj(), "first", 1, "second", 2)
        assertEquals(listOf(1 to "first", 2 to "second"), built.entries.toList())
        val combos = arrayListOf<Any>()
        val added = SurfaceCombination()
        // addCombination returns something other than the combination it adds, and only added
        // lands in combos.
        assertNotSame(added, CommonUtils.addCombination(null, null, SurfaceCombination(), combos, added))
        assertEquals(listOf(added), combos)
        val it = listOf(1, 2).iterator()
        // newClassCastFailure consumes one element, so next then yields 2; on an empty iterator it
        // throws NoSuchElementException.
        CommonUtils.newClassCastFailure(it)
        assertEquals(2, it.next())

        CommonUtils.logDebugValue(42, "value=", "Tag")
        // Prefix and value are joined into one debug message under the given tag.
        assertEquals("value=42", ShadowLog.getLogsForTag("Tag").last().msg)

        val wrapped = Binder()
        val parcel = Parcel.obtain().apply { writeStrongBinder(wrapped); setDataPosition(0) }
        // readBinderWrapper wraps the binder written to the parcel, and an empty parcel gives
        // null.
        assertSame(wrapped, readBinderWrapper(parcel)!!.asBinder())
        assertNull(readBinderWrapper(Parcel.obtain()))
    }

    @Test
    fun requestCodesNeedAnInitializedFacebookSdk() {
        // Without an application context _toRequestCode throws IllegalStateException.
        FacebookSdk.applicationContext = null
        assertThrows(IllegalStateException::class.java) { _toRequestCode(1) }
        FacebookSdk.applicationContext = RuntimeEnvironment.getApplication()
        FacebookSdk.i = 64206
        try {
            // With the base set to 64206, index 3 must give the base plus 2.
            assertEquals(64206 + 2, _toRequestCode(3))
        } finally {
            // Reset so the SDK state set here cannot reach other tests.
            FacebookSdk.applicationContext = null
        }
    }

    @Test
    fun valuesOutsideTheTablesFail() {
        // Values outside the accepted ranges, such as 0 and 11 for offsetForIndex, 0 and 30 for
        // toBitFlag, and a null string for hashStringScaled, end in NullPointerException.
        listOf<() -> Any?>(
            { offsetForIndex(0) }, { offsetForIndex(11) }, { normalizeIndex(5) }, { CommonUtils.toBitFlag(0) },
            { CommonUtils.toBitFlag(30) }, { CommonUtils.hashStringScaled(1, 2, null) },
        ).forEach { assertThrows(NullPointerException::class.java) { it() } }
        // Unknown names and null both throw NoSuchFieldException.
        assertThrows(NoSuchFieldException::class.java) { _fromValue("Brightness.dim") }
        assertThrows(NoSuchFieldException::class.java) { _fromValue(null) }
        assertThrows(NoSuchFieldException::class.java) { CommonUtils._fromValue("HapticFeedbackType.none") }
        // Two format specifiers with only one argument taken from the array throw
        // MissingFormatArgumentException.
        assertThrows(MissingFormatArgumentException::class.java) { formatChecked(arrayOf(1, 2), 1, "%s-%s", null) }
        assertThrows(ArithmeticException::class.java) { CommonUtils.scaleAndClamp(1, 1, 0, 0, 0) }
        // Index 0 on a one-element list is out of range, while index 1 on three elements gave the
        // last one.
        assertThrows(IndexOutOfBoundsException::class.java) { CommonUtils.getFromEnd(arrayListOf("a"), 0) }
        assertThrows(NoSuchElementException::class.java) { CommonUtils.newClassCastFailure(emptyList<Any>().iterator()) }
    }
}
