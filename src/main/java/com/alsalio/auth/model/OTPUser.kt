/*
 * OTP account; the JSON keys id and display_name map to userID and displayName.
 */
package com.alsalio.auth.model

import com.google.gson.annotations.SerializedName

data class OTPUser(
    @SerializedName("id") var userID: Int,
    var email: String,
    @SerializedName("display_name") var displayName: String,
    var avatar: String?,
    var secret: String
)
