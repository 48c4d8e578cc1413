/*
 * Accepts a name only when it contains the decimal text of appKey.hashCode(), names a video file
 * or a directory holding one, and is not empty. Any exception yields false. For a hashCode of -42,
 * the name must contain "-42", minus sign included.
 */
package app.tasks2

import androidx.media3.common.FileTypes

import com.uxcam.internals.aq
import com.uxcam.internals.ho
import com.uxcam.screenaction.utils.Util

import java.io.File
import java.io.FilenameFilter

class VideoFileFilter(
    val owner: aq,
    val appKey: String
) : FilenameFilter {
    override fun accept(dir: File?, filename: String): Boolean {
        return try {
            var isEncryptedVideoFile = filename.contains(appKey.hashCode().toString())
            if (isEncryptedVideoFile) {
                val videoFile = File(dir, filename)
                Util.b_2
                // A directory counts as a video when any of its entries is one
                isEncryptedVideoFile = if (videoFile.isDirectory) {
                    // listFiles() returns null for an unreadable directory, which then counts as
                    // not holding a video.
                    videoFile.listFiles()?.any { FileTypes.isVideoFile(it.name) } ?: false
                } else {
                    FileTypes.isVideoFile(videoFile.name)
                }
                if (isEncryptedVideoFile) {
                    // To avoid considering an empty file as a valid one
                    val isEmpty = if (videoFile.isDirectory) {
                        // A directory counts as empty when any entry whose name contains "data"
                        // has length 0, even if other entries hold bytes.
                        videoFile.listFiles()?.any { it.name.contains("data") && it.length() == 0L } ?: false
                    } else {
                        videoFile.length() == 0L
                    }
                    isEncryptedVideoFile = !isEmpty
                }
            }
            ho.a("val72")
            isEncryptedVideoFile
        } catch (e: Exception) {
            e.printStackTrace()
            false
        }
    }
}
