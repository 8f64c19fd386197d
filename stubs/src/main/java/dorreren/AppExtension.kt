// Stand-in for Magnet's app-extension add-on (magnetx-app's AppExtension, not served by any
// registry), in the package the app imports it from.
package dorreren

/** A part of the application told about its lifecycle by the application class. */
interface AppExtension {

    fun onCreate()

    fun onTrimMemory(level: Int)

    /** All extensions of the application, gathered by AppExtensionDelegateMagnetFactory. */
    class Delegate(val appExtensions: List<AppExtension>)
}
