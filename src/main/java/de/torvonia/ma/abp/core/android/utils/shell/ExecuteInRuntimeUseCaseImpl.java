package de.torvonia.ma.abp.core.android.utils.shell;

/**
 * Holds no state or members; its Magnet factory builds it with the default constructor.
 */
public class ExecuteInRuntimeUseCaseImpl {
}
