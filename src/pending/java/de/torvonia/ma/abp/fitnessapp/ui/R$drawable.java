/*
 * Holds a flat table of named int constants, one per name, with no methods, no mutable state and
 * no required order of calls. Other code reads a value by writing the class name and constant
 * name. Every value shares the high part 0x7f08, and only the low 16 bits differ, running from
 * 0x7f080075 up to 0x7f080189. Names appear in ascending character order, and values rise strictly
 * in that same order, so no two constants share a value. Each constant is a static final int with
 * a constant initializer, so Java treats it as a compile-time constant and copies the number into
 * every class that reads it.
 */
package de.torvonia.ma.abp.fitnessapp.ui;

/**
 * The abstract modifier stops the class itself from being created with new, so it acts only as a
 * holder of static constants. The dollar sign is part of this top-level identifier, so source code
 * must write R$drawable to reach these constants. A reference written as R.drawable would not name
 * this class.
 */
public abstract class R$drawable {
        /**
         * This is the lowest value in the table. The abc_ block runs without gaps from 0x7f080075
         * to 0x7f0800ca. Since 0xca minus 0x75 is 85, adding one gives the 86 constants in this
         * block, each holding the next value after the one before it.
         */
        public static final int abc_ab_share_pack_mtrl_alpha=0x7f080075;
        public static final int abc_action_bar_item_background_material=0x7f080076;
        public static final int abc_btn_borderless_material=0x7f080077;
        public static final int abc_btn_check_material=0x7f080078;
        public static final int abc_btn_check_material_anim=0x7f080079;
        public static final int abc_btn_check_to_on_mtrl_000=0x7f08007a;
        public static final int abc_btn_check_to_on_mtrl_015=0x7f08007b;
        public static final int abc_btn_colored_material=0x7f08007c;
        public static final int abc_btn_default_mtrl_shape=0x7f08007d;
        public static final int abc_btn_radio_material=0x7f08007e;
        public static final int abc_btn_radio_material_anim=0x7f08007f;
        public static final int abc_btn_radio_to_on_mtrl_000=0x7f080080;
        public static final int abc_btn_radio_to_on_mtrl_015=0x7f080081;
        public static final int abc_btn_switch_to_on_mtrl_00001=0x7f080082;
        public static final int abc_btn_switch_to_on_mtrl_00012=0x7f080083;
        public static final int abc_cab_background_internal_bg=0x7f080084;
        public static final int abc_cab_background_top_material=0x7f080085;
        public static final int abc_cab_background_top_mtrl_alpha=0x7f080086;
        public static final int abc_control_background_material=0x7f080087;
        public static final int abc_dialog_material_background=0x7f080088;
        public static final int abc_edit_text_material=0x7f080089;
        public static final int abc_ic_ab_back_material=0x7f08008a;
        public static final int abc_ic_arrow_drop_right_black_24dp=0x7f08008b;
        public static final int abc_ic_clear_material=0x7f08008c;
        public static final int abc_ic_commit_search_api_mtrl_alpha=0x7f08008d;
        public static final int abc_ic_go_search_api_material=0x7f08008e;
        public static final int abc_ic_menu_copy_mtrl_am_alpha=0x7f08008f;
        public static final int abc_ic_menu_cut_mtrl_alpha=0x7f080090;
        public static final int abc_ic_menu_overflow_material=0x7f080091;
        public static final int abc_ic_menu_paste_mtrl_am_alpha=0x7f080092;
        public static final int abc_ic_menu_selectall_mtrl_alpha=0x7f080093;
        public static final int abc_ic_menu_share_mtrl_alpha=0x7f080094;
        public static final int abc_ic_search_api_material=0x7f080095;
        public static final int abc_ic_star_black_16dp=0x7f080096;
        public static final int abc_ic_star_black_36dp=0x7f080097;
        public static final int abc_ic_star_black_48dp=0x7f080098;
        public static final int abc_ic_star_half_black_16dp=0x7f080099;
        public static final int abc_ic_star_half_black_36dp=0x7f08009a;
        public static final int abc_ic_star_half_black_48dp=0x7f08009b;
        public static final int abc_ic_voice_search_api_material=0x7f08009c;
        public static final int abc_item_background_holo_dark=0x7f08009d;
        public static final int abc_item_background_holo_light=0x7f08009e;
        public static final int abc_list_divider_material=0x7f08009f;
        public static final int abc_list_divider_mtrl_alpha=0x7f0800a0;
        public static final int abc_list_focused_holo=0x7f0800a1;
        public static final int abc_list_longpressed_holo=0x7f0800a2;
        public static final int abc_list_pressed_holo_dark=0x7f0800a3;
        public static final int abc_list_pressed_holo_light=0x7f0800a4;
        public static final int abc_list_selector_background_transition_holo_dark=0x7f0800a5;
        public static final int abc_list_selector_background_transition_holo_light=0x7f0800a6;
        public static final int abc_list_selector_disabled_holo_dark=0x7f0800a7;
        public static final int abc_list_selector_disabled_holo_light=0x7f0800a8;
        public static final int abc_list_selector_holo_dark=0x7f0800a9;
        public static final int abc_list_selector_holo_light=0x7f0800aa;
        public static final int abc_menu_hardkey_panel_mtrl_mult=0x7f0800ab;
        public static final int abc_popup_background_mtrl_mult=0x7f0800ac;
        public static final int abc_ratingbar_indicator_material=0x7f0800ad;
        public static final int abc_ratingbar_material=0x7f0800ae;
        public static final int abc_ratingbar_small_material=0x7f0800af;
        public static final int abc_scrubber_control_off_mtrl_alpha=0x7f0800b0;
        public static final int abc_scrubber_control_to_pressed_mtrl_000=0x7f0800b1;
        public static final int abc_scrubber_control_to_pressed_mtrl_005=0x7f0800b2;
        public static final int abc_scrubber_primary_mtrl_alpha=0x7f0800b3;
        public static final int abc_scrubber_track_mtrl_alpha=0x7f0800b4;
        public static final int abc_seekbar_thumb_material=0x7f0800b5;
        public static final int abc_seekbar_tick_mark_material=0x7f0800b6;
        public static final int abc_seekbar_track_material=0x7f0800b7;
        public static final int abc_spinner_mtrl_am_alpha=0x7f0800b8;
        public static final int abc_spinner_textfield_background_material=0x7f0800b9;
        public static final int abc_switch_thumb_material=0x7f0800ba;
        public static final int abc_switch_track_mtrl_alpha=0x7f0800bb;
        public static final int abc_tab_indicator_material=0x7f0800bc;
        public static final int abc_tab_indicator_mtrl_alpha=0x7f0800bd;
        public static final int abc_text_cursor_material=0x7f0800be;
        public static final int abc_text_select_handle_left_mtrl_dark=0x7f0800bf;
        public static final int abc_text_select_handle_left_mtrl_light=0x7f0800c0;
        public static final int abc_text_select_handle_middle_mtrl_dark=0x7f0800c1;
        public static final int abc_text_select_handle_middle_mtrl_light=0x7f0800c2;
        public static final int abc_text_select_handle_right_mtrl_dark=0x7f0800c3;
        public static final int abc_text_select_handle_right_mtrl_light=0x7f0800c4;
        public static final int abc_textfield_activated_mtrl_alpha=0x7f0800c5;
        public static final int abc_textfield_default_mtrl_alpha=0x7f0800c6;
        public static final int abc_textfield_search_activated_mtrl_alpha=0x7f0800c7;
        public static final int abc_textfield_search_default_mtrl_alpha=0x7f0800c8;
        public static final int abc_textfield_search_material=0x7f0800c9;
        /**
         * This is the last abc_ entry. The next value in the table is 0x7f0800ce, so 0x7f0800cb,
         * 0x7f0800cc and 0x7f0800cd belong to no name in this class. A reverse lookup from any of
         * those three numbers to a name here finds nothing.
         */
        public static final int abc_vector_test=0x7f0800ca;
        public static final int amu_bubble_mask=0x7f0800ce;
        public static final int amu_bubble_shadow=0x7f0800cf;
        /**
         * The value 0x7f0800d0 falls between amu_bubble_shadow at 0x7f0800cf and this entry at
         * 0x7f0800d1, and no constant holds it.
         */
        public static final int avd_hide_password=0x7f0800d1;
        public static final int avd_show_password=0x7f0800d2;
        /**
         * From avd_show_password at 0x7f0800d2, the values step by exactly one through the eight
         * btn_ entries, ending at 0x7f0800da. The value 0x7f0800db is then skipped before the ca_
         * block begins.
         */
        public static final int btn_checkbox_checked_mtrl=0x7f0800d3;
        public static final int btn_checkbox_checked_to_unchecked_mtrl_animation=0x7f0800d4;
        public static final int btn_checkbox_unchecked_mtrl=0x7f0800d5;
        public static final int btn_checkbox_unchecked_to_checked_mtrl_animation=0x7f0800d6;
        public static final int btn_radio_off_mtrl=0x7f0800d7;
        public static final int btn_radio_off_to_on_mtrl_animation=0x7f0800d8;
        public static final int btn_radio_on_mtrl=0x7f0800d9;
        public static final int btn_radio_on_to_off_mtrl_animation=0x7f0800da;
        /**
         * The ca_ block runs without gaps from 0x7f0800dc to 0x7f080121. Since 0x121 minus 0xdc is
         * 69, adding one gives its 70 constants. Inserting a name in the middle while keeping
         * values ascending would move every later value. Because these values are inlined at
         * compile time, every class that reads a moved constant would keep the old number until it
         * is recompiled.
         */
        public static final int ca_active_pin=0x7f0800dc;
        public static final int ca_bg_advanced=0x7f0800dd;
        public static final int ca_bg_beginner=0x7f0800de;
        public static final int ca_bg_champion=0x7f0800df;
        public static final int ca_bg_circular_green=0x7f0800e0;
        public static final int ca_bg_circular_white=0x7f0800e1;
        public static final int ca_bg_dialog=0x7f0800e2;
        public static final int ca_bg_expert=0x7f0800e3;
        public static final int ca_bg_full=0x7f0800e4;
        public static final int ca_bg_header=0x7f0800e5;
        public static final int ca_bg_header_activity=0x7f0800e6;
        public static final int ca_bg_header_disabled=0x7f0800e7;
        public static final int ca_bg_header_payout=0x7f0800e8;
        public static final int ca_bg_professional=0x7f0800e9;
        public static final int ca_bg_surface_ripple=0x7f0800ea;
        /**
         * ca_default_pin sorts after all the ca_bg_ names because 'd' follows 'b'. Its value
         * 0x7f0800eb is one above ca_bg_surface_ripple, so the value order still matches the name
         * order across the prefix change.
         */
        public static final int ca_default_pin=0x7f0800eb;
        public static final int ca_divider=0x7f0800ec;
        public static final int ca_filter=0x7f0800ed;
        public static final int ca_fit_disconnect=0x7f0800ee;
        public static final int ca_hand_error=0x7f0800ef;
        public static final int ca_hand_info=0x7f0800f0;
        public static final int ca_hand_warning=0x7f0800f1;
        public static final int ca_ic_advanced=0x7f0800f2;
        public static final int ca_ic_age=0x7f0800f3;
        public static final int ca_ic_beginner=0x7f0800f4;
        public static final int ca_ic_calendar=0x7f0800f5;
        public static final int ca_ic_camera=0x7f0800f6;
        public static final int ca_ic_carriage=0x7f0800f7;
        public static final int ca_ic_champion=0x7f0800f8;
        public static final int ca_ic_chart_bars=0x7f0800f9;
        public static final int ca_ic_close=0x7f0800fa;
        public static final int ca_ic_default_image_partner=0x7f0800fb;
        public static final int ca_ic_edit=0x7f0800fc;
        public static final int ca_ic_error=0x7f0800fd;
        public static final int ca_ic_expert=0x7f0800fe;
        public static final int ca_ic_fitness_app=0x7f0800ff;
        public static final int ca_ic_gender=0x7f080100;
        public static final int ca_ic_health=0x7f080101;
        public static final int ca_ic_info=0x7f080102;
        public static final int ca_ic_money=0x7f080103;
        public static final int ca_ic_partner=0x7f080104;
        public static final int ca_ic_phone=0x7f080105;
        public static final int ca_ic_piggy_bank=0x7f080106;
        public static final int ca_ic_position_list_item=0x7f080107;
        public static final int ca_ic_pregnant=0x7f080108;
        public static final int ca_ic_professional=0x7f080109;
        public static final int ca_ic_qrcode=0x7f08010a;
        public static final int ca_ic_question=0x7f08010b;
        public static final int ca_ic_right_chevron=0x7f08010c;
        public static final int ca_ic_search_black=0x7f08010d;
        public static final int ca_ic_settings=0x7f08010e;
        public static final int ca_ic_sheet_handle=0x7f08010f;
        public static final int ca_ic_social=0x7f080110;
        public static final int ca_ic_sport=0x7f080111;
        public static final int ca_ic_success=0x7f080112;
        public static final int ca_ic_sync=0x7f080113;
        public static final int ca_ic_trash=0x7f080114;
        public static final int ca_ic_warning=0x7f080115;
        /**
         * Names are ordered by character code, and the underscore (0x5F) sorts below every
         * lowercase letter. That is why every ca_ic_ name comes before
         * ca_icon_weiter_normal_klein, whose 'o' (0x6F) follows the underscore in the same
         * position.
         */
        public static final int ca_icon_weiter_normal_klein=0x7f080116;
        /**
         * The five ca_menu_bottom_nav_ entries take the consecutive values 0x7f080117 through
         * 0x7f08011b, continuing directly from ca_icon_weiter_normal_klein at 0x7f080116.
         */
        public static final int ca_menu_bottom_nav_account=0x7f080117;
        public static final int ca_menu_bottom_nav_activities=0x7f080118;
        public static final int ca_menu_bottom_nav_home=0x7f080119;
        public static final int ca_menu_bottom_nav_mail=0x7f08011a;
        public static final int ca_menu_bottom_nav_more=0x7f08011b;
        public static final int ca_refresh_icon=0x7f08011c;
        public static final int ca_rounded_rect_white=0x7f08011d;
        public static final int ca_selector_button_grey_borderless=0x7f08011e;
        public static final int ca_selector_tab_layout=0x7f08011f;
        public static final int ca_selector_white_button=0x7f080120;
        /**
         * This is the last ca_ entry, at 0x7f080121. The value 0x7f080122 is skipped before
         * common_full_open_on_phone at 0x7f080123.
         */
        public static final int ca_tree=0x7f080121;
        /**
         * The common_ block spans 0x7f080123 to 0x7f080135. Since 0x135 minus 0x123 is 18, adding
         * one gives its nineteen constants, with no values skipped.
         */
        public static final int common_full_open_on_phone=0x7f080123;
        public static final int common_google_signin_btn_icon_dark=0x7f080124;
        public static final int common_google_signin_btn_icon_dark_focused=0x7f080125;
        public static final int common_google_signin_btn_icon_dark_normal=0x7f080126;
        public static final int common_google_signin_btn_icon_dark_normal_background=0x7f080127;
        public static final int common_google_signin_btn_icon_disabled=0x7f080128;
        public static final int common_google_signin_btn_icon_light=0x7f080129;
        public static final int common_google_signin_btn_icon_light_focused=0x7f08012a;
        public static final int common_google_signin_btn_icon_light_normal=0x7f08012b;
        public static final int common_google_signin_btn_icon_light_normal_background=0x7f08012c;
        public static final int common_google_signin_btn_text_dark=0x7f08012d;
        public static final int common_google_signin_btn_text_dark_focused=0x7f08012e;
        public static final int common_google_signin_btn_text_dark_normal=0x7f08012f;
        public static final int common_google_signin_btn_text_dark_normal_background=0x7f080130;
        public static final int common_google_signin_btn_text_disabled=0x7f080131;
        public static final int common_google_signin_btn_text_light=0x7f080132;
        public static final int common_google_signin_btn_text_light_focused=0x7f080133;
        public static final int common_google_signin_btn_text_light_normal=0x7f080134;
        public static final int common_google_signin_btn_text_light_normal_background=0x7f080135;
        /**
         * The five design_ entries continue straight on from the common_ block, taking 0x7f080136
         * through 0x7f08013a with no gap.
         */
        public static final int design_fab_background=0x7f080136;
        public static final int design_ic_visibility=0x7f080137;
        public static final int design_ic_visibility_off=0x7f080138;
        public static final int design_password_eye=0x7f080139;
        public static final int design_snackbar_background=0x7f08013a;
        /**
         * The fa_ entries run from 0x7f08013b to 0x7f08014a: sixteen constants in name order, one
         * value apart, following design_snackbar_background at 0x7f08013a.
         */
        public static final int fa_beurer=0x7f08013b;
        public static final int fa_fitbit_icon=0x7f08013c;
        public static final int fa_garmin=0x7f08013d;
        public static final int fa_googlefit_icon=0x7f08013e;
        public static final int fa_healthforyou=0x7f08013f;
        public static final int fa_ic_binoculars=0x7f080140;
        public static final int fa_lifesum=0x7f080141;
        public static final int fa_motiv=0x7f080142;
        public static final int fa_oura=0x7f080143;
        public static final int fa_polar=0x7f080144;
        public static final int fa_runkeeper=0x7f080145;
        public static final int fa_runtastic=0x7f080146;
        public static final int fa_shealth=0x7f080147;
        public static final int fa_strava=0x7f080148;
        public static final int fa_suunto=0x7f080149;
        public static final int fa_withings=0x7f08014a;
        /**
         * The values 0x7f08014b and 0x7f08014c are skipped after fa_withings at 0x7f08014a, so the
         * googleg_ pair starts at 0x7f08014d.
         */
        public static final int googleg_disabled_color_18=0x7f08014d;
        public static final int googleg_standard_color_18=0x7f08014e;
        /**
         * The seven ic_ entries take 0x7f08014f through 0x7f080155 without gaps, continuing
         * directly from googleg_standard_color_18 at 0x7f08014e.
         */
        public static final int ic_arrow_down_24dp=0x7f08014f;
        public static final int ic_clock_black_24dp=0x7f080150;
        public static final int ic_keyboard_black_24dp=0x7f080151;
        public static final int ic_mtrl_checked_circle=0x7f080152;
        public static final int ic_mtrl_chip_checked_black=0x7f080153;
        public static final int ic_mtrl_chip_checked_circle=0x7f080154;
        public static final int ic_mtrl_chip_close_circle=0x7f080155;
        /**
         * The jump from ic_mtrl_chip_close_circle at 0x7f080155 to this entry at 0x7f08015e leaves
         * eight values, 0x156 through 0x15d, with no name in this class.
         */
        public static final int material_cursor_drawable=0x7f08015e;
        public static final int material_ic_calendar_black_24dp=0x7f08015f;
        public static final int material_ic_clear_black_24dp=0x7f080160;
        public static final int material_ic_edit_black_24dp=0x7f080161;
        public static final int material_ic_keyboard_arrow_left_black_24dp=0x7f080162;
        public static final int material_ic_keyboard_arrow_next_black_24dp=0x7f080163;
        public static final int material_ic_keyboard_arrow_previous_black_24dp=0x7f080164;
        public static final int material_ic_keyboard_arrow_right_black_24dp=0x7f080165;
        public static final int material_ic_menu_arrow_down_black_24dp=0x7f080166;
        public static final int material_ic_menu_arrow_up_black_24dp=0x7f080167;
        /**
         * material_ names sort before mtrl_ names because 'a' comes before 't' in the second
         * position. The ten mtrl_ values, 0x7f080168 to 0x7f080171, follow the last material_
         * value, 0x7f080167, without a gap.
         */
        public static final int mtrl_dialog_background=0x7f080168;
        public static final int mtrl_dropdown_arrow=0x7f080169;
        public static final int mtrl_ic_arrow_drop_down=0x7f08016a;
        public static final int mtrl_ic_arrow_drop_up=0x7f08016b;
        public static final int mtrl_ic_cancel=0x7f08016c;
        public static final int mtrl_ic_error=0x7f08016d;
        public static final int mtrl_navigation_bar_item_background=0x7f08016e;
        public static final int mtrl_popupmenu_background=0x7f08016f;
        public static final int mtrl_popupmenu_background_dark=0x7f080170;
        public static final int mtrl_tabs_default_indicator=0x7f080171;
        public static final int navigation_empty_icon=0x7f080172;
        /**
         * notification_ names sort before notify_panel_notification_icon_bg because, after the
         * shared "notif", 'i' comes before 'y'. The twelve values from 0x7f080173 through
         * 0x7f08017e are consecutive.
         */
        public static final int notification_action_background=0x7f080173;
        public static final int notification_bg=0x7f080174;
        public static final int notification_bg_low=0x7f080175;
        public static final int notification_bg_low_normal=0x7f080176;
        public static final int notification_bg_low_pressed=0x7f080177;
        public static final int notification_bg_normal=0x7f080178;
        public static final int notification_bg_normal_pressed=0x7f080179;
        public static final int notification_icon_background=0x7f08017a;
        public static final int notification_template_icon_bg=0x7f08017b;
        public static final int notification_template_icon_low_bg=0x7f08017c;
        public static final int notification_tile_bg=0x7f08017d;
        public static final int notify_panel_notification_icon_bg=0x7f08017e;
        /**
         * The value 0x7f08017f is skipped between notify_panel_notification_icon_bg at 0x7f08017e
         * and this entry at 0x7f080180.
         */
        public static final int preference_list_divider_material=0x7f080180;
        /**
         * Six values, 0x7f080181 through 0x7f080186, are skipped before this entry. The remaining
         * three constants then take 0x7f080187, 0x7f080188 and 0x7f080189 in name order.
         */
        public static final int test_custom_background=0x7f080187;
        public static final int tooltip_frame_dark=0x7f080188;
        /**
         * This is the highest value in the table. The span from 0x7f080075 to 0x7f080189 covers
         * 0x189 minus 0x75 plus one, or 277 values. The 254 constants here leave 23 of those
         * unassigned, matching the skipped runs of 3, 1, 1, 1, 2, 8, 1 and 6. The top byte 0x7f is
         * below 0x80, so every constant is a positive int and ordering by value never meets a sign
         * flip.
         */
        public static final int tooltip_frame_light=0x7f080189;
    }
