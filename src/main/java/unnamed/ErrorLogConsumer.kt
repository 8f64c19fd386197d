/*
 * Logs a Throwable through Timber as an RxJava Consumer. The constructor's caseId fixes the log
 * level, tag and message of each instance, and the companion holds one shared instance for each
 * case from 0 to 13.
 */
package unnamed

import io.reactivex.Single
import io.reactivex.functions.Consumer

import timber.log.Timber

class ErrorLogConsumer : Consumer<Throwable> {

    private val caseId: Int

    constructor(caseId: Int) {
        this.caseId = caseId
    }

    override fun accept(throwable: Throwable) {
        // Cases differ only in level and text. 6 and 12 use wtf, 9 to 11 and 13 use warn, 8 adds a
        // tag, and the rest log at error level. An unknown caseId throws NullPointerException.
        when (caseId) {
            0 -> Timber.e(throwable)
            1 -> Timber.e(throwable)
            2 -> Timber.e(throwable, "Error while compressing photo")
            3 -> Timber.e(throwable, "Error while Picasso load image with transform")
            4 -> Timber.e(throwable)
            5 -> Timber.e(throwable, "could not connect to tracker")
            6 -> Timber.wtf(throwable, "could not deactivate device")
            7 -> Timber.e(throwable)
            8 -> Timber.tag("ValidateAndPostNachweis").e(throwable)
            9 -> Timber.w(throwable)
            10 -> Timber.w(throwable)
            11 -> Timber.w(throwable)
            12 -> Timber.wtf(throwable)
            // Only this case passes no throwable to Timber, so the stack trace is not logged and
            // only the throwable's toString appears inside the message.
            13 -> Timber.w("Error on validate Thryvedata: $throwable")
            else -> throw NullPointerException()
        }
    }

    companion object {

        val INSTANCE0 = ErrorLogConsumer(0)

        val INSTANCE1 = ErrorLogConsumer(1)

        val INSTANCE2 = ErrorLogConsumer(2)

        val INSTANCE3 = ErrorLogConsumer(3)

        val INSTANCE4 = ErrorLogConsumer(4)

        val INSTANCE5 = ErrorLogConsumer(5)

        val INSTANCE6 = ErrorLogConsumer(6)

        val INSTANCE7 = ErrorLogConsumer(7)

        val INSTANCE8 = ErrorLogConsumer(8)

        val INSTANCE9 = ErrorLogConsumer(9)

        val INSTANCE10 = ErrorLogConsumer(10)

        val INSTANCE11 = ErrorLogConsumer(11)

        val INSTANCE12 = ErrorLogConsumer(12)

        val INSTANCE13 = ErrorLogConsumer(13)
    }
}
