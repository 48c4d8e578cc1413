package app.common

/** The source a [app.bridge4.ThumbDispatcher] of kind 6 is made for; it is only named. */
interface EventSource
