package de.torvonia.ma.abp.customization.utils

/** Outcome of a configuration-bundle update: done, or failed while offline or for another reason. */
sealed class BundleUpdateResult {
    object Ok : BundleUpdateResult()

    sealed class Error(val error: Throwable) : BundleUpdateResult() {
        class Offline(error: Throwable) : Error(error)
        class General(error: Throwable) : Error(error)
    }
}
