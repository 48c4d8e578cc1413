// Stand-in for Firebase Sessions: only what this project calls. The encoder writes an event as JSON.
package com.google.firebase.sessions

import org.json.JSONObject

class SessionEvent(val eventType: String, val sessionId: String)

class EventGDTLogger

fun interface DataEncoder {
    fun encode(value: Any): String
}

object SessionEvents {
    @JvmField
    val SESSION_EVENT_ENCODER = DataEncoder { value ->
        val event = value as SessionEvent
        // Writes just these two fields; Firebase's own encoder writes the whole event.
        JSONObject().put("eventType", event.eventType).put("sessionId", event.sessionId).toString()
    }
}
