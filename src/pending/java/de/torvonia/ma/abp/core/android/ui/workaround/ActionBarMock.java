package de.torvonia.ma.abp.core.android.ui.workaround;

import androidx.appcompat.app.ActionBar;

/**
 * ActionBar whose setters, show and hide have no effect.
 */
public final class ActionBarMock extends ActionBar {
    @Override // androidx.appcompat.app.ActionBar
    public int getDisplayOptions() {
        // Zero reports that no display option flags are set.
        return 0;
    }

    @Override // androidx.appcompat.app.ActionBar
    public void hide() {
    }

    @Override // androidx.appcompat.app.ActionBar
    public void setDisplayHomeAsUpEnabled(boolean enabled) {
    }

    @Override // androidx.appcompat.app.ActionBar
    public void setDisplayShowTitleEnabled(boolean enabled) {
    }

    @Override // androidx.appcompat.app.ActionBar
    public void setTitle(CharSequence charSequence) {
    }

    @Override // androidx.appcompat.app.ActionBar
    public void show() {
    }
}
