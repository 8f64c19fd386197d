/*
 * Resolves full paths of files named in the customization. Each getter reads a file name from the
 * root configuration, the insurer customization or the password policy. It then joins that name to
 * the matching bundle's data directory through insurerBundlePath or rootBundlePath.
 */
package de.torvonia.ma.abp.customization.usecase

import de.torvonia.common.bundle.BundleService
import de.torvonia.ma.abp.customization.Customization

class GetCustomizationFileUseCase(
    val customization: Customization,
    private val bundleService: BundleService
) {


    /**
     * A null anywhere in the chain throws IllegalArgumentException with the same message in every
     * getter, so the message alone does not show which field was missing.
     */
    fun getAppCodePolicyConditionsFileName() =
        rootBundlePath(
            customization.passwordPolicy?.conditions
                ?: throw IllegalArgumentException("File is undefined")
        )

    fun getDeviceActivationFileName() =
        insurerBundlePath(
            customization.loadInsurerCustomization()?.deviceActivationInfoFileName
                ?: throw IllegalArgumentException("File is undefined")
        )

    /**
     * Only the first terms entry is used, and an empty list makes first() throw
     * NoSuchElementException instead.
     */
    fun getInsurerTOSFileName() =
        insurerBundlePath(
            customization.loadInsurerCustomization()?.termsConditions?.first()?.fileName
                ?: throw IllegalArgumentException("File is undefined")
        )

    fun getRootTOSFileName() =
        rootBundlePath(
            customization.loadRootConfiguration()?.termsConditions?.first()?.fileName
                ?: throw IllegalArgumentException("File is undefined")
        )

    fun getLocalDataTermFileName() =
        insurerBundlePath(
            customization.loadInsurerCustomization()?.localDataTermFileName
                ?: throw IllegalArgumentException("File is undefined")
        )

    fun getTaxIdFileName() =
        insurerBundlePath(
            customization.loadInsurerCustomization()?.steuerId?.infoFileName
                ?: throw IllegalArgumentException("File is undefined")
        )

    /**
     * Joins with a literal slash, so directory D and name f give D/f; the name itself is not
     * checked.
     */
    fun insurerBundlePath(fileName: String) =
        bundleService.getBundleDataDir("insurance").path + "/" + fileName

    fun rootBundlePath(fileName: String) =
        bundleService.getBundleDataDir("root").path + "/" + fileName
}
