package de.torvonia.ma.abp.app.code.ui.codechange

/**
 * Every flag defaults to false, so a default instance shows biometrics unsupported and switched
 * off, the save button disabled and not busy, and inputs incomplete.
 */
data class AppCodeChangeViewState(
        /***
         * true/false - biometric functionality supported respectively
         * not available
         */
        val biometricSupported: Boolean = false,
        /***
         * The current state of the biometric use switch.
         */
        val biometricEnabled: Boolean = false,
        /***
         * true/false - the save button state
         */
        val saveButtonEnabled: Boolean = false,
        /***
         * true/false - switch save button with/without spinner
         */
        val saveButtonBusy: Boolean = false,
        /***
         * true/false - indicates if text has been entered in all three input fields.
         */
        val allThreeInputsHaveText: Boolean = false
)
