/*
 * Tests the camera reply and failure handlers, each built from a kind or a Dart reply and then
 * invoked with a boxed Result or a plain argument. On success a reply handler answers Dart with
 * the value in a one-element list. On failure it answers with the exception's simple class name,
 * its toString and null. Failure handlers only log, under the registrar tag, and only for the
 * kinds that map to a named callback method. CompositeCallback is checked role by role, each role
 * pairing two objects.
 */
package app.camera.handlers

import DartReply
import android.util.Log
import androidx.camera.core.*
import androidx.camera.lifecycle.ProcessCameraProvider
import io.flutter.plugin.common.*
import io.flutter.plugins.camerax.*
import io.livekit.plugin.Visualizer
import android.net.Uri
import androidx.camera.core.imagecapture.NoMetadataImageReader
import androidx.camera.core.impl.ImageReaderProxy
import androidx.concurrent.futures.CallbackToFutureAdapter
import androidx.media3.common.MediaItem
import androidx.media3.transformer.*
import app.dispatch.DispatchingCallback
import org.junit.Assert.*
import org.robolectric.*
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.shadows.ShadowLog
import java.util.AbstractMap.SimpleEntry

/**
 * Records every reply in arrival order; the callbacks3 tests import it as their reply recorder
 * too.
 */
class Replies : BasicMessageChannel.Reply<Any?> {
    val got = ArrayList<Any?>()
    override fun reply(reply: Any?) { got.add(reply) }
}

@RunWith(RobolectricTestRunner::class)
class CameraHandlersTest {
    private val boom = IllegalStateException("boom")
    /**
     * The error reply for boom: its simple class name, its toString with the message, and a null
     * details slot.
     */
    private val wrapped = listOf("IllegalStateException", boom.toString(), null)
    /**
     * Typed as Any so the Result is boxed, the form the handlers receive through their Any?
     * parameter.
     */
    private fun ok(v: Any?): Any = Result.success(v)
    private fun failed(): Any = Result.failure<Any?>(boom)

    /**
     * Builds two handlers on one recorder, feeds the first a success and the second a failure, and
     * returns both replies in that order; the success call must also return Unit.
     */
    private fun replies(value: Any?, make: (BasicMessageChannel.Reply<Any?>) -> (Any?) -> Any?): List<Any?> {
        val r = Replies()
        assertEquals(Unit, make(r)(ok(value)))
        make(r)(failed())
        return r.got
    }

    @Test
    fun replyFunctionsAnswerTheValueOrTheWrappedError() {
        // "dropped" marks handlers whose success reply is a list holding null rather than the
        // value they were given.
        val cases = listOf<Pair<Any?, (BasicMessageChannel.Reply<Any?>) -> (Any?) -> Any?>>(
            ProcessCameraProvider() to { r -> CameraProviderReplyHandler(r)::invoke },
            FocusMeteringResult() to { r -> FocusReplyHandler(r, 0)::invoke },
            true to { r -> FocusReplyHandler(r, 1)::invoke },
            "dropped" to { r -> ReplyHandler(r)::invoke },
            5L to { r -> ReplyResultHandler(r, 0)::invoke },
            "dropped" to { r -> CameraReplyFunction(r, 0) },
            CameraPermissionsError() to { r -> CameraReplyFunction(r, 1) },
            "dropped" to { r -> CompatReplyFunction(r, 0) },
        )
        for ((value, make) in cases) {
            val expected = if (value == "dropped") null else value
            // Passing the value as the assertion message names the failing case.
            assertEquals("$value", listOf(listOf(expected), wrapped), replies(value, make))
        }
    }

    @Test
    fun otherKindsForwardTheirArgument() {
        val result = DartReply()
        // Kind 1 forwards the plain argument to the Dart result without wrapping it.
        ReplyResultHandler(result, 1).invoke("path")
        assertEquals("path", result.value)

        val compat = ArrayList<ResultCompat<Any?>>()
        // Kind 1 wraps the boxed Result in a ResultCompat, which must carry the failure's
        // exception by identity.
        CompatReplyFunction({ rc: ResultCompat<Any?> -> compat.add(rc) }, 1).invoke(failed())
        assertTrue(compat.single().d)
        assertSame(boom, compat.single().c)
        val names = arrayListOf("a")
        // Kind 2 appends its argument to the list it holds.
        CompatReplyFunction(names, 2).invoke("b")
        assertEquals(listOf("a", "b"), names)

        val entry = SimpleEntry<String, Visualizer?>("id", Visualizer())
        // Kind 2 returns whether the entry's key equals the id it holds.
        assertEquals(true, CameraReplyFunction("id", 2).invoke(entry))
        assertEquals(false, CameraReplyFunction("other", 2).invoke(entry))

        // Kinds 0 to 3 return Unit, while kind 4 tests its argument for null.
        for (kind in 0..3) assertEquals(Unit, NullCheckFunction(kind).invoke(ok(1)))
        assertEquals(true, NullCheckFunction(4).invoke(null))
        assertEquals(false, NullCheckFunction(4).invoke(1))
    }

    @Test
    fun failureHandlersLogFailedCallsOfTheirKind() {
        val failure = ResultCompat<Any?>(Result.failure(boom))
        val success = ResultCompat<Any?>(Result.success(1))
        // Maps each handler to the kinds that log and the callback method name each logs; every
        // other kind in 0..6 just returns Unit on success.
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
                // Reporting kinds return null for both inputs, and since only one log entry may
                // follow, the success must log nothing while the failure logs the method name with
                // the original throwable.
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
        // The success with identifier 7 logs nothing, so the single entry belongs to 8 and is
        // logged at ERROR level.
        ReferenceRemovalHandler(7).invoke(ok(Unit))
        ReferenceRemovalHandler(8).invoke(failed())
        val logs = ShadowLog.getLogsForTag("PigeonProxyApiRegistrar")
        assertEquals("Failed to remove Dart strong reference with identifier: 8", logs.single().msg)
        assertEquals(Log.ERROR, logs.single().type)
    }

    @Test
    fun compositeCallbackRunsEachRoleOnItsPair() {
        // The manager starts with its flag set, so handling the permissions error can be seen to
        // clear it.
        val manager = CameraPermissionsManager().apply { a = true }
        val replies = Replies()
        val error = CameraPermissionsError()
        // The error must both change the manager and reach Dart as a one-element list.
        CompositeCallback(manager, DispatchingCallback(r(CameraReplyFunction(replies, 1)), 0)).handlePermissionsError(error)
        assertFalse(manager.a)
        assertEquals(listOf(listOf(error)), replies.got)

        val provider = ProcessCameraProvider()
        val cameraX = CameraX()
        val completer = CallbackToFutureAdapter.Completer<Any?>()
        // Returns the provider and leaves both the CameraX instance and the completer on it.
        assertSame(provider, CompositeCallback(provider, cameraX).attachCompleter(completer))
        assertSame(cameraX, provider.cameraX)
        assertSame(completer, provider.completer)

        val transformer = Transformer.Builder(RuntimeEnvironment.getApplication()).build()
        // Started before the listener is attached and cancelled before the check; the listener
        // must receive the transformer's own composition with the failure the composite was built
        // with.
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
        // The listener must receive the reader held by the composite, not the proxy passed to
        // onImageAvailable.
        CompositeCallback(reader, ImageReaderProxy.OnImageAvailableListener { available = it }).onImageAvailable(object : ImageReaderProxy {})
        assertSame(reader, available)
    }
}
