package com.garlanex.components;

/**
 * Holds only int constants and no state. Every value below is distinct, so each number maps back
 * to exactly one Group_attribute name.
 */
public final class R2 {

    /**
     * Entries are ordered by group name and then by attribute name, and the value rises by one per
     * entry. The run goes from 6213 here to 6554 at the end: 6554 - 6213 + 1 = 342 names. Putting
     * a new name in its sorted place while keeping the run gap-free means renumbering every entry
     * after it.
     */
    public static final class styleable {

        /**
         * Each field is a compile-time constant, so javac copies the number into every class that
         * reads it. Changing a value here has no effect on already compiled callers until they are
         * rebuilt as well.
         */
        public static final int Layout_layout_constraintWidth_percent = 6213;
        public static final int Layout_layout_editor_absoluteX = 6214;
        public static final int Layout_layout_editor_absoluteY = 6215;
        public static final int Layout_layout_goneMarginBottom = 6216;
        public static final int Layout_layout_goneMarginEnd = 6217;
        public static final int Layout_layout_goneMarginLeft = 6218;
        public static final int Layout_layout_goneMarginRight = 6219;
        public static final int Layout_layout_goneMarginStart = 6220;
        public static final int Layout_layout_goneMarginTop = 6221;
        public static final int Layout_maxHeight = 6222;
        public static final int Layout_maxWidth = 6223;
        public static final int Layout_minHeight = 6224;
        public static final int Layout_minWidth = 6225;


        /**
         * The attribute android_orientation appears under three groups with three values: 6226
         * here, 6230 under LinearLayoutCompat and 6542 under RecyclerView. The number depends on
         * the group as well as the attribute, so one group's value must not be used for another.
         */
        public static final int LinearConstraintLayout_android_orientation = 6226;


        public static final int LinearLayoutCompat_android_baselineAligned = 6227;
        public static final int LinearLayoutCompat_android_baselineAlignedChildIndex = 6228;
        public static final int LinearLayoutCompat_android_gravity = 6229;
        public static final int LinearLayoutCompat_android_orientation = 6230;
        public static final int LinearLayoutCompat_android_weightSum = 6231;
        public static final int LinearLayoutCompat_divider = 6232;
        public static final int LinearLayoutCompat_dividerPadding = 6233;
        public static final int LinearLayoutCompat_measureWithLargestChild = 6234;
        public static final int LinearLayoutCompat_showDividers = 6235;

        /**
         * These four names also begin with LinearLayoutCompat_. Matching on that prefix alone
         * picks them up together with the nine entries of the group above (6227 through 6235).
         * Only the Layout_ part after it tells the two groups apart.
         */
        public static final int LinearLayoutCompat_Layout_android_layout_gravity = 6236;
        public static final int LinearLayoutCompat_Layout_android_layout_height = 6237;
        public static final int LinearLayoutCompat_Layout_android_layout_weight = 6238;
        public static final int LinearLayoutCompat_Layout_android_layout_width = 6239;

        public static final int ListPopupWindow_android_dropDownHorizontalOffset = 6240;
        public static final int ListPopupWindow_android_dropDownVerticalOffset = 6241;

        /**
         * LottieAnimationView holds 16 values, 6242 through 6257.
         */
        public static final int LottieAnimationView_lottie_autoPlay = 6242;
        public static final int LottieAnimationView_lottie_cacheComposition = 6243;
        public static final int LottieAnimationView_lottie_colorFilter = 6244;
        public static final int LottieAnimationView_lottie_enableMergePathsForKitKatAndAbove = 6245;
        public static final int LottieAnimationView_lottie_fallbackRes = 6246;
        public static final int LottieAnimationView_lottie_fileName = 6247;
        public static final int LottieAnimationView_lottie_imageAssetsFolder = 6248;
        public static final int LottieAnimationView_lottie_loop = 6249;
        public static final int LottieAnimationView_lottie_progress = 6250;
        public static final int LottieAnimationView_lottie_rawRes = 6251;
        public static final int LottieAnimationView_lottie_renderMode = 6252;
        public static final int LottieAnimationView_lottie_repeatCount = 6253;
        public static final int LottieAnimationView_lottie_repeatMode = 6254;
        public static final int LottieAnimationView_lottie_scale = 6255;
        public static final int LottieAnimationView_lottie_speed = 6256;
        public static final int LottieAnimationView_lottie_url = 6257;


        public static final int MakaRadio_SelectedBg = 6258;
        public static final int MakaRadio_isChecked = 6259;
        public static final int MakaRadio_unSelectedBg = 6260;


        /**
         * MakaSeekBar takes 36 values, 6261 through 6296 (6296 - 6261 + 1), all with the msb_
         * prefix after the group name. msb_always_show_bubble_delay sits right after
         * msb_always_show_bubble because the shorter name sorts first.
         */
        public static final int MakaSeekBar_msb_always_show_bubble = 6261;
        public static final int MakaSeekBar_msb_always_show_bubble_delay = 6262;
        public static final int MakaSeekBar_msb_anim_duration = 6263;
        public static final int MakaSeekBar_msb_auto_adjust_section_mark = 6264;
        public static final int MakaSeekBar_msb_bubble_color = 6265;
        public static final int MakaSeekBar_msb_bubble_text_color = 6266;
        public static final int MakaSeekBar_msb_bubble_text_size = 6267;
        public static final int MakaSeekBar_msb_for_animate_progress = 6268;
        public static final int MakaSeekBar_msb_hide_bubble = 6269;
        public static final int MakaSeekBar_msb_is_float_type = 6270;
        public static final int MakaSeekBar_msb_max = 6271;
        public static final int MakaSeekBar_msb_min = 6272;
        public static final int MakaSeekBar_msb_progress = 6273;
        public static final int MakaSeekBar_msb_rtl = 6274;
        public static final int MakaSeekBar_msb_second_track_color = 6275;
        public static final int MakaSeekBar_msb_second_track_size = 6276;
        public static final int MakaSeekBar_msb_section_count = 6277;
        public static final int MakaSeekBar_msb_section_text_color = 6278;
        public static final int MakaSeekBar_msb_section_text_interval = 6279;
        public static final int MakaSeekBar_msb_section_text_position = 6280;
        public static final int MakaSeekBar_msb_section_text_size = 6281;
        public static final int MakaSeekBar_msb_seek_by_section = 6282;
        public static final int MakaSeekBar_msb_seek_step_section = 6283;
        public static final int MakaSeekBar_msb_show_progress_in_float = 6284;
        public static final int MakaSeekBar_msb_show_section_mark = 6285;
        public static final int MakaSeekBar_msb_show_section_text = 6286;
        public static final int MakaSeekBar_msb_show_thumb_text = 6287;
        public static final int MakaSeekBar_msb_thumb_color = 6288;
        public static final int MakaSeekBar_msb_thumb_radius = 6289;
        public static final int MakaSeekBar_msb_thumb_radius_on_dragging = 6290;
        public static final int MakaSeekBar_msb_thumb_res = 6291;
        public static final int MakaSeekBar_msb_thumb_text_color = 6292;
        public static final int MakaSeekBar_msb_thumb_text_size = 6293;
        public static final int MakaSeekBar_msb_touch_to_seek = 6294;
        public static final int MakaSeekBar_msb_track_color = 6295;
        public static final int MakaSeekBar_msb_track_size = 6296;

        /**
         * MakaToolbar runs 6297 through 6308 without a break despite the blank line here. Spacing
         * in the file carries no meaning for the values.
         */
        public static final int MakaToolbar_mtbBackTintColor = 6297;
        public static final int MakaToolbar_mtbBackVisibility = 6298;
        public static final int MakaToolbar_mtbGradientBar = 6299;

        public static final int MakaToolbar_mtbRightImageId = 6300;
        public static final int MakaToolbar_mtbRightImageVisibility = 6301;
        public static final int MakaToolbar_mtbRightText = 6302;
        public static final int MakaToolbar_mtbRightTextColor = 6303;
        public static final int MakaToolbar_mtbRightTextSize = 6304;
        public static final int MakaToolbar_mtbRightTextVisibility = 6305;
        public static final int MakaToolbar_mtbTitle = 6306;
        public static final int MakaToolbar_mtbTitleTextColor = 6307;
        public static final int MakaToolbar_mtbTitleTextSize = 6308;


        public static final int MakaViewPager_mvp_calc_wrap_content = 6309;

        public static final int MaterialAlertDialog_backgroundInsetBottom = 6310;

        public static final int MaterialAlertDialog_backgroundInsetEnd = 6311;


        public static final int MaterialAlertDialog_backgroundInsetStart = 6312;


        public static final int MaterialAlertDialog_backgroundInsetTop = 6313;

        public static final int MaterialAlertDialogTheme_materialAlertDialogBodyTextStyle = 6314;


        public static final int MaterialAlertDialogTheme_materialAlertDialogTheme = 6315;


        public static final int MaterialAlertDialogTheme_materialAlertDialogTitleIconStyle = 6316;


        public static final int MaterialAlertDialogTheme_materialAlertDialogTitlePanelStyle = 6317;


        public static final int MaterialAlertDialogTheme_materialAlertDialogTitleTextStyle = 6318;


        public static final int MaterialAutoCompleteTextView_android_inputType = 6319;

        /**
         * MaterialButton holds 21 values, 6320 through 6340. The four android_inset names come
         * first because android_ sorts before backgroundTint.
         */
        public static final int MaterialButton_android_background = 6320;
        public static final int MaterialButton_android_checkable = 6321;
        public static final int MaterialButton_android_insetBottom = 6322;
        public static final int MaterialButton_android_insetLeft = 6323;
        public static final int MaterialButton_android_insetRight = 6324;
        public static final int MaterialButton_android_insetTop = 6325;
        public static final int MaterialButton_backgroundTint = 6326;
        public static final int MaterialButton_backgroundTintMode = 6327;
        public static final int MaterialButton_cornerRadius = 6328;
        public static final int MaterialButton_elevation = 6329;
        public static final int MaterialButton_icon = 6330;
        public static final int MaterialButton_iconGravity = 6331;
        public static final int MaterialButton_iconPadding = 6332;
        public static final int MaterialButton_iconSize = 6333;
        public static final int MaterialButton_iconTint = 6334;
        public static final int MaterialButton_iconTintMode = 6335;
        public static final int MaterialButton_rippleColor = 6336;
        public static final int MaterialButton_shapeAppearance = 6337;
        public static final int MaterialButton_shapeAppearanceOverlay = 6338;
        public static final int MaterialButton_strokeColor = 6339;
        public static final int MaterialButton_strokeWidth = 6340;
        /**
         * MaterialButtonToggleGroup sorts after every MaterialButton_ entry even though 'T' comes
         * before '_' in ASCII. The order is by whole group name first and attribute second, not by
         * the full field name as one string.
         */
        public static final int MaterialButtonToggleGroup_checkedButton = 6341;
        public static final int MaterialButtonToggleGroup_selectionRequired = 6342;
        public static final int MaterialButtonToggleGroup_singleSelection = 6343;

        public static final int MaterialCalendar_android_windowFullscreen = 6344;


        public static final int MaterialCalendar_dayInvalidStyle = 6345;


        public static final int MaterialCalendar_daySelectedStyle = 6346;


        public static final int MaterialCalendar_dayStyle = 6347;


        public static final int MaterialCalendar_dayTodayStyle = 6348;


        public static final int MaterialCalendar_rangeFillColor = 6349;


        public static final int MaterialCalendar_yearSelectedStyle = 6350;


        public static final int MaterialCalendar_yearStyle = 6351;


        public static final int MaterialCalendar_yearTodayStyle = 6352;


        public static final int MaterialCalendarItem_android_insetBottom = 6353;
        public static final int MaterialCalendarItem_android_insetLeft = 6354;
        public static final int MaterialCalendarItem_android_insetRight = 6355;
        public static final int MaterialCalendarItem_android_insetTop = 6356;
        public static final int MaterialCalendarItem_itemFillColor = 6357;
        public static final int MaterialCalendarItem_itemShapeAppearance = 6358;
        public static final int MaterialCalendarItem_itemShapeAppearanceOverlay = 6359;
        public static final int MaterialCalendarItem_itemStrokeColor = 6360;
        public static final int MaterialCalendarItem_itemStrokeWidth = 6361;
        public static final int MaterialCalendarItem_itemTextColor = 6362;

        public static final int MaterialCardView_android_checkable = 6363;
        public static final int MaterialCardView_cardForegroundColor = 6364;
        public static final int MaterialCardView_checkedIcon = 6365;


        public static final int MaterialCardView_checkedIconTint = 6366;


        /**
         * This is 6367, while MaterialButton_rippleColor is 6336. Attributes shared between groups
         * never share a value here, and the same holds for shapeAppearance,
         * shapeAppearanceOverlay, strokeColor and strokeWidth.
         */
        public static final int MaterialCardView_rippleColor = 6367;


        public static final int MaterialCardView_shapeAppearance = 6368;


        public static final int MaterialCardView_shapeAppearanceOverlay = 6369;


        public static final int MaterialCardView_state_dragged = 6370;


        public static final int MaterialCardView_strokeColor = 6371;


        public static final int MaterialCardView_strokeWidth = 6372;


        public static final int MaterialCheckBox_buttonTint = 6373;


        public static final int MaterialCheckBox_useMaterialThemeColors = 6374;

        /**
         * MaterialComponentsTheme holds 32 values, 6375 through 6406, in attribute-name order.
         * textAppearanceHeadline1 through 6 take 6397 through 6402.
         */
        public static final int MaterialComponentsTheme_bottomSheetDialogTheme = 6375;
        public static final int MaterialComponentsTheme_bottomSheetStyle = 6376;
        public static final int MaterialComponentsTheme_chipGroupStyle = 6377;
        public static final int MaterialComponentsTheme_chipStandaloneStyle = 6378;
        public static final int MaterialComponentsTheme_chipStyle = 6379;
        public static final int MaterialComponentsTheme_colorAccent = 6380;
        public static final int MaterialComponentsTheme_colorBackgroundFloating = 6381;
        public static final int MaterialComponentsTheme_colorPrimary = 6382;
        public static final int MaterialComponentsTheme_colorPrimaryDark = 6383;
        public static final int MaterialComponentsTheme_colorSecondary = 6384;
        public static final int MaterialComponentsTheme_editTextStyle = 6385;
        public static final int MaterialComponentsTheme_floatingActionButtonStyle = 6386;
        public static final int MaterialComponentsTheme_materialButtonStyle = 6387;
        public static final int MaterialComponentsTheme_materialCardViewStyle = 6388;
        public static final int MaterialComponentsTheme_navigationViewStyle = 6389;
        public static final int MaterialComponentsTheme_scrimBackground = 6390;
        public static final int MaterialComponentsTheme_snackbarButtonStyle = 6391;
        public static final int MaterialComponentsTheme_tabStyle = 6392;
        public static final int MaterialComponentsTheme_textAppearanceBody1 = 6393;
        public static final int MaterialComponentsTheme_textAppearanceBody2 = 6394;
        public static final int MaterialComponentsTheme_textAppearanceButton = 6395;
        public static final int MaterialComponentsTheme_textAppearanceCaption = 6396;
        public static final int MaterialComponentsTheme_textAppearanceHeadline1 = 6397;
        public static final int MaterialComponentsTheme_textAppearanceHeadline2 = 6398;
        public static final int MaterialComponentsTheme_textAppearanceHeadline3 = 6399;
        public static final int MaterialComponentsTheme_textAppearanceHeadline4 = 6400;
        public static final int MaterialComponentsTheme_textAppearanceHeadline5 = 6401;
        public static final int MaterialComponentsTheme_textAppearanceHeadline6 = 6402;
        public static final int MaterialComponentsTheme_textAppearanceOverline = 6403;
        public static final int MaterialComponentsTheme_textAppearanceSubtitle1 = 6404;
        public static final int MaterialComponentsTheme_textAppearanceSubtitle2 = 6405;
        public static final int MaterialComponentsTheme_textInputStyle = 6406;

        public static final int MaterialRadioButton_buttonTint = 6407;


        public static final int MaterialRadioButton_useMaterialThemeColors = 6408;

        public static final int MaterialShape_shapeAppearance = 6409;
        public static final int MaterialShape_shapeAppearanceOverlay = 6410;

        public static final int MaterialTextAppearance_android_lineHeight = 6411;


        /**
         * This is a separate entry from MaterialTextAppearance_android_lineHeight (6411). A check
         * against one value will not match the other.
         */
        public static final int MaterialTextAppearance_lineHeight = 6412;

        public static final int MaterialTextView_android_lineHeight = 6413;


        public static final int MaterialTextView_android_textAppearance = 6414;


        /**
         * Same split as above within MaterialTextView: 6413 for android_lineHeight and 6415 for
         * lineHeight, with android_textAppearance (6414) sorted between them.
         */
        public static final int MaterialTextView_lineHeight = 6415;

        public static final int MenuGroup_android_checkableBehavior = 6416;
        public static final int MenuGroup_android_enabled = 6417;
        public static final int MenuGroup_android_id = 6418;
        public static final int MenuGroup_android_menuCategory = 6419;
        public static final int MenuGroup_android_orderInCategory = 6420;
        public static final int MenuGroup_android_visible = 6421;
        /**
         * MenuItem follows MenuGroup directly with no gap. Within the group, android_ names sort
         * among the others by their full text, so alphabeticModifiers (6425) comes before
         * android_alphabeticShortcut (6426).
         */
        public static final int MenuItem_actionLayout = 6422;
        public static final int MenuItem_actionProviderClass = 6423;
        public static final int MenuItem_actionViewClass = 6424;
        public static final int MenuItem_alphabeticModifiers = 6425;
        public static final int MenuItem_android_alphabeticShortcut = 6426;
        public static final int MenuItem_android_checkable = 6427;
        public static final int MenuItem_android_checked = 6428;
        public static final int MenuItem_android_enabled = 6429;
        public static final int MenuItem_android_icon = 6430;
        public static final int MenuItem_android_id = 6431;
        public static final int MenuItem_android_menuCategory = 6432;
        public static final int MenuItem_android_numericShortcut = 6433;
        public static final int MenuItem_android_onClick = 6434;
        public static final int MenuItem_android_orderInCategory = 6435;
        public static final int MenuItem_android_title = 6436;
        public static final int MenuItem_android_titleCondensed = 6437;
        public static final int MenuItem_android_visible = 6438;
        public static final int MenuItem_contentDescription = 6439;
        public static final int MenuItem_iconTint = 6440;
        public static final int MenuItem_iconTintMode = 6441;
        public static final int MenuItem_numericModifiers = 6442;
        public static final int MenuItem_showAsAction = 6443;
        public static final int MenuItem_tooltipText = 6444;


        public static final int MenuView_android_headerBackground = 6445;


        public static final int MenuView_android_horizontalDivider = 6446;


        public static final int MenuView_android_itemBackground = 6447;


        public static final int MenuView_android_itemIconDisabledAlpha = 6448;


        public static final int MenuView_android_itemTextAppearance = 6449;


        public static final int MenuView_android_verticalDivider = 6450;


        public static final int MenuView_android_windowAnimationStyle = 6451;


        public static final int MenuView_preserveIconSpacing = 6452;


        public static final int MenuView_subMenuArrow = 6453;


        public static final int MockView_mock_diagonalsColor = 6454;


        public static final int MockView_mock_label = 6455;


        public static final int MockView_mock_labelBackgroundColor = 6456;


        public static final int MockView_mock_labelColor = 6457;


        public static final int MockView_mock_showDiagonals = 6458;


        public static final int MockView_mock_showLabel = 6459;


        /**
         * Motion_, MotionHelper_, MotionLayout_, MotionScene_ and MotionTelltales_ are five
         * groups, placed in that order because the bare group name sorts first.
         */
        public static final int Motion_animate_relativeTo = 6460;


        public static final int Motion_drawPath = 6461;


        public static final int Motion_motionPathRotate = 6462;


        public static final int Motion_motionStagger = 6463;


        public static final int Motion_pathMotionArc = 6464;


        public static final int Motion_transitionEasing = 6465;


        public static final int MotionHelper_onHide = 6466;


        public static final int MotionHelper_onShow = 6467;


        public static final int MotionLayout_applyMotionScene = 6468;


        public static final int MotionLayout_currentState = 6469;


        public static final int MotionLayout_layoutDescription = 6470;


        public static final int MotionLayout_motionDebug = 6471;


        public static final int MotionLayout_motionProgress = 6472;


        public static final int MotionLayout_showPaths = 6473;


        public static final int MotionScene_defaultDuration = 6474;


        public static final int MotionScene_layoutDuringTransition = 6475;


        public static final int MotionTelltales_telltales_tailColor = 6476;


        public static final int MotionTelltales_telltales_tailScale = 6477;


        public static final int MotionTelltales_telltales_velocityMode = 6478;


        public static final int NavigationView_android_background = 6479;


        public static final int NavigationView_android_fitsSystemWindows = 6480;


        public static final int NavigationView_android_maxWidth = 6481;


        public static final int NavigationView_elevation = 6482;


        public static final int NavigationView_headerLayout = 6483;


        public static final int NavigationView_itemBackground = 6484;


        public static final int NavigationView_itemHorizontalPadding = 6485;


        public static final int NavigationView_itemIconPadding = 6486;


        public static final int NavigationView_itemIconSize = 6487;


        public static final int NavigationView_itemIconTint = 6488;


        public static final int NavigationView_itemMaxLines = 6489;


        public static final int NavigationView_itemShapeAppearance = 6490;


        public static final int NavigationView_itemShapeAppearanceOverlay = 6491;


        public static final int NavigationView_itemShapeFillColor = 6492;


        public static final int NavigationView_itemShapeInsetBottom = 6493;


        public static final int NavigationView_itemShapeInsetEnd = 6494;


        public static final int NavigationView_itemShapeInsetStart = 6495;


        public static final int NavigationView_itemShapeInsetTop = 6496;


        public static final int NavigationView_itemTextAppearance = 6497;


        public static final int NavigationView_itemTextColor = 6498;


        public static final int NavigationView_menu = 6499;


        public static final int OnClick_clickAction = 6500;


        public static final int OnClick_targetId = 6501;


        public static final int OnSwipe_dragDirection = 6502;


        public static final int OnSwipe_dragScale = 6503;


        public static final int OnSwipe_dragThreshold = 6504;


        public static final int OnSwipe_limitBoundsTo = 6505;


        public static final int OnSwipe_maxAcceleration = 6506;


        public static final int OnSwipe_maxVelocity = 6507;


        public static final int OnSwipe_moveWhenScrollAtTop = 6508;


        public static final int OnSwipe_nestedScrollFlags = 6509;


        public static final int OnSwipe_onTouchUp = 6510;


        public static final int OnSwipe_touchAnchorId = 6511;


        public static final int OnSwipe_touchAnchorSide = 6512;


        public static final int OnSwipe_touchRegionId = 6513;

        public static final int PagedView_pagedview_auto_height = 6514;

        public static final int PagedView_pagedview_circular = 6515;
        public static final int PagedView_pagedview_default_page = 6516;
        public static final int PagedView_pagedview_horizontal = 6517;
        public static final int PagedView_pagedview_long_pressable = 6518;
        public static final int PagedView_pagedview_page_count = 6519;
        public static final int PagedView_pagedview_page_spacing = 6520;
        public static final int PagedView_pagedview_scrollable = 6521;


        public static final int PagedViewIndicator_indicator_active_bg = 6522;


        public static final int PagedViewIndicator_indicator_height = 6523;


        public static final int PagedViewIndicator_indicator_normal_bg = 6524;


        public static final int PagedViewIndicator_indicator_padding = 6525;


        public static final int PagedViewIndicator_indicator_pressed_bg = 6526;


        public static final int PagedViewIndicator_indicator_width = 6527;
        /**
         * PopupWindow_ and PopupWindowBackgroundState_ share a start but are separate groups. The
         * underscore after the group name is what keeps them apart when names are matched by
         * prefix.
         */
        public static final int PopupWindow_android_popupAnimationStyle = 6528;
        public static final int PopupWindow_android_popupBackground = 6529;
        public static final int PopupWindow_overlapAnchor = 6530;
        public static final int PopupWindowBackgroundState_state_above_anchor = 6531;
        public static final int PropertySet_android_alpha = 6532;
        public static final int PropertySet_android_visibility = 6533;
        public static final int PropertySet_layout_constraintTag = 6534;
        public static final int PropertySet_motionProgress = 6535;
        public static final int PropertySet_visibilityMode = 6536;
        public static final int RangeSlider_values = 6537;


        public static final int RecycleListView_paddingBottomNoButtons = 6538;


        public static final int RecycleListView_paddingTopNoTitle = 6539;
        /**
         * RecyclerView holds 12 values, 6540 through 6551.
         */
        public static final int RecyclerView_android_clipToPadding = 6540;
        public static final int RecyclerView_android_descendantFocusability = 6541;
        public static final int RecyclerView_android_orientation = 6542;
        public static final int RecyclerView_fastScrollEnabled = 6543;
        public static final int RecyclerView_fastScrollHorizontalThumbDrawable = 6544;
        public static final int RecyclerView_fastScrollHorizontalTrackDrawable = 6545;
        public static final int RecyclerView_fastScrollVerticalThumbDrawable = 6546;
        public static final int RecyclerView_fastScrollVerticalTrackDrawable = 6547;
        public static final int RecyclerView_layoutManager = 6548;
        public static final int RecyclerView_reverseLayout = 6549;
        public static final int RecyclerView_spanCount = 6550;
        public static final int RecyclerView_stackFromEnd = 6551;


        public static final int RoundRectImageView_corner_radius = 6552;
        public static final int RoundRectImageView_stroke_color = 6553;
        /**
         * This is the highest value, 6554. A name sorting after it would take 6555 and leave every
         * earlier value unchanged.
         */
        public static final int RoundRectImageView_stroke_width = 6554;
    }
}
