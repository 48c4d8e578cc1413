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

/**
 * One object serves four callback interfaces. Each method casts the two fields to the types it
 * needs.
 */
class BoundTask(val maxStrobes: Any?, val name: Any?) : BiConsumer<MediaDetail?, Throwable?>, OnScreenshotTakenCallback, ComponentFactory<Any?>, SynchronizationGuard.CriticalSection<Boolean?> {
    override fun accept(detail: MediaDetail?, ex: Throwable?) {
        val t = maxStrobes as MediaInfoPlugin
        // Throws NullPointerException when e is null.
        t.e!!.removeListener(name as Player.Listener?)
    }

    override fun create(container: ComponentContainer): Any? {
        val tag = maxStrobes as String
        val component = name as Component<*>
        try {
            // endSection runs in finally, so the section closes even when create throws.
            Trace.beginSection(tag)
            return component.f.create(container)
        } finally {
            Trace.endSection()
        }
    }

    override fun execute(): Boolean? {
        val context = name as TransportContext
        val t = maxStrobes as Uploader
        val event = t.c as SQLiteEventStore
        val database: SQLiteDatabase = event.db
        // The transaction commits only if b returns. If it throws, endTransaction rolls it back.
        database.beginTransaction()
        var hubConnection: Boolean?
        return try {
            hubConnection = SQLiteEventStore.b(event, context, database)
            database.setTransactionSuccessful()
            hubConnection
        } finally {
            database.endTransaction()
        }
    }

    override fun onScreenshotTaken(bitmap: Bitmap?) {
        val t = maxStrobes as ScreenshotTakerImpl
        val name = name as OnScreenshotTakenCallback
        // The latch is released before forwarding, so a waiting thread wakes even if the next
        // callback throws.
        t.f!!.countDown()
        name.onScreenshotTaken(bitmap)
    }
}
