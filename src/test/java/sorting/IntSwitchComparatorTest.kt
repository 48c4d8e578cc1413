/*
 * Checks two units: that IntSwitchComparator picks its ordering from the int it is built with, and
 * that ServiceLoaderAction finds SLF4J providers through the class loader it is handed. The small
 * classes here exist only as inputs to those checks.
 */
package sorting

import androidx.camera.core.impl.Config
import androidx.media3.extractor.metadata.mp4.SlowMotionData
import java.io.File
import java.net.URL
import java.util.*
import logging.loader.ServiceLoaderAction
import org.apache.tika.language.translate.Translator
import org.junit.Assert.*
import org.junit.Test
import org.slf4j.spi.SLF4JServiceProvider

class ATranslator : Translator
class BTranslator : Translator

class IntSwitchComparatorTest {
    @Test
    fun eachVariantOrdersItsOwnKind() {
        fun sign(variant: Int, a: Any, b: Any) = Integer.signum(IntSwitchComparator(variant).compare(a, b))
        assertEquals(-1, sign(0, ATranslator(), BTranslator()))
        assertEquals(0, sign(1, 1, 2))
        assertEquals(1, sign(2, Config.Option<Int>("b"), Config.Option<Int>("a")))
        // Variant 3 is expected to compare start, then end, then divisor. (1,5,2) against (2,3,1)
        // gives -1 on start. Against (1,4,9) it gives 1 on end, since 5 > 4. Against (1,5,4) it
        // gives -1 on divisor, since 2 < 4.
        assertEquals(listOf(-1, 1, -1, 0), listOf(
            sign(3, SlowMotionData.Segment(1, 5, 2), SlowMotionData.Segment(2, 3, 1)),
            sign(3, SlowMotionData.Segment(1, 5, 2), SlowMotionData.Segment(1, 4, 9)),
            sign(3, SlowMotionData.Segment(1, 5, 2), SlowMotionData.Segment(1, 5, 4)),
            sign(3, SlowMotionData.Segment(1, 5, 2), SlowMotionData.Segment(1, 5, 2)),
        ))
        // Variant 4 is expected to sort files by name in descending order and to reject arguments
        // that are not File.
        assertEquals(listOf("c", "b", "a"), listOf(File("b"), File("a"), File("c")).sortedWith(IntSwitchComparator(4)).map { it.name })
        assertThrows(ClassCastException::class.java) { IntSwitchComparator(4).compare("a", "b") }
    }
}

class TestProvider : SLF4JServiceProvider {
    override fun getLoggerFactory() = null
    override fun getMarkerFactory() = null
    override fun getMDCAdapter() = null
    override fun getRequestedApiVersion() = "2.0"
    override fun initialize() {}
}

class ServiceLoaderActionTest {
    @Test
    fun serviceLoaderActionFindsTheProvidersOfItsClassLoader() {
        val list = File.createTempFile("providers", "").apply { writeText(TestProvider::class.java.name); deleteOnExit() }
        val loader = object : ClassLoader(javaClass.classLoader) {
            // Answers the SLF4J provider lookup with the temp file alone and never asks the parent
            // for that name, so any providers the parent would list stay hidden and exactly one is
            // expected.
            override fun getResources(name: String): Enumeration<URL> =
                if (name == "META-INF/services/" + SLF4JServiceProvider::class.java.name) Collections.enumeration(listOf(list.toURI().toURL()))
                else super.getResources(name)
        }
        val providers = (ServiceLoaderAction(loader).run() as ServiceLoader<*>).toList()
        assertEquals(1, providers.size)
        assertTrue(providers[0] is TestProvider)
    }
}
