// Stand-in for the Magnet DI runtime's Kotlin extension (de.halfbit:magnet-kotlin, not served by any
// registry).
package magnet

/** The one instance of T under classifier (see Scope.getSingle). */
inline fun <reified T : Any> Scope.getSingle(classifier: String = ""): T =
    getSingle(T::class.java, classifier)
