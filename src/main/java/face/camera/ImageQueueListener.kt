package face.camera

import android.media.Image
import android.media.ImageReader
import android.util.Log
import java.util.concurrent.ArrayBlockingQueue

class ImageQueueListener(@JvmField val queue: ArrayBlockingQueue<Image>) :
    ImageReader.OnImageAvailableListener {
  override fun onImageAvailable(reader: ImageReader) {
    val image = reader.acquireNextImage()
    Log.i("FaceSDK/CameraSource", "Image available in queue: " + image.timestamp)
    // Once the queue is at capacity the image is refused and closed, giving its buffer back to the reader.
    if (!queue.offer(image)) image.close()
  }
}
