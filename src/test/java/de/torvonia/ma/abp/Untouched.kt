package de.torvonia.ma.abp

import java.lang.reflect.Proxy
import sun.misc.Unsafe

private val unsafe = Unsafe::class.java.getDeclaredField("theUnsafe").apply { isAccessible = true }.get(null) as Unsafe

/** A collaborator the tested path never reaches: an interface whose calls fail, or a class built without its constructor. */
inline fun <reified T> untouched(): T = untouched(T::class.java)

fun <T> untouched(type: Class<T>): T = type.cast(
    if (type.isInterface) Proxy.newProxyInstance(type.classLoader, arrayOf(type)) { _, _, _ -> error("not reached") }
    else unsafe.allocateInstance(type))
