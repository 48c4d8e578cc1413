// Stand-in for MediaPipe's tasks.vision.core (BaseVisionTaskApi, RunningMode): holds only what this project
// calls. A task is usable until it is closed.
package com.google.mediapipe.tasks.vision.core

open class BaseVisionTaskApi {
    var isClosed = false
        private set

    open fun close() {
        isClosed = true
    }
}

enum class RunningMode { IMAGE, VIDEO, LIVE_STREAM }
