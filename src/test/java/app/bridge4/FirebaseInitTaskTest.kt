package app.bridge4

import com.google.android.gms.tasks.*
import com.google.firebase.*
import io.flutter.plugins.firebase.core.*
import io.flutter.plugins.firebase.core.GeneratedAndroidFirebaseCore.PigeonFirebaseOptions
import io.flutter.plugins.firebase.core.GeneratedAndroidFirebaseCore.PigeonInitializeResponse
import org.junit.*
import org.junit.Assert.*
import org.junit.runner.RunWith
import org.robolectric.*

@RunWith(RobolectricTestRunner::class)
class FirebaseInitTaskTest {
    private val plugin = FlutterFirebaseCorePlugin(RuntimeEnvironment.getApplication())

    private fun initialize(name: String, apiKey: String?) = TaskCompletionSource<PigeonInitializeResponse>().also {
        val options = PigeonFirebaseOptions().apply { a = apiKey; b = "app-id"; d = "project"; e = "auth.example" }
        FirebaseInitTask(plugin, options, name, it, 1).run()
    }.task

    @Test
    fun initializeAppRegistersTheAppAndAnswersItsNameAndOptions() {
        val task = initialize("first", "key")
        val response = task.result
        assertEquals("first", response.name)
        val app = FirebaseApp.getInstance("first")
        assertEquals(listOf("app-id", "key", "project"), app.options.let { listOf(it.applicationId, it.apiKey, it.projectId) })
        assertEquals(app.options, response.options)
        assertEquals("auth.example", FlutterFirebaseCorePlugin.c["first"])
    }

    @Test
    fun aMissingKeyOrATakenNameFailsTheTask() {
        assertTrue(initialize("second", "").exception is IllegalArgumentException)
        initialize("third", "key")
        assertTrue(initialize("third", "key").exception is IllegalStateException)
    }
}
