package app.system

import android.content.ComponentName
import android.content.Intent
import android.content.pm.PackageManager
import android.media.AudioAttributes
import android.os.Handler
import android.os.Messenger
import android.window.OnBackInvokedCallback
import android.window.OnBackInvokedDispatcher
import org.junit.Assert.assertEquals
import org.junit.Assert.assertNull
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner

@RunWith(RobolectricTestRunner::class)
class SystemHelpersTest {
    @Test
    fun helpersBuildTheirFlagsAndReadTheirExtras() {
        assertEquals(PackageManager.GET_PERMISSIONS.toLong(), SystemApiHelper.getPackageInfoFlags().value)
        assertEquals(PackageManager.MATCH_DEFAULT_ONLY.toLong(), SystemApiHelper.getResolveInfoFlags().value)
        val builder = SystemApiHelper.newImageReaderBuilder(4, 2)
        SystemApiHelper.applyMaxImages(builder)
        assertEquals(5, builder.build().maxImages)

        val component = ComponentName("pkg", "pkg.Chooser")
        val messenger = Messenger(Handler(android.os.Looper.getMainLooper()))
        val intent = Intent().putExtra(Intent.EXTRA_CHOSEN_COMPONENT, component).putExtra("ClientCallbackMessenger", messenger)
        assertEquals(component, SystemApiHelper.getChosenComponent(intent))
        assertEquals(messenger, SystemApiHelper.getClientCallbackMessenger(intent))
        assertNull(SystemApiHelper.getChosenComponent(Intent().putExtra(Intent.EXTRA_CHOSEN_COMPONENT, messenger)))

        val registered = mutableListOf<Pair<Int, OnBackInvokedCallback>>()
        val callback = OnBackInvokedCallback {}
        SystemApiHelper.registerBackCallback(object : OnBackInvokedDispatcher {
            override fun registerOnBackInvokedCallback(priority: Int, cb: OnBackInvokedCallback) { registered += priority to cb }
            override fun unregisterOnBackInvokedCallback(cb: OnBackInvokedCallback) {}
        }, callback)
        assertEquals(listOf(OnBackInvokedDispatcher.PRIORITY_DEFAULT to callback), registered)

        val attributes = AudioAttributes.Builder()
        AudioAttributesHelper.applySpatializationBehavior(attributes, AudioAttributes.SPATIALIZATION_BEHAVIOR_NEVER)
        assertEquals(AudioAttributes.SPATIALIZATION_BEHAVIOR_NEVER, attributes.build().spatializationBehavior)
    }
}
