package de.torvonia.ma.abp.core.android.ui.alerts;

import de.torvonia.ma.abp.core.GlobalPopUpEvent;

/**
 * It has no dependencies, so its factory builds it directly.
 */
public class CreateGlobalDialogUseCase {

    /**
     * Called by UserStateChangedFragment for a ShowPopup effect. The tree holds no kind of
     * GlobalPopUpEvent and nothing emits one, so no dialog is known for it and none is shown.
     */
    public void goTo(GlobalPopUpEvent event) {
    }
}
