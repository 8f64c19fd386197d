// Stand-in for the Magnet DI runtime's Scoping (de.halfbit:magnet, not served by any registry).
package magnet;

/** Where a created instance is kept. */
public enum Scoping {
    /** Never kept: each lookup creates a new instance. */
    UNSCOPED,
    /** Kept in the scope the lookup was made in (or in the scope of the factory's limit). */
    DIRECT,
    /** Kept in the topmost scope that holds all of the instance's dependencies (the default). */
    TOPMOST
}
