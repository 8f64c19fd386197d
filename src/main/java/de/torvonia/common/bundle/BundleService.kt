/*
 * Keeps configuration and data bundles on the device up to date. It logs in to a remote service
 * once, fetches the newest config for a bundle, stores it in shared preferences, and downloads and
 * unpacks the bundle's zip data only when needed. updateBundle drives the flow: a deferred login
 * step shared across concurrent callers, a config request wrapped in a single re-login retry, a
 * decision comparing stored and new config, then delete, download and extraction into the
 * directory from getBundleDataDir. The authenticated flag is state shared by all these steps and
 * is reset when the server rejects the session.
 */
package de.torvonia.common.bundle

import android.content.Context
import de.torvonia.common.bundle.download.BundleRepository
import de.torvonia.common.bundle.download.BundleRepositoryInterface
import de.torvonia.common.bundle.download.BundlesDownloadConfig
import de.torvonia.common.bundle.download.SmpAuthRepository
import de.torvonia.common.bundle.model.ConfigJson
import de.torvonia.common.bundle.persistence.BundlePersistenceHelper.extractZipFromStream
import de.torvonia.common.bundle.persistence.BundlePreferencesManager
import io.reactivex.Completable
import io.reactivex.Scheduler
import io.reactivex.Single
import io.reactivex.functions.BiPredicate
import io.reactivex.schedulers.Schedulers
import java.io.File
import java.io.InputStream
import okhttp3.MediaType.Companion.toMediaTypeOrNull
import okhttp3.RequestBody.Companion.toRequestBody
import timber.log.Timber

class BundleService(
    val context: Context,
    val preferencesManager: BundlePreferencesManager,
    val smpAuthRepository: SmpAuthRepository,
    val bundleRepository: BundleRepositoryInterface,
    val bundlesDownloadConfig: BundlesDownloadConfig,
    val ioScheduler: Scheduler
) {
    /**
     * Whether the login at SMP has already succeeded.
     */
    private var authenticated = false

    /**
     * Can be used in case of (unexpected) failures related to bundle files.
     */
    class BundleServiceException(message: String) : RuntimeException(message)

    /**
     * Resolves filesDir/bundles/<bundleName> (for example "root" gives filesDir/bundles/root) and
     * creates it if absent, so every caller gets an existing directory or a
     * BundleServiceException.
     */
    fun getBundleDataDir(bundleName: String): File {
        val subdir = File(
            context.filesDir,
            BUNDLE_FILE_DIR + File.separator + bundleName
        )
        /**
         * mkdirs also returns false for a directory that already exists, so existence is checked
         * first to avoid reporting a false failure.
         */
        if (!subdir.exists()) {
            if (!subdir.mkdirs()) {
                throw BundleServiceException("Subdirectory for bundle files could not be created.")
            }
        }
        return subdir
    }

    /**
     * Checks, if the directory has any files.
     */
    internal fun isBundleDataDownloaded(bundleName: String): Boolean {
        // getBundleDataDir creates the directory as a side effect, so a missing directory reads as
        // empty rather than failing; listFiles returns null on an I/O error, which counts as not
        // downloaded.
        val files = getBundleDataDir(bundleName).listFiles()
        return files != null && files.isNotEmpty()
    }

    /**
     * Re-subscribes the source once, and only when the first failure is an UnauthorizedException.
     * retryCount starts at 1, so a second failure, or any other error type, is passed on to the
     * subscriber.
     */
    fun <T> retryLoginOnUnauthorizedError(single: Single<T>): Single<T> {
        return single.retry(
            BiPredicate { retryCount: Int, t: Throwable ->
                // retry, if the predicate returns true
                if (retryCount == 1 && t is BundleRepository.UnauthorizedException) {
                    // Login was invalid/session has expired in the meantime
                    // Reset authentication state
                    authenticated = false
                    // retry
                    return@BiPredicate true
                }
                false
            }
        )
    }

    fun updateBundle(
        remoteBundleName: String,
        version: Int,
        configJsonClass: Class<out ConfigJson>,
        isInsuranceBundle: Boolean
    ): Completable {
        // Written inside the config map step and read by the decision right after it. It holds the
        // insurance name stored before this update, or stays null for root bundles.
        var previousInsuranceName: String? = null
        val sharedPrefsName = if (isInsuranceBundle) {
            BUNDLE_NAME_INSURANCE
        } else {
            BUNDLE_NAME_ROOT
        }
        // Deferred so the authenticated flag is read at each subscription, not when updateBundle
        // is called. This lets the same Completable be a no-op once logged in, and log in again
        // after a retry has reset the flag.
        val authCompletable = Completable.defer { if (authenticated) {
            // already authenticated successfully, no further actions required
            Completable.complete()
        } else {
            // A pending login request is shared between callers
            if (smpAuthRepository.loginRequestExecution == null) {
                // The login is cached so concurrent callers subscribe to one request and all
                // receive its result. doAfterTerminate clears the slot, so a later call, for
                // example after a failed login, starts a fresh request.
                smpAuthRepository.loginRequestExecution = smpAuthRepository.authEndpoint.login(
                    "com.example.smp.app",
                    "<?xml version='1.0' encoding='utf-8'?>\n<entry xmlns=\"http://www.w3.org/2005/Atom\"\nxmlns:d=\"http://schemas.microsoft.com/ado/2007/08/dataservices\"\nxmlns:m=\"http://schemas.microsoft.com/ado/2007/08/dataservices/metadata\">\n<content type=\"application/xml\">\n<m:properties>\n</m:properties>\n</content>\n</entry>"
                        .toRequestBody("application/xml".toMediaTypeOrNull())
                ).ignoreElement()
                    .doAfterTerminate { smpAuthRepository.loginRequestExecution = null }
                    .doOnError { t: Throwable -> Timber.e(t) }
                    .cache()
            }
            // Each caller marks the service authenticated only when the shared login completes; on
            // error the flag stays false.
            smpAuthRepository.loginRequestExecution!!
                .doOnComplete { authenticated = true }
        } }
        // Requires the concrete BundleRepository, since bundleEndpoint, mapErrors and
        // parseConfigJson are used; any other implementation of the interface throws
        // ClassCastException here.
        val repository = bundleRepository as BundleRepository
        // The outer authCompletable logs in before the request. The inner one is repeated inside
        // the retry, so after an UnauthorizedException resets the flag, the resubscription logs in
        // again before requesting the config once more.
        return authCompletable.andThen(
            retryLoginOnUnauthorizedError(authCompletable.andThen(
                repository.mapErrors(
                    repository.bundleEndpoint.getConfigFromSMP(
                        "com.example.smp.app",
                        remoteBundleName,
                        version.toString()
                    )
                ).map { repository.parseConfigJson(it, configJsonClass) })
            )
                .map { newestConfig: ConfigJson ->
                    val bundleConfigLocal =
                        preferencesManager.getBundleJsonConfig(sharedPrefsName, configJsonClass)

                    // Store the newest config as JSON
                    val adapter = preferencesManager.moshi.adapter(newestConfig.javaClass)
                    val json = adapter.toJson(newestConfig)
                    // The new config is stored before any data is downloaded, so later calls
                    // compare against it; the directory checks below still force a download when
                    // the data directory is empty.
                    preferencesManager.sharedPreferences.edit()
                        .putString(PREF_KEY_JSON_CONFIG + sharedPrefsName, json)
                        .apply()

                    // Remember the previously selected insurance and store the new selection
                    if (isInsuranceBundle) {
                        // Read before being overwritten, so the comparison below sees the
                        // insurance chosen by the previous update.
                        previousInsuranceName = preferencesManager.sharedPreferences.getString(
                            PREF_KEY_SELECTED_INSURANCE_COMPANY_NAME,
                            ""
                        ) ?: ""
                        preferencesManager.sharedPreferences.edit()
                            .putString(
                                PREF_KEY_SELECTED_INSURANCE_COMPANY_NAME,
                                remoteBundleName
                            )
                            .apply()
                    }

                    // Check, if the version has been updated
                    // -> applies to Root bundle
                    // -> applies to insurance bundles as well, but only to the selected one

                    // In case of the root bundle, or in case of the currently selected insurance,
                    // also check that all the required data files are available on the device.
                    val dataDownloadNecessary = bundleConfigLocal == null
                            || bundleConfigLocal.dataVersion < newestConfig.dataVersion
                            || (isInsuranceBundle
                            && previousInsuranceName != remoteBundleName)
                            || (!isInsuranceBundle && !isBundleDataDownloaded(BUNDLE_NAME_ROOT))
                            || (isInsuranceBundle
                            && !isBundleDataDownloaded(BUNDLE_NAME_INSURANCE))
                    // True when no config was stored, the stored dataVersion is lower, or the
                    // bundle's data directory is empty. For example, stored dataVersion 3 and new
                    // 4 gives true; equal versions, the same insurance and a non-empty directory
                    // give false. All insurance bundles share the "insurance" directory, so
                    // switching to a different insurance name always downloads.
                    dataDownloadNecessary
                }
                .flatMapCompletable { dataUpdateNecessary: Boolean ->
                    if (dataUpdateNecessary) {
                        // Old data is removed first, so a failed download leaves no files in the
                        // directory and the next call downloads again.
                        Completable.fromAction {
                            // Delete all files from old data version
                            getBundleDataDir(sharedPrefsName).deleteRecursively()
                        }.andThen(retryLoginOnUnauthorizedError(authCompletable.andThen(repository.mapErrors(
                            repository.bundleEndpoint.getDataFromSMP(
                                "com.example.smp.app",
                                remoteBundleName,
                                version.toString()
                            )
                        ).map { it.byteStream() }))
                            .flatMapCompletable { inputStream: InputStream ->
                                // Now extract the downloaded zip file to the current data
                                // dir
                                val dir = getBundleDataDir(sharedPrefsName)
                                // Any extraction error is replaced by a BundleServiceException
                                // that drops the original cause; the extraction is subscribed on
                                // the RxJava I/O scheduler.
                                Completable.fromAction { extractZipFromStream(inputStream, dir, true) }
                                    .onErrorResumeNext { _: Throwable ->
                                        Completable.error(
                                            BundleServiceException("Bundle data could not be extracted.")
                                        )
                                    }.subscribeOn(Schedulers.io())
                            })
                    } else {
                        Completable.complete()
                    }
                }).doOnError { t: Throwable? -> Timber.e(t) }
                .subscribeOn(ioScheduler)
    }

    /**
     * The bundle name constants serve both as shared-preferences suffixes and as data subdirectory
     * names, e.g. PREF_KEY_JSON_CONFIG plus "root" gives the key JSON_CONFIG_root.
     */
    companion object {
        const val BUNDLE_NAME_ROOT = "root"

        const val BUNDLE_NAME_INSURANCE = "insurance"

        /**
         * Holds the remoteBundleName of the most recently updated insurance bundle.
         */
        const val PREF_KEY_SELECTED_INSURANCE_COMPANY_NAME = "SELECTED_INSURANCE_COMPANY_NAME"

        /**
         * Used as prefix for local storage of individual bundle configs
         */
        const val PREF_KEY_JSON_CONFIG = "JSON_CONFIG_"
        /**
         * Parent directory under context.filesDir for all bundle data.
         */
        private const val BUNDLE_FILE_DIR = "bundles"
    }
}
