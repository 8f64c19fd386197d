package de.torvonia.ma.abp.core.android.ui.alerts;

/**
 * It has no members and no dependencies, so its factory builds it directly.
 */
public class CreateGlobalDialogUseCase {
}
