package de.torvonia.ma.abp.core.android.ui.util

import java.util.concurrent.atomic.AtomicBoolean

/**
 * Holds the flag for skipping the follow-up question check.
 */
open class SkipCheckFollowUpQuestionHolderImpl {

    /**
     * Atomic flag to skip the check for following question.
     */
    var skip = AtomicBoolean(false)

}
