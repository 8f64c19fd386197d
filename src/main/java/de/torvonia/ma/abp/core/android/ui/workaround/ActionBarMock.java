/*
 * Stands in for an AppCompat ActionBar: every method either does nothing or returns a fixed empty
 * value such as 0, -1, false, null or standard navigation mode. No state is kept, so setters never
 * change what getters report. For example, setTitle("Home") followed by getTitle() still yields
 * null, and show() leaves isShowing() false. Code that calls the action bar can therefore run
 * without a real action bar view behind it.
 */
package de.torvonia.ma.abp.core.android.ui.workaround;

import android.graphics.drawable.Drawable;
import android.view.View;
import android.widget.SpinnerAdapter;

import androidx.appcompat.app.ActionBar;

public final class ActionBarMock extends ActionBar {
    @Override // androidx.appcompat.app.ActionBar
    public int getDisplayOptions() {
        // Zero means no display option flags are set, whatever setDisplayOptions or the
        // setDisplay…Enabled methods were given.
        return 0;
    }

    /**
     * Showing and hiding change nothing; isShowing stays false.
     */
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

    // The rest of ActionBar's abstract members, as inert as the ones above.
    @Override public void setCustomView(View view) { }
    @Override public void setCustomView(View view, LayoutParams layoutParams) { }
    @Override public void setCustomView(int resId) { }
    @Override public void setIcon(int resId) { }
    @Override public void setIcon(Drawable icon) { }
    @Override public void setLogo(int resId) { }
    @Override public void setLogo(Drawable logo) { }
    @Override public void setListNavigationCallbacks(SpinnerAdapter adapter, OnNavigationListener callback) { }
    @Override public void setSelectedNavigationItem(int position) { }
    /**
     * -1 reports that no navigation item is selected, in line with the item count of 0 below.
     */
    @Override public int getSelectedNavigationIndex() { return -1; }
    @Override public int getNavigationItemCount() { return 0; }
    @Override public void setTitle(int resId) { }
    @Override public void setSubtitle(CharSequence subtitle) { }
    @Override public void setSubtitle(int resId) { }
    @Override public void setDisplayOptions(int options) { }
    @Override public void setDisplayOptions(int options, int mask) { }
    @Override public void setDisplayUseLogoEnabled(boolean useLogo) { }
    @Override public void setDisplayShowHomeEnabled(boolean showHome) { }
    @Override public void setDisplayShowCustomEnabled(boolean showCustom) { }
    @Override public void setBackgroundDrawable(Drawable d) { }
    /**
     * Callers get null here and from getTitle and getSubtitle, so they must not dereference the
     * result.
     */
    @Override public View getCustomView() { return null; }
    @Override public CharSequence getTitle() { return null; }
    @Override public CharSequence getSubtitle() { return null; }
    /**
     * Reports standard mode regardless of any mode passed to setNavigationMode.
     */
    @Override public int getNavigationMode() { return NAVIGATION_MODE_STANDARD; }
    @Override public void setNavigationMode(int mode) { }
    /**
     * No Tab is ever created, so chaining a call on this null result throws NullPointerException;
     * the tab methods below ignore whatever they receive.
     */
    @Override public Tab newTab() { return null; }
    @Override public void addTab(Tab tab) { }
    @Override public void addTab(Tab tab, boolean setSelected) { }
    @Override public void addTab(Tab tab, int position) { }
    @Override public void addTab(Tab tab, int position, boolean setSelected) { }
    @Override public void removeTab(Tab tab) { }
    @Override public void removeTabAt(int position) { }
    @Override public void removeAllTabs() { }
    @Override public void selectTab(Tab tab) { }
    @Override public Tab getSelectedTab() { return null; }
    @Override public Tab getTabAt(int index) { return null; }
    @Override public int getTabCount() { return 0; }
    /**
     * Height is always 0, so any offset computed from it is zero.
     */
    @Override public int getHeight() { return 0; }
    @Override public boolean isShowing() { return false; }
    @Override public void addOnMenuVisibilityListener(OnMenuVisibilityListener listener) { }
    @Override public void removeOnMenuVisibilityListener(OnMenuVisibilityListener listener) { }
}
