package de.torvonia.ma.abp.biometric

import android.Manifest
import android.app.KeyguardManager
import android.content.Context
import android.content.pm.PackageManager
import android.os.Build
import androidx.core.content.ContextCompat
import io.reactivex.Completable
import io.reactivex.Single

/**
 * Whether the app may be unlocked biometrically: the device and insurer allow it (base requirements),
 * a biometric factor is enrolled, and the user switched it on.
 */
class BiometricRequirementsUseCase(val biometricStatusManager: BiometricStatusManager) {

    private fun availability(): Single<BiometricStatusManager.AvailabilityState> =
        Single.fromCallable(BiometricAvailabilityCallable<Any>(biometricStatusManager))
            .map { it as BiometricStatusManager.AvailabilityState }

    /** Hardware present, the insurer allows fingerprints, the permission is granted and the screen lock is secure. */
    fun checkBaseRequirements(): Single<Boolean> = availability().map { state ->
        val context = biometricStatusManager.context
        val permission = if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.P) Manifest.permission.USE_BIOMETRIC else Manifest.permission.USE_FINGERPRINT
        (state == BiometricStatusManager.AvailabilityState.AVAILABLE || state == BiometricStatusManager.AvailabilityState.NO_BIOMETRICS_ENROLLED) &&
            (biometricStatusManager.customization.loadInsurerCustomization()?.useFingerprint ?: true) &&
            ContextCompat.checkSelfPermission(context, permission) == PackageManager.PERMISSION_GRANTED &&
            (context.getSystemService(Context.KEYGUARD_SERVICE) as KeyguardManager).isKeyguardSecure
    }

    fun isBiometricFactorEnrolled(): Single<Boolean> =
        availability().map { it == BiometricStatusManager.AvailabilityState.AVAILABLE }

    fun isActivatedByUser(): Single<Boolean> =
        Single.fromCallable { biometricStatusManager.biometricPreferences.load().fingerprintActivated }

    fun setActivatedByUser(isActivatedByUser: Boolean): Completable =
        Completable.fromCallable(SetActivatedByUserCallable<Any>(biometricStatusManager, isActivatedByUser))
}
