/*
 * Holds integer identifiers for drawables as public static final int fields on an abstract class
 * that is never instantiated; callers read each value through the class name. Every field but two
 * has a constant initializer, so it is a compile-time constant that the compiler copies into any
 * class reading it. The two exceptions, ca_hand_error and ca_hand_info, are blank finals set by
 * the static block and read from this class at run time. Declarations are grouped by name prefix
 * rather than sorted by value, so runs of consecutive numbers are split across the groups.
 */
package de.torvonia.ma.abp.app.start.ui;

/**
 * Drawable resource IDs.
 */
public abstract class R$drawable {

    /* drawables */
    public static final int ca_bg_champion = 2131230943;
    /**
     * Values in this opening run rise by one per line, from ca_bg_champion at 2131230943 to
     * ca_bg_surface_ripple at 2131230954, twelve values in all. ca_bg_advanced and ca_bg_beginner,
     * declared further down, hold 2131230941 and 2131230942, just below this run.
     */
    public static final int ca_bg_circular_green = 2131230944;
    public static final int ca_bg_circular_white = 2131230945;
    public static final int ca_bg_dialog = 2131230946;
    public static final int ca_bg_expert = 2131230947;
    public static final int ca_bg_full = 2131230948;
    public static final int ca_bg_header = 2131230949;
    public static final int ca_bg_header_activity = 2131230950;
    public static final int ca_bg_header_disabled = 2131230951;
    public static final int ca_bg_header_payout = 2131230952;
    public static final int ca_bg_professional = 2131230953;
    public static final int ca_bg_surface_ripple = 2131230954;
    /**
     * The jump from 2131230954 to 2131230962 is filled elsewhere in the class: ca_default_pin,
     * ca_divider, ca_filter, ca_fit_disconnect and the three ca_hand_ fields below take the seven
     * values 2131230955 through 2131230961. From here to ca_tree the run is unbroken, 48 lines
     * holding 2131230962 through 2131231009.
     */
    public static final int ca_ic_advanced = 2131230962;
    public static final int ca_ic_age = 2131230963;
    public static final int ca_ic_beginner = 2131230964;
    public static final int ca_ic_calendar = 2131230965;
    public static final int ca_ic_camera = 2131230966;
    public static final int ca_ic_carriage = 2131230967;
    public static final int ca_ic_champion = 2131230968;
    public static final int ca_ic_chart_bars = 2131230969;
    public static final int ca_ic_close = 2131230970;
    public static final int ca_ic_default_image_partner = 2131230971;
    public static final int ca_ic_edit = 2131230972;
    public static final int ca_ic_error = 2131230973;
    public static final int ca_ic_expert = 2131230974;
    public static final int ca_ic_fitness_app = 2131230975;
    public static final int ca_ic_gender = 2131230976;
    public static final int ca_ic_health = 2131230977;
    public static final int ca_ic_info = 2131230978;
    public static final int ca_ic_money = 2131230979;
    public static final int ca_ic_partner = 2131230980;
    public static final int ca_ic_phone = 2131230981;
    public static final int ca_ic_piggy_bank = 2131230982;
    public static final int ca_ic_position_list_item = 2131230983;
    public static final int ca_ic_pregnant = 2131230984;
    public static final int ca_ic_professional = 2131230985;
    public static final int ca_ic_qrcode = 2131230986;
    public static final int ca_ic_question = 2131230987;
    public static final int ca_ic_right_chevron = 2131230988;
    public static final int ca_ic_search_black = 2131230989;
    public static final int ca_ic_settings = 2131230990;
    public static final int ca_ic_sheet_handle = 2131230991;
    public static final int ca_ic_social = 2131230992;
    public static final int ca_ic_sport = 2131230993;
    public static final int ca_ic_success = 2131230994;
    public static final int ca_ic_sync = 2131230995;
    public static final int ca_ic_trash = 2131230996;
    public static final int ca_ic_warning = 2131230997;
    public static final int ca_icon_weiter_normal_klein = 2131230998;
    public static final int ca_menu_bottom_nav_account = 2131230999;
    public static final int ca_menu_bottom_nav_activities = 2131231000;
    public static final int ca_menu_bottom_nav_home = 2131231001;
    public static final int ca_menu_bottom_nav_mail = 2131231002;
    public static final int ca_menu_bottom_nav_more = 2131231003;
    public static final int ca_refresh_icon = 2131231004;
    public static final int ca_rounded_rect_white = 2131231005;
    public static final int ca_selector_button_grey_borderless = 2131231006;
    public static final int ca_selector_tab_layout = 2131231007;
    public static final int ca_selector_white_button = 2131231008;
    public static final int ca_tree = 2131231009;
    /**
     * At 2131231111 this value lies far above its neighbours; numerically it sits between
     * psu_ic_success_hand (2131231107) and tooltip_frame_dark (2131231112).
     */
    public static final int test_custom_background = 2131231111;
    /**
     * The declarations drop back to lower numbers here. avd_hide_password and avd_show_password
     * take 2131230929 and 2131230930, directly after as_logoaok_tree_white at 2131230928 at the
     * end of the class, and the btn_ lines continue with 2131230931 through 2131230938.
     */
    public static final int avd_hide_password = 2131230929;
    public static final int avd_show_password = 2131230930;
    public static final int btn_checkbox_checked_mtrl = 2131230931;
    public static final int btn_checkbox_checked_to_unchecked_mtrl_animation = 2131230932;
    public static final int btn_checkbox_unchecked_mtrl = 2131230933;
    public static final int btn_checkbox_unchecked_to_checked_mtrl_animation = 2131230934;
    public static final int btn_radio_off_mtrl = 2131230935;
    public static final int btn_radio_off_to_on_mtrl_animation = 2131230936;
    public static final int btn_radio_on_mtrl = 2131230937;
    public static final int btn_radio_on_to_off_mtrl_animation = 2131230938;
    public static final int ca_active_pin = 2131230940;
    public static final int ca_bg_advanced = 2131230941;
    public static final int ca_bg_beginner = 2131230942;
    public static final int ca_default_pin = 2131230955;
    public static final int ca_divider = 2131230956;
    public static final int ca_filter = 2131230957;
    public static final int ca_fit_disconnect = 2131230958;
    /**
     * This field has no initializer, so the compiler requires the static block below to assign it
     * exactly once. It is therefore not a constant variable: code elsewhere cannot use it as a
     * switch case label or an annotation value, and each read goes to this class at run time,
     * which first runs the static initializer.
     */
    public static final int ca_hand_error;
    /**
     * The blank-final rule for ca_hand_error applies here too. The two fields are declared in the
     * reverse order of their values: error is 2131230959 and info is 2131230960.
     */
    public static final int ca_hand_info;

    static {
        // The order of the two assignments does not matter because neither reads another field.
        // Removing either assignment, or assigning the same field twice, is a compile error.
        ca_hand_info = 2131230960;
        // Once this block has run, the three ca_hand_ values are consecutive: error 2131230959,
        // info 2131230960 and warning 2131230961.
        ca_hand_error = 2131230959;
    }

    /**
     * Unlike the two fields above, ca_hand_warning has a constant initializer. Its value
     * 2131230961 is inlined into every class that reads it, so changing it takes effect there only
     * after those classes are recompiled.
     */
    public static final int ca_hand_warning = 2131230961;

    /* library and feature drawables */
    public static final int design_fab_background = 2131231030;
    /**
     * The five design_ values, 2131231030 through 2131231034, are declared first but fall
     * numerically between the common_ run, which ends at 2131231029, and the fa_ run, which starts
     * at 2131231035.
     */
    public static final int design_ic_visibility = 2131231031;
    public static final int design_ic_visibility_off = 2131231032;
    public static final int design_password_eye = 2131231033;
    public static final int design_snackbar_background = 2131231034;
    /**
     * This line opens a run of 19 consecutive values, 2131231011 to 2131231029, one per line
     * through common_google_signin_btn_text_light_normal_background.
     */
    public static final int common_full_open_on_phone = 2131231011;
    public static final int common_google_signin_btn_icon_dark = 2131231012;
    public static final int common_google_signin_btn_icon_dark_focused = 2131231013;
    public static final int common_google_signin_btn_icon_dark_normal = 2131231014;
    public static final int common_google_signin_btn_icon_dark_normal_background = 2131231015;
    public static final int common_google_signin_btn_icon_disabled = 2131231016;
    public static final int common_google_signin_btn_icon_light = 2131231017;
    public static final int common_google_signin_btn_icon_light_focused = 2131231018;
    public static final int common_google_signin_btn_icon_light_normal = 2131231019;
    public static final int common_google_signin_btn_icon_light_normal_background = 2131231020;
    public static final int common_google_signin_btn_text_dark = 2131231021;
    public static final int common_google_signin_btn_text_dark_focused = 2131231022;
    public static final int common_google_signin_btn_text_dark_normal = 2131231023;
    public static final int common_google_signin_btn_text_dark_normal_background = 2131231024;
    public static final int common_google_signin_btn_text_disabled = 2131231025;
    public static final int common_google_signin_btn_text_light = 2131231026;
    public static final int common_google_signin_btn_text_light_focused = 2131231027;
    public static final int common_google_signin_btn_text_light_normal = 2131231028;
    public static final int common_google_signin_btn_text_light_normal_background = 2131231029;
    /**
     * The fa_ run counts up from 2131231035 to 2131231050, sixteen values. The fingerprint_,
     * googleg_ and ic_ lines after it continue the sequence to 2131231061.
     */
    public static final int fa_beurer = 2131231035;
    public static final int fa_fitbit_icon = 2131231036;
    public static final int fa_garmin = 2131231037;
    public static final int fa_googlefit_icon = 2131231038;
    public static final int fa_healthforyou = 2131231039;
    public static final int fa_ic_binoculars = 2131231040;
    public static final int fa_lifesum = 2131231041;
    public static final int fa_motiv = 2131231042;
    public static final int fa_oura = 2131231043;
    public static final int fa_polar = 2131231044;
    public static final int fa_runkeeper = 2131231045;
    public static final int fa_runtastic = 2131231046;
    public static final int fa_shealth = 2131231047;
    public static final int fa_strava = 2131231048;
    public static final int fa_suunto = 2131231049;
    public static final int fa_withings = 2131231050;
    public static final int fingerprint_dialog_error_to_fp = 2131231051;
    public static final int fingerprint_dialog_fp_to_error = 2131231052;
    public static final int googleg_disabled_color_18 = 2131231053;
    public static final int googleg_standard_color_18 = 2131231054;
    public static final int ic_arrow_down_24dp = 2131231055;
    public static final int ic_clock_black_24dp = 2131231056;
    public static final int ic_keyboard_black_24dp = 2131231057;
    public static final int ic_mtrl_checked_circle = 2131231058;
    public static final int ic_mtrl_chip_checked_black = 2131231059;
    public static final int ic_mtrl_chip_checked_circle = 2131231060;
    public static final int ic_mtrl_chip_close_circle = 2131231061;
    /**
     * Numbering picks up again at 2131231070 with material_cursor_drawable. The ten material_
     * lines end at 2131231079.
     */
    public static final int material_cursor_drawable = 2131231070;
    public static final int material_ic_calendar_black_24dp = 2131231071;
    public static final int material_ic_clear_black_24dp = 2131231072;
    public static final int material_ic_edit_black_24dp = 2131231073;
    public static final int material_ic_keyboard_arrow_left_black_24dp = 2131231074;
    public static final int material_ic_keyboard_arrow_next_black_24dp = 2131231075;
    public static final int material_ic_keyboard_arrow_previous_black_24dp = 2131231076;
    public static final int material_ic_keyboard_arrow_right_black_24dp = 2131231077;
    public static final int material_ic_menu_arrow_down_black_24dp = 2131231078;
    public static final int material_ic_menu_arrow_up_black_24dp = 2131231079;
    /**
     * The ten mtrl_ values, 2131231080 to 2131231089, continue directly from the material_ lines.
     */
    public static final int mtrl_dialog_background = 2131231080;
    public static final int mtrl_dropdown_arrow = 2131231081;
    public static final int mtrl_ic_arrow_drop_down = 2131231082;
    public static final int mtrl_ic_arrow_drop_up = 2131231083;
    public static final int mtrl_ic_cancel = 2131231084;
    public static final int mtrl_ic_error = 2131231085;
    public static final int mtrl_navigation_bar_item_background = 2131231086;
    public static final int mtrl_popupmenu_background = 2131231087;
    public static final int mtrl_popupmenu_background_dark = 2131231088;
    public static final int mtrl_tabs_default_indicator = 2131231089;
    /**
     * navigation_empty_icon at 2131231090 links mtrl_tabs_default_indicator (2131231089) to the
     * notification_ run, which covers 2131231091 to 2131231101 and is followed by
     * notify_panel_notification_icon_bg at 2131231102.
     */
    public static final int navigation_empty_icon = 2131231090;
    public static final int notification_action_background = 2131231091;
    public static final int notification_bg = 2131231092;
    public static final int notification_bg_low = 2131231093;
    public static final int notification_bg_low_normal = 2131231094;
    public static final int notification_bg_low_pressed = 2131231095;
    public static final int notification_bg_normal = 2131231096;
    public static final int notification_bg_normal_pressed = 2131231097;
    public static final int notification_icon_background = 2131231098;
    public static final int notification_template_icon_bg = 2131231099;
    public static final int notification_template_icon_low_bg = 2131231100;
    public static final int notification_tile_bg = 2131231101;
    public static final int notify_panel_notification_icon_bg = 2131231102;
    /**
     * preference_list_divider_material is 2131231104, and the three psu_ fields after it take
     * 2131231105 to 2131231107.
     */
    public static final int preference_list_divider_material = 2131231104;
    public static final int psu_ic_check = 2131231105;
    public static final int psu_ic_questionnaire = 2131231106;
    public static final int psu_ic_success_hand = 2131231107;
    /**
     * tooltip_frame_dark and tooltip_frame_light, at 2131231112 and 2131231113, are the highest
     * values in the class, just above test_custom_background at 2131231111.
     */
    public static final int tooltip_frame_dark = 2131231112;
    public static final int tooltip_frame_light = 2131231113;

    /**
     * These two values fall inside the appcompat range below but are declared apart from it.
     * 2131230869 sits between abc_ic_menu_share_mtrl_alpha (2131230868) and abc_ic_star_black_16dp
     * (2131230870). 2131230876 sits between abc_ic_star_half_black_48dp (2131230875) and
     * abc_item_background_holo_dark (2131230877).
     */
    public static final int abc_ic_search_api_material = 2131230869;
    public static final int abc_ic_voice_search_api_material = 2131230876;

    /* appcompat drawables */
    public static final int abc_ab_share_pack_mtrl_alpha = 2131230837;
    /**
     * Together with abc_ab_share_pack_mtrl_alpha at 2131230837 and the two abc_ fields above, this
     * group covers every integer from 2131230837 to 2131230922, which is 86 values. The 84 lines
     * here therefore rise by one each, except where they skip 2131230869 and 2131230876.
     */
    public static final int abc_action_bar_item_background_material = 2131230838;
    public static final int abc_btn_borderless_material = 2131230839;
    public static final int abc_btn_check_material = 2131230840;
    public static final int abc_btn_check_material_anim = 2131230841;
    public static final int abc_btn_check_to_on_mtrl_000 = 2131230842;
    public static final int abc_btn_check_to_on_mtrl_015 = 2131230843;
    public static final int abc_btn_colored_material = 2131230844;
    public static final int abc_btn_default_mtrl_shape = 2131230845;
    public static final int abc_btn_radio_material = 2131230846;
    public static final int abc_btn_radio_material_anim = 2131230847;
    public static final int abc_btn_radio_to_on_mtrl_000 = 2131230848;
    public static final int abc_btn_radio_to_on_mtrl_015 = 2131230849;
    public static final int abc_btn_switch_to_on_mtrl_00001 = 2131230850;
    public static final int abc_btn_switch_to_on_mtrl_00012 = 2131230851;
    public static final int abc_cab_background_internal_bg = 2131230852;
    public static final int abc_cab_background_top_material = 2131230853;
    public static final int abc_cab_background_top_mtrl_alpha = 2131230854;
    public static final int abc_control_background_material = 2131230855;
    public static final int abc_dialog_material_background = 2131230856;
    public static final int abc_edit_text_material = 2131230857;
    public static final int abc_ic_ab_back_material = 2131230858;
    public static final int abc_ic_arrow_drop_right_black_24dp = 2131230859;
    public static final int abc_ic_clear_material = 2131230860;
    public static final int abc_ic_commit_search_api_mtrl_alpha = 2131230861;
    public static final int abc_ic_go_search_api_material = 2131230862;
    public static final int abc_ic_menu_copy_mtrl_am_alpha = 2131230863;
    public static final int abc_ic_menu_cut_mtrl_alpha = 2131230864;
    public static final int abc_ic_menu_overflow_material = 2131230865;
    public static final int abc_ic_menu_paste_mtrl_am_alpha = 2131230866;
    public static final int abc_ic_menu_selectall_mtrl_alpha = 2131230867;
    public static final int abc_ic_menu_share_mtrl_alpha = 2131230868;
    public static final int abc_ic_star_black_16dp = 2131230870;
    public static final int abc_ic_star_black_36dp = 2131230871;
    public static final int abc_ic_star_black_48dp = 2131230872;
    public static final int abc_ic_star_half_black_16dp = 2131230873;
    public static final int abc_ic_star_half_black_36dp = 2131230874;
    public static final int abc_ic_star_half_black_48dp = 2131230875;
    public static final int abc_item_background_holo_dark = 2131230877;
    public static final int abc_item_background_holo_light = 2131230878;
    public static final int abc_list_divider_material = 2131230879;
    public static final int abc_list_divider_mtrl_alpha = 2131230880;
    public static final int abc_list_focused_holo = 2131230881;
    public static final int abc_list_longpressed_holo = 2131230882;
    public static final int abc_list_pressed_holo_dark = 2131230883;
    public static final int abc_list_pressed_holo_light = 2131230884;
    public static final int abc_list_selector_background_transition_holo_dark = 2131230885;
    public static final int abc_list_selector_background_transition_holo_light = 2131230886;
    public static final int abc_list_selector_disabled_holo_dark = 2131230887;
    public static final int abc_list_selector_disabled_holo_light = 2131230888;
    public static final int abc_list_selector_holo_dark = 2131230889;
    public static final int abc_list_selector_holo_light = 2131230890;
    public static final int abc_menu_hardkey_panel_mtrl_mult = 2131230891;
    public static final int abc_popup_background_mtrl_mult = 2131230892;
    public static final int abc_ratingbar_indicator_material = 2131230893;
    public static final int abc_ratingbar_material = 2131230894;
    public static final int abc_ratingbar_small_material = 2131230895;
    public static final int abc_scrubber_control_off_mtrl_alpha = 2131230896;
    public static final int abc_scrubber_control_to_pressed_mtrl_000 = 2131230897;
    public static final int abc_scrubber_control_to_pressed_mtrl_005 = 2131230898;
    public static final int abc_scrubber_primary_mtrl_alpha = 2131230899;
    public static final int abc_scrubber_track_mtrl_alpha = 2131230900;
    public static final int abc_seekbar_thumb_material = 2131230901;
    public static final int abc_seekbar_tick_mark_material = 2131230902;
    public static final int abc_seekbar_track_material = 2131230903;
    public static final int abc_spinner_mtrl_am_alpha = 2131230904;
    public static final int abc_spinner_textfield_background_material = 2131230905;
    public static final int abc_switch_thumb_material = 2131230906;
    public static final int abc_switch_track_mtrl_alpha = 2131230907;
    public static final int abc_tab_indicator_material = 2131230908;
    public static final int abc_tab_indicator_mtrl_alpha = 2131230909;
    public static final int abc_text_cursor_material = 2131230910;
    public static final int abc_text_select_handle_left_mtrl_dark = 2131230911;
    public static final int abc_text_select_handle_left_mtrl_light = 2131230912;
    public static final int abc_text_select_handle_middle_mtrl_dark = 2131230913;
    public static final int abc_text_select_handle_middle_mtrl_light = 2131230914;
    public static final int abc_text_select_handle_right_mtrl_dark = 2131230915;
    public static final int abc_text_select_handle_right_mtrl_light = 2131230916;
    public static final int abc_textfield_activated_mtrl_alpha = 2131230917;
    public static final int abc_textfield_default_mtrl_alpha = 2131230918;
    public static final int abc_textfield_search_activated_mtrl_alpha = 2131230919;
    public static final int abc_textfield_search_default_mtrl_alpha = 2131230920;
    public static final int abc_textfield_search_material = 2131230921;
    /**
     * At 2131230922, abc_vector_test is the top of the abc_ range. The next higher value in the
     * class is 2131230926, held by amu_bubble_mask.
     */
    public static final int abc_vector_test = 2131230922;

    /* maps android utils drawables */
    public static final int amu_bubble_mask = 2131230926;
    /**
     * amu_bubble_mask and amu_bubble_shadow hold 2131230926 and 2131230927. as_logoaok_tree_white
     * follows at 2131230928.
     */
    public static final int amu_bubble_shadow = 2131230927;

    /**
     * This last value, 2131230928, is one below avd_hide_password (2131230929) near the top of the
     * class. Moving declarations around changes no value. Renumbering a constant field, however,
     * reaches other classes only when they are rebuilt, because they hold copies of the inlined
     * value.
     */
    public static final int as_logoaok_tree_white = 2131230928;

}
