/*
 * Turns a downloaded ResponseBody into an instance of resultClazz through
 * BundleRepository.parseConfig; ids 0 and 1 share this path, and any other id throws
 * NullPointerException.
 */
package unnamed

import de.torvonia.common.bundle.download.BundleRepository

import io.reactivex.functions.Function

import okhttp3.ResponseBody

class BundleConfigParseFunction<RES : Any>(
    private val id: Int,
    private val bundleRepository: BundleRepository,
    private val resultClazz: Class<RES>
) : Function<ResponseBody, RES> {
    override fun apply(body: ResponseBody): RES {
        return when (id) {
            0, 1 -> bundleRepository.parseConfig(body, resultClazz)
            else -> throw NullPointerException()
        }
    }
}
