package com.garlanex.components;

/**
 * Holds nested resource constant classes.
 */
public final class R2 {
    /**
     * Drawable constants: 155 entries numbered 2182 through 2336 with no gaps. Each value is one
     * more than the one above it, so the numbers follow the same order as the names.
     */
    public static final class drawable {
        /**
         * Every field here is a static final int set from a literal, so Java treats it as a
         * compile-time constant. Its value is copied into each class that reads it, and it can
         * serve as a switch case label or an annotation argument. Classes compiled against an old
         * value keep using that value until they are recompiled.
         */
        public static final int abc_ab_share_pack_mtrl_alpha = 2182;
        public static final int abc_action_bar_item_background_material = 2183;
        public static final int abc_btn_borderless_material = 2184;
        public static final int abc_btn_check_material = 2185;
        public static final int abc_btn_check_material_anim = 2186;
        public static final int abc_btn_check_to_on_mtrl_000 = 2187;
        public static final int abc_btn_check_to_on_mtrl_015 = 2188;
        public static final int abc_btn_colored_material = 2189;
        public static final int abc_btn_default_mtrl_shape = 2190;
        public static final int abc_btn_radio_material = 2191;
        public static final int abc_btn_radio_material_anim = 2192;
        public static final int abc_btn_radio_to_on_mtrl_000 = 2193;
        public static final int abc_btn_radio_to_on_mtrl_015 = 2194;
        public static final int abc_btn_rating_star_off_mtrl_alpha = 2195;
        public static final int abc_btn_rating_star_on_mtrl_alpha = 2196;
        public static final int abc_btn_switch_to_on_mtrl_00001 = 2197;
        public static final int abc_btn_switch_to_on_mtrl_00012 = 2198;
        public static final int abc_cab_background_internal_bg = 2199;
        public static final int abc_cab_background_top_material = 2200;
        public static final int abc_cab_background_top_mtrl_alpha = 2201;
        public static final int abc_control_background_material = 2202;
        public static final int abc_dialog_material_background = 2203;
        public static final int abc_dialog_material_background_dark = 2204;
        public static final int abc_dialog_material_background_light = 2205;
        public static final int abc_edit_text_material = 2206;
        public static final int abc_ic_ab_back_material = 2207;
        public static final int abc_ic_ab_back_mtrl_am_alpha = 2208;
        public static final int abc_ic_arrow_drop_right_black_24dp = 2209;
        public static final int abc_ic_clear_material = 2210;
        public static final int abc_ic_clear_mtrl_alpha = 2211;
        public static final int abc_ic_commit_search_api_mtrl_alpha = 2212;
        public static final int abc_ic_go_search_api_material = 2213;
        public static final int abc_ic_go_search_api_mtrl_alpha = 2214;
        public static final int abc_ic_menu_copy_mtrl_am_alpha = 2215;
        public static final int abc_ic_menu_cut_mtrl_alpha = 2216;
        public static final int abc_ic_menu_moreoverflow_mtrl_alpha = 2217;
        public static final int abc_ic_menu_overflow_material = 2218;
        public static final int abc_ic_menu_paste_mtrl_am_alpha = 2219;
        public static final int abc_ic_menu_selectall_mtrl_alpha = 2220;
        public static final int abc_ic_menu_share_mtrl_alpha = 2221;
        public static final int abc_ic_search_api_material = 2222;
        public static final int abc_ic_search_api_mtrl_alpha = 2223;
        public static final int abc_ic_star_black_16dp = 2224;
        public static final int abc_ic_star_black_36dp = 2225;
        public static final int abc_ic_star_black_48dp = 2226;
        public static final int abc_ic_star_half_black_16dp = 2227;
        public static final int abc_ic_star_half_black_36dp = 2228;
        public static final int abc_ic_star_half_black_48dp = 2229;
        public static final int abc_ic_voice_search_api_material = 2230;
        public static final int abc_ic_voice_search_api_mtrl_alpha = 2231;
        public static final int abc_item_background_holo_dark = 2232;
        public static final int abc_item_background_holo_light = 2233;
        public static final int abc_list_divider_material = 2234;
        public static final int abc_list_divider_mtrl_alpha = 2235;
        public static final int abc_list_focused_holo = 2236;
        public static final int abc_list_longpressed_holo = 2237;
        public static final int abc_list_pressed_holo_dark = 2238;
        public static final int abc_list_pressed_holo_light = 2239;
        public static final int abc_list_selector_background_transition_holo_dark = 2240;
        public static final int abc_list_selector_background_transition_holo_light = 2241;
        public static final int abc_list_selector_disabled_holo_dark = 2242;
        public static final int abc_list_selector_disabled_holo_light = 2243;
        public static final int abc_list_selector_holo_dark = 2244;
        public static final int abc_list_selector_holo_light = 2245;
        public static final int abc_menu_hardkey_panel_mtrl_mult = 2246;
        public static final int abc_popup_background_mtrl_mult = 2247;
        public static final int abc_ratingbar_full_material = 2248;
        public static final int abc_ratingbar_indicator_material = 2249;
        public static final int abc_ratingbar_material = 2250;
        public static final int abc_ratingbar_small_material = 2251;
        public static final int abc_scrubber_control_off_mtrl_alpha = 2252;
        public static final int abc_scrubber_control_to_pressed_mtrl_000 = 2253;
        public static final int abc_scrubber_control_to_pressed_mtrl_005 = 2254;
        public static final int abc_scrubber_primary_mtrl_alpha = 2255;
        public static final int abc_scrubber_track_mtrl_alpha = 2256;
        public static final int abc_seekbar_thumb_material = 2257;
        public static final int abc_seekbar_tick_mark_material = 2258;
        public static final int abc_seekbar_track_material = 2259;
        public static final int abc_spinner_mtrl_am_alpha = 2260;
        public static final int abc_spinner_textfield_background_material = 2261;
        public static final int abc_switch_thumb_material = 2262;
        public static final int abc_switch_track_mtrl_alpha = 2263;
        public static final int abc_tab_indicator_material = 2264;
        public static final int abc_tab_indicator_mtrl_alpha = 2265;
        public static final int abc_text_cursor_material = 2266;
        public static final int abc_text_select_handle_left_mtrl_dark = 2267;
        public static final int abc_text_select_handle_left_mtrl_light = 2268;
        public static final int abc_text_select_handle_middle_mtrl_dark = 2269;
        public static final int abc_text_select_handle_middle_mtrl_light = 2270;
        public static final int abc_text_select_handle_right_mtrl_dark = 2271;
        public static final int abc_text_select_handle_right_mtrl_light = 2272;
        public static final int abc_textfield_activated_mtrl_alpha = 2273;
        public static final int abc_textfield_default_mtrl_alpha = 2274;
        public static final int abc_textfield_search_activated_mtrl_alpha = 2275;
        public static final int abc_textfield_search_default_mtrl_alpha = 2276;
        public static final int abc_textfield_search_material = 2277;
        public static final int abc_vector_test = 2278;
        /**
         * Names are ordered by plain character code, not dictionary order, and the values rise
         * with that order. Inserting a name partway down while keeping the sequence would renumber
         * every entry after it.
         */
        public static final int arrow_left = 2279;
        public static final int arrow_right = 2280;
        public static final int avd_hide_password = 2281;
        public static final int avd_show_password = 2282;
        public static final int bg_album_no_permission = 2283;
        public static final int bg_animate_anticlockwise_rotate = 2284;
        public static final int bg_animate_brake = 2285;
        public static final int bg_animate_clockwise_rotate = 2286;
        public static final int bg_animate_drop_enlarge = 2287;
        public static final int bg_animate_enlarge = 2288;
        public static final int bg_animate_expand_down = 2289;
        public static final int bg_animate_expand_left = 2290;
        public static final int bg_animate_expand_right = 2291;
        public static final int bg_animate_expand_up = 2292;
        public static final int bg_animate_fade_in = 2293;
        public static final int bg_animate_fade_out_down = 2294;
        public static final int bg_animate_fade_out_left = 2295;
        public static final int bg_animate_fade_out_right = 2296;
        public static final int bg_animate_fade_out_up = 2297;
        public static final int bg_animate_flexible_enlarge = 2298;
        public static final int bg_animate_flexible_reduction = 2299;
        public static final int bg_animate_flip_left_right = 2300;
        public static final int bg_animate_flip_up_down = 2301;
        public static final int bg_animate_fly_down = 2302;
        public static final int bg_animate_fly_left = 2303;
        public static final int bg_animate_fly_right = 2304;
        public static final int bg_animate_fly_up = 2305;
        public static final int bg_animate_gradient = 2306;
        public static final int bg_animate_roll_left = 2307;
        public static final int bg_animate_roll_right = 2308;
        public static final int bg_animate_rotate_appears = 2309;
        public static final int bg_animate_rotate_out_left_up = 2310;
        public static final int bg_animate_rotate_out_right_up = 2311;
        public static final int bg_animate_scale_down = 2312;
        public static final int bg_animate_slide_down = 2313;
        public static final int bg_animate_slide_left = 2314;
        public static final int bg_animate_slide_out_left = 2315;
        public static final int bg_animate_slide_out_right = 2316;
        public static final int bg_animate_slide_out_up = 2317;
        public static final int bg_animate_slide_right = 2318;
        public static final int bg_animate_slide_up = 2319;
        public static final int bg_animate_swing_left_right = 2320;
        public static final int bg_animate_swing_up_down = 2321;
        public static final int bg_bgcolor_alpha = 2322;
        public static final int bg_blue_90_round_corner = 2323;
        public static final int bg_blue_round = 2324;
        public static final int bg_blue_round_corner = 2325;
        public static final int bg_bottom_confirm = 2326;
        public static final int bg_bottom_select_file = 2327;
        public static final int bg_bottom_text_double_angel = 2328;
        public static final int bg_bottom_text_left_corner = 2329;
        public static final int bg_bottom_text_right_corner = 2330;
        public static final int bg_bottom_view = 2331;
        public static final int bg_center_tab = 2332;
        public static final int bg_click_e8e8e8 = 2333;
        public static final int bg_custom_alert_dialog = 2334;
        public static final int bg_editor_layer_item = 2335;
        /**
         * 2336 is the last drawable value. The id constants start at 3508, so no value appears in
         * both classes.
         */
        public static final int bg_editor_layer_manager = 2336;
    }

    /**
     * View id constants: 310 entries numbered 3508 through 3817, again consecutive and in name
     * order. Values are unique within this class, so any of them can appear together as case
     * labels in one switch. A duplicate value would make such a switch fail to compile.
     */
    public static final class id {
        public static final int rl_group_change_animation = 3508;

        public static final int rl_group_change_time = 3509;

        public static final int rl_music_item = 3510;

        public static final int rl_title_button = 3511;

        public static final int rl_toolbar_background = 3512;

        public static final int rl_toolbar_left = 3513;

        public static final int rl_toolbar_right = 3514;

        public static final int rounded = 3515;

        public static final int row_index_key = 3516;

        public static final int rv_address_list = 3517;

        public static final int rv_animation = 3518;

        public static final int rv_editor_layer_elements = 3519;

        public static final int rv_image_group = 3520;

        public static final int rv_image_library_list = 3521;

        public static final int rv_shape_list = 3522;

        public static final int save_image_matrix = 3523;

        public static final int save_non_transition_alpha = 3524;

        public static final int save_overlay_view = 3525;

        public static final int save_scale_type = 3526;

        public static final int sawtooth = 3527;

        public static final int scale = 3528;

        public static final int screen = 3529;

        public static final int scroll = 3530;

        /**
         * Uppercase letters sort before the underscore. So scrollIndicatorDown (3531) and
         * scrollIndicatorUp (3532) come before scrollView (3533), and all three come before
         * scroll_layout (3534), because 'I' and 'V' have lower character codes than '_'.
         */
        public static final int scrollIndicatorDown = 3531;

        public static final int scrollIndicatorUp = 3532;

        public static final int scrollView = 3533;

        public static final int scroll_layout = 3534;

        public static final int scroll_view = 3535;

        public static final int scrollable = 3536;

        public static final int search_badge = 3537;

        public static final int search_bar = 3538;

        public static final int search_bg = 3539;

        public static final int search_button = 3540;

        public static final int search_close_btn = 3541;

        public static final int search_edit_frame = 3542;

        public static final int search_go_btn = 3543;

        public static final int search_iv = 3544;

        public static final int search_layout = 3545;

        public static final int search_mag_icon = 3546;

        public static final int search_plate = 3547;

        public static final int search_src_text = 3548;

        public static final int search_voice_btn = 3549;

        public static final int see_password = 3550;

        public static final int seekBar = 3551;

        public static final int select_dialog_listview = 3552;

        public static final int select_num = 3553;

        public static final int selected = 3554;

        public static final int selected_view = 3555;

        public static final int sensors_analytics_debug_mode_cancel = 3556;

        public static final int sensors_analytics_debug_mode_message = 3557;

        public static final int sensors_analytics_debug_mode_only = 3558;

        public static final int sensors_analytics_debug_mode_title = 3559;

        public static final int sensors_analytics_debug_mode_track = 3560;

        public static final int sensors_analytics_tag_view_activity = 3561;

        public static final int sensors_analytics_tag_view_fragment_name = 3562;

        public static final int sensors_analytics_tag_view_fragment_name2 = 3563;

        public static final int sensors_analytics_tag_view_id = 3564;

        public static final int sensors_analytics_tag_view_ignored = 3565;

        public static final int sensors_analytics_tag_view_onclick_timestamp = 3566;

        public static final int sensors_analytics_tag_view_properties = 3567;

        public static final int sensors_analytics_tag_view_value = 3568;

        public static final int setting = 3569;

        public static final int shadow = 3570;

        public static final int shortcut = 3571;

        public static final int showCustom = 3572;

        public static final int showHome = 3573;

        public static final int showTitle = 3574;

        public static final int sides = 3575;

        public static final int sin = 3576;

        public static final int size = 3577;

        public static final int size_layout = 3578;

        public static final int size_tv = 3579;

        public static final int slide = 3580;

        public static final int smallLabel = 3581;

        public static final int snackbar_action = 3582;

        public static final int snackbar_text = 3583;

        public static final int software = 3584;

        public static final int space = 3585;

        public static final int spacer = 3586;

        public static final int spacing = 3587;

        public static final int spline = 3588;

        public static final int split_action_bar = 3589;

        public static final int spread = 3590;

        public static final int spread_inside = 3591;

        public static final int square = 3592;

        public static final int src_atop = 3593;

        public static final int src_in = 3594;

        public static final int src_over = 3595;

        public static final int standard = 3596;

        public static final int start = 3597;

        public static final int startHorizontal = 3598;

        public static final int startVertical = 3599;

        public static final int staticLayout = 3600;

        public static final int staticPostLayout = 3601;

        public static final int status_bar_latest_event_content = 3602;

        public static final int stop = 3603;

        public static final int stretch = 3604;

        public static final int style = 3605;

        public static final int sub_fragment_container = 3606;

        public static final int submenuarrow = 3607;

        public static final int submit_area = 3608;

        public static final int sum = 3609;

        public static final int swipeRefreshLayout = 3610;

        public static final int tab = 3611;

        public static final int tabIndicator = 3612;

        public static final int tabMode = 3613;

        public static final int tab_container = 3614;

        public static final int tab_item = 3615;

        public static final int tab_layout = 3616;

        public static final int tag = 3617;

        public static final int tag_accessibility_actions = 3618;

        public static final int tag_accessibility_clickable_spans = 3619;

        public static final int tag_accessibility_heading = 3620;

        public static final int tag_accessibility_pane_title = 3621;

        public static final int tag_layout_helper_bg = 3622;

        public static final int tag_screen_reader_focusable = 3623;

        public static final int tag_transition_group = 3624;

        public static final int tag_unhandled_key_event_manager = 3625;

        public static final int tag_unhandled_key_listeners = 3626;

        public static final int test_checkbox_android_button_tint = 3627;

        public static final int test_checkbox_app_button_tint = 3628;

        public static final int test_radiobutton_android_button_tint = 3629;

        public static final int test_radiobutton_app_button_tint = 3630;

        public static final int text = 3631;

        /**
         * Digits sort before letters, giving text (3631), text2 (3632), text3 (3633) and only then
         * textSpacerNoButtons (3634).
         */
        public static final int text2 = 3632;

        public static final int text3 = 3633;

        public static final int textSpacerNoButtons = 3634;

        public static final int textSpacerNoTitle = 3635;

        public static final int textView = 3636;

        public static final int textWatcher = 3637;

        public static final int text_bold = 3638;

        public static final int text_color = 3639;

        public static final int text_color_bg = 3640;

        public static final int text_color_scrollview = 3641;

        public static final int text_font_dl_failed = 3642;

        public static final int text_input_end_icon = 3643;

        public static final int text_input_password_toggle = 3644;

        public static final int text_input_start_icon = 3645;

        public static final int text_style_arrow = 3646;

        public static final int text_titile_des = 3647;

        /**
         * Lowercase letters sort after the underscore. So textcopyright_close (3648) follows every
         * text_ entry, the last of which is text_titile_des (3647).
         */
        public static final int textcopyright_close = 3648;

        public static final int textinput_counter = 3649;

        public static final int textinput_error = 3650;

        public static final int textinput_helper_text = 3651;

        public static final int textinput_placeholder = 3652;

        public static final int textinput_prefix_text = 3653;

        public static final int textinput_suffix_text = 3654;

        public static final int textsize = 3655;

        public static final int third_app_dl_progress_text = 3656;

        public static final int third_app_dl_progressbar = 3657;

        public static final int third_app_warn_text = 3658;

        public static final int tier = 3659;

        public static final int time = 3660;

        public static final int tip = 3661;

        public static final int tips = 3662;

        public static final int title = 3663;

        public static final int titleButtonLeft = 3664;

        public static final int titleButtonLeftTop = 3665;

        public static final int titleButtonRight = 3666;

        public static final int titleButtonRightTop = 3667;

        public static final int titleDividerNoCustom = 3668;

        public static final int title_container = 3669;

        public static final int title_template = 3670;

        public static final int tool_bar = 3671;

        public static final int toolbar = 3672;

        public static final int top = 3673;

        public static final int topPanel = 3674;

        public static final int touch_outside = 3675;

        public static final int transition_current_scene = 3676;

        public static final int transition_layout_save = 3677;

        public static final int transition_position = 3678;

        public static final int transition_scene_layoutid_cache = 3679;

        public static final int transition_transform = 3680;

        public static final int triangle = 3681;

        public static final int tv_advertise = 3682;

        public static final int tv_alpha = 3683;

        public static final int tv_anim = 3684;

        public static final int tv_anim_time = 3685;

        public static final int tv_animation_name = 3686;

        public static final int tv_back = 3687;

        public static final int tv_cancel = 3688;

        public static final int tv_cate = 3689;

        public static final int tv_choose_num = 3690;

        public static final int tv_collection_choose_num = 3691;

        public static final int tv_collection_delete = 3692;

        public static final int tv_color = 3693;

        public static final int tv_color_brand = 3694;

        public static final int tv_color_latest = 3695;

        public static final int tv_color_recommend = 3696;

        public static final int tv_complete = 3697;

        public static final int tv_confirm = 3698;

        public static final int tv_content_title = 3699;

        public static final int tv_custom = 3700;

        public static final int tv_delay = 3701;

        public static final int tv_delay_time = 3702;

        public static final int tv_delete = 3703;

        public static final int tv_divider = 3704;

        public static final int tv_duration = 3705;

        public static final int tv_editor_copy = 3706;

        public static final int tv_editor_layer = 3707;

        public static final int tv_editor_level = 3708;

        public static final int tv_editor_level_bottom = 3709;

        public static final int tv_editor_level_down = 3710;

        public static final int tv_editor_level_top = 3711;

        public static final int tv_editor_level_up = 3712;

        public static final int tv_editor_redo = 3713;

        public static final int tv_editor_revoked = 3714;

        public static final int tv_editor_save = 3715;

        public static final int tv_empty1 = 3716;

        public static final int tv_empty2 = 3717;

        public static final int tv_form_des = 3718;

        public static final int tv_form_title = 3719;

        public static final int tv_format_price = 3720;

        public static final int tv_free_use = 3721;

        public static final int tv_give_up = 3722;

        public static final int tv_group_animation = 3723;

        public static final int tv_group_time = 3724;

        public static final int tv_image = 3725;

        public static final int tv_info = 3726;

        public static final int tv_interactive = 3727;

        public static final int tv_latest = 3728;

        public static final int tv_library_option_name = 3729;

        public static final int tv_map_address = 3730;

        public static final int tv_mine = 3731;

        public static final int tv_music = 3732;

        public static final int tv_music_item_name = 3733;

        public static final int tv_music_item_price = 3734;

        public static final int tv_name = 3735;

        public static final int tv_need = 3736;

        public static final int tv_number = 3737;

        public static final int tv_phone = 3738;

        public static final int tv_photo_library = 3739;

        public static final int tv_photo_list_title = 3740;

        public static final int tv_photo_mobile = 3741;

        public static final int tv_photo_num = 3742;

        public static final int tv_photo_select_editor = 3743;

        public static final int tv_photo_user = 3744;

        public static final int tv_picker_cancel = 3745;

        public static final int tv_picker_done = 3746;

        public static final int tv_progress = 3747;

        public static final int tv_progress_tip = 3748;

        public static final int tv_progress_title = 3749;

        public static final int tv_prompt = 3750;

        public static final int tv_public = 3751;

        public static final int tv_reset = 3752;

        public static final int tv_rest = 3753;

        public static final int tv_retry = 3754;

        public static final int tv_row_interval = 3755;

        public static final int tv_selected = 3756;

        public static final int tv_setting = 3757;

        public static final int tv_shape_title = 3758;

        public static final int tv_spacing = 3759;

        public static final int tv_svg = 3760;

        public static final int tv_template_music = 3761;

        public static final int tv_template_video_duration = 3762;

        public static final int tv_text = 3763;

        public static final int tv_texture = 3764;

        public static final int tv_tips = 3765;

        public static final int tv_title = 3766;

        public static final int tv_toolbar_right_text = 3767;

        public static final int tv_toolbar_title = 3768;

        public static final int tv_video = 3769;

        public static final int tv_vip_renew = 3770;

        public static final int tv_wechat_concat = 3771;

        public static final int tv_wechat_moment = 3772;

        public static final int type_data = 3773;

        public static final int type_name = 3774;

        public static final int unable_view = 3775;

        public static final int unchecked = 3776;

        public static final int underline = 3777;

        public static final int undo = 3778;

        public static final int uniform = 3779;

        public static final int unlabeled = 3780;

        public static final int unselected_view = 3781;

        public static final int up = 3782;

        public static final int upLoadNull = 3783;

        public static final int urlJump = 3784;

        public static final int useLogo = 3785;

        public static final int using = 3786;

        public static final int v_music_split_line = 3787;

        public static final int v_selected_line = 3788;

        public static final int version_layout = 3789;

        public static final int version_textview = 3790;

        public static final int vertical = 3791;

        public static final int video_button = 3792;

        public static final int video_page_cursor = 3793;

        public static final int video_tag = 3794;

        public static final int video_time = 3795;

        public static final int view = 3796;

        public static final int view_background = 3797;

        public static final int view_foreground = 3798;

        public static final int view_gray_line = 3799;

        public static final int view_offset_helper = 3800;

        public static final int view_progress_bar = 3801;

        public static final int view_status_bar = 3802;

        public static final int viewpager = 3803;

        public static final int visible = 3804;

        public static final int visible_removing_fragment_view_tag = 3805;

        public static final int voteCancel = 3806;

        public static final int voteDaily = 3807;

        public static final int voteOnce = 3808;

        public static final int vp_photo_pager = 3809;

        public static final int withText = 3810;

        public static final int withinBounds = 3811;

        public static final int wordstyle = 3812;

        public static final int wrap = 3813;

        public static final int wrap_content = 3814;

        public static final int zero_corner_chip = 3815;

        public static final int zoom_image = 3816;

        /**
         * This is the last id value: 3508 + 310 - 1 = 3817.
         */
        public static final int zoom_text = 3817;
    }
}
