/*
 * Checks DispatchTask, a Runnable built from a kind number and two arguments, whose run performs
 * the one action the kind selects. The first test builds one task for each kind from 0 to 10 and
 * asserts the effect on the second argument or on shared library state. The second test drives
 * kind 11, image compression, through format handlers it registers, and checks the bytes or null
 * that the Flutter reply receives. That includes a throwing handler, an unregistered format and a
 * deleted input file.
 */
package app.dispatch2

import DartReply
import android.os.Bundle
import androidx.camera.core.MetadataImageReader
import androidx.camera.core.SafeCloseImageReaderProxy
import androidx.camera.video.internal.audio.AudioSource
import androidx.media3.common.VideoFrameProcessingException
import androidx.media3.effect.DefaultVideoFrameProcessor
import androidx.media3.exoplayer.video.VideoRendererEventListener
import com.cloudwebrtc.webrtc.utils.AnyThreadResult
import com.facebook.appevents.AppEventsLoggerImpl
import com.facebook.appevents.iap.InAppPurchaseAutoLogger
import com.facebook.appevents.iap.InAppPurchaseUtils
import com.fluttercandies.flutter_image_compress.core.CompressFileHandler
import com.fluttercandies.flutter_image_compress.format.FormatRegister
import com.fluttercandies.flutter_image_compress.handle.FormatHandler
import com.google.android.gms.tasks.TaskCompletionSource
import com.google.firebase.crashlytics.FirebaseCrashlytics
import com.uxcam.internals.jg
import io.flutter.plugin.common.MethodCall
import java.io.ByteArrayOutputStream
import java.io.File
import java.util.concurrent.CountDownLatch
import org.junit.Assert.assertArrayEquals
import org.junit.Assert.assertEquals
import org.junit.Assert.assertSame
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.shadows.ShadowLog

@RunWith(RobolectricTestRunner::class)
class DispatchTaskTest {
    private val context get() = RuntimeEnvironment.getApplication()

    @Test
    fun eachKindReachesItsTarget() {
        val out = ByteArrayOutputStream()
        // Kind 0 copies the whole input stream into the output stream.
        DispatchTask(0, "abc".byteInputStream(), out).run()
        assertEquals("abc", out.toString())
        var frameError: VideoFrameProcessingException? = null
        val interrupted = InterruptedException()
        // Kind 1 reports the InterruptedException to the processor's listener, wrapped as the
        // cause of a VideoFrameProcessingException.
        DispatchTask(1, DefaultVideoFrameProcessor().apply { f = DefaultVideoFrameProcessor.Listener { frameError = it } }, interrupted).run()
        assertSame(interrupted, frameError!!.cause)
        val readers = List(2) { SafeCloseImageReaderProxy() }
        // Kind 2 closes both readers, not only the first.
        DispatchTask(2, readers[0], readers[1]).run()
        assertTrue(readers.all { it.closed })
        val reader = MetadataImageReader()
        var available: Any? = null
        DispatchTask(3, reader, androidx.camera.core.impl.ImageReaderProxy.OnImageAvailableListener { available = it }).run()
        assertSame(reader, available)
        val failure = RuntimeException("mic")
        var audioError: Throwable? = null
        DispatchTask(4, AudioSource.AudioSourceCallback { audioError = it }, failure).run()
        assertSame(failure, audioError)

        val set = TaskCompletionSource<Any?>()
        // Kind 5 sets the "value" entry as a Crashlytics custom key named by "key", then completes
        // the task successfully.
        DispatchTask(5, mapOf("key" to "k", "value" to "v"), set).run()
        assertEquals("v" to true, FirebaseCrashlytics.getInstance().a.customKeys["k"] to set.task.isSuccessful)
        val unset = TaskCompletionSource<Any?>()
        // Without a "value" entry the task fails with NullPointerException instead of being left
        // pending.
        DispatchTask(5, mapOf("key" to "k"), unset).run()
        assertTrue(unset.task.exception is NullPointerException)

        var codecError: Exception? = null
        // Kind 6 hands the failure to onVideoCodecError of the listener assigned in apply.
        DispatchTask(6, jg().apply { c = object : VideoRendererEventListener { override fun onVideoCodecError(e: Exception) { codecError = e } } }, failure).run()
        assertSame(failure, codecError)
        val reply = DartReply()
        DispatchTask(7, AnyThreadResult(reply), "done").run()
        assertEquals("done", reply.value)
        val bundle = Bundle()
        // Kind 8 logs the event name together with the same Bundle.
        DispatchTask(8, "fb_codeless", bundle).run()
        assertEquals("fb_codeless" to bundle, AppEventsLoggerImpl.logged.last())
        DispatchTask(9, InAppPurchaseUtils.BillingClientVersion.V5_V7, context).run()
        assertEquals(InAppPurchaseUtils.BillingClientVersion.V5_V7, InAppPurchaseAutoLogger.startedWith)
        val latch = CountDownLatch(1)
        // Kind 10 counts the latch down once, so a thread waiting on it would be released.
        DispatchTask(10, org.webrtc.VideoFileRenderer(), latch).run()
        assertEquals(0L, latch.count)
    }

    @Test
    fun compressRepliesTheHandlersBytesOrNull() {
        val file = File.createTempFile("img", ".jpg").apply { writeBytes(byteArrayOf(1, 2, 3)) }
        // The handler's parameters show the order: path, 640 by 480, quality 90, rotation 0, then
        // the auto-correct flag, the format, the keep-EXIF flag, and the trailing 1 and 2.
        fun compress(format: Int, autoCorrect: Boolean) = DartReply().also {
            val args = listOf(file.path, 640, 480, 90, 0, autoCorrect, format, false, 1, 2)
            DispatchTask(11, CompressFileHandler(MethodCall("compressWithFile", args), it), context).run()
        }
        val calls = mutableListOf<List<Any>>()
        // Format 0 gets a handler that records its arguments and writes two bytes, and format 1
        // gets one that always throws.
        FormatRegister.a[0] = FormatHandler { _, path, output, w, h, q, rotate, keepExif, sample, retries ->
            calls += listOf(path, w, h, q, rotate, keepExif, sample, retries)
            output.write(byteArrayOf(9, 8))
        }
        FormatRegister.a[1] = FormatHandler { _, _, _, _, _, _, _, _, _, _ -> throw IllegalStateException("bad image") }
        assertArrayEquals(byteArrayOf(9, 8), compress(0, false).value as ByteArray)
        assertArrayEquals(byteArrayOf(9, 8), compress(0, true).value as ByteArray)
        // Both calls reach the handler with rotation 0, so for these three bytes the auto-correct
        // flag changes nothing that is passed on.
        assertEquals(List(2) { listOf(file.path, 640, 480, 90, 0, false, 1, 2) }, calls)
        val failed = compress(1, false)
        // A throwing handler still yields exactly one reply, and that reply is null.
        assertEquals(1 to null, failed.answered to failed.value)
        val unsupported = compress(7, false)
        assertEquals(1 to null, unsupported.answered to unsupported.value)
        // An unregistered format also replies null once, and it logs "No support format." under
        // the LogLevel tag.
        assertEquals("No support format.", ShadowLog.getLogsForTag("LogLevel").single().msg)
        file.delete()
        // Even with the input file deleted, the reply is sent exactly once.
        assertEquals(1, compress(0, true).answered)
    }
}
