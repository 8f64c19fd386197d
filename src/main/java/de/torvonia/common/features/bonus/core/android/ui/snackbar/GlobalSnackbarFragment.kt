/*
 * Snackbar host fragment that reports a fixed global key from stateKey.
 */
package de.torvonia.common.features.bonus.core.android.ui.snackbar

import snackbarhost.SnackbarHostFragment

class GlobalSnackbarFragment : SnackbarHostFragment() {
    override fun stateKey(): String = "global-snackbar-state"
}
