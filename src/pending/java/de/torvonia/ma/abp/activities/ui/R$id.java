/*
 * Declares 499 named int constants in one abstract holder class; there are no methods, no mutable
 * state and no calls, so the only thing a caller does is read a field. Every value is a
 * compile-time constant between 0x7f0a0001 and 0x7f0a0404. The fields appear in String.compareTo
 * order of their names, and the values rise strictly in that same order, so no two names share a
 * value and comparing two values gives the same order as comparing their names. Because javac
 * copies compile-time constants into every class that reads them, a changed value reaches a caller
 * only once that caller is recompiled.
 */
package de.torvonia.ma.abp.activities.ui;

/**
 * Being abstract with no declared constructor, the class gets only the implicit constructor, so
 * `new R$id()` does not compile and the fields are read statically, as R$id.NAME. The dollar sign
 * is a legal identifier character, so this is a top-level class whose source name contains it.
 * Because every field is a constant, any of them can serve as a switch case label. Two labels with
 * equal values in one switch are a compile error, which is one reason a new field must not reuse
 * an existing value.
 */
public abstract class R$id {
    /**
     * In decimal, 0x7f0a0001 is 2,131,361,793, which is how an int printed with default formatting
     * shows up in logs. Every value here is positive, since all are below 0x7fffffff. The widest
     * difference is 0x7f0a0404 − 0x7f0a0001 = 1027, so subtracting any two of these values cannot
     * overflow an int.
     */
    public static final int BOTTOM_END = 0x7f0a0001;
    public static final int BOTTOM_START = 0x7f0a0002;
    /**
     * The values jump from 0x7f0a0002 to 0x7f0a0006, and 3, 4 and 5 are not declared in this
     * class. Code must not assume that neighbouring fields differ by one. Walking from one
     * constant to the next by adding 1 lands on values that have no name here.
     */
    public static final int NO_DEBUG = 0x7f0a0006;
    public static final int SHOW_ALL = 0x7f0a0008;
    public static final int SHOW_PATH = 0x7f0a0009;
    public static final int SHOW_PROGRESS = 0x7f0a000a;
    public static final int TOP_END = 0x7f0a000c;
    public static final int TOP_START = 0x7f0a000d;
    /**
     * The four-to-eight uppercase names come first because uppercase letters have smaller char
     * codes than lowercase ones. accelerate is therefore the first lowercase name. Between
     * TOP_START at 0x000d and this field at 0x004f, the 65 values 0x000e..0x004e are absent.
     */
    public static final int accelerate = 0x7f0a004f;
    /**
     * accessibility_action_clickable_span sorts before the accessibility_custom_action_ names
     * because 'a' precedes 'c'. Its value, 0x0050, is one below the first custom action.
     */
    public static final int accessibility_action_clickable_span = 0x7f0a0050;
    /**
     * The 32 custom-action names occupy the contiguous values 0x0051..0x0070 (0x70 − 0x51 = 31,
     * plus one). They are ordered as strings, not as numbers: _1 is followed by _10 through _19,
     * then _2. As a result, _0 + n equals _n only for n = 0 and 1. For example, _0 + 2 = 0x0053,
     * which is _10, not _2.
     */
    public static final int accessibility_custom_action_0 = 0x7f0a0051;
    public static final int accessibility_custom_action_1 = 0x7f0a0052;
    public static final int accessibility_custom_action_10 = 0x7f0a0053;
    public static final int accessibility_custom_action_11 = 0x7f0a0054;
    public static final int accessibility_custom_action_12 = 0x7f0a0055;
    public static final int accessibility_custom_action_13 = 0x7f0a0056;
    public static final int accessibility_custom_action_14 = 0x7f0a0057;
    public static final int accessibility_custom_action_15 = 0x7f0a0058;
    public static final int accessibility_custom_action_16 = 0x7f0a0059;
    public static final int accessibility_custom_action_17 = 0x7f0a005a;
    public static final int accessibility_custom_action_18 = 0x7f0a005b;
    public static final int accessibility_custom_action_19 = 0x7f0a005c;
    /**
     * _2 sits at 0x005d, right after _19 at 0x005c, because "2" sorts after "19" as text. To get
     * the id for an index, use the matching named field, not arithmetic from _0. By the same rule,
     * _3 is 0x0068 and comes after _29.
     */
    public static final int accessibility_custom_action_2 = 0x7f0a005d;
    public static final int accessibility_custom_action_20 = 0x7f0a005e;
    public static final int accessibility_custom_action_21 = 0x7f0a005f;
    public static final int accessibility_custom_action_22 = 0x7f0a0060;
    public static final int accessibility_custom_action_23 = 0x7f0a0061;
    public static final int accessibility_custom_action_24 = 0x7f0a0062;
    public static final int accessibility_custom_action_25 = 0x7f0a0063;
    public static final int accessibility_custom_action_26 = 0x7f0a0064;
    public static final int accessibility_custom_action_27 = 0x7f0a0065;
    public static final int accessibility_custom_action_28 = 0x7f0a0066;
    public static final int accessibility_custom_action_29 = 0x7f0a0067;
    public static final int accessibility_custom_action_3 = 0x7f0a0068;
    public static final int accessibility_custom_action_30 = 0x7f0a0069;
    public static final int accessibility_custom_action_31 = 0x7f0a006a;
    public static final int accessibility_custom_action_4 = 0x7f0a006b;
    public static final int accessibility_custom_action_5 = 0x7f0a006c;
    public static final int accessibility_custom_action_6 = 0x7f0a006d;
    public static final int accessibility_custom_action_7 = 0x7f0a006e;
    public static final int accessibility_custom_action_8 = 0x7f0a006f;
    public static final int accessibility_custom_action_9 = 0x7f0a0070;
    /**
     * The act_ names fill the 20 contiguous values 0x0071..0x0084. They sort before accessibility?
     * No: they sort after every accessibility_ name because "acc" precedes "act".
     */
    public static final int act_confirmation_screen_go_to_bonus_account = 0x7f0a0071;
    public static final int act_confirmation_screen_go_to_overview = 0x7f0a0072;
    public static final int act_confirmation_screen_points = 0x7f0a0073;
    public static final int act_confirmation_screen_subsub = 0x7f0a0074;
    public static final int act_confirmation_screen_winner_type = 0x7f0a0075;
    public static final int act_empty_list_text = 0x7f0a0076;
    public static final int act_filter_activities = 0x7f0a0077;
    public static final int act_include_layout = 0x7f0a0078;
    public static final int act_include_layout_id = 0x7f0a0079;
    public static final int act_include_qr_code_section_inflated_id = 0x7f0a007a;
    public static final int act_include_qr_code_section_layout = 0x7f0a007b;
    public static final int act_include_qr_section_layout = 0x7f0a007c;
    public static final int act_mb_apply_filter = 0x7f0a007d;
    public static final int act_mb_man = 0x7f0a007e;
    public static final int act_mb_reset_filter = 0x7f0a007f;
    public static final int act_mb_woman = 0x7f0a0080;
    public static final int act_mtv_category_activities_header = 0x7f0a0081;
    public static final int act_mtv_gender_header = 0x7f0a0082;
    public static final int act_rv_categories = 0x7f0a0083;
    public static final int act_top_image = 0x7f0a0084;
    /**
     * The action_ names follow every act_ name because '_' (0x5F) sorts before 'i' (0x69), so
     * "act_" precedes "acti". Their values continue without a break from 0x0085.
     */
    public static final int action_bar = 0x7f0a0085;
    public static final int action_bar_activity_content = 0x7f0a0086;
    public static final int action_bar_container = 0x7f0a0087;
    public static final int action_bar_root = 0x7f0a0088;
    public static final int action_bar_spinner = 0x7f0a0089;
    public static final int action_bar_subtitle = 0x7f0a008a;
    public static final int action_bar_title = 0x7f0a008b;
    public static final int action_container = 0x7f0a008c;
    public static final int action_context_bar = 0x7f0a008d;
    public static final int action_divider = 0x7f0a008e;
    public static final int action_image = 0x7f0a008f;
    public static final int action_menu_divider = 0x7f0a0090;
    public static final int action_menu_presenter = 0x7f0a0091;
    public static final int action_mode_bar = 0x7f0a0092;
    public static final int action_mode_bar_stub = 0x7f0a0093;
    public static final int action_mode_close_button = 0x7f0a0094;
    public static final int action_text = 0x7f0a0095;
    /**
     * "actions" comes after "action_text" because '_' sorts before 's'. It takes 0x0096.
     */
    public static final int actions = 0x7f0a0096;
    /**
     * Value 0x0097 is absent here, so activities_rv is two above actions. "activities" precedes
     * "activity" because 'i' sorts before 'y'.
     */
    public static final int activities_rv = 0x7f0a0098;
    /**
     * activityHeader, activityIconButton, activityName and activityNameDone all precede
     * activity_chooser_view_content, because uppercase letters sort before '_'.
     */
    public static final int activityHeader = 0x7f0a0099;
    public static final int activityIconButton = 0x7f0a009a;
    public static final int activityName = 0x7f0a009b;
    public static final int activityNameDone = 0x7f0a009c;
    public static final int activity_chooser_view_content = 0x7f0a009d;
    /**
     * The 40 ad_ names span 0x009e..0x00cd, which is 48 values. Eight of those are absent: 0x9f,
     * 0xa8–0xaa, 0xb6, 0xc4–0xc5 and 0xc9. A loop over this prefix by value would therefore hit
     * eight unnamed ids.
     */
    public static final int ad_cl_activity = 0x7f0a009e;
    public static final int ad_cl_description = 0x7f0a00a0;
    public static final int ad_cl_details = 0x7f0a00a1;
    public static final int ad_cl_fitness_active_tracker = 0x7f0a00a2;
    public static final int ad_cl_fitness_activity_inner_part = 0x7f0a00a3;
    public static final int ad_cl_fitness_qr_part_one = 0x7f0a00a4;
    public static final int ad_cl_photo_container = 0x7f0a00a5;
    public static final int ad_cl_photo_display_container = 0x7f0a00a6;
    public static final int ad_cl_proof_of_activity = 0x7f0a00a7;
    public static final int ad_ib_delete_photo = 0x7f0a00ab;
    public static final int ad_iv_activity_icon = 0x7f0a00ac;
    public static final int ad_iv_fitness_icon = 0x7f0a00ad;
    public static final int ad_iv_photo = 0x7f0a00ae;
    public static final int ad_mb_fitness_activate_tracker = 0x7f0a00af;
    public static final int ad_mb_fitness_partner = 0x7f0a00b0;
    public static final int ad_mb_fitness_qr_more_info = 0x7f0a00b1;
    public static final int ad_mb_fitness_qr_scanner = 0x7f0a00b2;
    public static final int ad_mb_photo_to_activity = 0x7f0a00b3;
    public static final int ad_mtv_activity_name = 0x7f0a00b4;
    public static final int ad_mtv_activity_points = 0x7f0a00b5;
    public static final int ad_mtv_age = 0x7f0a00b7;
    public static final int ad_mtv_calendar_date = 0x7f0a00b8;
    public static final int ad_mtv_description_details = 0x7f0a00b9;
    public static final int ad_mtv_description_header = 0x7f0a00ba;
    public static final int ad_mtv_details_header = 0x7f0a00bb;
    public static final int ad_mtv_fitness_header = 0x7f0a00bc;
    public static final int ad_mtv_fitness_qr_header = 0x7f0a00bd;
    public static final int ad_mtv_fitness_qr_text = 0x7f0a00be;
    public static final int ad_mtv_fitness_tracking = 0x7f0a00bf;
    public static final int ad_mtv_fitness_tracking_tracker = 0x7f0a00c0;
    public static final int ad_mtv_frequency = 0x7f0a00c1;
    public static final int ad_mtv_gender = 0x7f0a00c2;
    public static final int ad_mtv_proof_of_activity_header = 0x7f0a00c3;
    public static final int ad_pb_check_date_progress = 0x7f0a00c6;
    public static final int ad_pb_forward = 0x7f0a00c7;
    public static final int ad_pb_image_processing_busy_indicator = 0x7f0a00c8;
    public static final int ad_tiet_activity_free_text = 0x7f0a00ca;
    public static final int ad_tiet_date_of_performance = 0x7f0a00cb;
    public static final int ad_til_activity_free_text = 0x7f0a00cc;
    public static final int ad_til_dp_date_of_performance = 0x7f0a00cd;
    /**
     * "add" follows every ad_ name because '_' (0x5F) sorts before 'd' (0x64). It takes 0x00ce,
     * the first value after ad_til_dp_date_of_performance.
     */
    public static final int add = 0x7f0a00ce;
    public static final int adjust_height = 0x7f0a00cf;
    public static final int adjust_width = 0x7f0a00d0;
    public static final int alertTitle = 0x7f0a00d1;
    public static final int aligned = 0x7f0a00d2;
    public static final int amu_text = 0x7f0a00d5;
    public static final int animateToEnd = 0x7f0a00d6;
    public static final int animateToStart = 0x7f0a00d7;
    /**
     * The 14 ar_ names take the contiguous values 0x00da..0x00e7 with no gaps. "arc" follows them
     * at 0x00e8 because '_' sorts before 'c'.
     */
    public static final int ar_cl_date = 0x7f0a00da;
    public static final int ar_cl_description = 0x7f0a00db;
    public static final int ar_cl_explanation = 0x7f0a00dc;
    public static final int ar_cl_photo = 0x7f0a00dd;
    public static final int ar_iv_photo = 0x7f0a00de;
    public static final int ar_mtv_calendar_date = 0x7f0a00df;
    public static final int ar_mtv_confirmation_tip = 0x7f0a00e0;
    public static final int ar_mtv_date_header = 0x7f0a00e1;
    public static final int ar_mtv_description_details = 0x7f0a00e2;
    public static final int ar_mtv_description_header = 0x7f0a00e3;
    public static final int ar_mtv_explanation_details = 0x7f0a00e4;
    public static final int ar_mtv_explanation_header = 0x7f0a00e5;
    public static final int ar_mtv_photo_header = 0x7f0a00e6;
    public static final int ar_pb_submit = 0x7f0a00e7;
    public static final int arc = 0x7f0a00e8;
    /**
     * asConfigured precedes async because 'C' (0x43) sorts before 'y' (0x79).
     */
    public static final int asConfigured = 0x7f0a00e9;
    public static final int async = 0x7f0a00ea;
    public static final int auto = 0x7f0a00eb;
    public static final int autoComplete = 0x7f0a00ec;
    public static final int autoCompleteToEnd = 0x7f0a00ed;
    public static final int autoCompleteToStart = 0x7f0a00ee;
    /**
     * From autoCompleteToStart at 0x00ee to this field at 0x0121, the 50 values 0x00ef..0x0120 are
     * not declared in this class.
     */
    public static final int bannerListView = 0x7f0a0121;
    public static final int barrier = 0x7f0a0122;
    public static final int baseline = 0x7f0a0123;
    public static final int blocking = 0x7f0a0126;
    public static final int bottom = 0x7f0a0127;
    public static final int bottom_sheet = 0x7f0a0128;
    public static final int bounce = 0x7f0a0129;
    public static final int browser_actions_header_text = 0x7f0a012a;
    public static final int browser_actions_menu_item_icon = 0x7f0a012b;
    public static final int browser_actions_menu_item_text = 0x7f0a012c;
    public static final int browser_actions_menu_items = 0x7f0a012d;
    public static final int browser_actions_menu_view = 0x7f0a012e;
    public static final int buttonPanel = 0x7f0a013f;
    /**
     * The 14 ca_ names fill 0x0140..0x014d contiguously. cancel_button follows them at 0x014f,
     * skipping 0x014e, because '_' sorts before 'n'.
     */
    public static final int ca_dialog_cancel_button = 0x7f0a0140;
    public static final int ca_dialog_image_background = 0x7f0a0141;
    public static final int ca_dialog_image_icon = 0x7f0a0142;
    public static final int ca_dialog_message = 0x7f0a0143;
    public static final int ca_dialog_option_button = 0x7f0a0144;
    public static final int ca_dialog_primary_action_button = 0x7f0a0145;
    public static final int ca_dialog_title = 0x7f0a0146;
    public static final int ca_ib_close = 0x7f0a0147;
    public static final int ca_iv_banner_icon = 0x7f0a0148;
    public static final int ca_mha_fl_main_content_area = 0x7f0a0149;
    /**
     * ca_tdv_dot1 and ca_tdv_dot2 take adjacent values, 0x014a and 0x014b.
     */
    public static final int ca_tdv_dot1 = 0x7f0a014a;
    public static final int ca_tdv_dot2 = 0x7f0a014b;
    public static final int ca_tv_message = 0x7f0a014c;
    public static final int ca_wv_redesign_web_view = 0x7f0a014d;
    public static final int cancel_button = 0x7f0a014f;
    public static final int center = 0x7f0a0151;
    public static final int chain = 0x7f0a0155;
    public static final int checkbox = 0x7f0a0157;
    public static final int checked = 0x7f0a0158;
    public static final int chip = 0x7f0a0159;
    /**
     * chip, chip1, chip2, chip3 and chip_group take the consecutive values 0x0159..0x015d.
     * chip_group comes last because '_' sorts after every digit.
     */
    public static final int chip1 = 0x7f0a015a;
    public static final int chip2 = 0x7f0a015b;
    public static final int chip3 = 0x7f0a015c;
    public static final int chip_group = 0x7f0a015d;
    public static final int chronometer = 0x7f0a015e;
    public static final int ci_aok_background = 0x7f0a015f;
    /**
     * ci_aok_background at 0x015f precedes circle_center at 0x0167 because '_' sorts before 'r'.
     * The seven values 0x0160..0x0166 between them are absent.
     */
    public static final int circle_center = 0x7f0a0167;
    public static final int clear_text = 0x7f0a0168;
    public static final int clockwise = 0x7f0a016b;
    public static final int confirm_button = 0x7f0a016d;
    public static final int container = 0x7f0a016f;
    /**
     * content and contentPanel precede contiguous because "conte" sorts before "conti", and their
     * values follow the same order.
     */
    public static final int content = 0x7f0a0170;
    public static final int contentPanel = 0x7f0a0171;
    public static final int contiguous = 0x7f0a0172;
    public static final int coordinator = 0x7f0a0173;
    public static final int cos = 0x7f0a0174;
    public static final int counterclockwise = 0x7f0a0175;
    public static final int custom = 0x7f0a017d;
    public static final int customPanel = 0x7f0a017e;
    public static final int cut = 0x7f0a017f;
    public static final int dark = 0x7f0a0180;
    public static final int date_picker_actions = 0x7f0a0183;
    public static final int decelerate = 0x7f0a019a;
    public static final int decelerateAndComplete = 0x7f0a019b;
    public static final int decor_content_parent = 0x7f0a019c;
    public static final int default_activity_button = 0x7f0a019d;
    public static final int deltaRelative = 0x7f0a019e;
    public static final int design_bottom_sheet = 0x7f0a01a0;
    public static final int design_menu_item_action_area = 0x7f0a01a1;
    public static final int design_menu_item_action_area_stub = 0x7f0a01a2;
    public static final int design_menu_item_text = 0x7f0a01a3;
    public static final int design_navigation_view = 0x7f0a01a4;
    public static final int dialog_button = 0x7f0a01a5;
    public static final int disjoint = 0x7f0a01ab;
    public static final int dragDown = 0x7f0a01ac;
    public static final int dragEnd = 0x7f0a01ad;
    public static final int dragLeft = 0x7f0a01ae;
    public static final int dragRight = 0x7f0a01af;
    public static final int dragStart = 0x7f0a01b0;
    public static final int dragUp = 0x7f0a01b1;
    public static final int dropdown_menu = 0x7f0a01b2;
    public static final int easeIn = 0x7f0a01b3;
    public static final int easeInOut = 0x7f0a01b4;
    public static final int easeOut = 0x7f0a01b5;
    public static final int edit_query = 0x7f0a01b7;
    public static final int elastic = 0x7f0a01b8;
    public static final int end = 0x7f0a01b9;
    public static final int endToStart = 0x7f0a01ba;
    public static final int expand_activities_button = 0x7f0a01be;
    public static final int expanded_menu = 0x7f0a01bf;
    /**
     * The 18 values 0x01c0..0x01d1 between expanded_menu and fade are not declared here.
     */
    public static final int fade = 0x7f0a01d2;
    public static final int fill = 0x7f0a01da;
    public static final int filled = 0x7f0a01dd;
    public static final int fixed = 0x7f0a01e7;
    public static final int flip = 0x7f0a01e8;
    public static final int floating = 0x7f0a01e9;
    public static final int forever = 0x7f0a01ea;
    public static final int fragment_container_view_tag = 0x7f0a01eb;
    public static final int ghost_view = 0x7f0a01ed;
    public static final int ghost_view_holder = 0x7f0a01ee;
    public static final int gone = 0x7f0a01ef;
    public static final int group_divider = 0x7f0a01f2;
    public static final int guideline = 0x7f0a01f5;
    public static final int header_title = 0x7f0a01f7;
    /**
     * home is at 0x01f9 and honorRequest at 0x01fb, so 0x01fa is absent.
     */
    public static final int home = 0x7f0a01f9;
    public static final int honorRequest = 0x7f0a01fb;
    public static final int hybrid = 0x7f0a01fc;
    public static final int icon = 0x7f0a01fd;
    /**
     * icon, iconDone and icon_frame take 0x01fd..0x01ff in that order, because 'D' sorts before
     * '_'.
     */
    public static final int iconDone = 0x7f0a01fe;
    public static final int icon_frame = 0x7f0a01ff;
    public static final int icon_group = 0x7f0a0200;
    public static final int icon_only = 0x7f0a0201;
    public static final int ignore = 0x7f0a0203;
    public static final int ignoreRequest = 0x7f0a0204;
    public static final int image = 0x7f0a0205;
    public static final int info = 0x7f0a0206;
    public static final int invisible = 0x7f0a0207;
    public static final int inward = 0x7f0a0208;
    public static final int italic = 0x7f0a0209;
    public static final int item_touch_helper_previous_elevation = 0x7f0a020a;
    public static final int jumpToEnd = 0x7f0a020b;
    public static final int jumpToStart = 0x7f0a020c;
    /**
     * The 42 values 0x020d..0x0236 between jumpToStart and labeled are absent.
     */
    public static final int labeled = 0x7f0a0237;
    public static final int layout = 0x7f0a0238;
    public static final int left = 0x7f0a0239;
    public static final int leftToRight = 0x7f0a023a;
    public static final int light = 0x7f0a0244;
    /**
     * A digit in a name is not an offset. line1 and line3 hold the consecutive values 0x0245 and
     * 0x0246. linear follows at 0x0247 because '3' sorts before 'a'.
     */
    public static final int line1 = 0x7f0a0245;
    public static final int line3 = 0x7f0a0246;
    public static final int linear = 0x7f0a0247;
    public static final int listMode = 0x7f0a0248;
    public static final int list_item = 0x7f0a0249;
    public static final int loading_group = 0x7f0a024b;
    public static final int local_banner = 0x7f0a024d;
    public static final int masked = 0x7f0a024f;
    /**
     * The 19 material_ names fill 0x0250..0x0262 contiguously, and message follows immediately at
     * 0x0263.
     */
    public static final int material_clock_display = 0x7f0a0250;
    public static final int material_clock_face = 0x7f0a0251;
    public static final int material_clock_hand = 0x7f0a0252;
    public static final int material_clock_period_am_button = 0x7f0a0253;
    public static final int material_clock_period_pm_button = 0x7f0a0254;
    public static final int material_clock_period_toggle = 0x7f0a0255;
    public static final int material_hour_text_input = 0x7f0a0256;
    public static final int material_hour_tv = 0x7f0a0257;
    public static final int material_label = 0x7f0a0258;
    public static final int material_minute_text_input = 0x7f0a0259;
    public static final int material_minute_tv = 0x7f0a025a;
    public static final int material_textinput_timepicker = 0x7f0a025b;
    public static final int material_timepicker_cancel_button = 0x7f0a025c;
    public static final int material_timepicker_container = 0x7f0a025d;
    public static final int material_timepicker_edit_text = 0x7f0a025e;
    public static final int material_timepicker_mode_button = 0x7f0a025f;
    public static final int material_timepicker_ok_button = 0x7f0a0260;
    public static final int material_timepicker_view = 0x7f0a0261;
    public static final int material_value_index = 0x7f0a0262;
    public static final int message = 0x7f0a0263;
    public static final int middle = 0x7f0a0268;
    public static final int mini = 0x7f0a0269;
    public static final int month_grid = 0x7f0a0275;
    public static final int month_navigation_bar = 0x7f0a0276;
    public static final int month_navigation_fragment_toggle = 0x7f0a0277;
    public static final int month_navigation_next = 0x7f0a0278;
    public static final int month_navigation_previous = 0x7f0a0279;
    public static final int month_title = 0x7f0a027a;
    public static final int motion_base = 0x7f0a027b;
    /**
     * The 23 mtrl_ names fill 0x027c..0x0292 without gaps. They precede multiply because 'r' sorts
     * before 'u'.
     */
    public static final int mtrl_anchor_parent = 0x7f0a027c;
    public static final int mtrl_calendar_day_selector_frame = 0x7f0a027d;
    public static final int mtrl_calendar_days_of_week = 0x7f0a027e;
    public static final int mtrl_calendar_frame = 0x7f0a027f;
    public static final int mtrl_calendar_main_pane = 0x7f0a0280;
    public static final int mtrl_calendar_months = 0x7f0a0281;
    public static final int mtrl_calendar_selection_frame = 0x7f0a0282;
    public static final int mtrl_calendar_text_input_frame = 0x7f0a0283;
    public static final int mtrl_calendar_year_selector_frame = 0x7f0a0284;
    public static final int mtrl_card_checked_layer_id = 0x7f0a0285;
    public static final int mtrl_child_content_container = 0x7f0a0286;
    public static final int mtrl_internal_children_alpha_tag = 0x7f0a0287;
    public static final int mtrl_motion_snapshot_view = 0x7f0a0288;
    public static final int mtrl_picker_fullscreen = 0x7f0a0289;
    public static final int mtrl_picker_header = 0x7f0a028a;
    public static final int mtrl_picker_header_selection_text = 0x7f0a028b;
    public static final int mtrl_picker_header_title_and_selection = 0x7f0a028c;
    public static final int mtrl_picker_header_toggle = 0x7f0a028d;
    public static final int mtrl_picker_text_input_date = 0x7f0a028e;
    public static final int mtrl_picker_text_input_range_end = 0x7f0a028f;
    public static final int mtrl_picker_text_input_range_start = 0x7f0a0290;
    public static final int mtrl_picker_title_text = 0x7f0a0291;
    public static final int mtrl_view_tag_bottom_padding = 0x7f0a0292;
    public static final int multiply = 0x7f0a0293;
    /**
     * The navigation_ block spans 0x0296..0x029a. It starts two above multiply, so 0x0294 and
     * 0x0295 are absent.
     */
    public static final int navigation_bar_item_icon_view = 0x7f0a0296;
    public static final int navigation_bar_item_labels_group = 0x7f0a0297;
    public static final int navigation_bar_item_large_label_view = 0x7f0a0298;
    public static final int navigation_bar_item_small_label_view = 0x7f0a0299;
    public static final int navigation_header_container = 0x7f0a029a;
    public static final int nestedView = 0x7f0a029b;
    public static final int none = 0x7f0a029e;
    public static final int normal = 0x7f0a029f;
    public static final int notification_background = 0x7f0a02a0;
    public static final int notification_main_column = 0x7f0a02a1;
    public static final int notification_main_column_container = 0x7f0a02a2;
    /**
     * off is at 0x02af, so the 12 values 0x02a3..0x02ae after notification_main_column_container
     * are absent.
     */
    public static final int off = 0x7f0a02af;
    public static final int on = 0x7f0a02b0;
    public static final int outline = 0x7f0a02c8;
    public static final int outward = 0x7f0a02c9;
    public static final int packed = 0x7f0a02ca;
    public static final int parallax = 0x7f0a02cb;
    public static final int parent = 0x7f0a02cc;
    public static final int parentPanel = 0x7f0a02cd;
    public static final int parentRelative = 0x7f0a02ce;
    public static final int parent_matrix = 0x7f0a02cf;
    public static final int password_toggle = 0x7f0a02d0;
    public static final int path = 0x7f0a02d1;
    public static final int pathRelative = 0x7f0a02d2;
    public static final int percent = 0x7f0a02db;
    public static final int pin = 0x7f0a02dd;
    /**
     * pointsAmount precedes points_progress because 'A' sorts before '_'. They take 0x02e0 and
     * 0x02e1.
     */
    public static final int pointsAmount = 0x7f0a02e0;
    public static final int points_progress = 0x7f0a02e1;
    public static final int position = 0x7f0a02e2;
    public static final int postLayout = 0x7f0a02e3;
    public static final int progress_bar = 0x7f0a02e5;
    public static final int progress_circular = 0x7f0a02e6;
    public static final int progress_horizontal = 0x7f0a02e7;
    public static final int progress_text = 0x7f0a02e9;
    /**
     * Between progress_text at 0x02e9 and radio at 0x032b, the 65 values 0x02ea..0x032a are
     * absent. This matches the gap at the start of the lowercase names.
     */
    public static final int radio = 0x7f0a032b;
    public static final int rectangles = 0x7f0a0332;
    public static final int recycler_view = 0x7f0a0333;
    public static final int reverseSawtooth = 0x7f0a0334;
    public static final int right = 0x7f0a0335;
    public static final int rightToLeft = 0x7f0a0336;
    public static final int right_icon = 0x7f0a0337;
    public static final int right_side = 0x7f0a0338;
    public static final int rounded = 0x7f0a033a;
    public static final int row_index_key = 0x7f0a033b;
    public static final int satellite = 0x7f0a034c;
    public static final int save_non_transition_alpha = 0x7f0a034d;
    public static final int save_overlay_view = 0x7f0a034e;
    public static final int sawtooth = 0x7f0a034f;
    public static final int scale = 0x7f0a0350;
    public static final int screen = 0x7f0a0351;
    public static final int scrollIndicatorDown = 0x7f0a0353;
    public static final int scrollIndicatorUp = 0x7f0a0354;
    /**
     * scrollView precedes scrollable because 'V' (0x56) sorts before 'a' (0x61). Their values,
     * 0x0355 and 0x0356, follow the same order.
     */
    public static final int scrollView = 0x7f0a0355;
    public static final int scrollable = 0x7f0a0356;
    public static final int search_badge = 0x7f0a0357;
    public static final int search_bar = 0x7f0a0358;
    public static final int search_button = 0x7f0a0359;
    public static final int search_close_btn = 0x7f0a035a;
    public static final int search_edit_frame = 0x7f0a035b;
    public static final int search_go_btn = 0x7f0a035c;
    public static final int search_mag_icon = 0x7f0a035d;
    public static final int search_plate = 0x7f0a035e;
    public static final int search_src_text = 0x7f0a035f;
    public static final int search_voice_btn = 0x7f0a0360;
    public static final int seekbar = 0x7f0a0363;
    public static final int seekbar_value = 0x7f0a0364;
    public static final int select_dialog_listview = 0x7f0a0365;
    /**
     * select_dialog_listview, selected and selection_type keep string order: "select_" before
     * "selecte" ('_' before 'e'), and "selecte" before "selecti". Their values are 0x0365..0x0367.
     */
    public static final int selected = 0x7f0a0366;
    public static final int selection_type = 0x7f0a0367;
    /**
     * separator1 to separator3 take the consecutive values 0x0368..0x036a. Here the digit does
     * track the value, but only because no other name sorts between them.
     */
    public static final int separator1 = 0x7f0a0368;
    public static final int separator2 = 0x7f0a0369;
    public static final int separator3 = 0x7f0a036a;
    public static final int shortcut = 0x7f0a036b;
    public static final int sin = 0x7f0a036f;
    public static final int slide = 0x7f0a0371;
    public static final int snackbar_action = 0x7f0a0372;
    public static final int snackbar_text = 0x7f0a0373;
    public static final int spacer = 0x7f0a0376;
    public static final int spinner = 0x7f0a0377;
    public static final int spline = 0x7f0a0378;
    public static final int split_action_bar = 0x7f0a0379;
    public static final int spread = 0x7f0a037a;
    public static final int spread_inside = 0x7f0a037b;
    public static final int square = 0x7f0a037c;
    public static final int src_atop = 0x7f0a037d;
    public static final int src_in = 0x7f0a037e;
    public static final int src_over = 0x7f0a037f;
    public static final int standard = 0x7f0a0387;
    public static final int start = 0x7f0a0388;
    public static final int startHorizontal = 0x7f0a038b;
    public static final int startToEnd = 0x7f0a038d;
    public static final int startVertical = 0x7f0a038e;
    public static final int staticLayout = 0x7f0a038f;
    public static final int staticPostLayout = 0x7f0a0390;
    /**
     * stop is at 0x03a1, so the 16 values 0x0391..0x03a0 after staticPostLayout are absent.
     */
    public static final int stop = 0x7f0a03a1;
    public static final int stretch = 0x7f0a03a2;
    public static final int submenuarrow = 0x7f0a03a3;
    public static final int submit_area = 0x7f0a03a4;
    public static final int switchWidget = 0x7f0a03a6;
    /**
     * tabMode precedes the tab_ names because 'M' sorts before '_'. The five tab_ names then take
     * 0x03a8..0x03ac.
     */
    public static final int tabMode = 0x7f0a03a7;
    public static final int tab_account = 0x7f0a03a8;
    public static final int tab_activities = 0x7f0a03a9;
    public static final int tab_dashboard = 0x7f0a03aa;
    public static final int tab_more = 0x7f0a03ab;
    public static final int tab_news = 0x7f0a03ac;
    /**
     * The 13 tag_ names fill 0x03ad..0x03b9 contiguously. They follow the tab_ names because 'b'
     * sorts before 'g'.
     */
    public static final int tag_accessibility_actions = 0x7f0a03ad;
    public static final int tag_accessibility_clickable_spans = 0x7f0a03ae;
    public static final int tag_accessibility_heading = 0x7f0a03af;
    public static final int tag_accessibility_pane_title = 0x7f0a03b0;
    public static final int tag_on_apply_window_listener = 0x7f0a03b1;
    public static final int tag_on_receive_content_listener = 0x7f0a03b2;
    public static final int tag_on_receive_content_mime_types = 0x7f0a03b3;
    public static final int tag_screen_reader_focusable = 0x7f0a03b4;
    public static final int tag_state_description = 0x7f0a03b5;
    public static final int tag_transition_group = 0x7f0a03b6;
    public static final int tag_unhandled_key_event_manager = 0x7f0a03b7;
    public static final int tag_unhandled_key_listeners = 0x7f0a03b8;
    public static final int tag_window_insets_animation_callback = 0x7f0a03b9;
    public static final int terrain = 0x7f0a03bd;
    /**
     * The four test_ names take 0x03be..0x03c1 and sit between terrain and text in string order.
     */
    public static final int test_checkbox_android_button_tint = 0x7f0a03be;
    public static final int test_checkbox_app_button_tint = 0x7f0a03bf;
    public static final int test_radiobutton_android_button_tint = 0x7f0a03c0;
    public static final int test_radiobutton_app_button_tint = 0x7f0a03c1;
    public static final int text = 0x7f0a03c2;
    public static final int text2 = 0x7f0a03c3;
    /**
     * textSpacerNoButtons and textSpacerNoTitle sit between text2 and text_input_end_icon because
     * '2' sorts before 'S', which sorts before '_'.
     */
    public static final int textSpacerNoButtons = 0x7f0a03c5;
    public static final int textSpacerNoTitle = 0x7f0a03c6;
    /**
     * The text_input_ names at 0x03c9..0x03cb precede the textinput_ names at 0x03cc..0x03d1
     * because '_' sorts before 'i'.
     */
    public static final int text_input_end_icon = 0x7f0a03c9;
    public static final int text_input_error_icon = 0x7f0a03ca;
    public static final int text_input_start_icon = 0x7f0a03cb;
    public static final int textinput_counter = 0x7f0a03cc;
    public static final int textinput_error = 0x7f0a03cd;
    public static final int textinput_helper_text = 0x7f0a03ce;
    public static final int textinput_placeholder = 0x7f0a03cf;
    public static final int textinput_prefix_text = 0x7f0a03d0;
    public static final int textinput_suffix_text = 0x7f0a03d1;
    public static final int time = 0x7f0a03d8;
    public static final int title = 0x7f0a03d9;
    public static final int titleDividerNoCustom = 0x7f0a03da;
    public static final int title_template = 0x7f0a03db;
    public static final int top = 0x7f0a03de;
    public static final int topPanel = 0x7f0a03df;
    public static final int touch_outside = 0x7f0a03e3;
    /**
     * The five transition_ names fill 0x03e6..0x03ea contiguously. 0x03e4 and 0x03e5 before them
     * are absent.
     */
    public static final int transition_current_scene = 0x7f0a03e6;
    public static final int transition_layout_save = 0x7f0a03e7;
    public static final int transition_position = 0x7f0a03e8;
    public static final int transition_scene_layoutid_cache = 0x7f0a03e9;
    public static final int transition_transform = 0x7f0a03ea;
    public static final int triangle = 0x7f0a03ec;
    public static final int unchecked = 0x7f0a03f5;
    public static final int uniform = 0x7f0a03f6;
    public static final int unlabeled = 0x7f0a03f7;
    public static final int up = 0x7f0a03f8;
    /**
     * up is at 0x03f8 and view_offset_helper at 0x03fa, so 0x03f9 is absent.
     */
    public static final int view_offset_helper = 0x7f0a03fa;
    public static final int visible = 0x7f0a03fb;
    public static final int visible_removing_fragment_view_tag = 0x7f0a03fc;
    public static final int webview = 0x7f0a03fd;
    public static final int wide = 0x7f0a03fe;
    public static final int window = 0x7f0a03ff;
    /**
     * window is at 0x03ff and withinBounds at 0x0401, so 0x0400 is absent. "wind" sorts before
     * "with" because 'n' precedes 't'.
     */
    public static final int withinBounds = 0x7f0a0401;
    public static final int wrap = 0x7f0a0402;
    public static final int wrap_content = 0x7f0a0403;
    /**
     * This is both the last name and the highest value: 0x7f0a0404, which is 2,131,362,820 in
     * decimal. A new field whose name sorts after this one keeps the rising-value pattern only if
     * its value is above 0x7f0a0404.
     */
    public static final int zero_corner_chip = 0x7f0a0404;
}
