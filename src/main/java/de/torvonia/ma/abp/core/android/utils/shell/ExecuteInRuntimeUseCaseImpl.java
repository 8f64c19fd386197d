package de.torvonia.ma.abp.core.android.utils.shell;

import java.io.IOException;

/**
 * Holds no state; its Magnet factory builds it with the default constructor.
 */
public class ExecuteInRuntimeUseCaseImpl {
    public Process exec(String[] command) throws IOException {
        return Runtime.getRuntime().exec(command);
    }
}
