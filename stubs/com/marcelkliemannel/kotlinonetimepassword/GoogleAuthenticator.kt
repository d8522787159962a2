// Stand-in under the name that the app imports: the library is served as
// dev.turingcomplete:kotlin-onetimepassword, to whose GoogleAuthenticator this hands on
// (RFC 6238: SHA1, 6 digits, 30 s).
package com.marcelkliemannel.kotlinonetimepassword

import java.util.Date

class GoogleAuthenticator(base32Secret: String) {

    private val authenticator = dev.turingcomplete.kotlinonetimepassword.GoogleAuthenticator(base32Secret.toByteArray())

    fun generate(timestamp: Date): String = authenticator.generate(timestamp)
}
