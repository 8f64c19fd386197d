/*
 * Does a case-insensitive library search: kind 0 matches the pattern against definedName only, and
 * kind 1 also against libraryName. The Boolean result is returned as Any.
 */
package unnamed

import com.mikepenz.aboutlibraries.entity.Library

class LibraryNameFilter(
    @JvmField val kind: Int, @JvmField val pattern: Any?
) : Function1<Library, Any> {
    override operator fun invoke(library: Library): Any = when (kind) {
        0 -> library.definedName.contains(pattern as String, true)
        1 -> library.libraryName.contains(pattern as String, true) || library.definedName.contains(pattern as String, true)
        else ->
            throw NullPointerException()
    }
}
