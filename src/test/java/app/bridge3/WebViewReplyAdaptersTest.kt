package app.bridge3

import com.google.android.gms.tasks.OnSuccessListener
import io.flutter.plugin.common.BasicMessageChannel
import io.flutter.plugins.webviewflutter.AndroidWebKitError
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Test

/** CallbackAdapter, FunctionCallbackAdapter and ReplyCallback: one success path, three reply forms. */
class WebViewReplyAdaptersTest {
    private fun <T> check(make: ((Any?) -> Unit) -> T, channel: String) where T : OnSuccessListener<Any?>, T : BasicMessageChannel.Reply<*> {
        val got = ArrayList<Any?>()
        val adapter = make { got.add(it) }
        adapter.onSuccess("value")
        @Suppress("UNCHECKED_CAST")
        val reply = adapter as BasicMessageChannel.Reply<Any?>
        reply.reply(listOf("code", "bad", "details"))
        reply.reply(listOf(null))
        reply.reply("no channel")
        assertEquals("value", got[0])
        val error = (got[1] as Result<*>).exceptionOrNull() as AndroidWebKitError
        assertEquals(listOf("code", "bad", "details"), listOf(error.code, error.message, error.details))
        assertEquals(Result.success(Unit), got[2])
        val connection = (got[3] as Result<*>).exceptionOrNull() as AndroidWebKitError
        assertTrue(connection.message!!.contains("dev.flutter.pigeon.webview_flutter_android.WebViewClient.$channel"))
    }

    @Test
    fun eachAdapterForwardsSuccessAndReadsTheReplyAsErrorSuccessOrConnectionError() {
        check(::CallbackAdapter, "onReceivedClientCertRequest")
        check(::FunctionCallbackAdapter, "onPageCommitVisible")
        check(::ReplyCallback, "onReceivedHttpError")
    }
}
