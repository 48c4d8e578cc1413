/*
 * Helpers for running coroutine code on Robolectric's paused main looper from the test thread:
 * startOnMain queues the work, idleMain and idleMainUntil move the looper, and awaitOnMain
 * combines them to fetch a result.
 */
import android.os.Looper
import io.flutter.plugin.common.EventChannel
import java.time.Duration
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Deferred
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.async
import kotlinx.coroutines.runBlocking
import org.robolectric.Shadows.shadowOf

/** Collects the events a plugin sends to the Dart side. */
class EventRecorder : EventChannel.EventSink {
    val events = mutableListOf<Any?>()
    override fun success(event: Any?) { events += event }
    /**
     * Errors are stored as their code, so one list shows successes and failures in order.
     */
    override fun error(errorCode: String, errorMessage: String?, errorDetails: Any?) { events += errorCode }
    override fun endOfStream() {}
}

/** Starts [block] on the main thread (Robolectric's paused main looper). */
fun <T> startOnMain(block: suspend CoroutineScope.() -> T): Deferred<T> = CoroutineScope(Dispatchers.Main).async(block = block)

/** Lets the main looper's clock run by [ms], giving background threads a moment to post to it. */
fun idleMain(ms: Long = 100) {
    Thread.sleep(2)
    shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(ms))
}

/** Runs the main looper until [condition] holds (at most 30 s of looper time). */
fun idleMainUntil(condition: () -> Boolean) {
    // 300 rounds of 100 ms make the 30 s cap; the condition is checked before each round, so a
    // condition that already holds costs no looper time.
    repeat(300) { if (condition()) return; idleMain() }
    error("condition not reached")
}

/** Runs the main looper until this finishes, then gives its result or throws its error. */
fun <T> Deferred<T>.awaitOnMain(): T {
    idleMainUntil { isCompleted }
    // The deferred has already completed, so runBlocking returns at once with the value or
    // rethrows the failure.
    return runBlocking { await() }
}
