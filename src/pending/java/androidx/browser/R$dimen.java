/*
 * Holds integer identifiers for dimension values used by the browser library as public static
 * final fields; the class is abstract and has no instance members, so it is only read statically.
 */
package androidx.browser;

public abstract class R$dimen {
    /**
     * This field and the next are declared without an initializer and assigned in the static
     * block, so they are not compile-time constants, and referencing code reads them once this
     * class is initialized.
     */
    public static final int browser_actions_context_menu_max_width;
    public static final int browser_actions_context_menu_min_padding;
    /**
     * These fields have constant initializers, so javac copies their values into any class that
     * references them; changing one here does not alter callers compiled earlier.
     */
    public static final int compat_button_inset_horizontal_material = 2131165318;
    public static final int compat_button_inset_vertical_material = 2131165319;
    public static final int compat_button_padding_horizontal_material = 2131165320;
    public static final int compat_button_padding_vertical_material = 2131165321;
    public static final int compat_control_corner_material = 2131165322;
    public static final int compat_notification_large_icon_max_height = 2131165323;
    public static final int compat_notification_large_icon_max_width = 2131165324;
    public static final int notification_action_icon_size = 2131165620;
    public static final int notification_action_text_size = 2131165621;
    public static final int notification_big_circle_margin = 2131165622;
    public static final int notification_content_margin_start = 2131165623;
    public static final int notification_large_icon_height = 2131165624;
    public static final int notification_large_icon_width = 2131165625;
    public static final int notification_main_column_padding_top = 2131165626;
    public static final int notification_media_narrow_margin = 2131165627;
    public static final int notification_right_icon_size = 2131165628;
    public static final int notification_right_side_padding_top = 2131165629;
    public static final int notification_small_icon_background_padding = 2131165630;
    public static final int notification_small_icon_size_as_large = 2131165631;
    public static final int notification_subtext_size = 2131165632;
    public static final int notification_top_pad = 2131165633;
    public static final int notification_top_pad_large_text = 2131165634;

    static {
        // Each blank final must be assigned exactly once here; dropping either assignment stops
        // the class from compiling.
        browser_actions_context_menu_max_width = 2131165268;
        browser_actions_context_menu_min_padding = 2131165269;
    }
}
