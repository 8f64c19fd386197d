/*
 * Builds a VIEW intent for a URL, preferring a browser that can show it as a Custom Tab. It asks
 * the PackageManager for every activity that handles a VIEW of the URL and keeps those whose
 * package also answers the CustomTabsService action. It takes the first match. With no match it
 * returns a plain VIEW intent. With a match it returns an intent pinned to that package, carrying
 * the Custom Tabs extras. The Context comes from CustomTabsUseCase.
 */
package de.torvonia.ma.abp.core.android.ui.webview.usecase

import android.content.Intent
import android.net.Uri
import android.os.Bundle
import de.torvonia.ma.abp.core.android.ui.R

class CreateExternalUrlIntentUseCase(
    private val customTabsUseCase: CustomTabsUseCase,
) {

    fun createIntent(url: String): Intent =
        customTabsUseCase
            .context
            .packageManager
            .let { packageManager ->
                packageManager.queryIntentActivities(Intent(Intent.ACTION_VIEW, Uri.parse(url)), 0)
                    .filter {
                        // keep only browsers that offer a Custom Tabs service
                        val customTabServiceIntent = Intent()
                        customTabServiceIntent.action = "android.support.customtabs.action.CustomTabsService"
                        customTabServiceIntent.setPackage(it.activityInfo.packageName)
                        // resolveService returns null when the package has no such service, so
                        // browsers without Custom Tabs support drop out here.
                        packageManager.resolveService(customTabServiceIntent, 0) != null
                    }
                    .firstOrNull()
                    ?.activityInfo
                    ?.packageName
                    .let {

                        when (it) {
                            // No browser with Custom Tabs support was found, so the system
                            // resolves the plain intent as usual.
                            null -> Intent(Intent.ACTION_VIEW, Uri.parse(url))
                            else -> {
                                Intent(Intent.ACTION_VIEW).apply {
                                    putExtra(
                                        "android.support.customtabs.extra.TITLE_VISIBILITY",
                                        1
                                    )

                                    // The OR forces full opacity, so a resource color 0x00336699
                                    // becomes 0xFF336699.
                                    val toolbarColor =
                                        0xFF000000.toInt() or customTabsUseCase.context.getColor(
                                            R.color.ca_aok_green
                                        )

                                    // On this freshly built intent the check is false, so the
                                    // SESSION extra is always added. Its presence, even with a
                                    // null binder, is what marks the intent as a Custom Tabs
                                    // request.
                                    if (!hasExtra("android.support.customtabs.extra.SESSION")) {
                                        putExtras(Bundle().apply {
                                            putBinder("android.support.customtabs.extra.SESSION", null)
                                        })
                                    }

                                    putExtra("android.support.customtabs.extra.EXTRA_ENABLE_INSTANT_APPS", true)
                                    putExtras(Bundle().apply {
                                        putInt(
                                            "android.support.customtabs.extra.TOOLBAR_COLOR",
                                            toolbarColor
                                        )
                                    })
                                    // Pinning the package stops another app from taking over an
                                    // intent built with this browser's extras.
                                    setPackage(it)

                                    data = Uri.parse(url)
                                }
                            }

                        }
                    }
            }

}
