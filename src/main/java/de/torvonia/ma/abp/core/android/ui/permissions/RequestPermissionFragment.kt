package de.torvonia.ma.abp.core.android.ui.permissions

import android.content.pm.PackageManager
import android.os.Bundle
import android.util.SparseArray
import androidx.core.app.ActivityCompat
import de.torvonia.ma.abp.core.android.ui.BaseMagnetFragment
import de.torvonia.ma.abp.core.android.ui.alerts.RedesignDialogFragment
import de.torvonia.ma.abp.core.android.ui.alerts.RedesignDialogResult
import kotlin.collections.toList
import io.reactivex.subjects.PublishSubject
import magnet.internal.MagnetScope

/**
 * A headless base class which provides a [PublishSubject] with permission results.
 * See also [PermissionResult].
 */
open class RequestPermissionFragment :
    BaseMagnetFragment(),
    RedesignDialogFragment.DialogResultListener, RequestPermission {
    internal lateinit var permissionTypeResultSubject: PublishSubject<PermissionTypeResult>
    private lateinit var rationaleDialogResultSubject: PublishSubject<RationaleDialogResult>
    internal val stashedPermissionRequests: SparseArray<List<String>> = SparseArray()

    @Suppress("UNCHECKED_CAST")
    override fun onActivityCreated(savedInstanceState: Bundle?) {
        super.onActivityCreated(savedInstanceState)

        // Both subjects are fetched by name from the scope, so emitters and subscribers share one
        // instance. They exist only from onActivityCreated on; earlier callbacks would throw
        // UninitializedPropertyAccessException.
        permissionTypeResultSubject = (scope as (MagnetScope)).getSingle(
            PublishSubject::class.java, "permission-result-source",
        ) as PublishSubject<PermissionTypeResult>
        rationaleDialogResultSubject = (scope as (MagnetScope)).getSingle(
            PublishSubject::class.java, "RATIONAL_DIALOG_RESULT",
        ) as PublishSubject<RationaleDialogResult>
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // Restores the requests written by onSaveInstanceState. Bundle keys are request codes as
        // strings, so they are parsed back with toInt.
        savedInstanceState?.getBundle("STASHED_REQUESTS_INSTANCE_STATE")?.let {
            it.keySet().map { key ->
                stashedPermissionRequests.put(key.toInt(), it.getStringArray(key)?.asList())
            }
        }
    }

    override fun onDialogResult(requestCode: Int, result: RedesignDialogResult) {

        if (result == RedesignDialogResult.PRIMARY) {
            // Throws IllegalArgumentException if nothing was stashed for this code. The entry is
            // removed before requesting, so each stash is used once.
            requireNotNull(
                stashedPermissionRequests[requestCode]?.also {
                    stashedPermissionRequests.remove(requestCode)
                }
            ).let {
                requestPermissions(
                    it.toTypedArray(),
                    requestCode
                )
            }
        } else if (result == RedesignDialogResult.CANCEL){
            // The stashed entry is kept here, not removed.
            rationaleDialogResultSubject.onNext(
                RationaleDialogResult(
                    requestCode = requestCode,
                    permissionList = stashedPermissionRequests[requestCode],
                    userDecisionOK = false
                )
            )
        }
    }

    override fun onRequestPermissionsResult(
        requestCode: Int,
        permissions: Array<out String>,
        grantResults: IntArray
    ) {
        // Permission states: 0 = granted, 1 = rationale required, 2 = denied
        permissionTypeResultSubject.onNext(
            when {
                // Every grant result must be granted to report state 0 for the whole list. An
                // empty result, as from an interrupted request, falls through.
                grantResults.isNotEmpty() && grantResults.all { it == PackageManager.PERMISSION_GRANTED } -> {
                    PermissionTypeResult(permissions.toList(),
                        PermissionResult(
                            requestCode,
                            0,
                        ))
                }
                // State 1 needs a non-empty list where every permission still wants a rationale;
                // otherwise state 2.
                permissions.isNotEmpty() && shouldShowPermissionRationale(permissions.toList()) -> {
                    PermissionTypeResult(permissions.toList(),
                        PermissionResult(
                            requestCode,
                            1,
                        ))
                }
                else -> {
                    PermissionTypeResult(permissions.toList(),
                        PermissionResult(
                            requestCode,
                            2,
                        ))
                }
            }
        )
    }

    override fun onSaveInstanceState(outState: Bundle) {
        super.onSaveInstanceState(outState)
        val bundle = Bundle()
        // Request codes become string keys because Bundle keys must be strings.
        for (index in 0 until stashedPermissionRequests.size()) {
            val key = stashedPermissionRequests.keyAt(index)
            val list = stashedPermissionRequests.valueAt(index)
            bundle.putStringArray(key.toString(), list.toTypedArray())
        }
        outState.putParcelable("STASHED_REQUESTS_INSTANCE_STATE", bundle)
    }

    internal fun shouldShowPermissionRationale(permissions: List<String>): Boolean {
        // This is based on a collection of permissions which have to be visualized in a single rationale dialog.
        // Internally this decision is based going from the top of the list down to the bottom and
        // take the decision on every single permission with in a given list.
        permissions.forEach {
            // Stops at the first permission needing no rationale; an empty list gives true.
            if (!ActivityCompat.shouldShowRequestPermissionRationale(requireActivity(), it)) {
                return false
            }
        }
        return true
    }

    override fun onDestroyView() {
        super.onDestroyView()
    }
}
