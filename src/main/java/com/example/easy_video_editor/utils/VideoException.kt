/*
 * Exception for failed video operations, carrying a message and an optional cause.
 */
package com.example.easy_video_editor.utils

class VideoException(message: String, cause: Throwable? = null) : Exception(message, cause)
