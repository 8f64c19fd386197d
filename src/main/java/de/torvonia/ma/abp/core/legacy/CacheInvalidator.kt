/*
 * Keeps a set of classes whose cached data counts as invalid, stored across restarts in private
 * shared preferences. The constructor restores the set from a Base64 string of Java-serialized
 * Class objects ending in a null, and persist() writes it back the same way after each change.
 * Marking classes invalid and the app-reset clear both lock the instance, and the static
 * setCacheElementAsValid looks up the scoped instance and takes the same lock, so the set and its
 * stored copy change together.
 */
package de.torvonia.ma.abp.core.legacy

import android.content.Context
import android.util.Base64
import de.torvonia.ma.abp.bankselection.getScope
import de.torvonia.ma.abp.core.AppReset
import io.reactivex.Completable
import timber.log.Timber
import java.io.ByteArrayInputStream
import java.io.ByteArrayOutputStream
import java.io.IOException
import java.io.ObjectInputStream
import java.io.ObjectOutputStream

open class CacheInvalidator(private val context: Context) : AppReset.Callback() {

    val invalidClasses: MutableSet<Class<*>> = HashSet()

    init {
        val state = context.getSharedPreferences(CACHE_INVALIDATOR_PREFERENCES, Context.MODE_PRIVATE)
            .getString(PERSISTED_STATE, "")

        if (!state.isNullOrBlank()) {
            val dataBytes = Base64.decode(state, Base64.DEFAULT)
            try {
                // If reading fails partway, the classes added before the failure stay in the set.
                ObjectInputStream(ByteArrayInputStream(dataBytes)).use { ois ->
                    // the persisted list is terminated by a null entry
                    generateSequence { ois.readObject() as? Class<*> }.forEach {
                        invalidClasses.add(it)
                    }
                }
            } catch (e: IOException) {
                Timber.w(e, "cannot restore cache information")
            } catch (e: ClassNotFoundException) {
                Timber.w(e, "cannot restore cache information")
            }
        }
    }

    /**
     * The set is cleared and persisted only when the returned Completable is subscribed.
     */
    override fun onAppReset(): Completable = Completable.fromAction(this::clear)

    @Synchronized
    private fun clear() {
        invalidClasses.clear()
        persist()
    }

    fun persist() {
        var state: String? = null
        try {
            val dataBytes = ByteArrayOutputStream().use { baos ->
                ObjectOutputStream(baos).use { oos ->
                    invalidClasses.forEach { oos.writeObject(it) }
                    oos.writeObject(null)
                }
                baos.toByteArray()
            }
            if (dataBytes.isNotEmpty()) {
                state = Base64.encodeToString(dataBytes, Base64.DEFAULT)
            }
        } catch (e: IOException) {
            Timber.e(e, "cannot persist cache information")
        }

        context.getSharedPreferences(CACHE_INVALIDATOR_PREFERENCES, Context.MODE_PRIVATE)
            .edit().let { editor ->
                if (!state.isNullOrEmpty()) {
                    editor.putString(PERSISTED_STATE, state)
                } else {
                    // This branch runs only when serialization threw, since even an empty set
                    // yields a stream header plus the null marker; it removes every key in this
                    // preferences file.
                    editor.clear()
                }
            }.apply()
    }

    @Synchronized
    open fun setCacheElementAsInvalid(vararg classes: Class<*>) {
        // map calls add for every class before any checks the results, so all classes are added;
        // persist runs only if at least one was new.
        if (classes.map(invalidClasses::add).any { it }) {
            persist()
        }
    }

    companion object {

        private const val CACHE_INVALIDATOR_PREFERENCES = "de.torvonia.ma.abp.common.util.CacheInvalidator"
        private const val PERSISTED_STATE = "persisted_state"

        @JvmStatic
        fun setCacheElementAsValid(context: Context, vararg classes: Class<*>) {
            // This locks the same monitor as the @Synchronized methods, so removals and persist
            // cannot interleave with them.
            context.getScope().getSingle(CacheInvalidator::class.java, "").also { cacheInvalidator ->
                synchronized(cacheInvalidator) {
                    if (classes.map(cacheInvalidator.invalidClasses::remove).any { it }) {
                        cacheInvalidator.persist()
                    }
                }
            }
        }
    }
}
