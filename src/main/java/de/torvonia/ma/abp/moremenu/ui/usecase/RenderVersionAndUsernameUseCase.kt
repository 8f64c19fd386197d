/*
 * Formats the more-menu footer text from a string resource, filling in the build's version name
 * and the stored user name.
 */
package de.torvonia.ma.abp.moremenu.ui.usecase

import android.content.Context
import de.torvonia.ma.abp.credentials.CredentialHolder
import de.torvonia.ma.abp.environment.Environment
import de.torvonia.ma.abp.moremenu.ui.R

/**
 * The more menu's footer: the app version and the logged-in user.
 */
class RenderVersionAndUsernameUseCase(
    @JvmField val context: Context,
    @JvmField val environment: Environment,
    @JvmField val credentialHolder: CredentialHolder) {

    /**
     * The arguments fill the resource's placeholders in order: version name first, then user name.
     */
    operator fun invoke(): String = context.resources.getString(
        R.string.more_footer_text,
        environment.buildConstants.versionName,
        credentialHolder.userName
    )
}
