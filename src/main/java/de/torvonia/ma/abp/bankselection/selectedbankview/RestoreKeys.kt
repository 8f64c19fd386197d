package de.torvonia.ma.abp.bankselection.selectedbankview

/** Keys of the selected bank view's saved instance state; the fragment restores [STATE]. */
internal object RestoreKeys {
    const val STATE = "INSTANCE_STATE"
    const val IS_ONBOARDING = "IS_ONBOARDING"
}
