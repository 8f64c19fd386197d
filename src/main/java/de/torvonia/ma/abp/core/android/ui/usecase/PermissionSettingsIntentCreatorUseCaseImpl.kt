package de.torvonia.ma.abp.core.android.ui.usecase

import android.content.Context
import android.content.Intent
import android.net.Uri
import android.provider.Settings
import io.reactivex.Single

/** Builds the intent that opens this app's page in the system settings, where a denied permission can be granted. */
class PermissionSettingsIntentCreatorUseCaseImpl(private val context: Context) {
    fun create(): Single<Intent> = Single.fromCallable {
        Intent(Settings.ACTION_APPLICATION_DETAILS_SETTINGS, Uri.fromParts("package", context.packageName, null))
    }
}
