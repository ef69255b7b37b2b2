package com.garlanex.components;

/**
 * Holds generated resource id constants, grouped by resource type.
 */
public final class R2 {
    /**
     * Dimension ids. They run from 1419 through 1717 with no gaps. Entries are in name order, and
     * each value is one more than the value above it, so all 299 ids in this group are distinct.
     */
    public static final class dimen {
        /**
         * First id of the dimen range. This range (1419–1717) does not overlap the drawable range
         * (2757–2834), so an int from this class belongs to exactly one of the two groups.
         */
        public static final int abc_action_bar_content_inset_material = 1419;
        public static final int abc_action_bar_content_inset_with_nav = 1420;
        public static final int abc_action_bar_default_height_material = 1421;
        public static final int abc_action_bar_default_padding_end_material = 1422;
        public static final int abc_action_bar_default_padding_start_material = 1423;
        public static final int abc_action_bar_elevation_material = 1424;
        public static final int abc_action_bar_icon_vertical_padding_material = 1425;
        public static final int abc_action_bar_overflow_padding_end_material = 1426;
        public static final int abc_action_bar_overflow_padding_start_material = 1427;
        public static final int abc_action_bar_progress_bar_size = 1428;
        public static final int abc_action_bar_stacked_max_height = 1429;
        public static final int abc_action_bar_stacked_tab_max_width = 1430;
        public static final int abc_action_bar_subtitle_bottom_margin_material = 1431;
        public static final int abc_action_bar_subtitle_top_margin_material = 1432;
        public static final int abc_action_button_min_height_material = 1433;
        public static final int abc_action_button_min_width_material = 1434;
        public static final int abc_action_button_min_width_overflow_material = 1435;
        public static final int abc_alert_dialog_button_bar_height = 1436;
        public static final int abc_alert_dialog_button_dimen = 1437;
        public static final int abc_button_inset_horizontal_material = 1438;
        public static final int abc_button_inset_vertical_material = 1439;
        public static final int abc_button_padding_horizontal_material = 1440;
        public static final int abc_button_padding_vertical_material = 1441;
        public static final int abc_cascading_menus_min_smallest_width = 1442;
        public static final int abc_config_prefDialogWidth = 1443;
        public static final int abc_control_corner_material = 1444;
        public static final int abc_control_inset_material = 1445;
        public static final int abc_control_padding_material = 1446;
        public static final int abc_dialog_corner_radius_material = 1447;
        public static final int abc_dialog_fixed_height_major = 1448;
        public static final int abc_dialog_fixed_height_minor = 1449;
        public static final int abc_dialog_fixed_width_major = 1450;
        public static final int abc_dialog_fixed_width_minor = 1451;
        public static final int abc_dialog_list_padding_bottom_no_buttons = 1452;
        public static final int abc_dialog_list_padding_top_no_title = 1453;
        public static final int abc_dialog_list_padding_vertical_material = 1454;
        public static final int abc_dialog_min_width_major = 1455;
        public static final int abc_dialog_min_width_minor = 1456;
        public static final int abc_dialog_padding_material = 1457;
        public static final int abc_dialog_padding_top_material = 1458;
        public static final int abc_dialog_title_divider_material = 1459;
        /**
         * This entry (1460) is separate from disabled_alpha_material_dark (1563) further down.
         * Code that reads one id gets nothing from the other, even though the names share a
         * suffix.
         */
        public static final int abc_disabled_alpha_material_dark = 1460;
        public static final int abc_disabled_alpha_material_light = 1461;
        public static final int abc_dropdownitem_icon_width = 1462;
        public static final int abc_dropdownitem_text_padding_left = 1463;
        public static final int abc_dropdownitem_text_padding_right = 1464;
        public static final int abc_edit_text_inset_bottom_material = 1465;
        public static final int abc_edit_text_inset_horizontal_material = 1466;
        public static final int abc_edit_text_inset_top_material = 1467;
        public static final int abc_floating_window_z = 1468;
        public static final int abc_list_item_height_large_material = 1469;
        public static final int abc_list_item_height_material = 1470;
        public static final int abc_list_item_height_small_material = 1471;
        public static final int abc_list_item_padding_horizontal_material = 1472;
        public static final int abc_panel_menu_list_width = 1473;
        public static final int abc_progress_bar_height_material = 1474;
        public static final int abc_search_view_preferred_height = 1475;
        public static final int abc_search_view_preferred_width = 1476;
        public static final int abc_search_view_text_min_width = 1477;
        public static final int abc_seekbar_track_background_height_material = 1478;
        public static final int abc_seekbar_track_progress_height_material = 1479;
        public static final int abc_select_dialog_padding_start_material = 1480;
        public static final int abc_switch_padding = 1481;
        public static final int abc_text_size_body_1_material = 1482;
        public static final int abc_text_size_body_2_material = 1483;
        public static final int abc_text_size_button_material = 1484;
        public static final int abc_text_size_caption_material = 1485;
        public static final int abc_text_size_display_1_material = 1486;
        public static final int abc_text_size_display_2_material = 1487;
        public static final int abc_text_size_display_3_material = 1488;
        public static final int abc_text_size_display_4_material = 1489;
        public static final int abc_text_size_headline_material = 1490;
        public static final int abc_text_size_large_material = 1491;
        public static final int abc_text_size_medium_material = 1492;
        public static final int abc_text_size_menu_header_material = 1493;
        public static final int abc_text_size_menu_material = 1494;
        public static final int abc_text_size_small_material = 1495;
        public static final int abc_text_size_subhead_material = 1496;
        public static final int abc_text_size_subtitle_material_toolbar = 1497;
        public static final int abc_text_size_title_material = 1498;
        public static final int abc_text_size_title_material_toolbar = 1499;
        public static final int action_bar_size = 1500;
        public static final int appcompat_dialog_background_inset = 1501;
        /**
         * Read by name like every other entry. The value here is only an id, 1502, not a density.
         */
        public static final int base_dpi = 1502;
        public static final int cardview_compat_inset_shadow = 1503;
        public static final int cardview_default_elevation = 1504;
        public static final int cardview_default_radius = 1505;
        public static final int compat_button_inset_horizontal_material = 1506;
        public static final int compat_button_inset_vertical_material = 1507;
        public static final int compat_button_padding_horizontal_material = 1508;
        public static final int compat_button_padding_vertical_material = 1509;
        public static final int compat_control_corner_material = 1510;
        public static final int compat_notification_large_icon_max_height = 1511;
        public static final int compat_notification_large_icon_max_width = 1512;
        public static final int def_height = 1513;
        public static final int default_dimension = 1514;
        public static final int default_gap = 1515;
        public static final int design_appbar_elevation = 1516;
        public static final int design_bottom_navigation_active_item_max_width = 1517;
        public static final int design_bottom_navigation_active_item_min_width = 1518;
        public static final int design_bottom_navigation_active_text_size = 1519;
        public static final int design_bottom_navigation_elevation = 1520;
        public static final int design_bottom_navigation_height = 1521;
        public static final int design_bottom_navigation_icon_size = 1522;
        public static final int design_bottom_navigation_item_max_width = 1523;
        public static final int design_bottom_navigation_item_min_width = 1524;
        public static final int design_bottom_navigation_margin = 1525;
        public static final int design_bottom_navigation_shadow_height = 1526;
        public static final int design_bottom_navigation_text_size = 1527;
        public static final int design_bottom_sheet_elevation = 1528;
        public static final int design_bottom_sheet_modal_elevation = 1529;
        public static final int design_bottom_sheet_peek_height_min = 1530;
        public static final int design_fab_border_width = 1531;
        public static final int design_fab_elevation = 1532;
        public static final int design_fab_image_size = 1533;
        public static final int design_fab_size_mini = 1534;
        public static final int design_fab_size_normal = 1535;
        public static final int design_fab_translation_z_hovered_focused = 1536;
        public static final int design_fab_translation_z_pressed = 1537;
        public static final int design_navigation_elevation = 1538;
        public static final int design_navigation_icon_padding = 1539;
        public static final int design_navigation_icon_size = 1540;
        public static final int design_navigation_item_horizontal_padding = 1541;
        public static final int design_navigation_item_icon_padding = 1542;
        public static final int design_navigation_max_width = 1543;
        public static final int design_navigation_padding_bottom = 1544;
        public static final int design_navigation_separator_vertical_padding = 1545;
        public static final int design_snackbar_action_inline_max_width = 1546;
        public static final int design_snackbar_action_text_color_alpha = 1547;
        public static final int design_snackbar_background_corner_radius = 1548;
        public static final int design_snackbar_elevation = 1549;
        public static final int design_snackbar_extra_spacing_horizontal = 1550;
        public static final int design_snackbar_max_width = 1551;
        public static final int design_snackbar_min_width = 1552;
        public static final int design_snackbar_padding_horizontal = 1553;
        public static final int design_snackbar_padding_vertical = 1554;
        public static final int design_snackbar_padding_vertical_2lines = 1555;
        public static final int design_snackbar_text_size = 1556;
        public static final int design_tab_max_width = 1557;
        public static final int design_tab_scrollable_min_width = 1558;
        public static final int design_tab_text_size = 1559;
        public static final int design_tab_text_size_2line = 1560;
        public static final int design_textinput_caption_translate_y = 1561;
        public static final int dimen_toolbar_height = 1562;
        /**
         * Separate from abc_disabled_alpha_material_dark and abc_disabled_alpha_material_light
         * above. Each of these four alpha entries has its own id.
         */
        public static final int disabled_alpha_material_dark = 1563;
        public static final int disabled_alpha_material_light = 1564;
        /**
         * dp10 (1565) and dp_10 (1566) are two different entries with two different ids. Referring
         * to one when the other is meant still compiles, so the underscore has to be checked by
         * eye.
         */
        public static final int dp10 = 1565;
        public static final int dp_10 = 1566;
        /**
         * dp_4 and dp_40 are likewise unrelated ids (1567 and 1568). The digits in a name say
         * nothing about the id's value.
         */
        public static final int dp_4 = 1567;
        public static final int dp_40 = 1568;
        public static final int edit_image_crop_padding = 1569;
        public static final int edit_image_mask_list_height = 1570;
        public static final int emui_master_body_2 = 1571;
        public static final int emui_master_subtitle = 1572;
        public static final int fastscroll_default_thickness = 1573;
        public static final int fastscroll_margin = 1574;
        public static final int fastscroll_minimum_range = 1575;
        public static final int highlight_alpha_material_colored = 1576;
        public static final int highlight_alpha_material_dark = 1577;
        public static final int highlight_alpha_material_light = 1578;
        public static final int hint_alpha_material_dark = 1579;
        public static final int hint_alpha_material_light = 1580;
        public static final int hint_pressed_alpha_material_dark = 1581;
        public static final int hint_pressed_alpha_material_light = 1582;
        public static final int item_touch_helper_max_drag_scroll_per_frame = 1583;
        public static final int item_touch_helper_swipe_escape_max_velocity = 1584;
        public static final int item_touch_helper_swipe_escape_velocity = 1585;
        public static final int maka_font_size_larger = 1586;
        public static final int maka_font_size_mini = 1587;
        public static final int maka_font_size_normal = 1588;
        public static final int maka_font_size_small = 1589;
        public static final int maka_top_bar_height = 1590;
        public static final int margin_l = 1591;
        public static final int margin_m = 1592;
        public static final int margin_xs = 1593;
        public static final int material_emphasis_disabled = 1594;
        public static final int material_emphasis_high_type = 1595;
        public static final int material_emphasis_medium = 1596;
        public static final int material_text_view_test_line_height = 1597;
        public static final int material_text_view_test_line_height_override = 1598;
        public static final int mtrl_alert_dialog_background_inset_bottom = 1599;
        public static final int mtrl_alert_dialog_background_inset_end = 1600;
        public static final int mtrl_alert_dialog_background_inset_start = 1601;
        public static final int mtrl_alert_dialog_background_inset_top = 1602;
        public static final int mtrl_alert_dialog_picker_background_inset = 1603;
        public static final int mtrl_badge_horizontal_edge_offset = 1604;
        public static final int mtrl_badge_long_text_horizontal_padding = 1605;
        public static final int mtrl_badge_radius = 1606;
        public static final int mtrl_badge_text_horizontal_edge_offset = 1607;
        public static final int mtrl_badge_text_size = 1608;
        public static final int mtrl_badge_with_text_radius = 1609;
        public static final int mtrl_bottomappbar_fabOffsetEndMode = 1610;
        public static final int mtrl_bottomappbar_fab_bottom_margin = 1611;
        public static final int mtrl_bottomappbar_fab_cradle_margin = 1612;
        public static final int mtrl_bottomappbar_fab_cradle_rounded_corner_radius = 1613;
        public static final int mtrl_bottomappbar_fab_cradle_vertical_offset = 1614;
        public static final int mtrl_bottomappbar_height = 1615;
        public static final int mtrl_btn_corner_radius = 1616;
        public static final int mtrl_btn_dialog_btn_min_width = 1617;
        public static final int mtrl_btn_disabled_elevation = 1618;
        public static final int mtrl_btn_disabled_z = 1619;
        public static final int mtrl_btn_elevation = 1620;
        public static final int mtrl_btn_focused_z = 1621;
        public static final int mtrl_btn_hovered_z = 1622;
        public static final int mtrl_btn_icon_btn_padding_left = 1623;
        public static final int mtrl_btn_icon_padding = 1624;
        public static final int mtrl_btn_inset = 1625;
        public static final int mtrl_btn_letter_spacing = 1626;
        public static final int mtrl_btn_padding_bottom = 1627;
        public static final int mtrl_btn_padding_left = 1628;
        public static final int mtrl_btn_padding_right = 1629;
        public static final int mtrl_btn_padding_top = 1630;
        public static final int mtrl_btn_pressed_z = 1631;
        public static final int mtrl_btn_stroke_size = 1632;
        public static final int mtrl_btn_text_btn_icon_padding = 1633;
        public static final int mtrl_btn_text_btn_padding_left = 1634;
        public static final int mtrl_btn_text_btn_padding_right = 1635;
        public static final int mtrl_btn_text_size = 1636;
        public static final int mtrl_btn_z = 1637;
        public static final int mtrl_calendar_action_height = 1638;
        public static final int mtrl_calendar_action_padding = 1639;
        public static final int mtrl_calendar_bottom_padding = 1640;
        public static final int mtrl_calendar_content_padding = 1641;
        public static final int mtrl_calendar_day_corner = 1642;
        public static final int mtrl_calendar_day_height = 1643;
        public static final int mtrl_calendar_day_horizontal_padding = 1644;
        public static final int mtrl_calendar_day_today_stroke = 1645;
        public static final int mtrl_calendar_day_vertical_padding = 1646;
        public static final int mtrl_calendar_day_width = 1647;
        public static final int mtrl_calendar_days_of_week_height = 1648;
        public static final int mtrl_calendar_dialog_background_inset = 1649;
        public static final int mtrl_calendar_header_content_padding = 1650;
        public static final int mtrl_calendar_header_content_padding_fullscreen = 1651;
        public static final int mtrl_calendar_header_divider_thickness = 1652;
        public static final int mtrl_calendar_header_height = 1653;
        public static final int mtrl_calendar_header_height_fullscreen = 1654;
        public static final int mtrl_calendar_header_selection_line_height = 1655;
        public static final int mtrl_calendar_header_text_padding = 1656;
        public static final int mtrl_calendar_header_toggle_margin_bottom = 1657;
        public static final int mtrl_calendar_header_toggle_margin_top = 1658;
        public static final int mtrl_calendar_landscape_header_width = 1659;
        public static final int mtrl_calendar_maximum_default_fullscreen_minor_axis = 1660;
        public static final int mtrl_calendar_month_horizontal_padding = 1661;
        public static final int mtrl_calendar_month_vertical_padding = 1662;
        public static final int mtrl_calendar_navigation_bottom_padding = 1663;
        public static final int mtrl_calendar_navigation_height = 1664;
        public static final int mtrl_calendar_navigation_top_padding = 1665;
        public static final int mtrl_calendar_pre_l_text_clip_padding = 1666;
        public static final int mtrl_calendar_selection_baseline_to_top_fullscreen = 1667;
        public static final int mtrl_calendar_selection_text_baseline_to_bottom = 1668;
        public static final int mtrl_calendar_selection_text_baseline_to_bottom_fullscreen = 1669;
        public static final int mtrl_calendar_selection_text_baseline_to_top = 1670;
        public static final int mtrl_calendar_text_input_padding_top = 1671;
        public static final int mtrl_calendar_title_baseline_to_top = 1672;
        public static final int mtrl_calendar_title_baseline_to_top_fullscreen = 1673;
        public static final int mtrl_calendar_year_corner = 1674;
        public static final int mtrl_calendar_year_height = 1675;
        public static final int mtrl_calendar_year_horizontal_padding = 1676;
        public static final int mtrl_calendar_year_vertical_padding = 1677;
        public static final int mtrl_calendar_year_width = 1678;
        public static final int mtrl_card_checked_icon_margin = 1679;
        public static final int mtrl_card_checked_icon_size = 1680;
        public static final int mtrl_card_corner_radius = 1681;
        public static final int mtrl_card_dragged_z = 1682;
        public static final int mtrl_card_elevation = 1683;
        public static final int mtrl_card_spacing = 1684;
        public static final int mtrl_chip_pressed_translation_z = 1685;
        public static final int mtrl_chip_text_size = 1686;
        public static final int mtrl_edittext_rectangle_top_offset = 1687;
        public static final int mtrl_exposed_dropdown_menu_popup_elevation = 1688;
        public static final int mtrl_exposed_dropdown_menu_popup_vertical_offset = 1689;
        public static final int mtrl_exposed_dropdown_menu_popup_vertical_padding = 1690;
        public static final int mtrl_extended_fab_bottom_padding = 1691;
        public static final int mtrl_extended_fab_corner_radius = 1692;
        public static final int mtrl_extended_fab_disabled_elevation = 1693;
        public static final int mtrl_extended_fab_disabled_translation_z = 1694;
        public static final int mtrl_extended_fab_elevation = 1695;
        public static final int mtrl_extended_fab_end_padding = 1696;
        public static final int mtrl_extended_fab_end_padding_icon = 1697;
        public static final int mtrl_extended_fab_icon_size = 1698;
        public static final int mtrl_extended_fab_icon_text_spacing = 1699;
        public static final int mtrl_extended_fab_min_height = 1700;
        public static final int mtrl_extended_fab_min_width = 1701;
        public static final int mtrl_extended_fab_start_padding = 1702;
        public static final int mtrl_extended_fab_start_padding_icon = 1703;
        public static final int mtrl_extended_fab_top_padding = 1704;
        public static final int mtrl_extended_fab_translation_z_base = 1705;
        public static final int mtrl_extended_fab_translation_z_hovered_focused = 1706;
        public static final int mtrl_extended_fab_translation_z_pressed = 1707;
        public static final int mtrl_fab_elevation = 1708;
        public static final int mtrl_fab_min_touch_target = 1709;
        public static final int mtrl_fab_translation_z_hovered_focused = 1710;
        public static final int mtrl_fab_translation_z_pressed = 1711;
        public static final int mtrl_high_ripple_default_alpha = 1712;
        public static final int mtrl_high_ripple_focused_alpha = 1713;
        public static final int mtrl_high_ripple_hovered_alpha = 1714;
        public static final int mtrl_high_ripple_pressed_alpha = 1715;
        public static final int mtrl_large_touch_target = 1716;
        /**
         * Last dimen id. A new entry inserted in name order would push every later value up by
         * one. Any class still holding inlined copies of the old numbers would then point one
         * entry off until it is rebuilt.
         */
        public static final int mtrl_low_ripple_default_alpha = 1717;
    }

    /**
     * Drawable ids, 2757 through 2834: 78 contiguous values in name order. The dimen rules apply
     * here too. Each value is a compile-time constant copied into its readers, and every value
     * must stay distinct.
     */
    public static final class drawable {
        /**
         * First drawable id. The drawable range starts at 2757 and the dimen range ends at 1717,
         * so 2757 − 1717 − 1 = 1039 values between them are used by no constant in this class.
         */
        public static final int rectangle_corner8dp_fff = 2757;
        public static final int rectangle_corner_3dp = 2758;
        public static final int rectangle_corner_3dp_stroke = 2759;
        public static final int rectangle_corner_5dp_stroke_1dp = 2760;
        /**
         * Names are matched exactly as written, including "storke" here and in
         * rectangle_storke_1px_d4d7e3 below. A reference spelled any other way does not compile.
         */
        public static final int rectangle_corner_6dp_storke_1dp_d4d7e3 = 2761;
        public static final int rectangle_corners3dp_colorb3000000 = 2762;
        public static final int rectangle_ff000000_corner_left_2dp = 2763;
        /**
         * Hex-like parts of a name are part of the identifier only. The field's value is the id
         * 2764, not a color.
         */
        public static final int rectangle_ff00b3ff_all_corner = 2764;
        public static final int rectangle_storke_1px_d4d7e3 = 2765;
        public static final int rectangle_stroke_1 = 2766;
        public static final int rectangle_stroke_half_e4e4e5 = 2767;
        public static final int rectangle_text_size = 2768;
        public static final int rectangle_text_size_right = 2769;
        public static final int sample_footer_loading = 2770;
        public static final int sample_footer_loading_progress = 2771;
        public static final int select_img_blue = 2772;
        public static final int select_text_style = 2773;
        public static final int selector_editor_redo = 2774;
        public static final int selector_editor_revoked = 2775;
        public static final int selector_group_auto_change = 2776;
        public static final int selector_h5_editor_copy = 2777;
        public static final int selector_h5_editor_layer = 2778;
        public static final int selector_h5_editor_level = 2779;
        public static final int selector_icon_call = 2780;
        public static final int selector_my_image_radio = 2781;
        public static final int selector_mycenter_template_select = 2782;
        public static final int selector_page_manager_addnew = 2783;
        public static final int selector_page_manager_copy = 2784;
        public static final int selector_page_manager_delete = 2785;
        public static final int selector_template_collect = 2786;
        public static final int shape_custom_toast = 2787;
        public static final int shape_replace_image = 2788;
        public static final int test_custom_background = 2789;
        public static final int tooltip_frame_dark = 2790;
        public static final int tooltip_frame_light = 2791;
        public static final int top_shadow = 2792;
        public static final int transparent = 2793;
        public static final int uikit_bg_add_text = 2794;
        public static final int uikit_btn_gray_bg = 2795;
        public static final int uikit_btn_gray_frame = 2796;
        public static final int uikit_btn_primary_bg = 2797;
        public static final int uikit_btn_primary_frame = 2798;
        public static final int uikit_btn_primary_large_bg = 2799;
        public static final int uikit_btn_primary_unselected = 2800;
        public static final int uikit_btn_super_make_bg = 2801;
        public static final int uikit_btn_super_primary_frame = 2802;
        public static final int uikit_btn_text_color = 2803;
        public static final int uikit_checkbox = 2804;
        public static final int uikit_format_price_bg = 2805;
        public static final int uikit_gradient_bar = 2806;
        public static final int uikit_gradient_bar_new = 2807;
        public static final int uikit_hot_word_bg = 2808;
        public static final int uikit_ic_check = 2809;
        public static final int uikit_ic_checkbox_off = 2810;
        public static final int uikit_ic_checkbox_on = 2811;
        public static final int uikit_ic_radio_checked = 2812;
        public static final int uikit_ic_radio_uncheck = 2813;
        public static final int uikit_ic_selected = 2814;
        public static final int uikit_ic_unselect = 2815;
        public static final int uikit_newstore_loading_more = 2816;
        public static final int uikit_positive_bg = 2817;
        public static final int uikit_radio = 2818;
        public static final int uikit_radio_1 = 2819;
        public static final int uikit_search_edit_bg = 2820;
        public static final int uikit_selector_check = 2821;
        public static final int uikit_selector_primary_transparent = 2822;
        public static final int uikit_selector_select = 2823;
        public static final int uikit_selector_text_primary = 2824;
        public static final int uikit_tab_indicator_line = 2825;
        public static final int uikit_tab_text_color = 2826;
        public static final int uikit_template_search_edit_bg = 2827;
        public static final int upsdk_btn_emphasis_normal_layer = 2828;
        public static final int upsdk_cancel_bg = 2829;
        public static final int upsdk_cancel_normal = 2830;
        public static final int upsdk_cancel_pressed_bg = 2831;
        public static final int upsdk_third_download_bg = 2832;
        public static final int upsdk_update_all_button = 2833;
        /**
         * Last drawable id. Adding an entry after it in name order extends the range to 2835
         * without shifting earlier values. Adding one anywhere above shifts every later value, and
         * all readers must then be recompiled.
         */
        public static final int wheel_val = 2834;
    }
}
