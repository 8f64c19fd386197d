/*
 * Interceptors wrap a chain and carry a Placement for ordering. Placements compare by position,
 * with Innermost at Int.MIN_VALUE below Default at zero.
 */
package de.torvonia.ma.abp.odata.client

interface RequestInterceptor {

    val placement: Placement

    fun intercept(chain: ChainImpl): Result
    
    sealed class Placement(
        open val position: Int
    ) : Comparable<Placement> {

        object Innermost : Placement(Int.MIN_VALUE)

        object Default : Placement(0)

        class Custom(
            override val position: Int
        ) : Placement(position)

        override fun compareTo(other: Placement): Int = position.compareTo(other.position)
    }
}
