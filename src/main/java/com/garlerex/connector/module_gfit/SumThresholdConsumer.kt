/*
 * Adds each timed numeric value to a shared running sum and disposes every subscription in the
 * composite once the sum passes 20 or the task is complete.
 */
package com.garlerex.connector.module_gfit

import com.google.android.gms.tasks.Task
import io.reactivex.disposables.CompositeDisposable
import io.reactivex.functions.Consumer
import io.reactivex.schedulers.Timed
import kotlin.jvm.internal.Ref

internal class SumThresholdConsumer<T>(
    private val sum: Ref.LongRef,
    private val disposables: CompositeDisposable,
    private val onThreshold: (Nothing?) -> Unit,
    private val task: Task<*>
) : Consumer<Timed<T>> {
    override fun accept(timestampedSize: Timed<T>) {
        sum.element += (timestampedSize.value() as Number).toLong()

        // The check is strictly above 20: values 15 then 6 reach 21 and trigger it, and
        // onThreshold is called with null.
        if (sum.element > 20L) {
            sum.element = -100L

            disposables.dispose()

            onThreshold(null)
        }

        if (task.isComplete) {
            sum.element = -100L
            disposables.dispose()
        }
    }
}
