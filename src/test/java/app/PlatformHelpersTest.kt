/*
 * Exercises small platform helpers: an NMEA listener that keeps only some sentences, factories for
 * stream info and playback metrics, a render-effect clear, a class loader factory and a function
 * returning a constant. Each check calls the helper once and compares the result with a platform
 * object or a literal.
 */
package app

import android.media.metrics.PlaybackMetrics
import android.view.View
import org.robolectric.RuntimeEnvironment
import app.callbacks3.MediaStreamHelper
import app.callbacks3.NmeaListener
import app.classloader.ClassLoaderFactory
import app.config.IntConstantFunction
import com.baseflow.geolocator.location.NmeaClient
import org.junit.Assert.assertEquals
import org.junit.Assert.assertNotNull
import org.junit.Assert.assertNull
import org.junit.Assert.assertSame
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner

@RunWith(RobolectricTestRunner::class)
class PlatformHelpersTest {
    @Test
    fun nmeaListenerKeepsOnlyGgaSentencesWithTheirTime() {
        val client = NmeaClient()
        val listener = NmeaListener(client)
        // A GSV sentence is dropped, so both checked client fields stay null.
        listener.onNmeaMessage("\$GPGSV,3,1,11*7A", 1)
        assertNull(client.f)
        assertNull(client.i)
        // A GGA sentence is stored unchanged, trailing space included, and the second checked
        // field becomes non-null.
        listener.onNmeaMessage("\$GPGGA,123519,4807.038,N*47 ", 2)
        assertEquals("\$GPGGA,123519,4807.038,N*47 ", client.f)
        assertNotNull(client.i)
    }

    @Test
    fun helpersBuildWhatTheyName() {
        val info = MediaStreamHelper.createStreamInfo(640, 480, "2")
        assertEquals(listOf(640, 480, "2"), listOf(info.width, info.height, info.physicalCameraId))
        val builder = PlaybackMetrics.Builder()
        assertSame(builder, MediaStreamHelper.withPlayerName(builder))
        assertEquals("ExoPlayerLib", builder.build().playerName)
        // Run only to show that clearing the effect on a fresh view does not throw.
        MediaStreamHelper.clearRenderEffect(View(RuntimeEnvironment.getApplication()))

        val parent = javaClass.classLoader
        // The path does not need to exist; only the parent given to the loader is checked.
        assertSame(parent, ClassLoaderFactory.createLoader(parent, "/nowhere").parent)
        assertEquals(1 shl 25, IntConstantFunction().invoke())
    }
}
