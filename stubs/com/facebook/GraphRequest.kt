// Stand-in for Facebook's GraphRequest: only what this project calls. There is no network here: a request
// run with executeAndWait answers with an error saying the Graph API cannot be reached.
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

    fun executeAndWait() = GraphResponse(this, "The Graph API cannot be reached")

    companion object {
        @JvmStatic
        fun newPostRequest(accessToken: Any?, graphPath: String?, graphObject: JSONObject?, callback: Callback?) =
            GraphRequest(accessToken, graphPath, graphObject, callback)
    }
}
