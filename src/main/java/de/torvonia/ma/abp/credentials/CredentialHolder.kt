/*
 * Keeps credentials in a Storage as UTF-8 text: a type, a colon, then the login and password
 * separated by a newline. It mirrors the current value in a BehaviorSubject. load parses storage
 * on every call, while the subject is seeded from a single load on first access.
 * setLoginAndPassword normalizes the login, emits it, and writes it back to storage.
 */
package de.torvonia.ma.abp.credentials

import de.torvonia.ma.abp.filestorage.Storage


import io.reactivex.subjects.BehaviorSubject

import java.util.Locale

class CredentialHolder(val storage: Storage) {
    /**
     * Lazy, so storage is only read when the subject is first used.
     */
    val subject: BehaviorSubject<Credentials> by lazy {
        BehaviorSubject.createDefault(load())
    }

    /**
     * Returns [String] username.
     */
    val userName: String
        get() = (load() as? Credentials.LoginAndPassword)?.login ?: ""

    fun load(): Credentials {
        return if (storage.exists()) {
            val raw = storage.read().toString(Charsets.UTF_8)
            if (raw == "") {
                Credentials.None
            } else {
                val delimiter = ':'
                val type = raw.substringBefore(delimiter)
                // Start is the index just past the first colon, or 0 if there is no colon; in that
                // case type is the whole text and the else branch throws.
                val start = raw.indexOf(delimiter).takeIf { it != -1 }?.plus(1) ?: 0
                val body = raw.substring(start)
                when (type) {
                    "LoginPass" -> {
                        // For example, "LoginPass:ABC\nsecret" gives login ABC and password
                        // secret. limit = 2 keeps further newlines inside the password, and a body
                        // without a newline fails to destructure.
                        val (login, password) = body.split('\n', limit = 2)
                        Credentials.LoginAndPassword(login, password)
                    }
                    else -> throw IllegalStateException("unsupported authentication type")
                }
            }
        } else {
            Credentials.None
        }
    }

    fun setLoginAndPassword(login: String, password: String) {
        // For example, " abc " becomes "ABC".
        val normalizedLogin = login.uppercase(Locale.GERMANY).trim()
        subject.onNext(Credentials.LoginAndPassword(normalizedLogin, password))
        // Reads back the value just emitted, so the payload is built from what subscribers
        // received.
        val value = subject.value ?: error("no value in subject")
        when (value) {
            is Credentials.None -> throw IllegalStateException("nothing to serialize")
            is Credentials.LoginAndPassword -> {
                val payload = "LoginPass:" + value.login.uppercase(Locale.GERMAN).trim() + "\n" + value.password
                storage.write(payload.toByteArray(charset = Charsets.UTF_8))
            }
        }
    }
}
