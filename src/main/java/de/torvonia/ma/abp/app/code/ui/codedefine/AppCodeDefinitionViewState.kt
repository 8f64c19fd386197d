package de.torvonia.ma.abp.app.code.ui.codedefine

/**
 * View state of the AppCodeDefinition. Holds the immutable data used to display it.
 */
data class AppCodeDefinitionViewState(
    val biometricSupported: Boolean,
    val biometricEnabled: Boolean,
    val saveButtonEnabled: Boolean
)
