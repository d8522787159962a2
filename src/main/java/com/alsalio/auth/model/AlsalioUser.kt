package com.alsalio.auth.model

import com.google.gson.annotations.SerializedName

/**
 * An Alsalio user account.
 */
data class AlsalioUser(
    @SerializedName("id")
    var id: Int,
    @SerializedName("user_id")
    var userId: Int,
    @SerializedName("login")
    var login: String = "",
    @SerializedName("email")
    var email: String = "",
    @SerializedName("firstname")
    var firstname: String = "",
    @SerializedName("lastname")
    var lastname: String = "",
    @SerializedName("display_name")
    var displayName: String = "",
    @SerializedName("otp")
    var otp: Boolean = false,
    @SerializedName("validated_at")
    var validatedAt: Int,
    @SerializedName("last_login_at")
    var lastLoginAt: Int,
    @SerializedName("administration_last_login_at")
    var administrationLastLoginAt: Int,
    @SerializedName("invalid_email")
    var isInvalidEmail: Boolean = false,
    @SerializedName("avatar")
    var avatar: String? = "",
    @SerializedName("locale")
    var locale: String = "",
    @SerializedName("language_id")
    var languageId: Int,
    @SerializedName("timezone")
    var timezone: String = ""
)
