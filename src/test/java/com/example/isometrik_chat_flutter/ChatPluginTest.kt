/*
 * Launching MainActivity must register the chat plugin, which answers getPlatformVersion with
 * "Android" plus the release, and reports notImplemented for any other method.
 */
package com.example.isometrik_chat_flutter

import android.os.Build
import dartCall
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner

@RunWith(RobolectricTestRunner::class)
class ChatPluginTest {
    @Test
    fun startRegistersTheChatPluginWhichAnswersThePlatformVersion() {
        val activity = Robolectric.buildActivity(MainActivity::class.java).setup().get()

        val version = activity.dartCall("isometrik_chat_flutter", "getPlatformVersion")
        assertEquals("Android ${Build.VERSION.RELEASE}", version.value)

        val other = activity.dartCall("isometrik_chat_flutter", "sendMessage", mapOf("text" to "hi"))
        assertTrue(other.notImplemented)
        // The call must be answered exactly once, not left pending or answered twice.
        assertEquals(1, other.answered)
    }
}
