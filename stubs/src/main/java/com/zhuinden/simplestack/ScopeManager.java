// Stand-in for simple-stack's ScopeManager (com.zhuinden:simple-stack, not served by any registry).
package com.zhuinden.simplestack;

/**
 * Holds the scoped and global services set up for a backstack. The app sets none and looks none
 * up, so this stand-in only carries them.
 */
public final class ScopeManager {
    public Object scopedServices;
    public Object globalServices;
    public Object globalServiceFactory;
}
