package de.torvonia.ma.abp.moremenu.ui.usecase

import android.content.Context
import de.torvonia.ma.abp.credentials.CredentialHolder
import de.torvonia.ma.abp.environment.Environment

/**
 * Only holds its three dependencies as public JVM fields.
 */
class RenderVersionAndUsernameUseCase(
    @JvmField val context: Context,
    @JvmField val environment: Environment,
    @JvmField val credentialHolder: CredentialHolder)
