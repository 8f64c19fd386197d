package de.torvonia.ma.abp.environment

/**
 * The configuration's "appMode": the full app against the backend, or the demo.
 */
enum class AppMode {
    FULL,
    DEMO
}
