package sorting

import androidx.camera.core.impl.Config
import androidx.media3.extractor.metadata.mp4.SlowMotionData
import java.io.File
import org.apache.tika.language.translate.Translator
import org.junit.Assert.assertEquals
import org.junit.Assert.assertThrows
import org.junit.Test

class ATranslator : Translator
class BTranslator : Translator

class IntSwitchComparatorTest {
    @Test
    fun eachVariantOrdersItsOwnKind() {
        fun sign(variant: Int, a: Any, b: Any) = Integer.signum(IntSwitchComparator(variant).compare(a, b))
        assertEquals(-1, sign(0, ATranslator(), BTranslator()))
        assertEquals(0, sign(1, 1, 2))
        assertEquals(1, sign(2, Config.Option<Int>("b"), Config.Option<Int>("a")))
        assertEquals(listOf(-1, 1, -1, 0), listOf(
            sign(3, SlowMotionData.Segment(1, 5, 2), SlowMotionData.Segment(2, 3, 1)),
            sign(3, SlowMotionData.Segment(1, 5, 2), SlowMotionData.Segment(1, 4, 9)),
            sign(3, SlowMotionData.Segment(1, 5, 2), SlowMotionData.Segment(1, 5, 4)),
            sign(3, SlowMotionData.Segment(1, 5, 2), SlowMotionData.Segment(1, 5, 2)),
        ))
        assertEquals(listOf("c", "b", "a"), listOf(File("b"), File("a"), File("c")).sortedWith(IntSwitchComparator(4)).map { it.name })
        assertThrows(ClassCastException::class.java) { IntSwitchComparator(4).compare("a", "b") }
    }
}
