import com.example.isometrik_chat_flutter.MainActivity
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner

/** The README's start: Android launches MainActivity, and the Dart side reaches the plugins over their channels. */
@RunWith(RobolectricTestRunner::class)
class AppStart {
    @Test
    fun start() {
        val activity = Robolectric.buildActivity(MainActivity::class.java).setup().get()
        val version = activity.dartCall("isometrik_chat_flutter", "getPlatformVersion")
        println("isometrik_chat_flutter getPlatformVersion -> ${version.value}")
    }
}
