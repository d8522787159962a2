/*
 * Keeps OTP accounts in one SQLite table behind the OTPUserDao interface, with a single helper per
 * process reached through getInstance. The table is made on the first readableDatabase or
 * writableDatabase access. Every dao method goes through the helper's connection, closes its
 * cursor with use and maps rows through toUsers.
 */
package com.alsalio.auth.model

import android.content.ContentValues
import android.content.Context
import android.database.Cursor
import android.database.sqlite.SQLiteDatabase
import android.database.sqlite.SQLiteOpenHelper

/**
 * The app's storage for OTP users, one SQLite database for the whole process.
 */
class OTPUserDatabase private constructor(context: Context) :
    SQLiteOpenHelper(context, "otp_users.db", null, 1) {

    override fun onCreate(db: SQLiteDatabase) {
        db.execSQL(
            "CREATE TABLE otp_user (id INTEGER PRIMARY KEY, email TEXT NOT NULL, " +
                "display_name TEXT NOT NULL, avatar TEXT, secret TEXT NOT NULL)"
        )
    }

    override fun onUpgrade(db: SQLiteDatabase, oldVersion: Int, newVersion: Int) = Unit

    private val dao = object : OTPUserDao {
        // id is INTEGER PRIMARY KEY, so it is SQLite's rowid, and sorting by rowid sorts by id:
        // users saved as 9 then 7 come back as 7, 9.
        override fun getAllUsers(): List<OTPUser> =
            readableDatabase.query("otp_user", null, null, null, null, null, "rowid").use { it.toUsers() }

        override fun insert(user: OTPUser) {
            val values = ContentValues().apply {
                put("id", user.userID)
                put("email", user.email)
                put("display_name", user.displayName)
                put("avatar", user.avatar)
                put("secret", user.secret)
            }
            // REPLACE makes inserting an existing id overwrite that row instead of failing, so an
            // account saved twice stays one row.
            writableDatabase.insertWithOnConflict("otp_user", null, values, SQLiteDatabase.CONFLICT_REPLACE)
        }

        override fun delete(user: OTPUser) {
            writableDatabase.delete("otp_user", "id = ?", arrayOf(user.userID.toString()))
        }

        // id is unique, so at most one row matches; none gives null.
        override fun findUserById(userID: Int): OTPUser? =
            readableDatabase.query("otp_user", null, "id = ?", arrayOf(userID.toString()), null, null, null)
                .use { it.toUsers().firstOrNull() }
    }

    fun otpUserDao(): OTPUserDao = dao

    private fun Cursor.toUsers(): List<OTPUser> {
        val users = ArrayList<OTPUser>()
        // The cursor starts before the first row, so moveToNext both advances and ends the loop;
        // getColumnIndexOrThrow throws on a missing column.
        while (moveToNext()) {
            users.add(
                OTPUser(
                    getInt(getColumnIndexOrThrow("id")),
                    getString(getColumnIndexOrThrow("email")),
                    getString(getColumnIndexOrThrow("display_name")),
                    getString(getColumnIndexOrThrow("avatar")),
                    getString(getColumnIndexOrThrow("secret"))
                )
            )
        }
        return users
    }

    companion object {
        @Volatile
        private var instance: OTPUserDatabase? = null

        fun getInstance(context: Context): OTPUserDatabase =
            instance ?: synchronized(this) {
                // Checked again under the lock so two threads racing past the first null check
                // build one helper; the application context keeps any Activity from being held for
                // the process.
                instance ?: OTPUserDatabase(context.applicationContext).also { instance = it }
            }
    }
}
