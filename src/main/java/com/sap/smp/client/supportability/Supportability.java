package com.sap.smp.client.supportability;

import android.content.Context;
import android.content.res.AssetManager;
import android.util.Log;

import com.sap.smp.client.version.supportabilityfacade.ComponentVersion;

import java.io.IOException;
import java.io.InputStream;
import java.util.Properties;
import java.util.concurrent.atomic.AtomicBoolean;

/**
 * A facade providing access to client-side supportability features like logging and tracing. The facade's instance can be obtained via {@link #getInstance()}.
 * Several aspects are exposed by the Supportability facade:
 * <ul>
 * <li><b>Logging</b> APIs from {@link ClientLogManager} can be obtained via {@link #getClientLogManager(Context)} or {@link #getClientLogger(Context, String)}.</li>
 * <li><b>E2E (end-to-end) tracing</b> capabilities from {@link E2ETraceManager} can be obtained via {@link #getE2ETraceManager(Context)} or {@link
 * #getE2ETrace()}.</li>
 * </ul>
 * The implementations are loaded by class name. A {@code sap-supportability.properties} file in the application's assets can name them with the keys
 * {@code clientLogManager} and {@code e2eTraceManager}. Without the file or a key, the default implementations are used if they are included in the APK.
 */
public final class Supportability {
    /**
     * Identifier for the default {@link ClientLogManager} implementation being used if no {@code sap-supportability.properties} file is provided or it
     * does not name an implementation.
     */
    public static final String DEFAULT_CLM = "com.sap.smp.client.supportability.log.ClientLogManagerImpl";

    /**
     * Identifier for the default {@link E2ETraceManager} implementation being used if no {@code sap-supportability.properties} file is provided or it
     * does not name an implementation.
     */
    public static final String DEFAULT_ETM = "com.sap.smp.client.supportability.e2e.E2ETraceManagerImpl";

    /**
     * The logger identifier of the SAP supportability framework for the client.
     */
    public static final String LOGGER_ID = "com.sap.smp.supportability";
    
    /**
     * Identifier for the client supportability framework's log manager property.
     */
    public static final String PROP_CLM = "clientLogManager";
    
    /**
     * Identifier for the client supportability framework's trace manager property.
     */
    public static final String PROP_ETM = "e2eTraceManager";

    /**
     * The log tag of the supportability facade.
     */
    public static final String TAG = "sap.Supportability";

    /**
     * The name of the file containing required settings for the supportability features in the application's assets.
     */
    public static final String SUPPORTABILITY_CFG = "sap-supportability.properties";
    
    /**
     * Message token in order to indicate that no implementation for a {@link ClientLogManager} implementation was specified via either the properties file or
     * by natively including the provider's library.
     */
    public static final String NO_CLM_MSG = "No ClientLogManager is present."
        + " Make sure you have specified an implementation in the "
        + SUPPORTABILITY_CFG
        + " file under assets or have included the default implementation libraries in the APK!"
        + " Check the Javadoc of the Supportability class for details!";
    
    /**
     * Message token in order to indicate that no implementation for a {@link E2ETraceManager} implementation was specified via either the properties file or by
     * natively including the provider's library.
     */
    public static final String NO_ETM = "No E2ETraceManager is present."
        + " Make sure you have specified an implementation in the "
        + SUPPORTABILITY_CFG
        + " file under assets or have included the default implementation libraries in the APK!"
        + " Check the Javadoc of the Supportability class for details!";

    static {
        // Runs once, when the class is first initialized, and writes straight to the platform log.
        // The version line therefore appears even if no log manager can ever be loaded.
        Log.i(TAG, ComponentVersion.getAllInfo());
    }
    /**
     * Synchronization gate to ensure at most one attempt is made to load the properties file {@value Supportability#SUPPORTABILITY_CFG} from the application's
     * assets.
     * 
     * @see #loadConfig(Context)
     */
    public final AtomicBoolean isConfigLoadAttempted = new AtomicBoolean();

    /**
     * Synchronization gate to ensure at most one attempt is made to load a {@link ClientLogManager} implementation.
     */
    public volatile boolean isLogManLoadAttempted;

    /**
     * Synchronization gate to ensure at most one initialization for a {@link ClientLogManager} is performed.
     */
    public final AtomicBoolean isLogManInitialized = new AtomicBoolean();

    /**
     * Synchronization gate to ensure at most one attempt is made to load a {@link E2ETraceManager} implementation.
     */
    public volatile boolean isTraceManLoadAttempted;

    /**
     * Synchronization gate to ensure at most one initialization for a {@link E2ETraceManager} is performed.
     */
    public final AtomicBoolean isTraceManInitialized = new AtomicBoolean();

    /**
     * The dedicated implementation for the {@link ClientLogManager} interface.
     */
    public volatile ClientLogManager logMan;

    /**
     * Property sheet providing references to supportability feature implementations specified for the application.
     */
    public Properties props;

    /**
     * The dedicated implementation for the {@link E2ETraceManager} interface.
     */
    public volatile E2ETraceManager traceMan;

    /**
     * Cleanup method for closing an open configuration stream, dealing with possible exceptions.
     * 
     * @param stream
     *        stream to close, not <code>null</code>
     * @throws java.lang.IllegalStateException if an unexpected exception occurs during stream cleanup
     */
    private void closeStream(final InputStream stream) {
        try {
            // Called from the finally block of loadConfig. A close failure is rethrown unchecked,
            // so callers of the public getters never have to handle IOException.
            stream.close();
        } catch (final IOException e) {
            // report fatal exception
            Log.e(TAG, "Error occured closing stream of " + SUPPORTABILITY_CFG, e);
            throw new IllegalStateException(e);
        }
    }

    /**
     * Returns the {@link Supportability} facade used to access supportability functions.
     * 
     * @return the supportability facade
     */
    public static Supportability getInstance() {
        // The holder class is initialized on first access, so the facade is created lazily and
        // only once. Class-initialization locking makes this hold across threads without explicit
        // synchronization.
        return SingletonHolder.FACADE;
    }

    /**
     * Preperatory method for loading a {@link ClientLogManager} by determining the class for the implementation and instantiating it.
     * 
     * @param context the application context
     */
    private void initClientLogger(final Context context) {
        // check if log manager load was already attempted
        if (this.logMan == null) {
            // attempt to load log manager in a synchronized fashion
            synchronized (this) {
                // Double-checked under the lock. The volatile read outside avoids locking once
                // logMan is set. The attempt flag means a failed load is never retried, so every
                // later call goes straight to the IllegalStateException below.
                if (this.logMan == null && !this.isLogManLoadAttempted) {
                    // mark load attempt in progress to no longer retry after failure
                    this.isLogManLoadAttempted = true;
                    // get configuration from file
                    loadConfig(context);
                    // obtain log manager implementation class from configuration
                    String className = null;
                    // props stays null when the asset file is absent, and then the default class
                    // name is used.
                    if (this.props != null) {
                        className = this.props.getProperty(PROP_CLM);
                    }
                    // Only a missing key falls back to DEFAULT_CLM. A configured class name that
                    // cannot be loaded is not replaced by the default.
                    if (className == null) {
                        // no implementation configured: use default implementation class
                        Log.d(TAG, "Falling back to default ClientLogManager implementation.");
                        className = DEFAULT_CLM;
                    }
                    // Only the three reflective checked exceptions are caught. An exception thrown
                    // by the implementation's own constructor propagates out of this method, and
                    // the load stays marked as attempted.
                    try {
                        // see if interfaces required by supportability are satisfied by implementation
                        final Class<ClientLogManager> i = ClientLogManager.class;
                        // The class must be reachable from this class's loader, which in practice
                        // means it has to be packaged in the APK.
                        final Class<?> cls = Class.forName(className);
                        // The type is checked before instantiation, so a class of the wrong type
                        // is logged and skipped instead of failing later with a
                        // ClassCastException.
                        if (i.isAssignableFrom(cls)) {
                            // instantiate using default constructor
                            this.logMan = (ClientLogManager) cls.newInstance();
                        } else {
                            Log.w(TAG, "ClientLogManager implementation does not implement required interfaces: " + className);
                        }
                    } catch (final ClassNotFoundException e) {
                        // Each failure only logs a warning and leaves logMan null. The check after
                        // the synchronized block then throws.
                        Log.w(TAG, "Unable to load ClientLogManager implementation: " + className, e);
                    } catch (final InstantiationException e) {
                        Log.w(TAG, "Unable to instantiate ClientLogManager implementation: " + className, e);
                    } catch (final IllegalAccessException e) {
                        Log.w(TAG, "Unable to access ClientLogManager implementation for instantiation: " + className, e);
                    }
                    if (this.logMan != null) {
                        Log.d(TAG, "Successfully loaded ClientLogManager implementation: " + this.logMan.getClass());
                    }
                }
            }
        }
        // check log manager was successfully loaded
        if (this.logMan == null) {
            // This is reached on the first failed attempt and on every call after it, since
            // loading is never retried.
            throw new IllegalStateException(NO_CLM_MSG);
        }
        // initialize log manager unless it was initialized before
        synchronized (this) {
            if (this.isLogManInitialized.compareAndSet(false, true)) {
                // do lifecycle initialization
                this.logMan.init(context);
                //access logger of supportability framework to remember level
                final ClientLogger supportLog = this.logMan.getLogger(LOGGER_ID);
                // The level is saved and restored around the version message. This ensures the message
                // is written at INFO without permanently changing the configured level of LOGGER_ID.
                final ClientLogLevel oldLevel = supportLog.getLogLevel();
                // temporarily enable fixed INFO level for supportability framework...
                this.logMan.setLogLevel(ClientLogLevel.INFO, LOGGER_ID);
                // and put log entry reporting framework version
                supportLog.logInfo(ComponentVersion.getAllInfo());
                // restore configured log level
                this.logMan.setLogLevel(oldLevel, LOGGER_ID);
            }
        }
    }

    /**
     * Preperatory method for loading a {@link E2ETraceManager} by determining the class for the implementation and instantiating it.
     * 
     * @param context the application context
     */
    private void initE2ETrace(final Context context) {
        // check if trace manager load was already attempted
        if (this.traceMan == null) {
            // attempt to load trace manager in a synchronized fashion
            synchronized (this) {
                // This follows the same one-attempt, double-checked pattern as the log manager.
                // The two managers have separate flags, so one can fail to load while the other
                // succeeds.
                if (this.traceMan == null && !this.isTraceManLoadAttempted) {
                    // mark load attempt in progress to no longer retry after failure
                    this.isTraceManLoadAttempted = true;
                    // get configuration from file
                    loadConfig(context);
                    // obtain trace manager implementation class from configuration
                    String className = null;
                    if (this.props != null) {
                        className = this.props.getProperty(PROP_ETM);
                    }
                    if (className == null) {
                        // no implementation configured: use default implementation class
                        Log.d(TAG, "Falling back to default E2ETraceManager implementation.");
                        className = DEFAULT_ETM;
                    }
                    try {
                        // see if interfaces required by supportability are satisfied by implementation
                        final Class<E2ETraceManager> i = E2ETraceManager.class;
                        final Class<?> cls = Class.forName(className);
                        if (i.isAssignableFrom(cls)) {
                            // instantiate using default constructor
                            this.traceMan = (E2ETraceManager) cls.newInstance();
                        } else {
                            Log.w(TAG, "E2ETraceManager implementation does not implement required interfaces: " + className);
                        }
                    } catch (final ClassNotFoundException e) {
                        Log.w(TAG, "Unable to load E2ETraceManager implementation: " + className, e);
                    } catch (final InstantiationException e) {
                        Log.w(TAG, "Unable to instantiate E2ETraceManager implementation: " + className, e);
                    } catch (final IllegalAccessException e) {
                        Log.w(TAG, "Unable to access E2ETraceManager implementation for instantiation: " + className, e);
                    }
                    if (this.traceMan != null) {
                        Log.d(TAG, "Successfully loaded E2ETraceManager implementation: " + this.traceMan.getClass());
                    }
                }
            }
        }
        // check trace manager was successfully loaded
        if (this.traceMan == null) {
            throw new IllegalStateException(NO_ETM);
        }
        // initialize trace manager unless it was initialized before
        synchronized (this) {
            if (this.isTraceManInitialized.compareAndSet(false, true)) {
                boolean done = false;
                try {
                    // do lifecycle initialization
                    this.traceMan.init(context);
                    done = true;
                } finally {
                    if (!done) {
                        this.isTraceManInitialized.set(false);
                    }
                }
            }
        }
    }

    /**
     * Preperatory method for the log and trace manager loaders by reading the supportability configuration file.<br>
     * <i>Note that the configuration is not required, as the default implementations are used if none are configured.</i>
     * 
     * @param context the application context
     * @throws java.lang.IllegalStateException if an unexpected exception occurs reading the configuration file
     */
    private void loadConfig(final Context context) {
        // do if not loaded or attempted already
        if (this.props == null && this.isConfigLoadAttempted.compareAndSet(false, true)) {
            // get reference to asset manager
            final AssetManager assetManager = context.getAssets();
            // Reached at most once per facade, guarded by isConfigLoadAttempted. Both loaders
            // share the resulting props, and whichever loader runs second reuses them without
            // reading the file again.
            InputStream stream = null;
            try {
                // get stream for supportability configuration
                stream = assetManager.open(SUPPORTABILITY_CFG);
            } catch (final IOException e) {
                // A missing asset file is expected, not an error. props stays null and both
                // loaders use their default classes.
                stream = null;
            }
            if (stream != null) {
                // populate property sheet with stream content
                this.props = new Properties();
                try {
                    this.props.load(stream);
                } catch (final IOException e) {
                    // report exception
                    Log.e(TAG, "Error occured reading " + SUPPORTABILITY_CFG, e);
                    // A read failure is fatal and propagates out of the calling getter. The config
                    // and load attempt flags are already set, so none of these steps is repeated
                    // on later calls.
                    throw new IllegalStateException(e);
                } finally {
                    // always close the stream
                    closeStream(stream);
                }
            }
        }
    }

    /**
     * Returns the client {@link ClientLogManager} in order to perform various log related operations.
     * 
     * @param context the application context
     * @return the {@link ClientLogManager} instance
     * @throws java.lang.IllegalStateException if no implementation for {@link ClientLogManager} is present
     */
    public ClientLogManager getClientLogManager(final Context context) {
        // The caller's context is reduced to the application context before init receives it. For
        // example, an Activity passed here is never the context handed to the implementation.
        initClientLogger(context.getApplicationContext());
        return this.logMan;
    }

    /**
     * Returns a {@link ClientLogger} for the given name in order to perform various log related operations.
     * 
     * @param context the application context
     * @param loggerId
     *        the name of the logger to get
     * @return a {@link ClientLogger} for the identifier
     * @throws java.lang.IllegalStateException if no implementation for {@link ClientLogManager} is present
     */
    public ClientLogger getClientLogger(final Context context, final String loggerId) {
        // initClientLogger throws if nothing was loaded, so logMan is non-null on the next line.
        initClientLogger(context.getApplicationContext());
        return this.logMan.getLogger(loggerId);
    }

    /**
     * Returns the client {@link E2ETrace} in order to perform various tracing related operations (such as transactions and request operations).
     * 
     * @return the {@link E2ETrace} instance or <code>null</code> if trace manager is not available
     * @see #getE2ETraceManager(Context)
     */
    public E2ETrace getE2ETrace() {
        // This does not trigger loading. It returns null until getE2ETraceManager has successfully
        // loaded an implementation.
        return this.traceMan != null ? this.traceMan.getActiveTrace() : null;
    }

    /**
     * Returns the client {@link E2ETraceManager} in order to perform E2E tracing related operations.
     * 
     * @param context the application context
     * @return the {@link E2ETraceManager} instance
     * @throws java.lang.IllegalStateException if no implementation for {@link E2ETraceManager} is present
     * @see #getE2ETrace()
     */
    public E2ETraceManager getE2ETraceManager(final Context context) {
        // As with the log manager, only the application context reaches the trace manager's init.
        initE2ETrace(context.getApplicationContext());
        return this.traceMan;
    }
    
    /**
     * Singleton holder deferring the initialization of the facade instance until first use.
     */
    public static class SingletonHolder {
        /**
         * Assigned when getInstance first reads it. The constructor only sets field defaults, so
         * creating the instance has no side effects beyond the static version log.
         */
        public static final Supportability FACADE = new Supportability();
    }
}
