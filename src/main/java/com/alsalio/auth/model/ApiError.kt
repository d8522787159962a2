/*
 * Gson-mapped error body: optional code, description, free-form JSON context, and nested
 * sub-errors of this same shape.
 */
package com.alsalio.auth.model

import com.google.gson.JsonObject
import com.google.gson.annotations.SerializedName

class ApiError(
    @SerializedName("code") val code: String? = null,
    @SerializedName("description") val description: String? = null,
    @SerializedName("context") val context: JsonObject? = null,
    @SerializedName("errors") val errors: Array<ApiError>? = null,
)
