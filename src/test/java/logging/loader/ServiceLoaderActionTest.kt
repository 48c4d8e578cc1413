package logging.loader

import java.io.File
import java.net.URL
import java.util.Collections
import java.util.Enumeration
import java.util.ServiceLoader
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Test
import org.slf4j.spi.SLF4JServiceProvider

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
            override fun getResources(name: String): Enumeration<URL> =
                if (name == "META-INF/services/" + SLF4JServiceProvider::class.java.name) Collections.enumeration(listOf(list.toURI().toURL()))
                else super.getResources(name)
        }
        val providers = (ServiceLoaderAction(loader).run() as ServiceLoader<*>).toList()
        assertEquals(1, providers.size)
        assertTrue(providers[0] is TestProvider)
    }
}
