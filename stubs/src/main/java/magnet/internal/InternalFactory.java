// Stand-in for the Magnet DI runtime's InternalFactory (de.halfbit:magnet, not served by any
// registry): the process-wide instance manager, filled by the app's magnet.internal.MagnetIndexer.
package magnet.internal;

import java.lang.reflect.InvocationTargetException;

public final class InternalFactory {

    public static final MagnetInstanceManager INSTANCE_MANAGER = new MagnetInstanceManager();

    static {
        // The index is built with the app, after this runtime, so it is looked up by name.
        try {
            Class.forName("magnet.internal.MagnetIndexer")
                .getMethod("register", MagnetInstanceManager.class)
                .invoke(null, INSTANCE_MANAGER);
        } catch (ClassNotFoundException e) {
            // no index in this build: only bound instances can be found
        } catch (NoSuchMethodException | IllegalAccessException e) {
            throw new IllegalStateException("MagnetIndexer cannot be called", e);
        } catch (InvocationTargetException e) {
            throw new IllegalStateException("MagnetIndexer failed", e.getCause());
        }
    }

    private InternalFactory() {
    }
}
