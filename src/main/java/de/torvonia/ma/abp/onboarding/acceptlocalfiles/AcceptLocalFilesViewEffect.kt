/*
 * Sealed set of one-shot UI effects; one object requests the confirmation dialog.
 */
package de.torvonia.ma.abp.onboarding.acceptlocalfiles

sealed class AcceptLocalFilesViewEffect {
    object ShowConfirmationDialog : AcceptLocalFilesViewEffect()
}
