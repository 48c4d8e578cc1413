/*
 * Checks the bridge classes that pick their behaviour from a target object and an integer kind:
 * MessageDispatcher, PigeonMessageHandler and CallbackMultiAdapter, plus the webview reply
 * adapters. Each test builds a dispatcher around a fake or Robolectric-backed object, drives one
 * entry point (invoke, onMessage, reply, onFailure and so on), and asserts the effect on that
 * object. The shared helpers at the top do three jobs: answer runs a message handler and captures
 * its reply in the same call, replyForms supplies one error, one success and one non-list reply,
 * and mapsResultTold turns each reply form into what a VoidResult hears. AsyncPrefs records its
 * calls, and firebaseApp creates a named app only if the FirebaseApp.l registry lacks it, so
 * repeated use of one name does not fail.
 */
package app.bridge3

import android.app.*
import android.content.*
import android.database.sqlite.*
import android.hardware.camera2.*
import android.location.*
import android.view.*
import android.webkit.*
import androidx.camera.camera2.interop.*
import androidx.camera.core.*
import androidx.camera.core.impl.*
import androidx.camera.core.resolutionselector.*
import androidx.concurrent.futures.*
import androidx.credentials.playservices.*
import androidx.lifecycle.*
import androidx.media3.common.text.*
import androidx.media3.exoplayer.analytics.*
import androidx.media3.exoplayer.source.*
import androidx.work.impl.*
import app.camera.handlers.*
import com.google.android.datatransport.runtime.scheduling.jobscheduling.*
import com.google.android.datatransport.runtime.scheduling.persistence.*
import com.google.android.exoplayer2.*
import com.google.android.exoplayer2.decoder.*
import com.google.android.gms.cloudmessaging.*
import com.google.android.gms.internal.firebase_auth_api.*
import com.google.android.gms.tasks.OnSuccessListener
import com.google.firebase.*
import com.google.firebase.auth.*
import com.google.firebase.auth.internal.*
import com.google.firebase.crashlytics.internal.*
import com.google.firebase.messaging.*
import dev.flutter.pigeon.Pigeon.UnregisterTextureMessage
import dev.fluttercommunity.plus.wakelock.*
import io.flutter.plugin.common.*
import io.flutter.plugins.camerax.*
import io.flutter.plugins.camerax.ProxyApiRegistrar
import io.flutter.plugins.firebase.auth.*
import io.flutter.plugins.firebase.auth.GeneratedAndroidFirebaseAuth.AuthPigeonFirebaseApp
import io.flutter.plugins.imagepicker.*
import io.flutter.plugins.sharedpreferences.*
import io.flutter.plugins.sharedpreferences.SharedPreferencesPigeonOptions as Options
import io.flutter.plugins.videoplayer.*
import io.flutter.plugins.webviewflutter.*
import io.flutter.plugins.webviewflutter.WebChromeClientProxyApi.WebChromeClientImpl
import io.scer.pdfx.Messages
import java.util.*
import java.util.concurrent.atomic.*
import org.apache.commons.io.output.*
import org.junit.*
import org.junit.Assert.*
import org.junit.runner.RunWith
import org.robolectric.*
import org.webrtc.*
import unnamed.*

/** What [handler] replies to [message] (the list it sends back). */
fun answer(handler: BasicMessageChannel.MessageHandler<Any?>, message: Any?): Any? {
  // The "no reply" sentinel lets a test tell a handler that never replied apart from one that
  // replied with null.
  var got: Any? = "no reply"
  // The reply is captured only if the handler calls it before onMessage returns; a handler that
  // replied later would leave the sentinel in place.
  handler.onMessage(message) { got = it }
  return got
}

/** The first element of an error reply made by a wrapError helper (the exception's class). */
fun errorOf(reply: Any?): Any? = (reply as List<*>)[0]

/** Checks that [handler] answers [message] with the success reply of a void call. */
fun answersVoid(handler: BasicMessageChannel.MessageHandler<Any?>, message: Any?) = assertEquals(listOf(null), answer(handler, message))

/** A reply of each form: an error (code, message, details), a success, and no list (nothing answered). */
val replyForms = listOf(listOf("c", "m", null), listOf(null), "x")

/** What a google_maps result is told of each of [replyForms]: the error's message, or "success". */
fun mapsResultTold(make: (io.flutter.plugins.googlemaps.Messages.VoidResult) -> BasicMessageChannel.Reply<Any?>) = replyForms.map { form ->
  var told: String? = null
  // Each reply form goes to a fresh VoidResult, so one form's outcome cannot carry over into the
  // next entry of the list.
  make(object : io.flutter.plugins.googlemaps.Messages.VoidResult {
    override fun success() { told = "success" }
    // For the error form the message is its second element, "m"; for the non-list form it is the
    // connection error built from the channel name.
    override fun error(error: Throwable) { told = error.message }
  }).reply(form)
  // Stays null if the Reply called neither success nor error.
  told
}
/**
 * The expected outcomes, in replyForms order: the error's message, success for [null], and a
 * connection error naming "channel", the name every caller passes to the constructor.
 */
val mapsTold = listOf("m", "success", "Unable to establish connection on channel: channel.")

/** A shared_preferences async API that records its setInt and getKeys calls; an empty key fails. */
class AsyncPrefs : SharedPreferencesAsyncApi {
  // One entry per recorded call, in call order, holding that call's arguments.
  val calls = ArrayList<List<Any?>>()
  // require throws IllegalArgumentException before recording, so an empty key leaves calls
  // unchanged and the dispatcher answers with that exception class.
  override fun setInt(key: String, value: Long, options: Options) { require(key.isNotEmpty()); calls.add(listOf(key, value, options)) }
  // Always answers ["k1"] whatever allowList holds; the arguments are recorded after the list is
  // built.
  override fun getKeys(allowList: List<String>?, options: Options) = listOf("k1").also { calls.add(listOf(allowList, options)) }
  override fun getString(key: String, options: Options): String? = null
  override fun getBool(key: String, options: Options): Boolean? = null
}

/** The Firebase app of that name, initialized on first use. */
fun firebaseApp(name: String): FirebaseApp = FirebaseApp.l[name]
  ?: FirebaseApp.initializeApp(RuntimeEnvironment.getApplication(), FirebaseOptions("id", "key", null, null, null, null, null, 0), name)

/** CallbackAdapter, FunctionCallbackAdapter and ReplyCallback: one success path, three reply forms. */
class WebViewReplyAdaptersTest {
  // make is a constructor reference taking the success callback; the bounds require the result to
  // be both a success listener and a channel Reply.
  private fun <T> check(make: ((Any?) -> Unit) -> T, channel: String) where T : OnSuccessListener<Any?>, T : BasicMessageChannel.Reply<*> {
    // Collects, in order, the onSuccess value and then one Result per reply form.
    val got = ArrayList<Any?>()
    val adapter = make { got.add(it) }
    adapter.onSuccess("value")
    // The adapter is typed as Reply<*>, which cannot accept a value, so it is cast to Reply<Any?>
    // to feed it lists and strings.
    @Suppress("UNCHECKED_CAST")
    val reply = adapter as BasicMessageChannel.Reply<Any?>
    // A three-element list is read as code, message and details of an AndroidWebKitError.
    reply.reply(listOf("code", "bad", "details"))
    // A one-element [null] list is read as a success with Unit.
    reply.reply(listOf(null))
    // A value that is not a list is read as a failed connection.
    reply.reply("no channel")
    assertEquals("value", got[0])
    val error = (got[1] as Result<*>).exceptionOrNull() as AndroidWebKitError
    assertEquals(listOf("code", "bad", "details"), listOf(error.code, error.message, error.details))
    assertEquals(Result.success(Unit), got[2])
    val connection = (got[3] as Result<*>).exceptionOrNull() as AndroidWebKitError
    // The connection error names the full WebViewClient channel, and the method suffix differs per
    // adapter.
    assertTrue(connection.message!!.contains("dev.flutter.pigeon.webview_flutter_android.WebViewClient.$channel"))
  }

  @Test
  fun eachAdapterForwardsSuccessAndReadsTheReplyAsErrorSuccessOrConnectionError() {
    // Each adapter is paired with the WebViewClient method its connection error must name.
    check(::CallbackAdapter, "onReceivedClientCertRequest")
    check(::FunctionCallbackAdapter, "onPageCommitVisible")
    check(::ReplyCallback, "onReceivedHttpError")
  }
}

/**
 * Robolectric supplies the Application, SharedPreferences, Activity and WebView these dispatchers
 * touch.
 */
@RunWith(RobolectricTestRunner::class)
class MessageDispatcherTest {
  private val context: Context = RuntimeEnvironment.getApplication()
  private val prefs = context.getSharedPreferences("test", Context.MODE_PRIVATE)
  /**
   * A LifecycleOwner backed by its own registry; kind 7 needs it set on the registrar.
   */
  private val owner = object : LifecycleOwner { override val lifecycle = LifecycleRegistry(this) }
  private val options = Options()
  /**
   * JUnit makes a new test-class instance per test method, so calls starts empty in each test.
   */
  private val asyncApi = AsyncPrefs()


  @Test
  fun everyKindDoesItsWorkOnItsTarget() {
    val control = Camera2CameraControl()
    val completer = CallbackToFutureAdapter.Completer<Any?>()
    // Kind 0 on a Camera2CameraControl stores the completer on the control and returns
    // "setCaptureRequestOptions" as the completer's tag.
    assertEquals("setCaptureRequestOptions", MessageDispatcher(control, 0).attachCompleter(completer))
    assertSame(completer, control.completer)

    val cues = listOf(Cue())
    var gotCues: Any? = null
    // Kind 1 passes the very list it holds to onCues.
    MessageDispatcher(cues, 1).invoke(object : androidx.media3.common.Player.Listener { override fun onCues(c: List<Cue>) { gotCues = c } })
    assertSame(cues, gotCues)
    val metrics = MediaMetricsListener()
    // The five-argument constructor carries MediaLoadData(4); invoke copies its value into the
    // listener's v.
    MessageDispatcher(null, null, MediaLoadData(4), null, false).invoke(metrics)
    assertEquals(4, metrics.v)
    val metadata = MediaMetadata()
    var gotMetadata: Any? = null
    // Kind 0 with MediaMetadata passes the same instance to onMediaMetadataChanged.
    MessageDispatcher(metadata, 0).invoke(object : com.google.android.exoplayer2.Player.Listener { override fun onMediaMetadataChanged(m: MediaMetadata) { gotMetadata = m } })
    assertSame(metadata, gotMetadata)

    val hidden = HiddenActivity()
    val failure = Exception("no")
    // MessageDispatcher stores the failure in failureD, while PigeonMessageHandler and
    // CallbackMultiAdapter use failureA and failureB.
    MessageDispatcher(hidden, 0).onFailure(failure)
    assertSame(failure, hidden.failureD)
    val source = VideoSource()
    val frame = VideoFrame()
    // onFrame appends the frame to the source, so one call yields a one-element list.
    MessageDispatcher(source, 0).onFrame(frame)
    assertEquals(listOf(frame), source.frames)

    val results = ArrayList<Result<Unit>>()
    val callback: (Result<Unit>) -> Unit = { results.add(it) }
    // Kind 16 turns each reply form into a Result for the callback: an AndroidWebKitError with
    // code "c", a success, and a connection error naming WebViewClient.onPageStarted.
    replyForms.forEach { MessageDispatcher(callback, 16).reply(it) }
    assertEquals("c", (results[0].exceptionOrNull() as AndroidWebKitError).code)
    assertTrue(results[1].isSuccess)
    assertTrue(results[2].exceptionOrNull()!!.message!!.contains("WebViewClient.onPageStarted"))
    // The two-argument (VoidResult, channel) constructor must give the same three outcomes as the
    // maps reference list.
    assertEquals(mapsTold, mapsResultTold { MessageDispatcher(it, "channel") })

    val activity = Robolectric.buildActivity(Activity::class.java).setup().get()
    // Kind 3 reads FLAG_KEEP_SCREEN_ON from the activity's window, so setting the flag first makes
    // the answer IsEnabledMessage(true).
    activity.window.addFlags(WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON)
    val wakelock = WakelockPlusPlugin().apply { a = Wakelock().apply { a = activity } }
    // The reply wraps the message in a one-element list, the success form of these handlers.
    assertEquals(listOf(IsEnabledMessage(true)), answer(MessageDispatcher(wakelock, 3), null))

    val registrar = ProxyApiRegistrar().apply { lifecycleOwner = owner }
    // Kinds 4 and 5 each register one object in the registrar's instance manager under the
    // identifier in the message.
    answersVoid(MessageDispatcher(PigeonApiPreview(registrar), 4), listOf(7L))
    answersVoid(MessageDispatcher(PigeonApiPreview(registrar), 5), listOf(8L))
    // Identifier 7 holds the SENSOR_ORIENTATION key from kind 4, and 8 holds DEFAULT_BACK_CAMERA
    // from kind 5.
    assertEquals(CameraCharacteristics.SENSOR_ORIENTATION, registrar.c.getInstance(7L))
    assertSame(CameraSelector.DEFAULT_BACK_CAMERA, registrar.c.getInstance(8L))
    val orientation = DeviceOrientationManager().apply { uiOrientation = "PORTRAIT_UP" }
    // Kind 6 needs no target; it reads the orientation from the message's own argument and answers
    // ["PORTRAIT_UP"].
    assertEquals(listOf("PORTRAIT_UP"), answer(MessageDispatcher(null, 6), listOf(orientation)))
    val liveData = LiveData<Any>()
    // Kind 7 removes the observers that the registrar's lifecycleOwner holds on the wrapped
    // LiveData, which is why owner is set on the registrar.
    answersVoid(MessageDispatcher(LiveDataProxyApi(registrar), 7), listOf(LiveDataProxyApi.LiveDataWrapper(liveData)))
    assertEquals(listOf(owner), liveData.removedOwners)

    val firebase = firebaseApp("emulated")
    // Kind 8 needs no target; it finds the auth instance by app name and records the emulator as
    // "host:port".
    answersVoid(MessageDispatcher(null, 8), arrayListOf(AuthPigeonFirebaseApp("emulated"), "localhost", 9099L))
    assertEquals("localhost:9099", zzafm.emulators[firebase])

    // Kind 11 stores 5L under "n" and answers [true]; the value is read back as a long.
    assertEquals(listOf(true), answer(MessageDispatcher(LegacySharedPreferencesPlugin(prefs), 11), arrayListOf("n", 5L)))
    assertEquals(5L, prefs.getLong("n", 0))
    // Kind 12 forwards the allow list and options to getKeys and wraps the ["k1"] result in the
    // reply list.
    assertEquals(listOf(listOf("k1")), answer(MessageDispatcher(asyncApi, 12), listOf(listOf("k"), options)))
    assertEquals(listOf(listOf(listOf("k"), options)), asyncApi.calls)

    val players = VideoPlayerPlugin()
    val player = VideoPlayer()
    players.a.put(1L, player)
    // Kind 13 disposes every player in the plugin's map and then empties the map.
    answersVoid(MessageDispatcher(players, 13), null)
    assertTrue(player.disposed)
    assertEquals(0, players.a.size())

    val webView = object : WebView(context) { var backs = 0; override fun goBack() { backs++ } }
    // Kind 14 applies the boolean to setMediaPlaybackRequiresUserGesture on the given settings.
    answersVoid(MessageDispatcher(null, 14), listOf(webView.settings, false))
    assertFalse(webView.settings.mediaPlaybackRequiresUserGesture)
    // Kind 15 calls goBack once on the given view, counted by the override.
    answersVoid(MessageDispatcher(null, 15), listOf(webView))
    assertEquals(1, webView.backs)
  }

  @Test
  fun failingCallsAnswerAnErrorReply() {
    // A Wakelock with no activity makes kind 3 answer an error reply whose first element is
    // "NoActivityException".
    assertEquals("NoActivityException", errorOf(answer(MessageDispatcher(WakelockPlusPlugin().apply { a = Wakelock() }, 3), null)))
    // Without a lifecycleOwner on the registrar, kind 7 answers IllegalStateException.
    val noOwner = answer(MessageDispatcher(LiveDataProxyApi(ProxyApiRegistrar()), 7), listOf(LiveDataProxyApi.LiveDataWrapper(LiveData<Any>())))
    assertEquals("IllegalStateException", errorOf(noOwner))
    firebaseApp("ranged")
    // Port 70000 is above 65535, so the error reply's second element carries the range message.
    val badPort = answer(MessageDispatcher(null, 8), arrayListOf(AuthPigeonFirebaseApp("ranged"), "host", 70000L))
    assertTrue((badPort as List<*>)[1].toString().contains("Port number must be in the range 0-65535"))
    // A null value for setInt fails with NullPointerException, answered as an error reply.
    assertEquals("NullPointerException", errorOf(answer(MessageDispatcher(LegacySharedPreferencesPlugin(prefs), 11), arrayListOf("n", null))))
    val players = VideoPlayerPlugin()
    // A player whose dispose throws makes kind 13 answer an error before the map is cleared.
    players.a.put(1L, object : VideoPlayer() { override fun dispose() = throw IllegalStateException("busy") })
    assertEquals("IllegalStateException", errorOf(answer(MessageDispatcher(players, 13), null)))
    // The map still holds the player, so no entry is removed when a dispose fails.
    assertEquals(1, players.a.size())
  }
}

/**
 * Robolectric supplies the SQLite database, CookieManager, WebView, View and SharedPreferences
 * used below.
 */
@RunWith(RobolectricTestRunner::class)
class PigeonMessageHandlerTest {
  private val context: Context = RuntimeEnvironment.getApplication()

  /**
   * Builds an in-memory store with one dropped-event row; withState decides whether the global
   * state table exists, and without it the upload fails.
   */
  private fun metricsStore(withState: Boolean): SQLiteEventStore {
    val db = SQLiteDatabase.create(null)
    db.execSQL("CREATE TABLE log_event_dropped (reason INTEGER)")
    db.execSQL("INSERT INTO log_event_dropped VALUES (1)")
    if (withState) db.execSQL("CREATE TABLE global_log_event_state (last_metrics_upload_ms INTEGER)")
    if (withState) db.execSQL("INSERT INTO global_log_event_state VALUES (0)")
    // The clock lambda always returns 1234, so the recorded upload time can be asserted exactly.
    return SQLiteEventStore(db) { 1234L }
  }

  /**
   * A pdfx Messages stub whose unregisterTexture forwards to the given lambda.
   */
  private fun pdfx(unregister: (UnregisterTextureMessage) -> Unit) = object : Messages {
    override fun registerTexture() = 0L
    override fun unregisterTexture(message: UnregisterTextureMessage) = unregister(message)
  }

  /**
   * Reads the first column of the first row as a long; use closes the cursor.
   */
  private fun count(db: SQLiteDatabase, sql: String) = db.rawQuery(sql, null).use { it.moveToFirst(); it.getLong(0) }

  @Test
  fun everyTypeDoesItsWorkOnItsDelegate() {
    // Kind 2 on the media3 listener with no target is only expected not to throw.
    PigeonMessageHandler(null, 2).invoke(androidx.media3.exoplayer.analytics.MediaMetricsListener())
    val metrics = com.google.android.exoplayer2.analytics.MediaMetricsListener().apply { x = 1; y = 2 }
    // Kind 0 adds the counters into the listener: 1 + 3 = 4 for x and 2 + 10 = 12 for y.
    PigeonMessageHandler(DecoderCounters().apply { g = 3; e = 10 }, 0).invoke(metrics)
    assertEquals(listOf(4, 12), listOf(metrics.x, metrics.y))
    val buffer = UnsynchronizedByteArrayOutputStream()
    // apply returns the buffer the handler holds, not the stream it is given.
    assertSame(buffer, PigeonMessageHandler(buffer, 0).apply(object : ThresholdingOutputStream() { override fun write(b: Int) {} }))

    val store = metricsStore(true)
    // Kind 0 on an Uploader returns null after deleting the dropped-event rows and writing the
    // clock's time, 1234, as the last upload.
    assertNull(PigeonMessageHandler(Uploader(store), 0).execute())
    assertEquals(0L, count(store.db, "SELECT COUNT(*) FROM log_event_dropped"))
    assertEquals(1234L, count(store.db, "SELECT last_metrics_upload_ms FROM global_log_event_state"))

    val hidden = HiddenActivity()
    val failure = Exception("no")
    PigeonMessageHandler(hidden, 0).onFailure(failure)
    assertSame(failure, hidden.failureA)
    val messaging = FirebaseMessaging()
    val cloudMessage = CloudMessage()
    // onSuccess appends the cloud message to the FirebaseMessaging fake.
    PigeonMessageHandler(messaging, 0).onSuccess(cloudMessage)
    assertEquals(listOf(cloudMessage), messaging.messages)
    // The three-argument constructor with a leading 1 must give the same outcomes as the maps
    // reference list.
    assertEquals(mapsTold, mapsResultTold { PigeonMessageHandler(1, it, "channel") })

    val players = VideoPlayerPlugin()
    val playerReply = io.flutter.plugin.common.BasicMessageChannel.Reply<Any?> {}
    // Kind 9 hands the raw message and its reply object to the plugin unchanged.
    PigeonMessageHandler(players, 9).onMessage("create", playerReply)
    assertEquals(listOf("create", playerReply), listOf(players.message, players.reply))

    val secret = zzcd(null)
    FlutterFirebaseTotpMultiFactor.a["secret-id"] = secret
    // Kind 4 looks up the secret registered under "secret-id" and answers an id under which the
    // new assertion is found.
    val id = (answer(PigeonMessageHandler(FlutterFirebaseTotpMultiFactor(), 4), arrayListOf("secret-id", "123456")) as List<*>)[0]
    val assertion = FlutterFirebaseMultiFactor.d[id] as TotpMultiFactorAssertion
    // The assertion carries the one-time password from the message and the registered secret.
    assertEquals(listOf("123456", secret), listOf(assertion.oneTimePassword, assertion.secret))

    val registrar = ProxyApiRegistrar()
    val ratio = AspectRatioStrategy()
    val strategy = ResolutionStrategy(null, 0)
    // Kind 3 takes the identifier, then filter, strategy and ratio, and registers a
    // ResolutionSelector under 5.
    answersVoid(PigeonMessageHandler(PigeonApiCameraSize(registrar), 3), listOf(5L, null, strategy, ratio))
    val selector = registrar.c.getInstance(5L) as ResolutionSelector
    assertEquals(listOf(ratio, strategy, null), listOf(selector.aspectRatioStrategy, selector.resolutionStrategy, selector.resolutionFilter))

    val cookies = CookieManager.getInstance()
    // Kind 10 sets the cookie "a=b" for the given URL on the given CookieManager.
    answersVoid(PigeonMessageHandler(CookieManagerProxyApi(io.flutter.plugins.webviewflutter.ProxyApiRegistrar()), 10), listOf(cookies, "https://example.com", "a=b"))
    assertEquals("a=b", cookies.getCookie("https://example.com"))
    // Kind 7 answers the lost result of retrieveLostResults inside a one-element list.
    assertEquals(listOf("lost"), answer(PigeonMessageHandler(ImagePickerPlugin().apply { lostResult = "lost" }, 7), null))

    val unregistered = ArrayList<UnregisterTextureMessage>()
    val texture = UnregisterTextureMessage()
    // pdfx replies as a map with a "result" key rather than a list; a void call maps it to null.
    assertEquals(mapOf("result" to null), answer(PigeonMessageHandler(pdfx { unregistered.add(it) }, 1), arrayListOf(texture)))
    assertEquals(listOf(texture), unregistered)

    val prefs = context.getSharedPreferences("pigeon", Context.MODE_PRIVATE)
    prefs.edit().putString("flutter.a", "1").putString("flutter.b", "2").putString("other", "3").commit()
    // Kind 8 keeps only keys that both start with "flutter." and appear in the allow list:
    // "flutter.b" fails the list and "other" the prefix.
    assertEquals(listOf(mapOf("flutter.a" to "1")), answer(PigeonMessageHandler(LegacySharedPreferencesPlugin(prefs), 8), arrayListOf("flutter.", listOf("flutter.a"))))

    val view = View(context)
    // The test expects scrollX 100, so the Long is narrowed to Int: 4294967396 minus 2^32 leaves
    // 100.
    answersVoid(PigeonMessageHandler(ViewProxyApi(), 12), listOf(view, 4294967396L, 7L))
    assertEquals(listOf(100, 7), listOf(view.scrollX, view.scrollY))
    val client = WebChromeClientImpl()
    // Kind 13 leaves c true on the WebChromeClientImpl.
    answersVoid(PigeonMessageHandler(WebChromeClientProxyApi(), 13), listOf(client, true))
    assertTrue(client.c)
    var canceled = false
    val handler = object : HttpAuthHandler() { override fun cancel() { canceled = true } }
    // Kind 11 calls cancel on the given auth handler.
    answersVoid(PigeonMessageHandler(WebViewProxyApi(), 11), listOf(handler))
    assertTrue(canceled)
    val settings = WebView(context).settings
    // Kind 14 applies the boolean to setDisplayZoomControls.
    answersVoid(PigeonMessageHandler(WebSettingsProxyApi(), 14), listOf(settings, true))
    assertTrue(settings.displayZoomControls)
  }

  @Test
  fun failuresAnswerErrorsOrRollBack() {
    val store = metricsStore(false)
    // With no state table the upload throws out of execute instead of returning.
    val failed = runCatching { PigeonMessageHandler(Uploader(store), 0).execute() }
    assertTrue(failed.isFailure)
    // The dropped-event row is still there, so the delete did not last past the failure.
    assertEquals(1L, count(store.db, "SELECT COUNT(*) FROM log_event_dropped"))

    val noSecret = runCatching { answer(PigeonMessageHandler(FlutterFirebaseTotpMultiFactor(), 4), arrayListOf("unknown", "1")) }
    // An unknown secret id throws NullPointerException out of answer instead of becoming an error
    // reply.
    assertTrue(noSecret.exceptionOrNull() is NullPointerException)
    val nullTexture = answer(PigeonMessageHandler(pdfx { }, 1), arrayListOf(null)) as Map<*, *>
    // pdfx errors are a map under "error" whose "code" is the exception class name.
    assertEquals("NullPointerException", (nullTexture["error"] as Map<*, *>)["code"])
    val picker = object : ImagePickerPlugin() { override fun retrieveLostResults() = throw IllegalStateException("no activity") }
    // A failing retrieveLostResults is answered as an error reply, not thrown.
    assertEquals("IllegalStateException", errorOf(answer(PigeonMessageHandler(picker, 7), null)))
  }
}

/**
 * Robolectric supplies the SharedPreferences, WebView and Location used below.
 */
@RunWith(RobolectricTestRunner::class)
class CallbackMultiAdapterTest {
  private val context: Context = RuntimeEnvironment.getApplication()
  private val auth = AuthPigeonFirebaseApp("lang")
  private val asyncApi = AsyncPrefs()

  /**
   * Creates the "lang" app before any test, because kind 3 finds the auth instance through it.
   */
  init { firebaseApp("lang") }

  @Test
  fun everyKindDoesItsWorkOnItsTarget() {
    val surface = DeferrableSurface()
    val completer = CallbackToFutureAdapter.Completer<Any?>()
    // Kind 4 stores the completer on the DeferrableSurface.
    CallbackMultiAdapter(surface, 4).attachCompleter(completer)
    assertSame(completer, surface.aCompleter)
    val reference = AtomicReference<CallbackToFutureAdapter.Completer<Any?>?>()
    // Kind 0 puts the completer into the AtomicReference.
    CallbackMultiAdapter(reference, 0).attachCompleter(completer)
    assertSame(completer, reference.get())

    val proxy = CrashlyticsNativeComponentDeferredProxy()
    val component = CrashlyticsNativeComponentDeferredProxy()
    // handle takes the provided component, keeps it in the proxy's b and logs its availability.
    CallbackMultiAdapter(proxy, 0).handle { component }
    assertSame(component, proxy.b.get())
    assertTrue(Logger.a.debugs.contains("Crashlytics native component now available."))
    val hidden = HiddenActivity()
    val failure = Exception("no")
    // CallbackMultiAdapter stores the failure in failureB.
    CallbackMultiAdapter(hidden, 0).onFailure(failure)
    assertSame(failure, hidden.failureB)

    // Kind 3 sets the auth language code and answers it: "fr" as given.
    assertEquals(listOf("fr"), answer(CallbackMultiAdapter(FlutterFirebaseAuthPlugin(), 3), arrayListOf(auth, "fr")))
    // A null code falls back to the default locale's tag, which also becomes the auth instance's
    // languageCode.
    assertEquals(listOf(Locale.getDefault().toLanguageTag()), answer(CallbackMultiAdapter(FlutterFirebaseAuthPlugin(), 3), arrayListOf(auth, null)))
    assertEquals(Locale.getDefault().toLanguageTag(), FlutterFirebaseAuthPlugin.getAuthFromPigeon(auth).languageCode)

    val prefs = context.getSharedPreferences("multi", Context.MODE_PRIVATE)
    // Kind 8 stores the string and answers [true].
    assertEquals(listOf(true), answer(CallbackMultiAdapter(LegacySharedPreferencesPlugin(prefs), 8), arrayListOf("s", "v")))
    assertEquals("v", prefs.getString("s", null))
    val options = Options()
    // Kind 9 forwards key, value and options to setInt.
    answersVoid(CallbackMultiAdapter(asyncApi, 9), listOf("i", 3L, options))
    assertEquals(listOf(listOf("i", 3L, options)), asyncApi.calls)
    val players = VideoPlayerPlugin()
    // Kind 10 applies the single boolean in the message to the plugin's c.
    answersVoid(CallbackMultiAdapter(players, 10), arrayListOf(true))
    assertEquals(true, players.c.a)
    val settings = WebView(context).settings
    // Kind 11 needs no target and applies the boolean to setLoadWithOverviewMode.
    answersVoid(CallbackMultiAdapter(null, 11), listOf(settings, true))
    assertTrue(settings.loadWithOverviewMode)
    var reloads = 0
    val webView = object : WebView(context) { override fun reload() { reloads++ } }
    // Kind 12 calls reload once on the given view.
    answersVoid(CallbackMultiAdapter(null, 12), listOf(webView))
    assertEquals(1, reloads)

    val events = ArrayList<Any?>()
    // Only success is recorded; the test expects one event.
    val sink = object : EventChannel.EventSink {
      override fun success(event: Any?) { events.add(event) }
      override fun error(code: String?, message: String?, details: Any?) {}
      override fun endOfStream() {}
    }
    val location = Location("gps").apply { latitude = 1.5; longitude = 2.5 }
    // onPositionChanged sends the location as a map keyed "latitude" and "longitude".
    CallbackMultiAdapter(sink, 0).onPositionChanged(location)
    assertEquals(listOf(1.5, 2.5), (events.single() as Map<*, *>).let { listOf(it["latitude"], it["longitude"]) })

    val replies = ArrayList<Any?>()
    // Kind 0 wraps a raw channel Reply, so what kind 2 forwards is seen exactly as Dart would get
    // it.
    val toDart = CompatReplyFunction(BasicMessageChannel.Reply<Any?> { replies.add(it) }, 0)
    // Errors pass through as the same list and success as [null]; a non-list becomes an error list
    // whose message names VideoRecordEventListener.onEvent.
    replyForms.forEach { CallbackMultiAdapter(toDart, 2).reply(it) }
    assertEquals(listOf("c", "m", null), replies[0])
    assertEquals(listOf(null), replies[1])
    assertTrue((replies[2] as List<*>)[1].toString().contains("VideoRecordEventListener.onEvent"))
    // The two-argument (VoidResult, channel) constructor must give the maps reference outcomes.
    assertEquals(mapsTold, mapsResultTold { CallbackMultiAdapter(it, "channel") })
  }

  @Test
  fun failingCallsAnswerAnErrorReply() {
    // An empty language code makes kind 3 answer IllegalArgumentException.
    assertEquals("IllegalArgumentException", errorOf(answer(CallbackMultiAdapter(FlutterFirebaseAuthPlugin(), 3), arrayListOf(auth, ""))))
    // An empty key fails AsyncPrefs' require, and kind 9 answers it as an error reply.
    assertEquals("IllegalArgumentException", errorOf(answer(CallbackMultiAdapter(asyncApi, 9), listOf("", 3L, Options()))))
  }
}
