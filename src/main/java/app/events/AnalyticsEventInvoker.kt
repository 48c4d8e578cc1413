/*
 * ListenerSet passes each registered AnalyticsListener to invoke in turn, and the empty body calls
 * no listener method.
 */
package app.events

import com.google.android.exoplayer2.analytics.AnalyticsListener
import com.google.android.exoplayer2.util.ListenerSet

/** Kind 28: the ExoPlayer 2 analytics event sent when the player is released (its listeners have nothing to do). */
class AnalyticsEventInvoker(private val kind: Int) : ListenerSet.Event<AnalyticsListener> {
    override fun invoke(listener: AnalyticsListener) {
    }
}
