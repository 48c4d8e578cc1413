package app.camera.handlers

import android.util.Log
import androidx.camera.core.FocusMeteringResult
import androidx.camera.lifecycle.ProcessCameraProvider
import io.flutter.plugin.common.BasicMessageChannel
import io.flutter.plugin.common.MethodChannel
import io.flutter.plugins.camerax.CameraPermissionsError
import io.flutter.plugins.camerax.ResultCompat
import io.livekit.plugin.Visualizer
import android.net.Uri
import androidx.camera.core.CameraX
import androidx.camera.core.imagecapture.NoMetadataImageReader
import androidx.camera.core.impl.ImageReaderProxy
import androidx.concurrent.futures.CallbackToFutureAdapter
import androidx.media3.common.MediaItem
import androidx.media3.transformer.Composition
import androidx.media3.transformer.ExportException
import androidx.media3.transformer.ExportResult
import androidx.media3.transformer.Transformer
import app.dispatch.DispatchingCallback
import io.flutter.plugins.camerax.CameraPermissionsManager
import io.flutter.plugins.camerax.r
import org.junit.Assert.assertFalse
import org.robolectric.RuntimeEnvironment
import org.junit.Assert.assertEquals
import org.junit.Assert.assertNull
import org.junit.Assert.assertSame
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.shadows.ShadowLog
import java.util.AbstractMap.SimpleEntry

/** Records what a pigeon reply got. */
class Replies : BasicMessageChannel.Reply<Any?> {
    val got = ArrayList<Any?>()
    override fun reply(reply: Any?) { got.add(reply) }
}

@RunWith(RobolectricTestRunner::class)
class CameraHandlersTest {
    private val boom = IllegalStateException("boom")
    private val wrapped = listOf("IllegalStateException", boom.toString(), null)
    private fun ok(v: Any?): Any = Result.success(v)
    private fun failed(): Any = Result.failure<Any?>(boom)

    /** Runs [make] on a success of [value] and on a failure; returns both replies. */
    private fun replies(value: Any?, make: (BasicMessageChannel.Reply<Any?>) -> (Any?) -> Any?): List<Any?> {
        val r = Replies()
        assertEquals(Unit, make(r)(ok(value)))
        make(r)(failed())
        return r.got
    }

    @Test
    fun replyFunctionsAnswerTheValueOrTheWrappedError() {
        val provider = ProcessCameraProvider()
        val focus = FocusMeteringResult()
        val permissions = CameraPermissionsError()
        val cases = listOf<Pair<Any?, (BasicMessageChannel.Reply<Any?>) -> (Any?) -> Any?>>(
            provider to { r -> CameraProviderReplyHandler(r)::invoke },
            focus to { r -> FocusReplyHandler(r, 0)::invoke },
            true to { r -> FocusReplyHandler(r, 1)::invoke },
            "dropped" to { r -> ReplyHandler(r)::invoke },
            5L to { r -> ReplyResultHandler(r, 0)::invoke },
            "dropped" to { r -> CameraReplyFunction(r, 0) },
            permissions to { r -> CameraReplyFunction(r, 1) },
            "dropped" to { r -> CompatReplyFunction(r, 0) },
        )
        for ((value, make) in cases) {
            val expected = if (value == "dropped") null else value
            assertEquals("$value", listOf(listOf(expected), wrapped), replies(value, make))
        }
    }

    @Test
    fun otherKindsForwardTheirArgument() {
        val results = ArrayList<Any?>()
        val methodResult = object : MethodChannel.Result {
            override fun success(result: Any?) { results.add(result) }
            override fun error(errorCode: String, errorMessage: String?, errorDetails: Any?) {}
            override fun notImplemented() {}
        }
        ReplyResultHandler(methodResult, 1).invoke("path")
        assertEquals(listOf<Any?>("path"), results)

        val compat = ArrayList<ResultCompat<Any?>>()
        CompatReplyFunction({ rc: ResultCompat<Any?> -> compat.add(rc) }, 1).invoke(failed())
        assertTrue(compat.single().d)
        assertSame(boom, compat.single().c)
        val names = arrayListOf("a")
        CompatReplyFunction(names, 2).invoke("b")
        assertEquals(listOf("a", "b"), names)

        val entry = SimpleEntry<String, Visualizer?>("id", Visualizer())
        assertEquals(true, CameraReplyFunction("id", 2).invoke(entry))
        assertEquals(false, CameraReplyFunction("other", 2).invoke(entry))

        for (kind in 0..3) assertEquals(Unit, NullCheckFunction(kind).invoke(ok(1)))
        assertEquals(true, NullCheckFunction(4).invoke(null))
        assertEquals(false, NullCheckFunction(4).invoke(1))
    }

    @Test
    fun failureHandlersLogFailedCallsOfTheirKind() {
        val failure = ResultCompat<Any?>(Result.failure(boom))
        val success = ResultCompat<Any?>(Result.success(1))
        val cases = listOf<Pair<(Int) -> (Any?) -> Any?, Map<Int, String>>>(
            { k: Int -> ObserverFailureHandler(k)::invoke } to mapOf(3 to "Observer.onChanged"),
            { k: Int -> OrientationFailureHandler(k)::invoke } to mapOf(3 to "DeviceOrientationManager.onDeviceOrientationChanged"),
            { k: Int -> ResultFailureHandler(k)::invoke } to mapOf(3 to "Analyzer.analyze", 4 to "VideoRecordEventListener.onEvent"),
            { k: Int -> ResultHandler(k)::invoke } to mapOf(4 to "SystemServicesManager.onCameraError"),
        )
        for ((make, reporting) in cases) {
            for (kind in 0..6) if (kind !in reporting) assertEquals(Unit, make(kind)(ok(1)))
            for ((kind, method) in reporting) {
                ShadowLog.clear()
                assertNull(make(kind)(success))
                assertNull(make(kind)(failure))
                val logs = ShadowLog.getLogsForTag("ProxyApiRegistrar")
                assertEquals(method, logs.single().msg)
                assertSame(boom, logs.single().throwable)
            }
        }
    }

    @Test
    fun referenceRemovalLogsOnlyAFailure() {
        ShadowLog.clear()
        ReferenceRemovalHandler(7).invoke(ok(Unit))
        ReferenceRemovalHandler(8).invoke(failed())
        val logs = ShadowLog.getLogsForTag("PigeonProxyApiRegistrar")
        assertEquals("Failed to remove Dart strong reference with identifier: 8", logs.single().msg)
        assertEquals(Log.ERROR, logs.single().type)
    }

    @Test
    fun compositeCallbackRunsEachRoleOnItsPair() {
        val manager = CameraPermissionsManager().apply { a = true }
        val replies = Replies()
        val error = CameraPermissionsError()
        CompositeCallback(manager, DispatchingCallback(r(CameraReplyFunction(replies, 1)), 0)).handlePermissionsError(error)
        assertFalse(manager.a)
        assertEquals(listOf(listOf(error)), replies.got)

        val provider = ProcessCameraProvider()
        val cameraX = CameraX()
        val completer = CallbackToFutureAdapter.Completer<Any?>()
        assertSame(provider, CompositeCallback(provider, cameraX).attachCompleter(completer))
        assertSame(cameraX, provider.cameraX)
        assertSame(completer, provider.completer)

        val transformer = Transformer.Builder(RuntimeEnvironment.getApplication()).build()
        transformer.start(MediaItem.Builder().setUri(Uri.parse("file:///in.mp4")).build(), "/out.mp4")
        val failure = ExportException("failed", null)
        var reported: Pair<Composition, ExportException>? = null
        CompositeCallback(transformer, failure).invoke(object : Transformer.Listener {
            override fun onError(c: Composition, r: ExportResult, e: ExportException) { reported = c to e }
        })
        transformer.cancel()
        assertEquals(transformer.s to failure, reported)

        val reader = NoMetadataImageReader()
        var available: ImageReaderProxy? = null
        CompositeCallback(reader, ImageReaderProxy.OnImageAvailableListener { available = it }).onImageAvailable(object : ImageReaderProxy {})
        assertSame(reader, available)
    }
}
