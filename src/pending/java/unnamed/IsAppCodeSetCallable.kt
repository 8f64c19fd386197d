/*
 * Answers one of fourteen yes/no questions chosen by selector, each read from the object passed as
 * capture. They cover the app-code vault, stored-file state, biometric settings and permissions,
 * network state, a minimum app version check, search state, offline caching and Samsung Health
 * permissions. Each branch casts capture to the type it expects, so every selector needs a
 * matching capture.
 */
package unnamed

import android.Manifest
import android.app.KeyguardManager
import android.content.Context
import android.content.pm.PackageInfo
import android.content.pm.PackageManager
import android.os.Build

import androidx.core.content.ContextCompat

import de.torvonia.ma.abp.app.code.store.VaultHandlerAppCodeStorage
import de.torvonia.ma.abp.app.start.ui.utils.LocalFilesConfiguredStateUseCaseImpl
import de.torvonia.ma.abp.biometric.BiometricStatusManager
import de.torvonia.ma.abp.bonusaccount.ui.requestpayout.RequestPayoutViewModelImpl
import de.torvonia.ma.abp.customization.model.Version
import de.torvonia.ma.abp.customization.usecase.CheckMinAppVersionUseCase
import de.torvonia.ma.abp.odata.client.vault.VaultHandler
import de.torvonia.ma.abp.qrcodepartner.ui.sheet.search.PartnerSearchViewModelImpl
import de.torvonia.ma.abp.qrcodescanner.OfflineWithoutCacheUseCase
import de.torvonia.ma.abp.tracker.autoposter.posting.ShouldRunAutoPosterUseCase
import de.torvonia.ma.abp.tracker.garlerex.shealth.ShealthConnection

import java.util.concurrent.Callable

import timber.log.Timber

class IsAppCodeSetCallable<V>(private val selector: Int, private val capture: Any) : Callable<Boolean> {
  override fun call(): Boolean {
    return when (selector) {
      // Vault existence is asked only when a handler is held; without one the answer is false.
      0 -> if ((capture as VaultHandlerAppCodeStorage).vaultHandlerHolder.vaultHandler != null) VaultHandler.vaultExistsStatic() else false
      // checkNotNull throws IllegalStateException when no vault handler is held.
      1 -> checkNotNull((capture as VaultHandlerAppCodeStorage).vaultHandlerHolder.vaultHandler).isVaultUnlocked()
      // State 0 counts as not configured; any other value gives true.
      2 -> (capture as LocalFilesConfiguredStateUseCaseImpl).persistenceStateManager.getState() != 0
      3 -> (capture as BiometricStatusManager).biometricPreferences.load().fingerprintCode.isNotEmpty()
      // When no insurer customization loads, fingerprint use defaults to true.
      4 -> (capture as BiometricStatusManager).customization.loadInsurerCustomization()?.useFingerprint ?: true
      5 -> (capture as BiometricStatusManager).biometricPreferences.load().fingerprintActivated
      // API 28 and later check USE_BIOMETRIC; older versions check USE_FINGERPRINT.
      6 -> if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.P) ContextCompat.checkSelfPermission((capture as BiometricStatusManager).context, Manifest.permission.USE_BIOMETRIC) == PackageManager.PERMISSION_GRANTED else ContextCompat.checkSelfPermission((capture as BiometricStatusManager).context, Manifest.permission.USE_FINGERPRINT) == PackageManager.PERMISSION_GRANTED
      // True when the device has a secure lock screen such as a PIN, pattern or password.
      7 -> ((capture as BiometricStatusManager).context.getSystemService(Context.KEYGUARD_SERVICE) as KeyguardManager).isKeyguardSecure
      8 -> (capture as RequestPayoutViewModelImpl).networkManager.determineCurrentState()
      9 -> {
        val useCase = capture as CheckMinAppVersionUseCase
        var configRequiresUpdate = false

        val rootConfig = useCase.customization.loadRootConfiguration()
        // Without a root config, no update is required and the result stays false.
        if (rootConfig == null) {
          Timber.i("CheckMinAppVersionUseCase - No Root-Config available yet")
        } else {

          val appVersionExtractor = useCase.appVersionExtractor
          val packageInfo: PackageInfo? = try {
            appVersionExtractor.context.packageManager.getPackageInfo(appVersionExtractor.context.packageName, 0)
          } catch (e: PackageManager.NameNotFoundException) {
            Timber.wtf(e)
            null
          }
          // A missing package or versionName leaves the current version null.
          val currentAppVersion = packageInfo?.versionName?.let { Version(it) }
          val minVersionFromBundle = useCase.customization.loadRootConfiguration()?.appMinVersion?.minVersion
          if (currentAppVersion == null || minVersionFromBundle == null) {
            Timber.e("CheckMinAppVersionUseCase - Invalid app package currentAppVersion: %s or root config minVersionFromBundle: %s", currentAppVersion, minVersionFromBundle)
            // Either version missing forces the update result to true.
            configRequiresUpdate = true
          } else {
            // Compares the version parts both versions share; the first differing part decides
            val commonParts = minOf(currentAppVersion.parts.size, minVersionFromBundle.parts.size)
            for (index in 0 until commonParts) {
              val compare = currentAppVersion.parts[index].compareTo(minVersionFromBundle.parts[index])
              if (compare != 0) {
                // Parts 1,2,0 against 1,3 differ at index 1 with 2 below 3, so an update is
                // required. When all shared parts are equal, as with 1,2 against 1,2,5, the loop
                // never breaks and the result stays false.
                configRequiresUpdate = compare < 0
                break
              }
            }
            if (configRequiresUpdate) {
              Timber.i("CheckMinAppVersionUseCase - Outdated app version! currentAppVersion (%s) should be at least %s", currentAppVersion, minVersionFromBundle)
            }
          }
        }
        configRequiresUpdate
      }
      // True while the search subject has not yet received any value.
      10 -> (capture as PartnerSearchViewModelImpl).searchStateSubject.hasValue().not()
      // True only when the device is offline and caching data is switched off.
      11 -> (capture as OfflineWithoutCacheUseCase).networkManager.determineCurrentState().not() && (capture as OfflineWithoutCacheUseCase).cachePreferences.storeDataInCache.not()
      12 -> (capture as ShouldRunAutoPosterUseCase).networkManager.determineCurrentState()
      // Comparing with true turns a null result into false.
      13 -> (capture as ShealthConnection).shealthConnector.arePermissionsAcquired() == true
      else -> throw NullPointerException()
    }
  }
}
