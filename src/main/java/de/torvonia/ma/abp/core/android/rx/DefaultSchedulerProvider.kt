/*
 * Supplies the RxJava computation and IO schedulers and the Android main thread scheduler.
 */
package de.torvonia.ma.abp.core.android.rx

import io.reactivex.Scheduler
import io.reactivex.android.schedulers.AndroidSchedulers
import io.reactivex.schedulers.Schedulers

open class DefaultSchedulerProvider : SchedulerProvider {

  override fun computation(): Scheduler {
    return Schedulers.computation()
  }

  override fun io(): Scheduler {
    return Schedulers.io()
  }

  /**
   * Work observed here runs on the Android UI thread.
   */
  override fun main(): Scheduler {
    return AndroidSchedulers.mainThread()
  }
}
