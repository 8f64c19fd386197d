package de.torvonia.ma.abp.core.android.rooting

import de.torvonia.ma.abp.core.android.rooting.check.RootingCheck

/**
 * Checks are sorted once at construction, by their shell command text.
 */
class CheckRootingUseCaseImpl(
    rootingChecks: List<RootingCheck>
) {

    /**
     * All checks in pre-calculated order, so it doesn't have to be calculated every invocation
     */
    val rootingChecks: List<RootingCheck> = rootingChecks.sortedBy { it.shellCommand }
}
