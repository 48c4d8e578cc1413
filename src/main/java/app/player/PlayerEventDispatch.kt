/*
 * One class implements two unrelated callback interfaces, and the kind given at construction tells
 * which role an instance plays.
 */
package app.player

import androidx.media3.exoplayer.analytics.AnalyticsListener
import com.facebook.appevents.aam.MetadataIndexer
import com.facebook.internal.FeatureManager
import androidx.media3.common.util.ListenerSet

/**
 * Kind 2: the media3 analytics event sent when the player is released (its listeners have nothing to
 * do). Kind 8: the app events feature check for AAM, which turns the metadata indexer on.
 */
class PlayerEventDispatch(private val kind: Int) : ListenerSet.Event<AnalyticsListener>, FeatureManager.Callback {
    override fun invoke(listener: AnalyticsListener) {
    }

    /**
     * The kind test means only an instance of kind 8 with an enabled feature turns the indexer on;
     * a kind 2 instance does nothing here.
     */
    override fun onCompleted(enabled: Boolean) {
        if (kind == 8 && enabled) MetadataIndexer.enable()
    }
}
