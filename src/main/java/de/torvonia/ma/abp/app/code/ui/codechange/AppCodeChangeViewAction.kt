/*
 * Declares the closed set of actions this package can dispatch. Because the class is sealed, a
 * `when` over it can be exhaustive without an else branch. Variants that carry codes as CharArray
 * replace the generated equals and hashCode with content-based versions. The rest use object
 * identity or the generated data-class behaviour.
 */
package de.torvonia.ma.abp.app.code.ui.codechange

sealed class AppCodeChangeViewAction {
    object CheckBiometricAvailability : AppCodeChangeViewAction()
    /**
     * This variant keeps the generated equals. Equality therefore rests on each CharSequence's own
     * equals, and null fields are equal only to null.
     */
    data class OnCompareAppCodes(val appCodeNew: CharSequence?, val appCodeNewRepeat: CharSequence?,
                                 val appCodeOld: CharSequence?) : AppCodeChangeViewAction()
    /**
     * The generated equals would compare CharArray fields by reference, so two actions holding the
     * same characters would differ unless both methods are overridden.
     */
    data class OnSaveButtonClicked(val appCode: CharArray, val appCodeRepeat: CharArray, val appCodeOld: CharArray): AppCodeChangeViewAction() {
        // Arrays are compared by content, not by identity
        override fun equals(other: Any?): Boolean {
            if (this === other) return true
            // The exact class must match. After that, the cast below cannot fail.
            if (javaClass != other?.javaClass) return false

            other as OnSaveButtonClicked

            // The fields are checked in declaration order, and the first mismatch returns false.
            if (!appCode.contentEquals(other.appCode)) return false
            if (!appCodeRepeat.contentEquals(other.appCodeRepeat)) return false
            if (!appCodeOld.contentEquals(other.appCodeOld)) return false

            return true
        }

        override fun hashCode(): Int {
            // Equal contents give equal hashes, which keeps this consistent with equals. With
            // content hashes a, b and c the result is 961a + 31b + c, so swapping appCode and
            // appCodeRepeat usually changes it.
            var result = appCode.contentHashCode()
            result = 31 * result + appCodeRepeat.contentHashCode()
            result = 31 * result + appCodeOld.contentHashCode()
            return result
        }
    }
    object OnShowInstructions : AppCodeChangeViewAction()
    data class UseBiometricSettingsChanged(val isActive: Boolean): AppCodeChangeViewAction()
    object OnClearFields : AppCodeChangeViewAction()
    /**
     * This uses the same content-based pattern with two arrays. Its hash works out to 31 ×
     * hash(oldAppCode) + hash(newAppCode).
     */
    data class SaveAppCodeDirectly(val oldAppCode: CharArray, val newAppCode: CharArray): AppCodeChangeViewAction() {
        // Arrays are compared by content, not by identity
        override fun equals(other: Any?): Boolean {
            if (this === other) return true
            if (javaClass != other?.javaClass) return false

            other as SaveAppCodeDirectly

            if (!oldAppCode.contentEquals(other.oldAppCode)) return false
            if (!newAppCode.contentEquals(other.newAppCode)) return false

            return true
        }

        override fun hashCode(): Int {
            var result = oldAppCode.contentHashCode()
            result = 31 * result + newAppCode.contentHashCode()
            return result
        }
    }
}
