package com.garlanex.components;

/*
 * Nested resource-ID holders for string and plurals constants, with their fixed integer values.
 */
public final class R2 {

    /**
     * Holds a single plurals constant. Its value, 4159, is one below the first string value, 4160,
     * so the two nested classes form one unbroken run from 4159 to 4442 and never share a value.
     */
    public static final class plurals {
        /**
         * This is a compile-time constant because it is a static final int set from a literal.
         * Java copies its value into every class that refers to it, so a changed value reaches
         * those classes only when they are recompiled. Being a constant expression also lets it
         * serve as a switch case label or an annotation argument.
         */
        public static final int mtrl_badge_content_description = 4159;
    }

    /**
     * Holds 283 string constants, 4160 through 4442 (4442 - 4160 + 1 = 283). The names are in
     * ascending order, and each value is one more than the one before it. Inserting a name in the
     * middle keeps both rules only if every later value moves up by one. Two names sharing a value
     * would be indistinguishable at runtime, and a switch using both as case labels would not
     * compile because of the duplicate label.
     */
    public static final class string {
        /**
         * This is the first string value. It continues directly from the plurals value 4159 with
         * no gap.
         */
        public static final int abc_action_bar_home_description = 4160;
        public static final int abc_action_bar_home_description_format = 4161;
        public static final int abc_action_bar_home_subtitle_description_format = 4162;
        public static final int abc_action_bar_up_description = 4163;
        public static final int abc_action_menu_overflow_description = 4164;
        public static final int abc_action_mode_done = 4165;
        public static final int abc_activity_chooser_view_see_all = 4166;
        public static final int abc_activitychooserview_choose_application = 4167;
        public static final int abc_capital_off = 4168;
        public static final int abc_capital_on = 4169;
        public static final int abc_font_family_body_1_material = 4170;
        public static final int abc_font_family_body_2_material = 4171;
        public static final int abc_font_family_button_material = 4172;
        public static final int abc_font_family_caption_material = 4173;
        public static final int abc_font_family_display_1_material = 4174;
        public static final int abc_font_family_display_2_material = 4175;
        public static final int abc_font_family_display_3_material = 4176;
        public static final int abc_font_family_display_4_material = 4177;
        public static final int abc_font_family_headline_material = 4178;
        public static final int abc_font_family_menu_material = 4179;
        public static final int abc_font_family_subhead_material = 4180;
        public static final int abc_font_family_title_material = 4181;
        public static final int abc_menu_alt_shortcut_label = 4182;
        public static final int abc_menu_ctrl_shortcut_label = 4183;
        public static final int abc_menu_delete_shortcut_label = 4184;
        public static final int abc_menu_enter_shortcut_label = 4185;
        public static final int abc_menu_function_shortcut_label = 4186;
        public static final int abc_menu_meta_shortcut_label = 4187;
        public static final int abc_menu_shift_shortcut_label = 4188;
        public static final int abc_menu_space_shortcut_label = 4189;
        public static final int abc_menu_sym_shortcut_label = 4190;
        public static final int abc_prepend_shortcut_label = 4191;
        public static final int abc_search_hint = 4192;
        public static final int abc_searchview_description_clear = 4193;
        public static final int abc_searchview_description_query = 4194;
        public static final int abc_searchview_description_search = 4195;
        public static final int abc_searchview_description_submit = 4196;
        public static final int abc_searchview_description_voice = 4197;
        public static final int abc_shareactionprovider_share_with = 4198;
        public static final int abc_shareactionprovider_share_with_application = 4199;
        public static final int abc_toolbar_collapse_description = 4200;
        /**
         * Check of the sequence: this is the 42nd string entry, so its value is 4160 + 41 = 4201.
         */
        public static final int app_name = 4201;
        public static final int appbar_scrolling_view_behavior = 4202;
        public static final int banner_adapter_null_error = 4203;
        public static final int banner_adapter_use_error = 4204;
        public static final int bottom_sheet_behavior = 4205;
        public static final int brvah_app_name = 4206;
        public static final int brvah_load_complete = 4207;
        public static final int brvah_load_end = 4208;
        public static final int brvah_load_failed = 4209;
        public static final int brvah_loading = 4210;
        public static final int character_counter_content_description = 4211;
        public static final int character_counter_overflowed_content_description = 4212;
        public static final int character_counter_pattern = 4213;
        public static final int chip_text = 4214;
        public static final int clear_text_end_icon_content_description = 4215;
        public static final int error_icon_content_description = 4216;
        public static final int exposed_dropdown_menu_content_description = 4217;
        public static final int fab_transformation_scrim_behavior = 4218;
        public static final int fab_transformation_sheet_behavior = 4219;
        public static final int gravity_center = 4220;
        public static final int gravity_left = 4221;
        public static final int gravity_right = 4222;
        public static final int hello_blank_fragment = 4223;
        public static final int hide_bottom_view_on_scroll_behavior = 4224;
        public static final int hms_abort = 4225;
        public static final int hms_abort_message = 4226;
        public static final int hms_base_google = 4227;
        public static final int hms_base_vmall = 4228;
        public static final int hms_bindfaildlg_message = 4229;
        public static final int hms_bindfaildlg_title = 4230;
        public static final int hms_cancel = 4231;
        public static final int hms_check_failure = 4232;
        public static final int hms_check_no_update = 4233;
        public static final int hms_checking = 4234;
        public static final int hms_confirm = 4235;
        public static final int hms_download_failure = 4236;
        public static final int hms_download_no_space = 4237;
        public static final int hms_download_retry = 4238;
        public static final int hms_downloading = 4239;
        public static final int hms_downloading_loading = 4240;
        public static final int hms_downloading_new = 4241;
        public static final int hms_gamebox_name = 4242;
        public static final int hms_install = 4243;
        public static final int hms_install_message = 4244;
        public static final int hms_push_channel = 4245;
        public static final int hms_push_google = 4246;
        public static final int hms_push_vmall = 4247;
        public static final int hms_retry = 4248;
        public static final int hms_update = 4249;
        public static final int hms_update_continue = 4250;
        public static final int hms_update_message = 4251;
        public static final int hms_update_message_new = 4252;
        public static final int hms_update_nettype = 4253;
        public static final int hms_update_title = 4254;
        public static final int icon_content_description = 4255;
        public static final int indicator_color_error = 4256;
        public static final int indicator_null_error = 4257;
        public static final int item_view_role_description = 4258;
        public static final int leak_canary_analysis_failed = 4259;
        public static final int leak_canary_class_has_leaked = 4260;
        public static final int leak_canary_could_not_save_text = 4261;
        public static final int leak_canary_could_not_save_title = 4262;
        public static final int leak_canary_delete = 4263;
        public static final int leak_canary_delete_all = 4264;
        public static final int leak_canary_delete_all_leaks_title = 4265;
        public static final int leak_canary_display_activity_label = 4266;
        public static final int leak_canary_excluded_row = 4267;
        public static final int leak_canary_failure_report = 4268;
        public static final int leak_canary_leak_excluded = 4269;
        public static final int leak_canary_leak_list_title = 4270;
        public static final int leak_canary_no_leak_text = 4271;
        public static final int leak_canary_no_leak_title = 4272;
        public static final int leak_canary_notification_channel = 4273;
        public static final int leak_canary_notification_message = 4274;
        public static final int leak_canary_permission_not_granted = 4275;
        public static final int leak_canary_permission_notification_text = 4276;
        public static final int leak_canary_permission_notification_title = 4277;
        public static final int leak_canary_share_heap_dump = 4278;
        public static final int leak_canary_share_leak = 4279;
        public static final int leak_canary_share_with = 4280;
        public static final int leak_canary_storage_permission_activity_label = 4281;
        public static final int leak_canary_toast_heap_dump = 4282;
        public static final int load_more_text = 4283;
        public static final int maka_back = 4284;
        public static final int maka_bind_success = 4285;
        public static final int maka_cancel = 4286;
        public static final int maka_code_empty = 4287;
        public static final int maka_cut = 4288;
        public static final int maka_data_error = 4289;
        public static final int maka_delete = 4290;
        public static final int maka_delete_fail = 4291;
        public static final int maka_edit = 4292;
        public static final int maka_email_empty = 4293;
        public static final int maka_email_error = 4294;
        public static final int maka_exception_data_please_try = 4295;
        public static final int maka_exception_network = 4296;
        public static final int maka_forget_password_success = 4297;
        public static final int maka_free = 4298;
        public static final int maka_get_code = 4299;
        public static final int maka_get_pdata_fail = 4300;
        public static final int maka_hot_city = 4301;
        public static final int maka_i_know = 4302;
        public static final int maka_input_verify_code = 4303;
        public static final int maka_is_delete = 4304;
        public static final int maka_mine_template = 4305;
        public static final int maka_mobile_error = 4306;
        /**
         * The order compares characters by code. '_' sorts before 't', so this name comes before
         * maka_not_downLoad_application, and a name that is a prefix of another comes first. Keep
         * this comparison when placing new names, or the order and the step-by-one values stop
         * agreeing.
         */
        public static final int maka_no_save_ = 4307;
        public static final int maka_not_downLoad_application = 4308;
        public static final int maka_ok = 4309;
        public static final int maka_password_empty = 4310;
        public static final int maka_password_length = 4311;
        public static final int maka_phone_number_begin = 4312;
        public static final int maka_phone_number_end = 4313;
        public static final int maka_program_erro_resume = 4314;
        public static final int maka_reloadata = 4315;
        public static final int maka_retry = 4316;
        public static final int maka_save = 4317;
        public static final int maka_save_tip = 4318;
        public static final int maka_store_template = 4319;
        public static final int maka_time = 4320;
        public static final int maka_toast = 4321;
        public static final int maka_upload_file_error = 4322;
        public static final int material_slider_range_end = 4323;
        public static final int material_slider_range_start = 4324;
        public static final int msg_error_save_to_gallery = 4325;
        public static final int msg_failed_create_font_folder = 4326;
        public static final int msg_failed_get_image = 4327;
        public static final int msg_no_font_download_url = 4328;
        public static final int msg_read_image_permission_denied = 4329;
        public static final int mtrl_badge_numberless_content_description = 4330;
        public static final int mtrl_chip_close_icon_content_description = 4331;
        public static final int mtrl_exceed_max_badge_number_content_description = 4332;
        public static final int mtrl_exceed_max_badge_number_suffix = 4333;
        public static final int mtrl_picker_a11y_next_month = 4334;
        public static final int mtrl_picker_a11y_prev_month = 4335;
        public static final int mtrl_picker_announce_current_selection = 4336;
        public static final int mtrl_picker_cancel = 4337;
        public static final int mtrl_picker_confirm = 4338;
        public static final int mtrl_picker_date_header_selected = 4339;
        public static final int mtrl_picker_date_header_title = 4340;
        public static final int mtrl_picker_date_header_unselected = 4341;
        public static final int mtrl_picker_day_of_week_column_header = 4342;
        public static final int mtrl_picker_invalid_format = 4343;
        public static final int mtrl_picker_invalid_format_example = 4344;
        public static final int mtrl_picker_invalid_format_use = 4345;
        public static final int mtrl_picker_invalid_range = 4346;
        public static final int mtrl_picker_navigate_to_year_description = 4347;
        public static final int mtrl_picker_out_of_range = 4348;
        public static final int mtrl_picker_range_header_only_end_selected = 4349;
        public static final int mtrl_picker_range_header_only_start_selected = 4350;
        public static final int mtrl_picker_range_header_selected = 4351;
        public static final int mtrl_picker_range_header_title = 4352;
        public static final int mtrl_picker_range_header_unselected = 4353;
        public static final int mtrl_picker_save = 4354;
        public static final int mtrl_picker_text_input_date_hint = 4355;
        public static final int mtrl_picker_text_input_date_range_end_hint = 4356;
        public static final int mtrl_picker_text_input_date_range_start_hint = 4357;
        public static final int mtrl_picker_text_input_day_abbr = 4358;
        public static final int mtrl_picker_text_input_month_abbr = 4359;
        public static final int mtrl_picker_text_input_year_abbr = 4360;
        public static final int mtrl_picker_toggle_to_calendar_input_mode = 4361;
        public static final int mtrl_picker_toggle_to_day_selection = 4362;
        public static final int mtrl_picker_toggle_to_text_input_mode = 4363;
        public static final int mtrl_picker_toggle_to_year_selection = 4364;
        public static final int password_toggle_content_description = 4365;
        public static final int path_password_eye = 4366;
        public static final int path_password_eye_mask_strike_through = 4367;
        public static final int path_password_eye_mask_visible = 4368;
        public static final int path_password_strike_through = 4369;
        public static final int push_cat_body = 4370;
        public static final int push_cat_head = 4371;
        public static final int search_menu_title = 4372;
        public static final int share_url_desc = 4373;
        public static final int share_url_title = 4374;
        public static final int status_bar_notification_info_overflow = 4375;
        public static final int tag_1 = 4376;
        public static final int tag_2 = 4377;
        public static final int tag_page_manage = 4378;
        public static final int tag_poster_editor_text = 4379;
        public static final int text_auto_change = 4380;
        public static final int text_bind_phone_failed = 4381;
        public static final int text_camera = 4382;
        public static final int text_cancel = 4383;
        public static final int text_change_animation = 4384;
        public static final int text_change_time = 4385;
        public static final int text_complete = 4386;
        public static final int text_confirm = 4387;
        public static final int text_cutout_default = 4388;
        public static final int text_delete = 4389;
        public static final int text_delete_success = 4390;
        public static final int text_delete_vote_msg = 4391;
        public static final int text_edit_done = 4392;
        public static final int text_edit_image_group = 4393;
        public static final int text_edit_next = 4394;
        public static final int text_font_dl_failed = 4395;
        public static final int text_font_dl_tip = 4396;
        public static final int text_font_ok_tip = 4397;
        public static final int text_get_image_fail = 4398;
        public static final int text_go_setting = 4399;
        public static final int text_i_know = 4400;
        public static final int text_image_all = 4401;
        public static final int text_image_donwload_failed = 4402;
        public static final int text_image_group_setting = 4403;
        public static final int text_mobile_photo = 4404;
        public static final int text_my_photo = 4405;
        public static final int text_next_floor = 4406;
        public static final int text_no_choose = 4407;
        public static final int text_no_frame = 4408;
        public static final int text_no_more_data = 4409;
        public static final int text_photo_library = 4410;
        public static final int text_template_music = 4411;
        public static final int text_to_down = 4412;
        public static final int text_to_top = 4413;
        public static final int text_up_floor = 4414;
        public static final int text_video_donwload_failed = 4415;
        public static final int upsdk_app_dl_installing = 4416;
        public static final int upsdk_app_download_info_new = 4417;
        public static final int upsdk_app_size = 4418;
        public static final int upsdk_app_version = 4419;
        public static final int upsdk_cancel = 4420;
        public static final int upsdk_checking_update_prompt = 4421;
        public static final int upsdk_choice_update = 4422;
        public static final int upsdk_connect_server_fail_prompt_toast = 4423;
        public static final int upsdk_detail = 4424;
        public static final int upsdk_getting_message_fail_prompt_toast = 4425;
        public static final int upsdk_install = 4426;
        public static final int upsdk_no_available_network_prompt_toast = 4427;
        public static final int upsdk_ota_app_name = 4428;
        public static final int upsdk_ota_cancel = 4429;
        public static final int upsdk_ota_force_cancel_new = 4430;
        public static final int upsdk_ota_notify_updatebtn = 4431;
        public static final int upsdk_ota_title = 4432;
        public static final int upsdk_storage_utils = 4433;
        public static final int upsdk_store_url = 4434;
        public static final int upsdk_third_app_dl_cancel_download_prompt_ex = 4435;
        public static final int upsdk_third_app_dl_install_failed = 4436;
        public static final int upsdk_third_app_dl_sure_cancel_download = 4437;
        public static final int upsdk_update_check_no_new_version = 4438;
        public static final int upsdk_updating = 4439;
        public static final int wechat_city = 4440;
        public static final int wechat_nick = 4441;
        /**
         * This is the last and highest value in the class. Appending a new name after it with 4443
         * keeps every value in this class unique and the run contiguous. The name order holds only
         * if the new name also sorts after this one.
         */
        public static final int wechat_thumb = 4442;
    }
}
