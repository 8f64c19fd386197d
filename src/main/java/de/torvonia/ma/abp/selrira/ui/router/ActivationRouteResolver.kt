/*
 * Maps activation-module screens to concrete routes for the navigation layer. isResolverFor
 * accepts only ActivationModule screens, and resolve must only receive those. For each case,
 * resolve returns either a fragment route, whose factory builds the fragment when needed, or an
 * activity route that carries a ready Intent. Two cases leave the app: one opens the system's
 * details page for this app, and the other opens an https mailbox link, pinned to the companion
 * app's activity when that package is installed and can handle the link.
 */
package de.torvonia.ma.abp.selrira.ui.router

import android.content.ComponentName
import android.content.Context
import android.content.Intent
import android.net.Uri
import android.os.Bundle
import android.provider.Settings
import de.torvonia.ma.abp.app.navigation.newnavigation.ActivationModule
import de.torvonia.ma.abp.app.navigation.newnavigation.Screen
import de.torvonia.ma.abp.core.android.ui.newnavigation.route.ModuleRouteResolver
import de.torvonia.ma.abp.core.android.ui.newnavigation.route.ResolvedRoute
import de.torvonia.ma.abp.selrira.ui.activationrequest.ActivationRequestFragment
import de.torvonia.ma.abp.selrira.ui.codesentbyogs.CodeSentByOgsFragment
import de.torvonia.ma.abp.selrira.ui.codesentbymail.CodeSentByMailFragment
import de.torvonia.ma.abp.selrira.ui.promptactivation.PromptActivationFragment
import de.torvonia.ma.abp.selrira.ui.activatedevice.ActivateDeviceFragment
import de.torvonia.ma.abp.selrira.ui.deviceactivated.DeviceActivatedFragment
import de.torvonia.ma.abp.selrira.ui.activationfailed.ActivationFailedFragment
import de.torvonia.ma.abp.selrira.ui.permissionmissing.PermissionMissingFragment

open class ActivationRouteResolver(
    private val context: Context,
    private val createActivationDeepIntentUseCase: CreateActivationDeepIntentUseCase,
) : ModuleRouteResolver {

    /**
     * True exactly for ActivationModule screens and their subtypes.
     */
    override fun isResolverFor(screen: Screen): Boolean {
        return screen is ActivationModule
    }

    override fun resolve(screen: Screen): ResolvedRoute<*> {
        // Throws IllegalArgumentException for any other screen, and smart-casts screen so the when
        // below covers every ActivationModule case without an else.
        require(screen is ActivationModule)
        return when (screen) {
            is ActivationModule.RequestCode -> ResolvedRoute.FragmentRoute(screen = screen,
                fragmentFactory = { route ->
                    ActivationRequestFragment().apply {
                        arguments = Bundle().apply {
                            // The factory receives the RequestCode screen, so its expired flag
                            // reaches the fragment under this key, which the fragment must read
                            // with the same spelling.
                            putBoolean("arg-code-expired", route.isCodeExpired)
                        }
                    }
                })

            is ActivationModule.CodeSentByEmail -> ResolvedRoute.FragmentRoute(screen = screen,
                fragmentFactory = { CodeSentByOgsFragment() })

            is ActivationModule.CodeSentByPost -> ResolvedRoute.FragmentRoute(screen = screen,
                fragmentFactory = { CodeSentByMailFragment() })

            is ActivationModule.PromptActivation -> ResolvedRoute.FragmentRoute(screen = screen,
                fragmentFactory = { PromptActivationFragment() })

            is ActivationModule.ActivateDevice -> ResolvedRoute.FragmentRoute(screen = screen,
                fragmentFactory = { ActivateDeviceFragment() })

            is ActivationModule.DeviceActivated -> ResolvedRoute.FragmentRoute(screen = screen,
                fragmentFactory = { DeviceActivatedFragment() })

            is ActivationModule.ActivationFailed -> ResolvedRoute.FragmentRoute(screen = screen,
                fragmentFactory = { ActivationFailedFragment() })

            is ActivationModule.PermissionMissing -> ResolvedRoute.FragmentRoute(screen = screen,
                fragmentFactory = { PermissionMissingFragment() })

            is ActivationModule.GoToSettings -> ResolvedRoute.ActivityRoute(
                screen = screen,
                intent = Intent().apply {
                    // Opens the system settings page where the user can grant the missing
                    // permission.
                    action = Settings.ACTION_APPLICATION_DETAILS_SETTINGS
                    // A package-scheme URI with this app's own package name selects this app's
                    // details page.
                    data = Uri.fromParts("package", context.packageName, null)
                    // Needed when the intent is started from a context that is not an Activity.
                    flags = Intent.FLAG_ACTIVITY_NEW_TASK
                },
            )

            is ActivationModule.GoToMeineAok -> {
                val meineAokIntent = Intent()
                meineAokIntent.data = Uri.parse("https://www.insurer.example/companion-app/mailbox")
                meineAokIntent.putExtra("IS_DEEP_LINK", true)
                meineAokIntent.action = Intent.ACTION_VIEW
                meineAokIntent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK)
                // Package id of the companion app, taken from environment metadata and compared
                // below with each handler's package name.
                val meineAokPackageId =
                    createActivationDeepIntentUseCase.isMeineAokUserActivatedUseCase.environment
                        .getMetaData("amgApplicationId")
                        .toString()
                val packageManager = createActivationDeepIntentUseCase.context.packageManager
                // Lists every installed activity that can handle this VIEW link; a null package
                // manager leaves this null and skips pinning.
                val resolvedInfo =
                    packageManager?.queryIntentActivities(meineAokIntent, 0)
                // Pin the intent to the matching activity of the configured companion app package
                resolvedInfo?.forEach { resolveInfo ->
                    val packageName = resolveInfo.activityInfo.packageName
                    // Only activities from the configured package are pinned; if several match,
                    // the last one in the list wins.
                    if (packageName == meineAokPackageId) {
                        val className = resolveInfo.activityInfo.name
                        meineAokIntent.component = ComponentName(packageName, className)
                    }
                }
                // Returned even when nothing matched; the intent then stays implicit and the
                // system picks a handler for the link.
                ResolvedRoute.ActivityRoute(
                    screen = screen,
                    intent = meineAokIntent,
                )
            }
        }
    }

}
