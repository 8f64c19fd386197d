package snackbarhost

import androidx.fragment.app.Fragment

/**
 * A fragment that hosts snackbars; each host keeps its saved state under its own key.
 */
abstract class SnackbarHostFragment : Fragment() {
    abstract fun stateKey(): String
}
