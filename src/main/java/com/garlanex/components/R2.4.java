package com.garlanex.components;

/**
 * Holds only compile-time int constants, so javac copies each value into every class that reads it
 * instead of looking it up at run time. If a value here changes, every class that uses it must be
 * recompiled, or it keeps the old number without any error.
 */
public final class R2 {

    /**
     * One int per name. The values run from 0xb80 (2944) to 0xdb3 (3507) with no gaps or repeats,
     * so the 564 names map one-to-one onto 564 consecutive numbers.
     */
    public static final class id {
        /**
         * First entry, at position 0: 0xb80 is 2944 in decimal. All other values here are larger.
         */
        public static final int automatic = 0xb80;
        public static final int back = 0xb81;
        public static final int background_layout = 0xb82;
        public static final int barView = 0xb83;
        public static final int barrier = 0xb84;
        public static final int baseline = 0xb85;
        public static final int beginning = 0xb86;
        public static final int below_section_mark = 0xb87;
        public static final int bg = 0xb88;
        public static final int bg_color = 0xb89;
        /**
         * bg_color0 through bg_color7 are eight consecutive values, 0xb8a to 0xb91. Arithmetic
         * such as bg_color0 + 3 gives 0xb8d, which is bg_color3. That holds only while no other
         * name sorts between them.
         */
        public static final int bg_color0 = 0xb8a;
        public static final int bg_color1 = 0xb8b;
        public static final int bg_color2 = 0xb8c;
        public static final int bg_color3 = 0xb8d;
        public static final int bg_color4 = 0xb8e;
        public static final int bg_color5 = 0xb8f;
        public static final int bg_color6 = 0xb90;
        public static final int bg_color7 = 0xb91;
        public static final int blocking = 0xb92;
        public static final int blurImageView = 0xb93;
        public static final int blurMaskImageView = 0xb94;
        public static final int blurRadioGroup = 0xb95;
        public static final int bold = 0xb96;
        public static final int bottom = 0xb97;
        public static final int bottom_option = 0xb98;
        public static final int bottom_sides = 0xb99;
        public static final int bounce = 0xb9a;
        public static final int brandColorPicker = 0xb9b;
        public static final int bt_download = 0xb9c;
        public static final int bt_negative = 0xb9d;
        public static final int bt_positive = 0xb9e;
        public static final int btnAspectCutout = 0xb9f;
        public static final int btnBlurEdge = 0xba0;
        public static final int btnShapeCutout = 0xba1;
        public static final int btn_font_redownload = 0xba2;
        public static final int btn_ok = 0xba3;
        public static final int btn_update = 0xba4;
        public static final int bucket_progressBar = 0xba5;
        public static final int button1 = 0xba6;
        public static final int button2 = 0xba7;
        public static final int buttonClose = 0xba8;
        public static final int buttonPanel = 0xba9;
        public static final int button_layout = 0xbaa;
        public static final int buy_order_id = 0xbab;
        public static final int camera_view = 0xbac;
        public static final int cancel = 0xbad;
        public static final int cancel_action = 0xbae;
        public static final int cancel_bg = 0xbaf;
        public static final int cancel_button = 0xbb0;
        public static final int cancel_imageview = 0xbb1;
        public static final int cb_check_all = 0xbb2;
        public static final int center = 0xbb3;
        public static final int centerButton = 0xbb4;
        public static final int center_layout = 0xbb5;
        public static final int chain = 0xbb6;
        public static final int chains = 0xbb7;
        public static final int checkbox = 0xbb8;
        public static final int checked = 0xbb9;
        /**
         * chip and chip1 to chip3 are four adjacent values, 0xbba to 0xbbd. chip is a separate id,
         * not an alias of chip1.
         */
        public static final int chip = 0xbba;
        public static final int chip1 = 0xbbb;
        public static final int chip2 = 0xbbc;
        public static final int chip3 = 0xbbd;
        public static final int chip_group = 0xbbe;
        public static final int chronometer = 0xbbf;
        public static final int clear = 0xbc0;
        public static final int clear_formatting = 0xbc1;
        public static final int clear_text = 0xbc2;
        public static final int clip = 0xbc3;
        /**
         * close and close1 are distinct values, 0xbc4 and 0xbc5. A lookup by one will not match a
         * view tagged with the other.
         */
        public static final int close = 0xbc4;
        public static final int close1 = 0xbc5;
        public static final int close_layer = 0xbc6;
        public static final int code = 0xbc7;
        public static final int coin_img = 0xbc8;
        public static final int collapseActionView = 0xbc9;
        public static final int collection = 0xbca;
        public static final int color = 0xbcb;
        public static final int colorPicker = 0xbcc;
        public static final int color_image = 0xbcd;
        public static final int color_name = 0xbce;
        public static final int color_picker = 0xbcf;
        public static final int color_preview = 0xbd0;
        public static final int color_setting_picker = 0xbd1;
        public static final int color_tab_layout = 0xbd2;
        public static final int complete_icon = 0xbd3;
        public static final int confirm = 0xbd4;
        public static final int confirm_button = 0xbd5;
        public static final int container = 0xbd6;
        public static final int content = 0xbd7;
        public static final int contentPanel = 0xbd8;
        public static final int content_layout = 0xbd9;
        public static final int content_textview = 0xbda;
        public static final int continue_edit = 0xbdb;
        public static final int coordinator = 0xbdc;
        public static final int copy = 0xbdd;
        public static final int copy_page = 0xbde;
        public static final int corp_text = 0xbdf;
        public static final int cos = 0xbe0;
        public static final int count = 0xbe1;
        public static final int cover = 0xbe2;
        public static final int crop_image = 0xbe3;
        public static final int crop_view = 0xbe4;
        public static final int current_bg = 0xbe5;
        public static final int custom = 0xbe6;
        public static final int customPanel = 0xbe7;
        public static final int cut = 0xbe8;
        public static final int cutoutTypeGroup = 0xbe9;
        public static final int cutoutTypeLayout = 0xbea;
        public static final int dataBinding = 0xbeb;
        public static final int date_picker_actions = 0xbec;
        public static final int datetime = 0xbed;
        public static final int decelerate = 0xbee;
        public static final int decelerateAndComplete = 0xbef;
        public static final int decor_content_parent = 0xbf0;
        public static final int default_activity_button = 0xbf1;
        public static final int default_btn = 0xbf2;
        public static final int delete = 0xbf3;
        public static final int delete_page = 0xbf4;
        public static final int deltaRelative = 0xbf5;
        public static final int description = 0xbf6;
        public static final int design_bottom_sheet = 0xbf7;
        public static final int design_menu_item_action_area = 0xbf8;
        public static final int design_menu_item_action_area_stub = 0xbf9;
        public static final int design_menu_item_text = 0xbfa;
        public static final int design_navigation_view = 0xbfb;
        public static final int dialog_button = 0xbfc;
        public static final int dimensions = 0xbfd;
        public static final int direct = 0xbfe;
        public static final int disableHome = 0xbff;
        /**
         * Value 0xc00 (3072) is position 128, counting automatic as 0. Nothing else in this class
         * depends on crossing this boundary.
         */
        public static final int divider = 0xc00;
        public static final int done = 0xc01;
        public static final int download = 0xc02;
        public static final int download_btn = 0xc03;
        public static final int download_info_progress = 0xc04;
        public static final int dragDown = 0xc05;
        public static final int dragEnd = 0xc06;
        public static final int dragLeft = 0xc07;
        public static final int dragRight = 0xc08;
        public static final int dragStart = 0xc09;
        public static final int dragUp = 0xc0a;
        public static final int dropdown_menu = 0xc0b;
        public static final int easeIn = 0xc0c;
        public static final int easeInOut = 0xc0d;
        public static final int easeOut = 0xc0e;
        public static final int edit = 0xc0f;
        public static final int editContainer = 0xc10;
        public static final int edit_query = 0xc11;
        public static final int editor_container = 0xc12;
        public static final int editor_toolbar = 0xc13;
        public static final int effect_button = 0xc14;
        public static final int empty = 0xc15;
        public static final int empty_ic = 0xc16;
        public static final int empty_layout = 0xc17;
        public static final int empty_tip = 0xc18;
        public static final int empty_tip_sub = 0xc19;
        public static final int empty_view = 0xc1a;
        public static final int end = 0xc1b;
        public static final int end_padder = 0xc1c;
        public static final int enterprise = 0xc1d;
        public static final int et_address = 0xc1e;
        public static final int et_address_edit = 0xc1f;
        public static final int et_content_edit = 0xc20;
        public static final int et_search = 0xc21;
        public static final int et_text_edit = 0xc22;
        public static final int expand_activities_button = 0xc23;
        public static final int expanded_menu = 0xc24;
        public static final int fade = 0xc25;
        public static final int fail = 0xc26;
        public static final int failText = 0xc27;
        public static final int fill = 0xc28;
        public static final int filled = 0xc29;
        public static final int fixed = 0xc2a;
        public static final int fl_editor_back = 0xc2b;
        public static final int fl_library_option_bg = 0xc2c;
        public static final int fl_main = 0xc2d;
        public static final int fl_photo_select_back = 0xc2e;
        public static final int fl_photo_select_editor = 0xc2f;
        public static final int fl_ratio_default = 0xc30;
        public static final int fl_ratio_four_three = 0xc31;
        public static final int fl_ratio_one_one = 0xc32;
        public static final int fl_ratio_sixteen_nine = 0xc33;
        public static final int fl_ratio_three_four = 0xc34;
        public static final int fl_ratio_three_two = 0xc35;
        public static final int fl_ratio_two_three = 0xc36;
        public static final int fl_timeline_layout = 0xc37;
        public static final int flip = 0xc38;
        public static final int floating = 0xc39;
        public static final int floder_back = 0xc3a;
        public static final int folder_name = 0xc3b;
        public static final int font = 0xc3c;
        public static final int font_dl_close = 0xc3d;
        public static final int font_dl_failed_layout = 0xc3e;
        public static final int font_dl_progressbar = 0xc3f;
        public static final int font_dl_tip = 0xc40;
        public static final int font_dl_tip_layout = 0xc41;
        public static final int font_info_layout = 0xc42;
        public static final int font_info_view_stub = 0xc43;
        public static final int font_layout = 0xc44;
        public static final int forever = 0xc45;
        public static final int frag_blur_image = 0xc46;
        public static final int frag_cutout_image = 0xc47;
        public static final int frag_shape_image = 0xc48;
        public static final int fragment_container_view_tag = 0xc49;
        public static final int fragment_layout = 0xc4a;
        public static final int frameWork = 0xc4b;
        public static final int frame_layout = 0xc4c;
        public static final int front = 0xc4d;
        public static final int ghost_view = 0xc4e;
        public static final int ghost_view_holder = 0xc4f;
        public static final int gif = 0xc50;
        public static final int glide_custom_view_target_tag = 0xc51;
        public static final int gone = 0xc52;
        public static final int gridView = 0xc53;
        public static final int group_divider = 0xc54;
        public static final int group_header = 0xc55;
        public static final int hardware = 0xc56;
        public static final int header = 0xc57;
        public static final int header_tab = 0xc58;
        public static final int header_text = 0xc59;
        public static final int heightAuto = 0xc5a;
        public static final int heightIncrease = 0xc5b;
        public static final int heightReduce = 0xc5c;
        public static final int hide = 0xc5d;
        public static final int hms_message_text = 0xc5e;
        public static final int hms_progress_bar = 0xc5f;
        public static final int hms_progress_text = 0xc60;
        public static final int holder = 0xc61;
        public static final int home = 0xc62;
        public static final int homeAsUp = 0xc63;
        public static final int honorRequest = 0xc64;
        public static final int horizontal = 0xc65;
        public static final int horizontal_scroll_view = 0xc66;
        public static final int hotCity = 0xc67;
        public static final int icon = 0xc68;
        public static final int iconPicked = 0xc69;
        public static final int icon_group = 0xc6a;
        public static final int ifRoom = 0xc6b;
        public static final int ignore = 0xc6c;
        public static final int ignoreRequest = 0xc6d;
        public static final int image = 0xc6e;
        public static final int imageView = 0xc6f;
        public static final int image_after = 0xc70;
        public static final int image_alpha = 0xc71;
        public static final int image_before = 0xc72;
        public static final int image_color = 0xc73;
        public static final int image_config_svg_color = 0xc74;
        public static final int image_container = 0xc75;
        public static final int image_empty = 0xc76;
        public static final int image_interaction = 0xc77;
        public static final int image_library_refresh = 0xc78;
        public static final int image_source = 0xc79;
        public static final int image_style = 0xc7a;
        public static final int image_vip = 0xc7b;
        public static final int img_back = 0xc7c;
        public static final int img_close = 0xc7d;
        public static final int img_cover = 0xc7e;
        public static final int img_icon_interaction = 0xc7f;
        public static final int img_image = 0xc80;
        public static final int img_material = 0xc81;
        public static final int img_text = 0xc82;
        public static final int index = 0xc83;
        public static final int indicator_container = 0xc84;
        public static final int info = 0xc85;
        public static final int interaction_layout = 0xc86;
        public static final int interval = 0xc87;
        public static final int invisible = 0xc88;
        public static final int italic = 0xc89;
        public static final int item = 0xc8a;
        public static final int item_touch_helper_previous_elevation = 0xc8b;
        public static final int items = 0xc8c;
        public static final int iv_advertise = 0xc8d;
        public static final int iv_animation_check = 0xc8e;
        public static final int iv_animation_right_arrow = 0xc8f;
        public static final int iv_bg = 0xc90;
        public static final int iv_close = 0xc91;
        public static final int iv_copyright = 0xc92;
        public static final int iv_copyright_test = 0xc93;
        public static final int iv_download = 0xc94;
        public static final int iv_editor_level_bottom = 0xc95;
        public static final int iv_editor_level_down = 0xc96;
        public static final int iv_editor_level_top = 0xc97;
        public static final int iv_editor_level_up = 0xc98;
        public static final int iv_form_arrow = 0xc99;
        public static final int iv_form_drag = 0xc9a;
        public static final int iv_format_image = 0xc9b;
        public static final int iv_header = 0xc9c;
        public static final int iv_help = 0xc9d;
        /**
         * iv_help_1 and iv_help_2 sort after iv_help because a shorter prefix comes first. The
         * three values 0xc9d to 0xc9f are consecutive.
         */
        public static final int iv_help_1 = 0xc9e;
        public static final int iv_help_2 = 0xc9f;
        public static final int iv_image = 0xca0;
        public static final int iv_image_enlarge = 0xca1;
        public static final int iv_image_group = 0xca2;
        public static final int iv_intelligence_cut = 0xca3;
        public static final int iv_item = 0xca4;
        public static final int iv_loading = 0xca5;
        public static final int iv_music_item_icon = 0xca6;
        public static final int iv_page = 0xca7;
        public static final int iv_photo_list_back = 0xca8;
        public static final int iv_photo_right_arrow = 0xca9;
        public static final int iv_photo_select_back = 0xcaa;
        public static final int iv_poster_logo = 0xcab;
        public static final int iv_preview = 0xcac;
        public static final int iv_select = 0xcad;
        public static final int iv_shape_image = 0xcae;
        public static final int iv_splash = 0xcaf;
        public static final int iv_thumb = 0xcb0;
        public static final int iv_time_right_arrow = 0xcb1;
        public static final int iv_toolbar_back = 0xcb2;
        public static final int iv_toolbar_right_iv = 0xcb3;
        public static final int iv_vip = 0xcb4;
        public static final int iv_vip_new = 0xcb5;
        public static final int iv_zebra = 0xcb6;
        public static final int jumpToEnd = 0xcb7;
        public static final int jumpToStart = 0xcb8;
        public static final int keyboard = 0xcb9;
        public static final int koutu_image = 0xcba;
        public static final int koutu_text = 0xcbb;
        public static final int label = 0xcbc;
        public static final int labeled = 0xcbd;
        public static final int largeLabel = 0xcbe;
        public static final int latestColorPicker = 0xcbf;
        public static final int layer = 0xcc0;
        public static final int layer_expand = 0xcc1;
        public static final int layer_lock = 0xcc2;
        public static final int layout = 0xcc3;
        public static final int layout_address = 0xcc4;
        public static final int layout_after = 0xcc5;
        public static final int layout_alpha = 0xcc6;
        public static final int layout_before = 0xcc7;
        public static final int layout_bottom = 0xcc8;
        public static final int layout_bottom_svg = 0xcc9;
        public static final int layout_cate = 0xcca;
        public static final int layout_close = 0xccb;
        public static final int layout_colors = 0xccc;
        public static final int layout_content = 0xccd;
        public static final int layout_editor_drawer_bottom = 0xcce;
        public static final int layout_empty = 0xccf;
        public static final int layout_filter = 0xcd0;
        public static final int layout_grid = 0xcd1;
        public static final int layout_group_item = 0xcd2;
        public static final int layout_h5_only = 0xcd3;
        public static final int layout_image_bg = 0xcd4;
        public static final int layout_input = 0xcd5;
        public static final int layout_latest = 0xcd6;
        public static final int layout_layer = 0xcd7;
        public static final int layout_material_color = 0xcd8;
        public static final int layout_mine = 0xcd9;
        public static final int layout_more_colors = 0xcda;
        public static final int layout_net_error = 0xcdb;
        public static final int layout_no_permission = 0xcdc;
        public static final int layout_opacity = 0xcdd;
        public static final int layout_page_number = 0xcde;
        public static final int layout_phone_add = 0xcdf;
        public static final int layout_phone_pager = 0xce0;
        public static final int layout_search = 0xce1;
        public static final int layout_selected = 0xce2;
        public static final int layout_setting = 0xce3;
        public static final int layout_texture = 0xce4;
        public static final int layout_top = 0xce5;
        public static final int layout_video_bg = 0xce6;
        public static final int layout_view = 0xce7;
        public static final int layout_vip_renew = 0xce8;
        public static final int leak_canary_action = 0xce9;
        public static final int leak_canary_display_leak_failure = 0xcea;
        public static final int leak_canary_display_leak_list = 0xceb;
        public static final int leak_canary_row_connector = 0xcec;
        public static final int leak_canary_row_more = 0xced;
        public static final int leak_canary_row_text = 0xcee;
        public static final int leak_canary_row_time = 0xcef;
        public static final int left = 0xcf0;
        public static final int leftButton = 0xcf1;
        public static final int leftImageViewButton = 0xcf2;
        public static final int leftTextView = 0xcf3;
        public static final int leftView = 0xcf4;
        public static final int line = 0xcf5;
        public static final int line1 = 0xcf6;
        public static final int line2 = 0xcf7;
        public static final int line3 = 0xcf8;
        public static final int linear = 0xcf9;
        public static final int link = 0xcfa;
        public static final int link_image = 0xcfb;
        public static final int link_text = 0xcfc;
        public static final int listMode = 0xcfd;
        /**
         * list_classify0 and list_classify1 are adjacent (0xcfe, 0xcff). Like the bg_color run,
         * their offset from each other is only stable while the sort order is unchanged.
         */
        public static final int list_classify0 = 0xcfe;
        public static final int list_classify1 = 0xcff;
        public static final int list_item = 0xd00;
        public static final int ll_add_text_bg = 0xd01;
        public static final int ll_button_layout = 0xd02;
        public static final int ll_editor_level_bottom = 0xd03;
        public static final int ll_editor_level_down = 0xd04;
        public static final int ll_editor_level_top = 0xd05;
        public static final int ll_editor_level_up = 0xd06;
        public static final int ll_photo_indicator = 0xd07;
        public static final int ll_ratio_text_layout = 0xd08;
        public static final int ll_share = 0xd09;
        public static final int load_more_load_complete_view = 0xd0a;
        public static final int load_more_load_end_view = 0xd0b;
        public static final int load_more_load_fail_view = 0xd0c;
        public static final int load_more_loading_view = 0xd0d;
        public static final int load_wrong = 0xd0e;
        public static final int load_wrong_view = 0xd0f;
        public static final int loading_progress = 0xd10;
        public static final int loading_text = 0xd11;
        public static final int loading_view = 0xd12;
        /**
         * loading_view (0xd12) and loadingview (0xd13) are separate ids that differ only by the
         * underscore. They are not interchangeable.
         */
        public static final int loadingview = 0xd13;
        public static final int lock = 0xd14;
        public static final int logoLayer = 0xd15;
        public static final int lottie = 0xd16;
        public static final int lottie_layer_name = 0xd17;
        public static final int lottie_progress = 0xd18;
        public static final int lv_photo_list = 0xd19;
        public static final int ly_grab_cut = 0xd1a;
        public static final int ly_intelligence_cut = 0xd1b;
        public static final int maka_notice = 0xd1c;
        public static final int manager = 0xd1d;
        public static final int manager_layout = 0xd1e;
        public static final int masked = 0xd1f;
        public static final int media_actions = 0xd20;
        public static final int member = 0xd21;
        public static final int member_image = 0xd22;
        public static final int message = 0xd23;
        public static final int middle = 0xd24;
        public static final int mini = 0xd25;
        public static final int mobile = 0xd26;
        public static final int month_grid = 0xd27;
        public static final int month_navigation_bar = 0xd28;
        public static final int month_navigation_fragment_toggle = 0xd29;
        public static final int month_navigation_next = 0xd2a;
        public static final int month_navigation_previous = 0xd2b;
        public static final int month_title = 0xd2c;
        public static final int more_tips = 0xd2d;
        public static final int motion_base = 0xd2e;
        public static final int mtrl_calendar_day_selector_frame = 0xd2f;
        public static final int mtrl_calendar_days_of_week = 0xd30;
        public static final int mtrl_calendar_frame = 0xd31;
        public static final int mtrl_calendar_main_pane = 0xd32;
        public static final int mtrl_calendar_months = 0xd33;
        public static final int mtrl_calendar_selection_frame = 0xd34;
        public static final int mtrl_calendar_text_input_frame = 0xd35;
        public static final int mtrl_calendar_year_selector_frame = 0xd36;
        public static final int mtrl_card_checked_layer_id = 0xd37;
        public static final int mtrl_child_content_container = 0xd38;
        public static final int mtrl_internal_children_alpha_tag = 0xd39;
        public static final int mtrl_motion_snapshot_view = 0xd3a;
        public static final int mtrl_picker_fullscreen = 0xd3b;
        public static final int mtrl_picker_header = 0xd3c;
        public static final int mtrl_picker_header_selection_text = 0xd3d;
        public static final int mtrl_picker_header_title_and_selection = 0xd3e;
        public static final int mtrl_picker_header_toggle = 0xd3f;
        public static final int mtrl_picker_text_input_date = 0xd40;
        public static final int mtrl_picker_text_input_range_end = 0xd41;
        public static final int mtrl_picker_text_input_range_start = 0xd42;
        public static final int mtrl_picker_title_text = 0xd43;
        public static final int multiply = 0xd44;
        public static final int name = 0xd45;
        public static final int name_layout = 0xd46;
        public static final int name_textview = 0xd47;
        public static final int names = 0xd48;
        public static final int navigation_header_container = 0xd49;
        public static final int net_error_view = 0xd4a;
        public static final int never = 0xd4b;
        public static final int no_data_tv = 0xd4c;
        public static final int no_data_view = 0xd4d;
        public static final int no_more_data_view = 0xd4e;
        public static final int none = 0xd4f;
        public static final int normal = 0xd50;
        public static final int normal_layout = 0xd51;
        public static final int notice_red_dot = 0xd52;
        public static final int notification_background = 0xd53;
        public static final int notification_main_column = 0xd54;
        public static final int notification_main_column_container = 0xd55;
        public static final int off = 0xd56;
        public static final int on = 0xd57;
        public static final int onAttachStateChangeListener = 0xd58;
        public static final int onDateChanged = 0xd59;
        public static final int opacity_title = 0xd5a;
        public static final int opencut_linearlayout = 0xd5b;
        public static final int opencut_linearlayout2 = 0xd5c;
        public static final int option = 0xd5d;
        public static final int option_view = 0xd5e;
        public static final int other_layout = 0xd5f;
        public static final int outline = 0xd60;
        public static final int overlay_view = 0xd61;
        public static final int packed = 0xd62;
        public static final int pageJump = 0xd63;
        public static final int page_bg = 0xd64;
        public static final int page_manager_layout = 0xd65;
        public static final int page_num = 0xd66;
        public static final int page_number = 0xd67;
        public static final int pager = 0xd68;
        public static final int panel = 0xd69;
        public static final int parallax = 0xd6a;
        public static final int parent = 0xd6b;
        public static final int parentPanel = 0xd6c;
        public static final int parentRelative = 0xd6d;
        public static final int parent_bg = 0xd6e;
        public static final int parent_matrix = 0xd6f;
        public static final int password = 0xd70;
        public static final int password_toggle = 0xd71;
        public static final int path = 0xd72;
        public static final int pathRelative = 0xd73;
        public static final int pb_progress = 0xd74;
        public static final int percent = 0xd75;
        public static final int person = 0xd76;
        public static final int photo_grid_view = 0xd77;
        public static final int photo_refresh_layout = 0xd78;
        public static final int picker = 0xd79;
        public static final int pin = 0xd7a;
        public static final int play = 0xd7b;
        public static final int play_layout = 0xd7c;
        public static final int position = 0xd7d;
        public static final int postLayout = 0xd7e;
        public static final int preview = 0xd7f;
        public static final int price = 0xd80;
        public static final int price_et = 0xd81;
        public static final int progress = 0xd82;
        /**
         * progress (0xd82) and progress1 (0xd83) are different values, so a handler switching on
         * one will not fire for the other.
         */
        public static final int progress1 = 0xd83;
        public static final int progress_anim = 0xd84;
        public static final int progress_circular = 0xd85;
        public static final int progress_delay = 0xd86;
        public static final int progress_horizontal = 0xd87;
        public static final int progress_spacing = 0xd88;
        public static final int project_bar = 0xd89;
        public static final int pv_first = 0xd8a;
        public static final int pv_second = 0xd8b;
        public static final int pv_text = 0xd8c;
        public static final int pv_text_picker = 0xd8d;
        public static final int pv_time_picker = 0xd8e;
        public static final int radio = 0xd8f;
        public static final int radio1 = 0xd90;
        public static final int radio2 = 0xd91;
        public static final int radio_group = 0xd92;
        /**
         * radio_group (0xd92) and radiogroup (0xd93) differ only by the underscore. Each has its
         * own value, and both can appear as case labels in the same switch.
         */
        public static final int radiogroup = 0xd93;
        public static final int rb_group_auto_change = 0xd94;
        public static final int rb_image_select = 0xd95;
        public static final int rb_item_select = 0xd96;
        public static final int re_get = 0xd97;
        public static final int recharge_datetime = 0xd98;
        public static final int recharge_order_id = 0xd99;
        public static final int recover = 0xd9a;
        public static final int rectangles = 0xd9b;
        public static final int recycler = 0xd9c;
        /**
         * recycler (0xd9c) and recyclerview (0xd9d) are distinct ids. Code that finds one will not
         * find the other.
         */
        public static final int recyclerview = 0xd9d;
        public static final int redo = 0xd9e;
        public static final int reload = 0xd9f;
        public static final int render_layout = 0xda0;
        public static final int replace = 0xda1;
        public static final int replace_image = 0xda2;
        public static final int replace_layout = 0xda3;
        public static final int replace_text = 0xda4;
        public static final int restart = 0xda5;
        public static final int retry = 0xda6;
        public static final int reverse = 0xda7;
        public static final int reverseSawtooth = 0xda8;
        public static final int rich = 0xda9;
        public static final int right = 0xdaa;
        public static final int rightButton = 0xdab;
        public static final int rightImageViewButton = 0xdac;
        public static final int rightTextView = 0xdad;
        public static final int right_icon = 0xdae;
        public static final int right_side = 0xdaf;
        public static final int risk = 0xdb0;
        public static final int rl_collection_delete_layout = 0xdb1;
        public static final int rl_delete_layout = 0xdb2;
        /**
         * Last entry, at position 563: 0xdb3 - 0xb80 = 0x233, which is 563. A name appended after
         * it would take 0xdb4 and keep every existing value unchanged.
         */
        public static final int rl_group_auto_change = 0xdb3;
    }
}
