package app.bridge3

import io.flutter.plugin.common.BasicMessageChannel

/** What [handler] replies to [message] (the list it sends back). */
fun answer(handler: BasicMessageChannel.MessageHandler<Any?>, message: Any?): Any? {
    var got: Any? = "no reply"
    handler.onMessage(message) { got = it }
    return got
}

/** The first element of an error reply made by a wrapError helper (the exception's class). */
fun errorOf(reply: Any?): Any? = (reply as List<*>)[0]
