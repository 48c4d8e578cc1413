/*
 * Runs one of three deferred calls chosen by variant, using four untyped slots whose expected
 * types depend on that variant. Variant 0 reports a load start to an ExoPlayer 2 listener, variant
 * 1 reports a load completion to a Media3 listener, and any other value hands all four slots to
 * the billing wrapper's static a method. The slots are only cast when run executes, so a
 * mismatched combination fails there with a ClassCastException rather than at construction.
 */
package app.bridge4;

import com.facebook.appevents.iap.InAppPurchaseBillingClientWrapperV5V7;
import com.facebook.appevents.iap.InAppPurchaseUtils;
import com.google.android.exoplayer2.source.LoadEventInfo;
import com.google.android.exoplayer2.source.MediaLoadData;
import com.google.android.exoplayer2.source.MediaSourceEventListener;

import java.util.ArrayList;

public final class DispatchTask implements Runnable {
    // Selects which of the bundled tasks runs.
    public final int variant;

    /**
     * Holds the event dispatcher for variants 0 and 1, whose window index and media period id are
     * read in run; for the default variant it holds the billing wrapper.
     */
    public final Object first;

    public final Object second;

    public final Object third;

    public final Object fourth;

    public DispatchTask(Object first, Object second, Object third, Object fourth, int variant) {
        this.variant = variant;
        this.first = first;
        this.second = second;
        this.third = third;
        this.fourth = fourth;
    }

    @Override
    public final void run() {
        switch (this.variant) {
            case 0:
                // The window index and period id come from the dispatcher when the task runs, not
                // when it is built.
                MediaSourceEventListener.EventDispatcher eventDispatcher = (MediaSourceEventListener.EventDispatcher) this.first;
                int windowIndex = eventDispatcher.windowIndex;
                MediaSourceEventListener mediaSourceEventListener = (MediaSourceEventListener) this.second;
                mediaSourceEventListener.onLoadStarted(windowIndex, eventDispatcher.mediaPeriodId, (LoadEventInfo) this.third, (MediaLoadData) this.fourth);
                return;
            case 1:
                androidx.media3.exoplayer.source.MediaSourceEventListener.EventDispatcher eventDispatcher2 = (androidx.media3.exoplayer.source.MediaSourceEventListener.EventDispatcher) this.first;
                int windowIndex2 = eventDispatcher2.windowIndex;
                androidx.media3.exoplayer.source.MediaSourceEventListener mediaSourceEventListener2 = (androidx.media3.exoplayer.source.MediaSourceEventListener) this.second;
                mediaSourceEventListener2.onLoadCompleted(windowIndex2, eventDispatcher2.mediaPeriodId, (androidx.media3.exoplayer.source.LoadEventInfo) this.third, (androidx.media3.exoplayer.source.MediaLoadData) this.fourth);
                return;
            default:
                InAppPurchaseBillingClientWrapperV5V7.a((InAppPurchaseBillingClientWrapperV5V7) this.first, (Runnable) this.second, (InAppPurchaseUtils.IAPProductType) this.third, (ArrayList) this.fourth);
                return;
        }
    }
}
