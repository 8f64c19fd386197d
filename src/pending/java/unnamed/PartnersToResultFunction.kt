package unnamed

import de.torvonia.ma.abp.fitnessapp.Result

import io.reactivex.functions.Function

// Maps a list of partners to a Result; the id decides the result's flag.
class PartnersToResultFunction<T, R>(@JvmField val id: Int) : Function<Any, Any> {

    companion object {
        @JvmField
        val INSTANCE0 = PartnersToResultFunction<Any, Any>(0)

        @JvmField
        val INSTANCE1 = PartnersToResultFunction<Any, Any>(1)
    }

    /**
     * Id 0 wraps the list with flag false and id 1 with true. Any other id throws
     * NullPointerException, and a non-list input fails the cast.
     */
    override fun apply(t: Any): Any {
        if (id == 0) {
            val partners = t as List<*>
            return Result(partners, false)
        }
        if (id == 1) {
            val partners = t as List<*>
            return Result(partners, true)
        }
        throw NullPointerException()
    }
}
