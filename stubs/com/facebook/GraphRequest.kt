// Stand-in for Facebook's GraphRequest: only what this project calls. There is no network here: a request
// run with executeAndWait answers with an error saying the Graph API cannot be reached; [executed] keeps the requests run.
package com.facebook

import org.json.JSONObject

open class GraphRequest @JvmOverloads constructor(
    val accessToken: Any? = null,
    val graphPath: String? = null,
    val graphObject: JSONObject? = null,
    val callback: Callback? = null
) {
    fun interface Callback {
        fun onCompleted(response: GraphResponse)
    }

    var parameters: android.os.Bundle? = null
    var httpMethod: HttpMethod? = null

    constructor(accessToken: AccessToken?, graphPath: String?, parameters: android.os.Bundle?, httpMethod: HttpMethod?, callback: Callback?) :
        this(accessToken, graphPath, null, callback) {
        this.parameters = parameters
        this.httpMethod = httpMethod
    }

    fun executeAndWait() = GraphResponse(this, "The Graph API cannot be reached").also { executed += this }

    /** Answers the callback with what executeAndWait gives. */
    fun executeAsync() {
        // The callback runs at once on the calling thread, before executeAsync returns, where the
        // SDK runs the request in the background.
        callback?.onCompleted(executeAndWait())
    }

    companion object {
        @JvmField
        val executed = mutableListOf<GraphRequest>()

        @JvmStatic
        fun newPostRequest(accessToken: Any?, graphPath: String?, graphObject: JSONObject?, callback: Callback?) =
            GraphRequest(accessToken, graphPath, graphObject, callback)
    }
}
