/*
 * Maps a Screen to a ResolvedRoute; isResolverFor reports whether this resolver accepts that
 * screen.
 */
package de.torvonia.ma.abp.core.android.ui.newnavigation.route;

import de.torvonia.ma.abp.app.navigation.newnavigation.Screen;

public interface ModuleRouteResolver {
    ResolvedRoute<?> resolve(Screen screen);
    boolean isResolverFor(Screen screen);
}
