/*
 * Holds two untyped values and serves as one of four callbacks, each casting first and second to
 * the types it needs, so the pair a caller passes must match the interface it registers this
 * object under. As a completion handler it removes the listener in second from the plugin. As a
 * component factory it wraps creation in a trace section named by first. As a critical section it
 * runs SQLiteEventStore.b inside one database transaction and returns its result. As a screenshot
 * callback it counts down the taker before forwarding the bitmap.
 */
package app.runnable

import android.database.sqlite.SQLiteDatabase
import android.graphics.Bitmap
import android.os.Trace

import asia.ivity.mediainfo.MediaDetail
import asia.ivity.mediainfo.MediaInfoPlugin

import com.google.android.datatransport.runtime.TransportContext
import com.google.android.datatransport.runtime.scheduling.jobscheduling.Uploader
import com.google.android.datatransport.runtime.scheduling.persistence.SQLiteEventStore
import com.google.android.datatransport.runtime.synchronization.SynchronizationGuard
import com.google.android.exoplayer2.Player
import com.google.firebase.components.Component
import com.google.firebase.components.ComponentContainer
import com.google.firebase.components.ComponentFactory
import com.uxcam.screenshot.helper.OnScreenshotTakenCallback
import com.uxcam.screenshot.screenshotTaker.ScreenshotTakerImpl

import java9.util.function.BiConsumer

class BoundTask(val first: Any?, val second: Any?) : BiConsumer<MediaDetail?, Throwable?>, OnScreenshotTakenCallback, ComponentFactory<Any?>, SynchronizationGuard.CriticalSection<Boolean?> {
    /**
     * Runs the same on success and failure: both arguments are ignored and the listener is removed
     * either way.
     */
    override fun accept(detail: MediaDetail?, ex: Throwable?) {
        val plugin = first as MediaInfoPlugin
        plugin.e!!.removeListener(second as Player.Listener?)
    }

    override fun create(container: ComponentContainer): Any? {
        val tag = first as String
        val component = second as Component<*>
        try {
            Trace.beginSection(tag)
            return component.f.create(container)
        } finally {
            Trace.endSection()
        }
    }

    override fun execute(): Boolean? {
        val context = second as TransportContext
        val uploader = first as Uploader
        val eventStore = uploader.c as SQLiteEventStore
        val database: SQLiteDatabase = eventStore.db
        database.beginTransaction()
        var hasPendingEvents: Boolean?
        return try {
            // setTransactionSuccessful is reached only after b returns, so if b throws, the
            // endTransaction in finally rolls the transaction back.
            hasPendingEvents = SQLiteEventStore.b(eventStore, context, database)
            database.setTransactionSuccessful()
            hasPendingEvents
        } finally {
            database.endTransaction()
        }
    }

    override fun onScreenshotTaken(bitmap: Bitmap?) {
        val taker = first as ScreenshotTakerImpl
        val next = second as OnScreenshotTakenCallback
        taker.f!!.countDown()
        next.onScreenshotTaken(bitmap)
    }
}
