/*
 * Combines four reactive values for the more menu. Depending on the constructor index, it yields
 * either one Boolean flag or a new view state pushed to the view model.
 */
package unnamed

import de.torvonia.ma.abp.moremenu.ui.MoreMenuViewModelImpl
import de.torvonia.ma.abp.moremenu.ui.MoreMenuViewState
import de.torvonia.ma.abp.moremenu.ui.R as MoreMenuR

import io.reactivex.functions.Function4

class MoreMenuStateFunction<T1 : Any, T2 : Any, T3 : Any, T4 : Any, R : Any>(
    val armIndex: Int,
    val captured: Any?
) : Function4<T1, T2, T3, T4, R> {
    @Suppress("UNCHECKED_CAST")
    @Throws(Exception::class)
    override fun apply(t1: T1, t2: T2, t3: T3, t4: T4): R {
        return when (armIndex) {
            // The result is true only when the first three inputs are true and either the fourth
            // is true or captured is false. For example, true, true, true, false gives false when
            // captured is true and true when captured is false.
            0 -> {
                val fourth = t4 as Boolean
                val third = t3 as Boolean
                val second = t2 as Boolean
                val first = t1 as Boolean
                (first && second && third && (fourth || !(captured as Boolean))) as R
            }
            // Arm 1 publishes a MoreMenuViewState on stateSubject as a side effect and returns
            // Unit. t4 picks the first on/off label and t2 the second, with t3 as the enabled flag
            // and t1 as the text.
            1 -> {
                val firstToggle = t4 as Boolean
                val enabled = t3 as Boolean
                val secondToggle = t2 as Boolean
                val text = t1 as String
                (captured as MoreMenuViewModelImpl).stateSubject.onNext(
                    MoreMenuViewState(
                        enabled,
                        if (firstToggle) MoreMenuR.string.on else MoreMenuR.string.off,
                        if (secondToggle) MoreMenuR.string.on else MoreMenuR.string.off,
                        text
                    )
                )
                Unit as R
            }
            else -> throw NullPointerException()
        }
    }
}
