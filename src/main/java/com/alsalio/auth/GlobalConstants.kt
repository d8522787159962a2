/*
 * Builds the service URLs from two private base hosts with string templates, so changing a base
 * changes every public URL derived from it.
 */
package com.alsalio.auth

object GlobalConstants {
    private const val LOGIN_ENDPOINT = "https://login.alsalio.com"
    private const val API_ENDPOINT = "https://api.alsalio.com/1"
    private const val twofactorauthentication = "$API_ENDPOINT/profile/public/twofactorauthentication/mobile"
    const val CHECK_USE_API_URL = "$twofactorauthentication/check_used"
    /**
     * Unlike the other URLs, this one is on the login host, not the API host.
     */
    const val APPROUVE_LOGIN_URL = "$LOGIN_ENDPOINT/api/twofactorauthentication/mobile/login"
    const val ACTIVATE_DOUBLE_AUTH_API_URL = "$twofactorauthentication/activate"
    const val CALLBACK_DOUBLE_AUTH_API_URL = "$twofactorauthentication/callback"
    const val PROFILE_API_URL = "$API_ENDPOINT/profile"
}
