/*
 * A ViewModel that owns a Magnet subscope, created lazily from the owner's scope, so the subscope
 * outlives configuration changes of its activity or fragment. The subscope binds a
 * CompositeDisposable, which is cleared when the ViewModel is cleared. setup gets or creates the
 * model through a factory, then publishes the current owner to the scope's aware object and
 * withdraws it again on that owner's onDestroy.
 */
package de.torvonia.ma.abp.core.android.ui

import androidx.fragment.app.Fragment
import androidx.fragment.app.FragmentActivity
import androidx.lifecycle.DefaultLifecycleObserver
import androidx.lifecycle.LifecycleOwner
import androidx.lifecycle.ViewModel
import androidx.lifecycle.ViewModelProvider
import de.torvonia.ma.abp.core.android.magnet.ScopeOwner
import io.reactivex.disposables.CompositeDisposable
import magnet.Scope

class ScopeModel(
    owner: ScopeOwner,
    scopeLimits: Array<String>
) : ViewModel(), DefaultLifecycleObserver, ScopeOwner {

    private val compositeDisposable = CompositeDisposable()

    override val scope: Scope by lazy {
        (owner.scope).createSubscope().apply {
            bind(CompositeDisposable::class.java, compositeDisposable, "")
            limit(*scopeLimits)
        }
    }

    override fun onCleared() {
        compositeDisposable.clear()
    }

    private var aware: LifecycleOwnerAware<*>? = null

    /**
     * The scope's ActivityAware/FragmentAware (which ViewModelFactory asks for the view models'
     * owner) holds the owner from here until it is destroyed.
     */
    private fun attach(owner: LifecycleOwner, awareType: Class<out LifecycleOwnerAware<*>>): ScopeModel = apply {
        aware = scope.getOptional(awareType, "")?.also { it.subject.onNext(LifecycleOwnerAware.Instance.Exists(owner)) }
        // Runs on every setup call, so after a rotation the recreated owner replaces the destroyed
        // one in the same surviving ScopeModel.
        owner.lifecycle.addObserver(this)
    }

    override fun onDestroy(owner: LifecycleOwner) {
        // After this, with on the aware object throws until a recreated owner calls setup again.
        aware?.subject?.onNext(LifecycleOwnerAware.Instance.Absent)
    }

    companion object {
        fun setup(activity: FragmentActivity): ScopeModel =
            ViewModelProvider(activity, ScopeModelActivityFactory(activity)).get(ScopeModel::class.java)
                .attach(activity, ActivityAware::class.java)

        fun setup(fragment: Fragment, scopeLimits: Array<String>): ScopeModel =
            ViewModelProvider(fragment, ScopeModelFragmentFactory(fragment, scopeLimits)).get(ScopeModel::class.java)
                .attach(fragment, FragmentAware::class.java)
    }
}
