/*
 * Serializable error model that nests sub-errors in errors; the contextual context and exception
 * fields need serializers registered in the serializers module.
 */
package com.alsalio.lib.core.models

import kotlinx.serialization.Contextual
import kotlinx.serialization.Serializable
import kotlinx.serialization.json.JsonObject

@Serializable
public class ApiError(
    public val code: String? = null,
    public val description: String? = null,
    @Contextual public val context: JsonObject? = null,
    @Suppress("ArrayInDataClass")
    public val errors: Array<ApiError>? = null,
    @Contextual val exception: Exception? = null
) {

    /**
     * Empty companion lets extension functions be called on the type itself, as ApiError.name().
     */
    public companion object
}
