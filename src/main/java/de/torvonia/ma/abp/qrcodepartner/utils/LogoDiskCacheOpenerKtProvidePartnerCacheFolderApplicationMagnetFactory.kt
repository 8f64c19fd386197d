/*
 * Supplies the partner logo cache folder as a "partner-logo-cache" subdirectory of the
 * application's cache directory, creating it when absent; the Application comes from the Magnet
 * scope.
 */
package de.torvonia.ma.abp.qrcodepartner.utils

import android.app.Application
import java.io.File
import magnet.Scope
import magnet.internal.InstanceFactory

@Suppress("PropertyName", "RedundantVisibilityModifier")
public class LogoDiskCacheOpenerKtProvidePartnerCacheFolderApplicationMagnetFactory : InstanceFactory<File>() {
  public override fun create(scope: Scope): File {
    val application = scope.getSingle(Application::class.java, "")
    val folder = File(application.cacheDir, "partner-logo-cache")
    if (!folder.exists()) {
      folder.mkdirs()
    }
    return folder
  }

  companion object {
    @JvmStatic
    public fun getType(): Class<*> = java.io.File::class.java
  }
}
