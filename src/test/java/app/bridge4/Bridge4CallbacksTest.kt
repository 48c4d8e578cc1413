/*
 * Checks the runnable and callback classes that deliver media load events, schedule transport
 * events, initialize Firebase apps, run plugin tasks and parse keys, each choosing its behaviour
 * from an integer kind. LoadEvents records every listener call as a tagged list, so one run of
 * several tasks can be checked in order against a single expected list. The Firebase and plugin
 * tests complete a TaskCompletionSource or a Completer and then read its outcome, which shows that
 * failures land there instead of being thrown. The answer and firebaseApp helpers come from the
 * bridge3 tests.
 */
package app.bridge4

import R.repliesDelivered
import android.database.sqlite.*
import android.os.Bundle
import android.webkit.*
import androidx.camera.core.*
import androidx.camera.core.processing.InternalImageProcessor
import androidx.concurrent.futures.CallbackToFutureAdapter.Completer
import androidx.media3.exoplayer.source.LoadEventInfo as I3
import androidx.media3.exoplayer.source.MediaLoadData as D3
import androidx.media3.exoplayer.source.MediaSource.MediaPeriodId as P3
import androidx.media3.exoplayer.source.MediaSourceEventListener as Media3Listener
import app.bridge3.answer
import app.bridge3.firebaseApp
import com.facebook.*
import com.facebook.appevents.cloudbridge.AppEventsCAPIManager
import com.facebook.appevents.iap.*
import com.facebook.appevents.iap.InAppPurchaseUtils.IAPProductType
import com.google.android.datatransport.*
import com.google.android.datatransport.runtime.*
import com.google.android.datatransport.runtime.backends.*
import com.google.android.datatransport.runtime.scheduling.*
import com.google.android.datatransport.runtime.scheduling.persistence.*
import com.google.android.exoplayer2.*
import com.google.android.exoplayer2.source.*
import com.google.android.exoplayer2.source.MediaSource.MediaPeriodId
import com.google.android.gms.tasks.*
import com.google.crypto.tink.aead.AesGcmKey
import com.google.crypto.tink.aead.AesGcmParameters
import com.google.crypto.tink.internal.ProtoKeySerialization
import com.google.crypto.tink.proto.OutputPrefixType
import com.google.crypto.tink.shaded.protobuf.ByteString
import com.google.firebase.*
import com.google.firebase.analytics.FirebaseAnalytics
import io.flutter.embedding.engine.dart.DartExecutor
import io.flutter.plugins.firebase.analytics.FlutterFirebaseAnalyticsPlugin
import io.flutter.plugins.firebase.core.*
import io.flutter.plugins.firebase.core.GeneratedAndroidFirebaseCore.PigeonFirebaseOptions
import io.flutter.plugins.firebase.core.GeneratedAndroidFirebaseCore.PigeonInitializeResponse
import io.flutter.plugins.webviewflutter.*
import java.io.*
import java.lang.reflect.Proxy
import java.security.*
import org.junit.*
import org.junit.Assert.*
import org.junit.runner.RunWith
import org.robolectric.*

/** Records each load event as [name, windowIndex, periodId, info, data(, error, canceled)]. */
class LoadEvents : MediaSourceEventListener, Media3Listener {
  // One tagged entry per call, in call order; the tags for the media3 listener end in "3".
  val got = ArrayList<List<Any?>>()
  override fun onLoadStarted(w: Int, p: MediaPeriodId?, i: LoadEventInfo?, d: MediaLoadData?) { got.add(listOf("started", w, p, i, d)) }
  override fun onLoadCompleted(w: Int, p: MediaPeriodId?, i: LoadEventInfo?, d: MediaLoadData?) { got.add(listOf("completed", w, p, i, d)) }
  override fun onLoadCanceled(w: Int, p: MediaPeriodId?, i: LoadEventInfo?, d: MediaLoadData?) { got.add(listOf("canceled", w, p, i, d)) }
  override fun onLoadError(w: Int, p: MediaPeriodId?, i: LoadEventInfo?, d: MediaLoadData?, e: IOException?, c: Boolean) { got.add(listOf("error", w, p, i, d, e, c)) }
  override fun onDownstreamFormatChanged(w: Int, p: MediaPeriodId?, d: MediaLoadData?) { got.add(listOf("format", w, p, d)) }
  // The media3 overloads cover only completed and canceled, the two events the media3 tasks send.
  override fun onLoadCompleted(w: Int, p: P3?, i: I3?, d: D3?) { got.add(listOf("completed3", w, p, i, d)) }
  override fun onLoadCanceled(w: Int, p: P3?, i: I3?, d: D3?) { got.add(listOf("canceled3", w, p, i, d)) }
}

class LoadEventTasksTest {
  private val period = MediaPeriodId("p")
  /**
   * The exoplayer2 dispatcher fixes window 3 and period "p"; every event it sends carries them.
   */
  private val exo = MediaSourceEventListener.EventDispatcher(3, period)
  private val period3 = P3("p3")
  /**
   * The media3 dispatcher fixes window 4 and period "p3".
   */
  private val media3 = Media3Listener.EventDispatcher(4, period3)
  private val info = LoadEventInfo()
  private val data = MediaLoadData()
  private val info3 = I3()
  private val data3 = D3(1)

  @Test
  fun loadEventsReachTheListenerWithTheDispatchersWindowAndPeriod() {
    val events = LoadEvents()
    // DispatchTask kind 0 sends "started" for exoplayer2, and kind 1 sends "completed3" for
    // media3.
    DispatchTask(exo, events, info, data, 0).run()
    DispatchTask(media3, events, info3, data3, 1).run()
    // EventDispatchTask kind 0 sends "completed" and kind 1 sends "canceled3".
    EventDispatchTask(exo, events, info, data, 0).run()
    EventDispatchTask(media3, events, info3, data3, 1).run()
    // FirebaseInitTask with a dispatcher and kind 0 sends "canceled".
    FirebaseInitTask(exo, events, info, data, 0).run()
    val error = IOException("lost")
    // LoadErrorNotifier passes the IOException and the true flag through with the other arguments.
    LoadErrorNotifier(exo, events, info, data, error, true).run()
    assertEquals(listOf(
      listOf("started", 3, period, info, data), listOf("completed3", 4, period3, info3, data3),
      listOf("completed", 3, period, info, data), listOf("canceled3", 4, period3, info3, data3),
      listOf("canceled", 3, period, info, data), listOf("error", 3, period, info, data, error, true)), events.got)
  }

  @Test
  fun dispatchTaskQueriesTheBillingWrapperThenRunsTheHandler() {
    val wrapper = InAppPurchaseBillingClientWrapperV5V7()
    var ran = false
    // Kind 2 asks the wrapper for the SUBS products ["gold"] and then runs the runnable.
    DispatchTask(wrapper, Runnable { ran = true }, IAPProductType.SUBS, arrayListOf("gold"), 2).run()
    assertEquals(mapOf(IAPProductType.SUBS to listOf("gold")), wrapper.queried)
    assertTrue(ran)
  }

  @Test
  fun maskingSourceCallerHandsTheRefreshedTimelineToItsSource() {
    val source = MaskingMediaSource()
    val timeline = Timeline()
    // The caller hands the refreshed timeline to the source it was built with.
    MaskingSourceCaller(source).onSourceInfoRefreshed(source, timeline)
    assertSame(timeline, source.timeline)
  }

  @Test
  fun schedulingPersistsTheDecoratedEventOrReportsWhyNot() {
    val decorated = EventInternal()
    val backend = TransportBackend { decorated }
    val store = SQLiteEventStore(null, null)
    val scheduled = ArrayList<Any?>()
    // The backend lookup resolves only "cct"; the lambda records each (context, attempt) handed to
    // the work scheduler.
    val scheduler = DefaultScheduler({ if (it == "cct") backend else null }, store) { ctx, attempt -> scheduled.add(listOf(ctx, attempt)) }
    val outcomes = ArrayList<Exception?>()
    val callback = TransportScheduleCallback { outcomes.add(it) }
    val ctx = TransportContext("cct")
    // Kind 2 stores the event the backend decorated, schedules attempt 1 and reports null to the
    // callback.
    EventDispatchTask(scheduler, ctx, callback, EventInternal(), 2).run()
    assertSame(ctx, store.persisted.single()[0])
    assertSame(decorated, store.persisted.single()[1])
    assertEquals(listOf(listOf(ctx, 1)), scheduled)
    assertNull(outcomes[0])

    // An unknown backend stores nothing; a failing store reaches the callback.
    EventDispatchTask(scheduler, TransportContext("none"), callback, EventInternal(), 2).run()
    // The unknown "none" backend reaches the callback as IllegalArgumentException.
    assertTrue(outcomes[1] is IllegalArgumentException)
    // A store that is only a String makes the scheduler fail with ClassCastException.
    val broken = DefaultScheduler({ backend }, "not a store") { _, _ -> }
    EventDispatchTask(broken, ctx, callback, EventInternal(), 2).run()
    assertTrue(outcomes[2] is ClassCastException)
    // Neither failed run added to the store, which still holds the first event only.
    assertEquals(1, store.persisted.size)
  }
}

/**
 * Robolectric supplies the Application the plugin and Firebase need.
 */
@RunWith(RobolectricTestRunner::class)
class FirebaseInitTaskTest {
  private val plugin = FlutterFirebaseCorePlugin(RuntimeEnvironment.getApplication())

  /**
   * Kind 1 completes the source before run returns, so the test reads the task at once.
   */
  private fun initialize(name: String, apiKey: String?) = TaskCompletionSource<PigeonInitializeResponse>().also {
    val options = PigeonFirebaseOptions().apply { a = apiKey; b = "app-id"; d = "project"; e = "auth.example" }
    FirebaseInitTask(plugin, options, name, it, 1).run()
  }.task

  @Test
  fun initializeAppRegistersTheAppAndAnswersItsNameAndOptions() {
    val task = initialize("first", "key")
    // result would throw if the task had failed.
    val response = task.result
    assertEquals("first", response.name)
    val app = FirebaseApp.getInstance("first")
    assertEquals(listOf("app-id", "key", "project"), app.options.let { listOf(it.applicationId, it.apiKey, it.projectId) })
    assertEquals(app.options, response.options)
    // The "auth.example" value is kept under the app's name in FlutterFirebaseCorePlugin.c.
    assertEquals("auth.example", FlutterFirebaseCorePlugin.c["first"])
  }

  @Test
  fun aMissingKeyOrATakenNameFailsTheTask() {
    // An empty API key fails the task with IllegalArgumentException instead of throwing from run.
    assertTrue(initialize("second", "").exception is IllegalArgumentException)
    initialize("third", "key")
    // A second initialize under a name already taken fails the task with IllegalStateException.
    assertTrue(initialize("third", "key").exception is IllegalStateException)
  }
}

/**
 * Robolectric supplies the Application, WebView and Firebase setup used below.
 */
@RunWith(RobolectricTestRunner::class)
class PluginTaskRunnableTest {
  private val context = RuntimeEnvironment.getApplication()
  private val analytics = FlutterFirebaseAnalyticsPlugin().apply { a = FirebaseAnalytics() }

  /**
   * For kinds whose last argument is a TaskCompletionSource; returns its task to read after run.
   */
  private fun run(target: Any?, kind: Int, rhs: Any?) = TaskCompletionSource<Any?>().also { PluginTaskRunnable(target, kind, rhs, it).run() }.task

  @Test
  fun everyKindDoesItsWork() {
    val events = LoadEvents()
    val period = MediaSource.MediaPeriodId("p")
    val data = MediaLoadData()
    // Kind 0 sends a format change with the dispatcher's window 2 and period.
    PluginTaskRunnable(MediaSourceEventListener.EventDispatcher(2, period), 0, events, data).run()
    assertEquals(listOf(listOf("format", 2, period, data)), events.got)

    // Kind 1 sets a user property from the map's "name" and "value" entries.
    assertTrue(run(analytics, 1, mapOf("name" to "plan", "value" to "gold")).isComplete)
    assertEquals(mapOf("plan" to "gold"), analytics.a.a.userProperties)
    val app = firebaseApp("collect")
    // Kind 2 finds the app by name and sets its data-collection default to the given false.
    assertNull(run("collect", 2, false).exception)
    assertEquals(false, app.dataCollectionDefaultEnabled)

    val response = object : ImageProcessor.Response {}
    val completer = Completer<Any?>()
    // Kind 3 runs the processor on the request and completes the completer with its response.
    PluginTaskRunnable(InternalImageProcessor { response }, 3, object : ImageProcessor.Request {}, completer).run()
    assertSame(response, completer.value)

    val registrar = io.flutter.plugins.webviewflutter.ProxyApiRegistrar().apply { a = DartExecutor() }
    var sent: Any? = null
    (registrar.a as DartExecutor).dartSide.setMessageHandler("dev.flutter.pigeon.webview_flutter_android.WebViewClient.requestLoading") { m, r -> sent = m; r.reply(listOf(null)) }
    val client = WebViewClientProxyApi.WebViewClientImpl(WebViewClientProxyApi(registrar))
    val view = WebView(context)
    // The proxy answers equals by identity and null for every other method, so the sent list can
    // be compared with the expected list.
    val request = Proxy.newProxyInstance(javaClass.classLoader, arrayOf(WebResourceRequest::class.java)) { p, m, a -> if (m.name == "equals") p === a[0] else null } as WebResourceRequest
    // Kind 4 sends [client, view, request] on the WebViewClient requestLoading channel; the
    // handler replies [null].
    PluginTaskRunnable(client, 4, view, request).run()
    assertEquals(listOf(client, view, request), sent)
  }

  @Test
  fun failuresReachTheTaskOrTheCompleter() {
    // Without a "name" entry kind 1 fails the task with NullPointerException.
    assertTrue(run(analytics, 1, mapOf("value" to "gold")).exception is NullPointerException)
    // An unknown app name fails kind 2's task with IllegalStateException.
    assertTrue(run("no such app", 2, true).exception is IllegalStateException)
    val completer = Completer<Any?>()
    // A throwing processor fails the completer instead of escaping run.
    PluginTaskRunnable(InternalImageProcessor { throw IllegalStateException("closed") }, 3, null, completer).run()
    assertTrue(completer.failure is IllegalStateException)
  }
}

/**
 * Robolectric supplies the Bundle used by fromBundle.
 */
@RunWith(RobolectricTestRunner::class)
class SwitchAdapterTest {
  private val url = "type.googleapis.com/google.crypto.tink.AesGcmKey"

  /** An AesGcmKey proto: version (field 1), key_value (field 3). */
  private fun key(version: Int, size: Int) = ByteString.copyFrom(byteArrayOf(8, version.toByte(), 26, size.toByte()) + ByteArray(size) { it.toByte() })

  /**
   * Builds a serialization with ID requirement 42; the defaults give a valid 16-byte version-0 key
   * with the TINK prefix.
   */
  private fun parse(type: String = url, value: ByteString = key(0, 16), prefix: OutputPrefixType = OutputPrefixType.TINK) =
    SwitchAdapter(0).parseKey(ProtoKeySerialization(type, value, prefix, 42))

  @Test
  fun everyKindDoesItsWork() {
    // These kinds have no assertion; they are only expected to run without throwing.
    listOf(1, 2).forEach { SwitchAdapter(it).invoke(androidx.media3.exoplayer.analytics.MediaMetricsListener()) }
    listOf(11, 12, 0).forEach { SwitchAdapter(null, it).invoke(com.google.android.exoplayer2.analytics.MediaMetricsListener()) }

    // Kind 0 builds a TrackGroup: "0" holds the format bundles, each with its value under "0", and
    // "1" holds the group id.
    val group = SwitchAdapter(0).fromBundle(Bundle().apply {
      putParcelableArrayList("0", arrayListOf(Bundle().apply { putString("0", "f1") }))
      putString("1", "g")
    }) as TrackGroup
    assertEquals(listOf("g", "f1"), listOf(group.id, group.formats.single().a))
    // With no entries the group has no formats.
    assertEquals(0, (SwitchAdapter(0).fromBundle(Bundle()) as TrackGroup).formats.size)
    // Kind 1 builds a StarRating: "1" gives maxStars 4 and "2" the rating 3.
    val stars = SwitchAdapter(1).fromBundle(Bundle().apply { putInt("0", 2); putInt("1", 4); putFloat("2", 3f) }) as StarRating
    assertEquals(listOf(4, 3f), listOf(stars.maxStars, stars.starRating))
    // With no rating entry the rating is -1.
    assertEquals(-1f, (SwitchAdapter(1).fromBundle(Bundle().apply { putInt("0", 2) }) as StarRating).starRating)

    FacebookSdk.applicationId = "123"
    AppEventsCAPIManager.settingsResponse = null
    // Kind 7 with false leaves settingsResponse null; with true it issues a GET to
    // "<applicationId>/cloudbridge_settings".
    SwitchAdapter(7).onCompleted(false)
    assertNull(AppEventsCAPIManager.settingsResponse)
    SwitchAdapter(7).onCompleted(true)
    val request = AppEventsCAPIManager.settingsResponse!!.a
    assertEquals(listOf("123/cloudbridge_settings", HttpMethod.GET), listOf(request.graphPath, request.httpMethod))

    // Kind 0 as a handler narrows the three doubles to floats for the metering point.
    val point = (answer(SwitchAdapter(0), listOf(MeteringPointFactory(), 0.25, 0.5, 0.1)) as List<*>).single() as MeteringPoint
    assertEquals(listOf(0.25f, 0.5f, 0.1f), listOf(point.x, point.y, point.size))
    // onSchedule(null) is only expected not to throw.
    SwitchAdapter(0).onSchedule(null)

    val parsed = parse() as AesGcmKey
    // A 16-byte key yields key size 16, IV 12 and tag 16, and the TINK prefix gives variant b.
    assertEquals(listOf(16, 12, 16, AesGcmParameters.Variant.b), parsed.parameters.let { listOf(it.keySizeBytes, it.ivSizeBytes, it.tagSizeBytes, it.variant) })
    assertArrayEquals(ByteArray(16) { it.toByte() }, parsed.keyBytes.bytes)
    // The serialization's 42 becomes the key's idRequirement.
    assertEquals(42, parsed.idRequirement)
    // CRUNCHY gives variant c and RAW gives variant d.
    assertSame(AesGcmParameters.Variant.c, (parse(prefix = OutputPrefixType.CRUNCHY) as AesGcmKey).parameters.variant)
    assertSame(AesGcmParameters.Variant.d, (parse(prefix = OutputPrefixType.RAW) as AesGcmKey).parameters.variant)

    // Kinds 3, 5 and 0, each built with a reply callback, go to repliesDelivered.
    repliesDelivered(listOf(3, 5, 0)) { k, cb -> SwitchAdapter(cb, k) }
  }

  @Test
  fun badInputIsRefused() {
    // With 3 under "0" kind 1 refuses the bundle with IllegalArgumentException, while 2 is
    // accepted above.
    assertThrows(IllegalArgumentException::class.java) { SwitchAdapter(1).fromBundle(Bundle().apply { putInt("0", 3) }) }
    val failing = object : MeteringPointFactory() { override fun createPoint(x: Float, y: Float, size: Float) = throw IllegalStateException("closed") }
    // A throwing factory is answered as an error reply whose first element is the class name.
    assertEquals("IllegalStateException", (answer(SwitchAdapter(0), listOf(failing, 0.0, 0.0, 0.0)) as List<*>)[0])
    // A type URL other than the AesGcmKey one is refused before parsing.
    assertThrows(IllegalArgumentException::class.java) { parse(type = "other") }
    // Version 1 is refused with the message given.
    assertEquals("Only version 0 keys are accepted", assertThrows(GeneralSecurityException::class.java) { parse(value = key(1, 16)) }.message)
    // A 20-byte key value is refused as an invalid key size.
    assertThrows(InvalidAlgorithmParameterException::class.java) { parse(value = key(0, 20)) }
    // UNKNOWN_PREFIX maps to no variant and is refused.
    assertThrows(GeneralSecurityException::class.java) { parse(prefix = OutputPrefixType.UNKNOWN_PREFIX) }
    // A lone byte 8 is a field-1 tag with no value, so protobuf parsing fails and is reported as
    // "Parsing AesGcmKey failed".
    assertEquals("Parsing AesGcmKey failed", assertThrows(GeneralSecurityException::class.java) { parse(value = ByteString.copyFrom(byteArrayOf(8))) }.message)
  }
}
