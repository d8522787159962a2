/*
 * Gson-mapped response envelope: a status, a raw JSON payload left for callers to decode, and an
 * error.
 */
package com.alsalio.auth.model

import com.google.gson.JsonElement
import com.google.gson.annotations.SerializedName

open class ApiResult {
    /**
     * Stays unknown when the response has no result field.
     */
    @SerializedName("result")
    val result: Status = Status.unknown
    @SerializedName("data")
    var data: JsonElement? = null
        private set
    @SerializedName("error")
    var error: ApiError? = null
        private set

    enum class Status {
        error, success, asynchronous, unknown
    }
}
