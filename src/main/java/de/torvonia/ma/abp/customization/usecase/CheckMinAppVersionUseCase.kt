package de.torvonia.ma.abp.customization.usecase

import de.torvonia.ma.abp.customization.Customization
import de.torvonia.ma.abp.customization.model.AppVersionExtractor
import de.torvonia.ma.abp.customization.model.Version
import io.reactivex.Single
import timber.log.Timber

/**
 * Compares the installed app version with the root bundle's minimum app version.
 */
class CheckMinAppVersionUseCase(
    private val appVersionExtractor: AppVersionExtractor,
    private val customization: Customization
) {
    /**
     * True when the installed version is below the root bundle's minimum, compared part by part
     * over the parts both share; no root configuration yet means no update.
     */
    fun isUpdateRequired(): Single<Boolean> = Single.fromCallable {
        val minVersion = customization.loadRootConfiguration()?.appMinVersion?.minVersion
            ?: return@fromCallable false.also { Timber.i("CheckMinAppVersionUseCase - No Root-Config available yet") }
        val context = appVersionExtractor.context
        val current = context.packageManager.getPackageInfo(context.packageName, 0).versionName?.let { Version(it) }
            ?: return@fromCallable true
        (0 until minOf(current.parts.size, minVersion.parts.size))
            .map { current.parts[it].compareTo(minVersion.parts[it]) }
            .firstOrNull { it != 0 }?.let { it < 0 } ?: false
    }
}
