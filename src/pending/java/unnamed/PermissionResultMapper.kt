/*
 * Extracts the permissionResult.result value from a PermissionTypeResult. All six selectors return
 * the same field, and any other selector throws NullPointerException.
 */
package unnamed

import de.torvonia.ma.abp.core.android.ui.permissions.PermissionTypeResult

import io.reactivex.functions.Function

class PermissionResultMapper(class_index: Int) : Function<PermissionTypeResult, Any> {
    val class_index: Int
    override fun apply(result: PermissionTypeResult) = when (class_index) {
        0 -> result.permissionResult.result
        1 -> result.permissionResult.result
        2 -> result.permissionResult.result
        3 -> result.permissionResult.result
        4 -> result.permissionResult.result
        5 -> result.permissionResult.result
        else -> throw NullPointerException()
    }

    /**
     * One shared instance exists for each valid selector, so callers need not build new ones.
     */
    companion object {
        val instance0 = PermissionResultMapper(0)
        val instance1 = PermissionResultMapper(1)
        val instance2 = PermissionResultMapper(2)
        val instance3 = PermissionResultMapper(3)
        val instance4 = PermissionResultMapper(4)
        val instance5 = PermissionResultMapper(5)
    }

    /**
     * Stores the constructor argument that apply switches on.
     */
    init {
        this@PermissionResultMapper.class_index = class_index
    }
}
