/*
 * Gives each identifier name a fixed int value, so other code can name an item by a symbolic
 * constant instead of a raw number. The class has no methods and no mutable state, and every field
 * is a public static final int that no other field is computed from. Most fields get their value
 * in the declaration, which makes them compile-time constants that the compiler copies into any
 * code reading them. aokBackground and treeLogo are instead set in the static initializer at the
 * end and are read at run time. Values follow the names' character order, uppercase names first,
 * but numbers are skipped between some neighbours.
 */
package de.torvonia.ma.abp.app.start.ui;

/**
 * Being abstract, the class cannot be created with new, and every member is static, so no instance
 * is ever needed. The dollar sign is part of the class name itself, so source code refers to
 * fields as R$id.title.
 */
public abstract class R$id {
    /**
     * The eight uppercase names hold the lowest values, 2131361793 to 2131361805, because
     * uppercase letters sort before lowercase ones. The numbers are not contiguous (1793, 1794,
     * then 1798), so no ID may be worked out by adding an offset to another; read each field by
     * name.
     */
    public static final int BOTTOM_END = 2131361793;
    public static final int BOTTOM_START = 2131361794;
    public static final int NO_DEBUG = 2131361798;
    public static final int SHOW_ALL = 2131361800;
    public static final int SHOW_PATH = 2131361801;
    public static final int SHOW_PROGRESS = 2131361802;
    public static final int TOP_END = 2131361804;
    public static final int TOP_START = 2131361805;
    /**
     * accelerate, like every field given a value in its declaration, is a constant variable: the
     * compiler copies 2131361871 into each class that reads it, and such a read does not trigger
     * initialization of R$id. A changed value here therefore reaches other classes only after
     * those classes are recompiled.
     */
    public static final int accelerate = 2131361871;
    public static final int accessibility_action_clickable_span = 2131361872;
    /**
     * The 32 accessibility_custom_action_ suffixes sort as text, not as numbers, so _0 is
     * 2131361873, _1 is 2131361874 and _10 is 2131361875. Code that computed the ID of action n as
     * accessibility_custom_action_0 + n would pick the wrong field for any n above 1: n = 2 gives
     * 2131361875, which is _10, not _2.
     */
    public static final int accessibility_custom_action_0 = 2131361873;
    public static final int accessibility_custom_action_1 = 2131361874;
    public static final int accessibility_custom_action_10 = 2131361875;
    public static final int accessibility_custom_action_11 = 2131361876;
    public static final int accessibility_custom_action_12 = 2131361877;
    public static final int accessibility_custom_action_13 = 2131361878;
    public static final int accessibility_custom_action_14 = 2131361879;
    public static final int accessibility_custom_action_15 = 2131361880;
    public static final int accessibility_custom_action_16 = 2131361881;
    public static final int accessibility_custom_action_17 = 2131361882;
    public static final int accessibility_custom_action_18 = 2131361883;
    public static final int accessibility_custom_action_19 = 2131361884;
    /**
     * accessibility_custom_action_2 sits at 2131361885, just after _19 at 2131361884, because the
     * text "2" sorts after "19". _3 follows _29 the same way, and _4 to _9 come last, ending at
     * 2131361904.
     */
    public static final int accessibility_custom_action_2 = 2131361885;
    public static final int accessibility_custom_action_20 = 2131361886;
    public static final int accessibility_custom_action_21 = 2131361887;
    public static final int accessibility_custom_action_22 = 2131361888;
    public static final int accessibility_custom_action_23 = 2131361889;
    public static final int accessibility_custom_action_24 = 2131361890;
    public static final int accessibility_custom_action_25 = 2131361891;
    public static final int accessibility_custom_action_26 = 2131361892;
    public static final int accessibility_custom_action_27 = 2131361893;
    public static final int accessibility_custom_action_28 = 2131361894;
    public static final int accessibility_custom_action_29 = 2131361895;
    public static final int accessibility_custom_action_3 = 2131361896;
    public static final int accessibility_custom_action_30 = 2131361897;
    public static final int accessibility_custom_action_31 = 2131361898;
    public static final int accessibility_custom_action_4 = 2131361899;
    public static final int accessibility_custom_action_5 = 2131361900;
    public static final int accessibility_custom_action_6 = 2131361901;
    public static final int accessibility_custom_action_7 = 2131361902;
    public static final int accessibility_custom_action_8 = 2131361903;
    public static final int accessibility_custom_action_9 = 2131361904;
    /**
     * action_bar through actions form an unbroken run of eighteen values, 2131361925 to
     * 2131361942, only because no other name sorts between them; adjacency here says nothing about
     * how the items relate.
     */
    public static final int action_bar = 2131361925;
    public static final int action_bar_activity_content = 2131361926;
    public static final int action_bar_container = 2131361927;
    public static final int action_bar_root = 2131361928;
    public static final int action_bar_spinner = 2131361929;
    public static final int action_bar_subtitle = 2131361930;
    public static final int action_bar_title = 2131361931;
    public static final int action_container = 2131361932;
    public static final int action_context_bar = 2131361933;
    public static final int action_divider = 2131361934;
    public static final int action_image = 2131361935;
    public static final int action_menu_divider = 2131361936;
    public static final int action_menu_presenter = 2131361937;
    public static final int action_mode_bar = 2131361938;
    public static final int action_mode_bar_stub = 2131361939;
    public static final int action_mode_close_button = 2131361940;
    public static final int action_text = 2131361941;
    public static final int actions = 2131361942;
    public static final int activity_chooser_view_content = 2131361949;
    public static final int add = 2131361998;
    public static final int adjust_height = 2131361999;
    public static final int adjust_width = 2131362000;
    public static final int alertTitle = 2131362001;
    public static final int aligned = 2131362002;
    /**
     * aokBackground has no initializer, so it is a blank final and not a compile-time constant; it
     * receives 2131362008 only when the static block runs. Unlike its neighbours it cannot be a
     * case label in a switch, which needs constant expressions, and reading it triggers
     * initialization of R$id. Its value puts it right after animateToStart (2131362007) in name
     * order, although it is declared between aligned and all.
     */
    public static final int aokBackground;
    public static final int all = 2131362003;
    public static final int amu_text = 2131362005;
    public static final int animateToEnd = 2131362006;
    public static final int animateToStart = 2131362007;
    public static final int arc = 2131362024;
    public static final int asConfigured = 2131362025;
    public static final int async = 2131362026;
    public static final int auto = 2131362027;
    public static final int autoComplete = 2131362028;
    public static final int autoCompleteToEnd = 2131362029;
    public static final int autoCompleteToStart = 2131362030;
    public static final int bankDetailsLayout = 2131362077;
    public static final int bankFirstLine = 2131362078;
    public static final int bankLabel = 2131362079;
    public static final int bankSecondLine = 2131362080;
    public static final int bannerListView = 2131362081;
    public static final int barrier = 2131362082;
    public static final int baseline = 2131362083;
    public static final int blocking = 2131362086;
    public static final int bottom = 2131362087;
    public static final int bounce = 2131362089;
    public static final int browser_actions_header_text = 2131362090;
    public static final int browser_actions_menu_item_icon = 2131362091;
    public static final int browser_actions_menu_item_text = 2131362092;
    public static final int browser_actions_menu_items = 2131362093;
    public static final int browser_actions_menu_view = 2131362094;
    /**
     * The sixteen bsu_ entries take the consecutive values 2131362095 to 2131362110, since no
     * other name sorts among them; this run follows from sorting alone, so look each one up by its
     * exact name.
     */
    public static final int bsu_bsf_mtv_description = 2131362095;
    public static final int bsu_bsf_mtv_new_account_text = 2131362096;
    public static final int bsu_bsf_mtv_new_account_title = 2131362097;
    public static final int bsu_bsf_rv_banks = 2131362098;
    public static final int bsu_bsf_rv_new_account_container = 2131362099;
    public static final int bsu_li_ba_container = 2131362100;
    public static final int bsu_li_ba_mrb_radio = 2131362101;
    public static final int bsu_li_ba_mtv_bank_iban = 2131362102;
    public static final int bsu_li_ba_mtv_bank_name = 2131362103;
    public static final int bsu_sbvf_cl_selected_bank_container = 2131362104;
    public static final int bsu_sbvf_iv_no_account_icon = 2131362105;
    public static final int bsu_sbvf_iv_several_accounts_available_icon = 2131362106;
    public static final int bsu_sbvf_mtv_account_text = 2131362107;
    public static final int bsu_sbvf_mtv_account_title = 2131362108;
    public static final int bsu_sbvf_mtv_status_text = 2131362109;
    public static final int bsu_sbvf_pb_loading_indicator = 2131362110;
    public static final int buttonPanel = 2131362111;
    /**
     * The fourteen ca_ entries run without a gap from 2131362112 to 2131362125, between
     * buttonPanel at 2131362111 and cancel_button at 2131362127.
     */
    public static final int ca_dialog_cancel_button = 2131362112;
    public static final int ca_dialog_image_background = 2131362113;
    public static final int ca_dialog_image_icon = 2131362114;
    public static final int ca_dialog_message = 2131362115;
    public static final int ca_dialog_option_button = 2131362116;
    public static final int ca_dialog_primary_action_button = 2131362117;
    public static final int ca_dialog_title = 2131362118;
    public static final int ca_ib_close = 2131362119;
    public static final int ca_iv_banner_icon = 2131362120;
    public static final int ca_mha_fl_main_content_area = 2131362121;
    public static final int ca_tdv_dot1 = 2131362122;
    public static final int ca_tdv_dot2 = 2131362123;
    public static final int ca_tv_message = 2131362124;
    public static final int ca_wv_redesign_web_view = 2131362125;
    public static final int cancel_button = 2131362127;
    public static final int center = 2131362129;
    public static final int center_horizontal = 2131362131;
    public static final int center_vertical = 2131362132;
    public static final int chain = 2131362133;
    public static final int checkbox = 2131362135;
    public static final int checked = 2131362136;
    public static final int chip = 2131362137;
    /**
     * chip1, chip2 and chip3 are consecutive, 2131362138 to 2131362140, directly after chip at
     * 2131362137. An offset from chip1 would land on the right field only while no other name
     * sorts among them, so read each field by name.
     */
    public static final int chip1 = 2131362138;
    public static final int chip2 = 2131362139;
    public static final int chip3 = 2131362140;
    public static final int chip_group = 2131362141;
    public static final int chronometer = 2131362142;
    public static final int circle_center = 2131362151;
    public static final int clear_text = 2131362152;
    public static final int clip_horizontal = 2131362153;
    public static final int clip_vertical = 2131362154;
    public static final int clockwise = 2131362155;
    public static final int confirm_button = 2131362157;
    public static final int connect_fitness_app_group = 2131362158;
    public static final int container = 2131362159;
    public static final int content = 2131362160;
    public static final int contentPanel = 2131362161;
    public static final int contiguous = 2131362162;
    public static final int coordinator = 2131362163;
    public static final int cos = 2131362164;
    public static final int counterclockwise = 2131362165;
    public static final int custom = 2131362173;
    public static final int customPanel = 2131362174;
    public static final int cut = 2131362175;
    public static final int dark = 2131362176;
    public static final int dateLayout = 2131362178;
    public static final int date_picker_actions = 2131362179;
    public static final int decelerate = 2131362202;
    public static final int decelerateAndComplete = 2131362203;
    public static final int decor_content_parent = 2131362204;
    public static final int default_activity_button = 2131362205;
    public static final int deltaRelative = 2131362206;
    public static final int design_bottom_sheet = 2131362208;
    public static final int design_menu_item_action_area = 2131362209;
    public static final int design_menu_item_action_area_stub = 2131362210;
    public static final int design_menu_item_text = 2131362211;
    public static final int design_navigation_view = 2131362212;
    public static final int dialog_button = 2131362213;
    public static final int disjoint = 2131362219;
    public static final int dragDown = 2131362220;
    public static final int dragEnd = 2131362221;
    public static final int dragLeft = 2131362222;
    public static final int dragRight = 2131362223;
    public static final int dragStart = 2131362224;
    public static final int dragUp = 2131362225;
    public static final int dropdown_menu = 2131362226;
    public static final int easeIn = 2131362227;
    public static final int easeInOut = 2131362228;
    public static final int easeOut = 2131362229;
    public static final int editPlanButton = 2131362230;
    public static final int edit_query = 2131362231;
    public static final int elastic = 2131362232;
    public static final int end = 2131362233;
    public static final int endToStart = 2131362234;
    public static final int expand_activities_button = 2131362238;
    public static final int expanded_menu = 2131362239;
    /**
     * The eighteen fa_ entries fill 2131362240 to 2131362257 with no gap. fade (2131362258) comes
     * next, and the fau_ entries only begin at 2131362261, so fa_ and fau_ do not share one
     * numeric range.
     */
    public static final int fa_facf_fcv_local_banner = 2131362240;
    public static final int fa_facf_mtv_text = 2131362241;
    public static final int fa_facf_rv_tracker_list = 2131362242;
    public static final int fa_fitness_apps_group = 2131362243;
    public static final int fa_iv_empty_search_icon = 2131362244;
    public static final int fa_loading_group = 2131362245;
    public static final int fa_loading_progress_text = 2131362246;
    public static final int fa_mtv_empty_search_description = 2131362247;
    public static final int fa_mtv_empty_search_header = 2131362248;
    public static final int fa_progress_bar = 2131362249;
    public static final int fa_sv_empty_search = 2131362250;
    public static final int fa_ti_cl_fitness_tracker = 2131362251;
    public static final int fa_ti_cpi_loadingstate = 2131362252;
    public static final int fa_ti_iv_icon_tracker = 2131362253;
    public static final int fa_ti_mtv_connectionstate = 2131362254;
    public static final int fa_ti_tv_additional_info = 2131362255;
    public static final int fa_ti_tv_trackername = 2131362256;
    public static final int fa_ti_tv_trackerstate = 2131362257;
    public static final int fade = 2131362258;
    /**
     * The five fau_ values, 2131362261 to 2131362265, are contiguous among themselves but are set
     * apart from the fa_ range by fade and two skipped numbers.
     */
    public static final int fau_cfaf_iv_logo = 2131362261;
    public static final int fau_cfaf_mb_connect = 2131362262;
    public static final int fau_cfaf_mb_next = 2131362263;
    public static final int fau_cfaf_mtv_description = 2131362264;
    public static final int fau_cfaf_mtv_title = 2131362265;
    public static final int fill = 2131362266;
    public static final int fill_horizontal = 2131362267;
    public static final int fill_vertical = 2131362268;
    public static final int filled = 2131362269;
    public static final int fingerprint_description = 2131362270;
    public static final int fingerprint_error = 2131362271;
    public static final int fingerprint_icon = 2131362272;
    public static final int fingerprint_subtitle = 2131362273;
    public static final int fitness_tracker_search_field_input = 2131362277;
    public static final int fitness_tracker_search_layout = 2131362278;
    public static final int fixed = 2131362279;
    public static final int flip = 2131362280;
    public static final int floating = 2131362281;
    public static final int forever = 2131362282;
    public static final int fragment_container_view_tag = 2131362283;
    public static final int ghost_view = 2131362285;
    public static final int ghost_view_holder = 2131362286;
    public static final int gone = 2131362287;
    public static final int group_divider = 2131362290;
    public static final int guideline = 2131362293;
    public static final int header_title = 2131362295;
    public static final int home = 2131362297;
    public static final int honorRequest = 2131362299;
    public static final int hybrid = 2131362300;
    public static final int icon = 2131362301;
    public static final int icon_frame = 2131362303;
    public static final int icon_group = 2131362304;
    public static final int icon_only = 2131362305;
    public static final int ignore = 2131362307;
    public static final int ignoreRequest = 2131362308;
    public static final int image = 2131362309;
    public static final int info = 2131362310;
    public static final int invisible = 2131362311;
    public static final int inward = 2131362312;
    public static final int italic = 2131362313;
    public static final int item_touch_helper_previous_elevation = 2131362314;
    public static final int jumpToEnd = 2131362315;
    public static final int jumpToStart = 2131362316;
    public static final int labeled = 2131362359;
    public static final int layout = 2131362360;
    public static final int left = 2131362361;
    public static final int leftToRight = 2131362362;
    public static final int light = 2131362372;
    public static final int line1 = 2131362373;
    public static final int line3 = 2131362374;
    public static final int linear = 2131362375;
    public static final int listMode = 2131362376;
    public static final int list_item = 2131362377;
    public static final int loading_group = 2131362379;
    public static final int loading_progress_text = 2131362380;
    public static final int masked = 2131362383;
    /**
     * The nineteen material_ entries run without a gap from 2131362384 to 2131362402, sorted by
     * their full names, so the clock and timepicker items mix in text order rather than by group.
     */
    public static final int material_clock_display = 2131362384;
    public static final int material_clock_face = 2131362385;
    public static final int material_clock_hand = 2131362386;
    public static final int material_clock_period_am_button = 2131362387;
    public static final int material_clock_period_pm_button = 2131362388;
    public static final int material_clock_period_toggle = 2131362389;
    public static final int material_hour_text_input = 2131362390;
    public static final int material_hour_tv = 2131362391;
    public static final int material_label = 2131362392;
    public static final int material_minute_text_input = 2131362393;
    public static final int material_minute_tv = 2131362394;
    public static final int material_textinput_timepicker = 2131362395;
    public static final int material_timepicker_cancel_button = 2131362396;
    public static final int material_timepicker_container = 2131362397;
    public static final int material_timepicker_edit_text = 2131362398;
    public static final int material_timepicker_mode_button = 2131362399;
    public static final int material_timepicker_ok_button = 2131362400;
    public static final int material_timepicker_view = 2131362401;
    public static final int material_value_index = 2131362402;
    public static final int message = 2131362403;
    public static final int middle = 2131362408;
    public static final int mini = 2131362409;
    public static final int month_grid = 2131362421;
    public static final int month_navigation_bar = 2131362422;
    public static final int month_navigation_fragment_toggle = 2131362423;
    public static final int month_navigation_next = 2131362424;
    public static final int month_navigation_previous = 2131362425;
    public static final int month_title = 2131362426;
    public static final int motion_base = 2131362427;
    /**
     * The twenty-three mtrl_ entries occupy 2131362428 to 2131362450 in one unbroken run, directly
     * after motion_base at 2131362427.
     */
    public static final int mtrl_anchor_parent = 2131362428;
    public static final int mtrl_calendar_day_selector_frame = 2131362429;
    public static final int mtrl_calendar_days_of_week = 2131362430;
    public static final int mtrl_calendar_frame = 2131362431;
    public static final int mtrl_calendar_main_pane = 2131362432;
    public static final int mtrl_calendar_months = 2131362433;
    public static final int mtrl_calendar_selection_frame = 2131362434;
    public static final int mtrl_calendar_text_input_frame = 2131362435;
    public static final int mtrl_calendar_year_selector_frame = 2131362436;
    public static final int mtrl_card_checked_layer_id = 2131362437;
    public static final int mtrl_child_content_container = 2131362438;
    public static final int mtrl_internal_children_alpha_tag = 2131362439;
    public static final int mtrl_motion_snapshot_view = 2131362440;
    public static final int mtrl_picker_fullscreen = 2131362441;
    public static final int mtrl_picker_header = 2131362442;
    public static final int mtrl_picker_header_selection_text = 2131362443;
    public static final int mtrl_picker_header_title_and_selection = 2131362444;
    public static final int mtrl_picker_header_toggle = 2131362445;
    public static final int mtrl_picker_text_input_date = 2131362446;
    public static final int mtrl_picker_text_input_range_end = 2131362447;
    public static final int mtrl_picker_text_input_range_start = 2131362448;
    public static final int mtrl_picker_title_text = 2131362449;
    public static final int mtrl_view_tag_bottom_padding = 2131362450;
    public static final int multiply = 2131362451;
    public static final int navigation_bar_item_icon_view = 2131362454;
    public static final int navigation_bar_item_labels_group = 2131362455;
    public static final int navigation_bar_item_large_label_view = 2131362456;
    public static final int navigation_bar_item_small_label_view = 2131362457;
    public static final int navigation_header_container = 2131362458;
    public static final int none = 2131362462;
    public static final int normal = 2131362463;
    public static final int notification_background = 2131362464;
    public static final int notification_main_column = 2131362465;
    public static final int notification_main_column_container = 2131362466;
    public static final int off = 2131362479;
    public static final int on = 2131362480;
    public static final int outline = 2131362504;
    public static final int outward = 2131362505;
    public static final int packed = 2131362506;
    public static final int parallax = 2131362507;
    public static final int parent = 2131362508;
    public static final int parentPanel = 2131362509;
    public static final int parentRelative = 2131362510;
    public static final int parent_matrix = 2131362511;
    public static final int password_toggle = 2131362512;
    public static final int path = 2131362513;
    public static final int pathRelative = 2131362514;
    public static final int percent = 2131362523;
    public static final int pin = 2131362525;
    public static final int position = 2131362530;
    public static final int postLayout = 2131362531;
    public static final int progress_bar = 2131362533;
    public static final int progress_circular = 2131362534;
    public static final int progress_horizontal = 2131362535;
    /**
     * The thirty-one psu_ entries form one unbroken range, 2131362543 to 2131362573. Inside it the
     * psu_psu_, psu_psusc_, psu_qff_, psu_qif_ and psu_svf_ entries sit purely in text order.
     */
    public static final int psu_constraintlayout = 2131362543;
    public static final int psu_containter_tos = 2131362544;
    public static final int psu_iv_tos_chevron = 2131362545;
    public static final int psu_mtv_header = 2131362546;
    public static final int psu_mtv_tos = 2131362547;
    public static final int psu_psu_b_start = 2131362548;
    public static final int psu_psu_bank_connection = 2131362549;
    public static final int psu_psu_header = 2131362550;
    public static final int psu_psu_tax_id_view = 2131362551;
    public static final int psu_psu_tiet_start_date = 2131362552;
    public static final int psu_psu_til_dp_start_date = 2131362553;
    public static final int psu_psusc_g_loading_group = 2131362554;
    public static final int psu_psusc_iv_header_icon = 2131362555;
    public static final int psu_psusc_mb_update = 2131362556;
    public static final int psu_psusc_mtv_details = 2131362557;
    public static final int psu_psusc_mtv_header = 2131362558;
    public static final int psu_psusc_mtv_loading_text = 2131362559;
    public static final int psu_psusc_pb_loading_indicator = 2131362560;
    public static final int psu_qff_iv_logo = 2131362561;
    public static final int psu_qff_mb_cancel = 2131362562;
    public static final int psu_qff_mb_start = 2131362563;
    public static final int psu_qff_mtv_caption = 2131362564;
    public static final int psu_qff_mtv_text = 2131362565;
    public static final int psu_qif_iv_logo = 2131362566;
    public static final int psu_qif_mb_start = 2131362567;
    public static final int psu_qif_mtv_caption = 2131362568;
    public static final int psu_qif_mtv_text = 2131362569;
    public static final int psu_svf_iv_success_logo = 2131362570;
    public static final int psu_svf_mb_cta = 2131362571;
    public static final int psu_svf_mtv_subtitle = 2131362572;
    public static final int psu_svf_mtv_title = 2131362573;
    public static final int radio = 2131362603;
    public static final int rectangles = 2131362610;
    public static final int recycler_view = 2131362611;
    public static final int reverseSawtooth = 2131362612;
    public static final int right = 2131362613;
    public static final int rightToLeft = 2131362614;
    public static final int right_icon = 2131362615;
    public static final int right_side = 2131362616;
    public static final int rounded = 2131362618;
    public static final int row_index_key = 2131362619;
    public static final int satellite = 2131362636;
    public static final int save_non_transition_alpha = 2131362637;
    public static final int save_overlay_view = 2131362638;
    public static final int sawtooth = 2131362639;
    public static final int scale = 2131362640;
    public static final int screen = 2131362641;
    public static final int scrollIndicatorDown = 2131362643;
    public static final int scrollIndicatorUp = 2131362644;
    public static final int scrollView = 2131362645;
    public static final int scrollable = 2131362646;
    public static final int search_badge = 2131362647;
    public static final int search_bar = 2131362648;
    public static final int search_button = 2131362649;
    public static final int search_close_btn = 2131362650;
    public static final int search_edit_frame = 2131362651;
    public static final int search_go_btn = 2131362652;
    public static final int search_mag_icon = 2131362653;
    public static final int search_plate = 2131362654;
    public static final int search_src_text = 2131362655;
    public static final int search_voice_btn = 2131362656;
    public static final int seekbar = 2131362659;
    public static final int seekbar_value = 2131362660;
    public static final int select_dialog_listview = 2131362661;
    public static final int selected = 2131362662;
    public static final int selection_type = 2131362663;
    public static final int separator1 = 2131362664;
    public static final int separator2 = 2131362665;
    public static final int separator3 = 2131362666;
    public static final int shortcut = 2131362667;
    public static final int sin = 2131362671;
    public static final int slide = 2131362673;
    public static final int snackbar_action = 2131362674;
    public static final int snackbar_text = 2131362675;
    public static final int spacer = 2131362678;
    public static final int spinner = 2131362679;
    public static final int spline = 2131362680;
    public static final int split_action_bar = 2131362681;
    public static final int spread = 2131362682;
    public static final int spread_inside = 2131362683;
    public static final int square = 2131362684;
    public static final int src_atop = 2131362685;
    public static final int src_in = 2131362686;
    public static final int src_over = 2131362687;
    public static final int standard = 2131362695;
    public static final int start = 2131362696;
    public static final int startDateLabel = 2131362697;
    public static final int startDateValue = 2131362698;
    public static final int startHorizontal = 2131362699;
    public static final int startNowButton = 2131362700;
    public static final int startToEnd = 2131362701;
    public static final int startVertical = 2131362702;
    public static final int staticLayout = 2131362703;
    public static final int staticPostLayout = 2131362704;
    public static final int stop = 2131362721;
    public static final int stretch = 2131362722;
    public static final int submenuarrow = 2131362723;
    public static final int submit_area = 2131362724;
    public static final int switchWidget = 2131362726;
    public static final int tabMode = 2131362727;
    /**
     * The five tab_ values run from 2131362728 to 2131362732, and the tag_ values carry straight
     * on from 2131362733. A range test meant only for tab_ IDs must therefore end at tab_news, or
     * it takes in tag_accessibility_actions as well.
     */
    public static final int tab_account = 2131362728;
    public static final int tab_activities = 2131362729;
    public static final int tab_dashboard = 2131362730;
    public static final int tab_more = 2131362731;
    public static final int tab_news = 2131362732;
    /**
     * The thirteen tag_ entries span 2131362733 to 2131362745 with no gap, ending just before
     * taxLabel at 2131362746.
     */
    public static final int tag_accessibility_actions = 2131362733;
    public static final int tag_accessibility_clickable_spans = 2131362734;
    public static final int tag_accessibility_heading = 2131362735;
    public static final int tag_accessibility_pane_title = 2131362736;
    public static final int tag_on_apply_window_listener = 2131362737;
    public static final int tag_on_receive_content_listener = 2131362738;
    public static final int tag_on_receive_content_mime_types = 2131362739;
    public static final int tag_screen_reader_focusable = 2131362740;
    public static final int tag_state_description = 2131362741;
    public static final int tag_transition_group = 2131362742;
    public static final int tag_unhandled_key_event_manager = 2131362743;
    public static final int tag_unhandled_key_listeners = 2131362744;
    public static final int tag_window_insets_animation_callback = 2131362745;
    public static final int taxLabel = 2131362746;
    public static final int taxLayout = 2131362747;
    public static final int taxValue = 2131362748;
    public static final int terrain = 2131362749;
    /**
     * The four test_ entries hold 2131362750 to 2131362753, between terrain and text, by name
     * order alone.
     */
    public static final int test_checkbox_android_button_tint = 2131362750;
    public static final int test_checkbox_app_button_tint = 2131362751;
    public static final int test_radiobutton_android_button_tint = 2131362752;
    public static final int test_radiobutton_app_button_tint = 2131362753;
    public static final int text = 2131362754;
    public static final int text2 = 2131362755;
    public static final int textSpacerNoButtons = 2131362757;
    public static final int textSpacerNoTitle = 2131362758;
    public static final int text_input_end_icon = 2131362761;
    public static final int text_input_error_icon = 2131362762;
    public static final int text_input_start_icon = 2131362763;
    public static final int textinput_counter = 2131362764;
    public static final int textinput_error = 2131362765;
    public static final int textinput_helper_text = 2131362766;
    public static final int textinput_placeholder = 2131362767;
    public static final int textinput_prefix_text = 2131362768;
    public static final int textinput_suffix_text = 2131362769;
    /**
     * The six ti_ entries take 2131362770 to 2131362775 and are followed directly by time at
     * 2131362776, so a ti_ range ends at ti_til_tax_id.
     */
    public static final int ti_g_loading_group = 2131362770;
    public static final int ti_g_tax_id_group = 2131362771;
    public static final int ti_mb_tax_id_more_info = 2131362772;
    public static final int ti_mtv_loading_text = 2131362773;
    public static final int ti_pb_loading_indicator = 2131362774;
    public static final int ti_til_tax_id = 2131362775;
    public static final int time = 2131362776;
    public static final int title = 2131362777;
    public static final int titleDividerNoCustom = 2131362778;
    public static final int title_template = 2131362779;
    public static final int top = 2131362782;
    public static final int topPanel = 2131362783;
    /**
     * The three tos_ entries hold 2131362784 to 2131362786, between topPanel and touch_outside.
     */
    public static final int tos_tosf_mb_accept = 2131362784;
    public static final int tos_tosf_osv_webview = 2131362785;
    public static final int tos_tosf_v_divider = 2131362786;
    public static final int touch_outside = 2131362787;
    public static final int transition_current_scene = 2131362790;
    public static final int transition_layout_save = 2131362791;
    public static final int transition_position = 2131362792;
    public static final int transition_scene_layoutid_cache = 2131362793;
    public static final int transition_transform = 2131362794;
    /**
     * treeLogo, like aokBackground, is assigned only in the static block, here to 2131362795, so
     * it is not a constant expression and each read happens at run time. That value sits between
     * transition_transform (2131362794) and triangle (2131362796), which matches its place in name
     * order.
     */
    public static final int treeLogo;
    public static final int triangle = 2131362796;
    /**
     * The eight tth_ entries occupy 2131362797 to 2131362804 in one run, directly after triangle.
     */
    public static final int tth_btn_back = 2131362797;
    public static final int tth_btn_disconnect = 2131362798;
    public static final int tth_group_disconnect = 2131362799;
    public static final int tth_iv_logo = 2131362800;
    public static final int tth_pb_progress = 2131362801;
    public static final int tth_tv_description = 2131362802;
    public static final int tth_tv_title = 2131362803;
    public static final int tth_web_view = 2131362804;
    public static final int unchecked = 2131362805;
    public static final int uniform = 2131362806;
    public static final int unlabeled = 2131362807;
    public static final int up = 2131362808;
    public static final int view_offset_helper = 2131362810;
    public static final int visible = 2131362811;
    public static final int visible_removing_fragment_view_tag = 2131362812;
    public static final int webview = 2131362813;
    public static final int wide = 2131362814;
    public static final int window = 2131362815;
    public static final int withinBounds = 2131362817;
    public static final int wrap = 2131362818;
    public static final int wrap_content = 2131362819;
    /**
     * zero_corner_chip holds 2131362820, which is 16120827 below Integer.MAX_VALUE (2147483647).
     * The IDs fit in an int, but adding a large offset to one can overflow to a negative number.
     */
    public static final int zero_corner_chip = 2131362820;

    static {
        // The block runs once, during class initialization, and is the only place the two blank
        // finals are set. Each must be assigned exactly once, or the class does not compile. A
        // read during a cyclic initialization, before this block has finished, sees the default
        // value 0.
        aokBackground = 2131362008;
        // Neither assignment reads the other field, so the order of these two lines does not
        // affect either value.
        treeLogo = 2131362795;
    }
}
