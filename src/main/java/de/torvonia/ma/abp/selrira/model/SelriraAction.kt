package de.torvonia.ma.abp.selrira.model

/**
 * Indicates whether the selrira app should be started.
 */
sealed class SelriraAction {
    /**
     * Do not start the selrira app.
     */
    object Skip : SelriraAction()

    /**
     * Start the selrira app.
     *
     * @param reason Reason why we need to start the selrira app.
     */
    data class Start(val reason: SelriraStartReason) : SelriraAction()
}
