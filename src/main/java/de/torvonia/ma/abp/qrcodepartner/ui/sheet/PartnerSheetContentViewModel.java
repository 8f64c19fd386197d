package de.torvonia.ma.abp.qrcodepartner.ui.sheet;

import androidx.lifecycle.ViewModel;

/**
 * Declares no members. It is the type under which the implementation is registered and requested.
 */
public abstract class PartnerSheetContentViewModel extends ViewModel {
}
