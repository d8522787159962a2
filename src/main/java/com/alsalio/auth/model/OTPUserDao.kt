package com.alsalio.auth.model

/**
 * Access to the stored OTP users.
 */
interface OTPUserDao {
    fun getAllUsers(): List<OTPUser>

    fun insert(user: OTPUser)

    fun delete(user: OTPUser)

    /**
     * Returns null when no stored user has this ID.
     */
    fun findUserById(userID: Int): OTPUser?
}
