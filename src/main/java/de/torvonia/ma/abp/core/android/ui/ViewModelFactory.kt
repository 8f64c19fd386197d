/*
 * Creates a ViewModel through Android's ViewModelProvider, so the instance is built by a Magnet
 * instantiator but kept in a fragment's or activity's ViewModelStore. create reads an optional
 * "view-model-key" string from the scope and wraps the instantiator in AndroidViewModelFactory. It
 * then picks the owner from an optional FragmentAware, or else the required ActivityAware, and
 * asks the provider for the instance under that key or under the default key for the type.
 */
package de.torvonia.ma.abp.core.android.ui

import androidx.lifecycle.ViewModel
import androidx.lifecycle.ViewModelProvider
import magnet.Factory.Instantiator
import magnet.Scope
import magnet.Scoping
import magnet.internal.MagnetScope

class ViewModelFactory<V> {
    fun <VM : ViewModel, T> create(
        scope: Scope,
        type: Class<VM>,
        classifier: String,
        scoping: Scoping,
        instantiator: Instantiator<T>
    ): VM {

        // The cast throws ClassCastException for any Scope that is not a MagnetScope; it opens the
        // lookups used below.
        scope as MagnetScope
        val scopeBasedViewModelKey: String? = scope.getOptional(String::class.java, "view-model-key")
        // A keyed view model must be UNSCOPED, so a key combined with any other scoping fails here
        // before a provider is built.
        if (scopeBasedViewModelKey != null && scoping != Scoping.UNSCOPED) {
            throw IllegalStateException("ViewModel '$type' with key '$scopeBasedViewModelKey' must be declared with Scoping.UNSCOPED")
        }

        val viewModelFactory: ViewModelProvider.Factory = AndroidViewModelFactory(
            scope,
            instantiator
        )

        // Prefer the fragment from the scope; fall back to the activity.
        val viewModelProvider: ViewModelProvider = run {
            scope.checkNotDisposed()
            // Looks up FragmentAware with an empty classifier at depth 0 and yields null when none
            // is bound, which sends control to the activity branch.
            val fragmentAware: FragmentAware? = scope.findOrInjectOptional(
                FragmentAware::class.java,
                "",
                scope.instanceManager.getFilteredInstanceFactory(FragmentAware::class.java, "", scope),
                0
            )

            fragmentAware?.with { fragment -> ViewModelProvider(fragment, viewModelFactory) }
                ?: run {
                    scope.getSingle(ActivityAware::class.java, "").with { activity ->
                        ViewModelProvider(activity, viewModelFactory)
                    }
                }
        }

        val viewModel: VM = when {
            // With a key, one store can hold several instances of the same type; for example, keys
            // "a" and "b" give two objects. Without a key, the provider uses its default key
            // derived from the class.
            scopeBasedViewModelKey != null -> viewModelProvider[scopeBasedViewModelKey, type]
            else -> viewModelProvider[type]
        }

        return viewModel
    }

    class AndroidViewModelFactory<out T>(
        private var scope: Scope, private var instantiator: Instantiator<out T>
    ) : ViewModelProvider.Factory {
        /**
         * The provider calls this only when its store holds no instance under the requested key.
         * modelClass is ignored, and the instantiator result is cast unchecked to VM.
         */
        override fun <VM : ViewModel> create(modelClass: Class<VM>): VM {
            @Suppress("UNCHECKED_CAST")
            return instantiator.instantiate(scope) as VM
        }
    }
}
