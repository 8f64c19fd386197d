package de.torvonia.ma.abp.tracker

/** A collaborator a test's path never touches, made without running its constructor. */
@Suppress("UNCHECKED_CAST")
fun <T> uninitialized(type: Class<T>): T {
    val field = Class.forName("sun.misc.Unsafe").getDeclaredField("theUnsafe").apply { isAccessible = true }
    val unsafe = field.get(null)
    return unsafe.javaClass.getMethod("allocateInstance", Class::class.java).invoke(unsafe, type) as T
}
