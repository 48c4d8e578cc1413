// Stand-in for MediaPipe's tasks.core (BaseOptions, Delegate, ErrorListener, OutputHandler): holds only what
// this project calls. BaseOptions keeps the delegate and the model asset path it was given.
package com.google.mediapipe.tasks.core

class BaseOptions private constructor(val delegate: Delegate?, val modelAssetPath: String?) {
    class Builder {
        private var delegate: Delegate? = null
        private var modelAssetPath: String? = null
        fun setDelegate(delegate: Delegate) = apply { this.delegate = delegate }
        fun setModelAssetPath(path: String) = apply { modelAssetPath = path }
        /**
         * Builds with no checks; MediaPipe's build throws unless exactly one model source is set.
         */
        fun build() = BaseOptions(delegate, modelAssetPath)
    }

    companion object {
        @JvmStatic
        fun builder() = Builder()
    }
}

enum class Delegate { CPU, GPU }

fun interface ErrorListener {
    fun onError(e: RuntimeException)
}

class OutputHandler {
    /** The packets handed to it (TaskRunner.a). */
    @JvmField var packets: List<*>? = null

    fun interface ResultListener<OutputT, InputT> {
        fun run(result: OutputT, input: InputT)
    }
}
