/*
 * Supplies the RxJava schedulers for computation, I/O and main-thread work.
 */
package de.torvonia.ma.abp.core.android.rx;

import io.reactivex.Scheduler;

public interface SchedulerProvider {
    Scheduler computation();

    Scheduler io();

    Scheduler main();
}
