package app.plugin.tasks

import DartReply
import com.google.android.gms.tasks.TaskCompletionSource
import org.junit.Assert.assertEquals
import org.junit.Test

class TaskResultHandlerTest {
    @Test
    fun completedTasksAnswerTheResultOrTheirPluginsError() {
        for ((kind, code) in listOf(1 to "firebase_analytics", 0 to "firebase_crashlytics")) {
            val ok = DartReply()
            TaskResultHandler(ok, kind).onComplete(TaskCompletionSource<Any?>().apply { setResult("id") }.task)
            assertEquals("id", ok.value)
            val failed = DartReply()
            TaskResultHandler(failed, kind).onComplete(TaskCompletionSource<Any?>().apply { setException(Exception("down")) }.task)
            assertEquals(listOf(code, "down"), listOf(failed.errorCode, failed.errorMessage))
        }
    }
}
