/*
 * Opens the encrypted Room database for the Google Fit module, building an SQLCipher passphrase
 * from two Base64 values kept in Encryption's secure preferences and sharing one GFitDatabase
 * instance across the process. All the work happens in init, so the database field is ready once
 * the constructor returns. deleteUser then hands a UserDeleter to doInBackground, which reads that
 * field off the caller's thread.
 */
package com.garlerex.connector.module_gfit.service

import android.content.Context
import android.util.Base64
import androidx.room.Room
import com.garlerex.connector.commons.rx.doInBackground
import com.garlerex.connector.module_gfit.database.room.database.GFitDatabase
import com.garlerex.connector.sdk.auth.KeychainAssistant
import com.garlerex.connector.sdk.encryption.Encryption
import com.garlerex.connector.sdk.logger.Logger
import java.io.ByteArrayOutputStream
import java.io.IOException
import net.sqlcipher.database.SupportFactory

class GFitDBManager(
    context: Context,
    name: String? = ""
) {

    val database: GFitDatabase
    var keychainAssistant = KeychainAssistant(context)
    private val databaseName = "$name"

    init {
        // The passphrase is made of two Base64 encoded parts kept in the secure preferences
        val firstPart = Base64.decode(
            Encryption.securePreferences!!.getString(Encryption.decodeString(2, '\u291a', 58).intern(), ""),
            Base64.DEFAULT
        )
        val secondPart = Base64.decode(
            Encryption.securePreferences!!.getString(Encryption.decodeString(2, '\u4576', 60).intern(), ""),
            Base64.DEFAULT
        )
        // The two decoded parts are joined byte for byte, first then second, and the result is
        // read as UTF-8 to form the passphrase, so swapping the order would produce a different
        // key.
        val stream = ByteArrayOutputStream()
        try {
            stream.write(firstPart)
            stream.write(secondPart)
        } catch (e: IOException) {
            Logger.w(Encryption::class.java.simpleName, Encryption.decodeString(35, '\u0000', 112).intern(), e)
        }
        val passphrase = String(stream.toByteArray(), Charsets.UTF_8)

        // Double-checked lookup: only the first manager in the process builds the database, so its
        // name and passphrase decide the instance every later manager receives, whatever they
        // pass.
        database = GFitDatabase.instance ?: synchronized(GFitDatabase) {
            GFitDatabase.instance ?: Room.databaseBuilder(context, GFitDatabase::class.java, databaseName)
                .openHelperFactory(SupportFactory(passphrase.toByteArray(Charsets.UTF_8)))
                .build()
                .also { GFitDatabase.instance = it }
        }
    }

    fun deleteUser(userId: String) {
        doInBackground(UserDeleter(this, userId))
    }
}
