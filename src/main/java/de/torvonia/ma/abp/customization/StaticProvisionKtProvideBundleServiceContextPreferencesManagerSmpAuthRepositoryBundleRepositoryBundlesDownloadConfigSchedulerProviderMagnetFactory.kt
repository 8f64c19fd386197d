/*
 * Magnet factory that builds a BundleService from scope dependencies: Context,
 * BundlePreferencesManager, SmpAuthRepository, the BundleRepositoryInterface binding,
 * BundlesDownloadConfig and an io scheduler.
 */
package de.torvonia.ma.abp.customization

import android.content.Context
import de.torvonia.common.bundle.BundleService
import de.torvonia.common.bundle.download.BundleRepositoryInterface
import de.torvonia.common.bundle.download.BundlesDownloadConfig
import de.torvonia.common.bundle.download.SmpAuthRepository
import de.torvonia.common.bundle.persistence.BundlePreferencesManager
import de.torvonia.ma.abp.core.android.rx.DefaultSchedulerProvider
import de.torvonia.ma.abp.core.android.rx.SchedulerProvider
import magnet.Scope
import magnet.internal.InstanceFactory

internal class StaticProvisionKtProvideBundleServiceContextPreferencesManagerSmpAuthRepositoryBundleRepositoryBundlesDownloadConfigSchedulerProviderMagnetFactory: InstanceFactory<Any>() {
  /**
   * The SchedulerProvider is cast to DefaultSchedulerProvider before io() is taken, so any other
   * SchedulerProvider implementation in the scope throws ClassCastException here.
   */
  override fun create(scope: Scope): Any = BundleService(scope.getSingle(Context::class.java, ""), scope.getSingle(BundlePreferencesManager::class.java, ""), scope.getSingle(SmpAuthRepository::class.java, ""), scope.getSingle(BundleRepositoryInterface::class.java, ""), scope.getSingle(BundlesDownloadConfig::class.java, ""), (scope.getSingle(SchedulerProvider::class.java, "") as DefaultSchedulerProvider).io())

  companion object {
    // Registers under the concrete BundleService class itself, unlike the repository factory,
    // which registers its interface.
    @JvmStatic
    fun getType(): Class<*> = BundleService::class.java
  }
}
