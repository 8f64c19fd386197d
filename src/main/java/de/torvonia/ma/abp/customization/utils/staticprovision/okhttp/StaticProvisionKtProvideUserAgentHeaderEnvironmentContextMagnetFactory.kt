/*
 * Builds a user agent string from the OS release, the app's package name and the build version
 * code, using the Environment and Context from the scope. For example, Android 14 with version
 * code 57 gives "Platform=Android; PlatformVersion=14; AppName=<package>; AppVersion=57;", where
 * the last field ends with a bare semicolon.
 */
package de.torvonia.ma.abp.customization.utils.staticprovision.okhttp

import android.content.Context
import android.os.Build

import de.torvonia.ma.abp.environment.Environment

import magnet.Scope
import magnet.internal.InstanceFactory
import magnet.internal.MagnetScope

class StaticProvisionKtProvideUserAgentHeaderEnvironmentContextMagnetFactory : InstanceFactory<String>()
    {
  companion object {
    @JvmStatic
    fun getType(): Class<String> = String::class.java
  }

  override fun create(scope: Scope): String {
    scope as MagnetScope
    val environment: Environment = scope.getSingle(Environment::class.java, "")
    val context: Context = scope.getSingle(Context::class.java, "")
    return StringBuilder()
        .append("Platform=Android; ")
        .append("PlatformVersion=").append(Build.VERSION.RELEASE).append("; ")
        .append("AppName=").append(context.packageName).append("; ")
        .append("AppVersion=").append(environment.buildConstants.versionCode).append(";")
        .toString()
  }
}
