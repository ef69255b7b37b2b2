/*
 * Groups 2,898 int constants into nine static nested classes named anim, attr, dimen, drawable,
 * id, plurals, string, style and styleable, with no methods and no mutable state. Each field is a
 * public static final int set from a literal, so javac treats it as a constant variable and copies
 * the number into every class that names it; an edited value reaches callers only after they are
 * recompiled. Inside each class the values climb by one from line to line in unbroken runs. The
 * blocks of the classes rise in the alphabetical order of the class names, from anim at 1 up to
 * styleable ending at 6891, with five id values placed after that at 6892 to 6896. No number
 * appears twice anywhere in the file, so values taken from different classes can share one switch
 * or one map without clashing.
 */
package com.garlanex.components;

/**
 * No constructor is declared, so Java supplies a public no-argument one, but an R2 instance
 * carries nothing; every member is a static nested class reached as R2.kind.name. Because the
 * fields are constant variables, reading one does not trigger initialization of its nested class,
 * since the number is already compiled into the caller. The same fact lets any of these names
 * serve as a case label or as an annotation element value.
 */
public final class R2 {

    /**
     * Holds 679 constants, numbered without a gap from 6213 on the first line to 6891 on the last.
     * Names fall into groups that share a prefix. The groups are ordered by character code, with a
     * shorter prefix placed before any longer prefix that extends it, and names inside a group are
     * ordered by the character code of their suffix. Inserting a name in that order renumbers
     * every later constant, which changes values that callers have already inlined.
     */
    public static final class styleable {

        /**
         * The thirteen constants from 6213 to 6225 carry suffixes that also exist as plain names
         * in attr, but the numbers are not linked. Layout_maxHeight is 6222 while attr maxHeight
         * is 667, and Layout_minHeight is 6224 against attr minHeight 678. Code holding one of
         * these must not try to turn it into the other by arithmetic.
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
         * A group of one. The android_orientation suffix recurs in three more groups, at 6230,
         * 6542 and 6851, and attr has orientation at 768. Each group owns its own number, so code
         * that reads the orientation setting must use the constant of the group it is reading.
         */
        public static final int LinearConstraintLayout_android_orientation = 6226;


        /**
         * Nine constants, 6227 to 6235. Inside the group the order is by character code, so the
         * five android_ names come first (a sorts before d, m and s), and showDividers closes the
         * run at 6235.
         */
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
         * A separate group whose block, 6236 to 6239, begins right after showDividers at 6235.
         * Sorting the whole names by character code would have put these first, because uppercase
         * L (76) precedes lowercase a (97). The order is therefore by group name first and by
         * suffix only inside a group.
         */
        public static final int LinearLayoutCompat_Layout_android_layout_gravity = 6236;
        public static final int LinearLayoutCompat_Layout_android_layout_height = 6237;
        public static final int LinearLayoutCompat_Layout_android_layout_weight = 6238;
        public static final int LinearLayoutCompat_Layout_android_layout_width = 6239;

        /**
         * Two constants, 6240 and 6241. The horizontal offset is numbered before the vertical one
         * only because H sorts before V.
         */
        public static final int ListPopupWindow_android_dropDownHorizontalOffset = 6240;
        public static final int ListPopupWindow_android_dropDownVerticalOffset = 6241;

        /**
         * Sixteen constants, 6242 to 6257, whose suffixes repeat the names of the first sixteen
         * attr constants, 627 to 642. Here the gap between matching pairs is 6242 − 627 = 5615,
         * while the group at 6261 pairs with attr at 6261 − 697 = 5564. No single offset maps one
         * class onto the other.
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


        /**
         * Three constants, 6258 to 6260. SelectedBg comes before isChecked because uppercase S
         * (83) sorts below lowercase i (105). The third suffix matches attr unSelectedBg at 1047,
         * an offset of 5213 that differs again from the neighbouring groups.
         */
        public static final int MakaRadio_SelectedBg = 6258;
        public static final int MakaRadio_isChecked = 6259;
        public static final int MakaRadio_unSelectedBg = 6260;


        /**
         * Thirty-six constants, 6261 to 6296, matched one for one by the attr names 697 to 732.
         * Both runs are unbroken, and the twelve-member group at 6297 continues straight on in
         * both classes, so the offset stays 5564 across all 48 pairs. It breaks at 6309, whose
         * attr partner is 746, because attr has one extra name at 745 with no counterpart here.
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
        /**
         * The maximum (6271) is numbered before the minimum (6272) only because a sorts before i.
         * Value order here follows spelling, so it cannot be relied on to pair bounds or to visit
         * settings in any logical sequence.
         */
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
         * Twelve constants, 6297 to 6308. The blank line two declarations below does not interrupt
         * the numbering: mtbGradientBar is 6299 and the constant after the gap is 6300.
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


        /**
         * One constant, 6309. Its attr counterpart is 746, an offset of 5563, one less than for
         * the two groups above it.
         */
        public static final int MakaViewPager_mvp_calc_wrap_content = 6309;

        /**
         * Four insets, 6310 to 6313, ordered Bottom, End, Start, Top by spelling rather than by
         * position around an edge. Indexing them as a clockwise or start-to-end sequence would mix
         * up sides.
         */
        public static final int MaterialAlertDialog_backgroundInsetBottom = 6310;

        public static final int MaterialAlertDialog_backgroundInsetEnd = 6311;


        public static final int MaterialAlertDialog_backgroundInsetStart = 6312;


        public static final int MaterialAlertDialog_backgroundInsetTop = 6313;

        /**
         * Five constants, 6314 to 6318, paired with the attr names 643 to 647 at an offset of
         * 5671. The group comes after MaterialAlertDialog even though T (84) sorts before the
         * underscore (95), because the shorter group name is placed first.
         */
        public static final int MaterialAlertDialogTheme_materialAlertDialogBodyTextStyle = 6314;


        public static final int MaterialAlertDialogTheme_materialAlertDialogTheme = 6315;


        public static final int MaterialAlertDialogTheme_materialAlertDialogTitleIconStyle = 6316;


        public static final int MaterialAlertDialogTheme_materialAlertDialogTitlePanelStyle = 6317;


        public static final int MaterialAlertDialogTheme_materialAlertDialogTitleTextStyle = 6318;


        /**
         * One constant, 6319. SearchView carries the same android_inputType suffix at 6578, and
         * the two are separate numbers.
         */
        public static final int MaterialAutoCompleteTextView_android_inputType = 6319;

        /**
         * Twenty-one constants, 6320 to 6340, with the six android_ names first. The rippleColor
         * here is 6336, while MaterialCardView_rippleColor is 6367 and attr rippleColor is 831:
         * three numbers for one spelling.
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
         * Three constants, 6341 to 6343, placed right after MaterialButton_strokeWidth at 6340.
         * The group MaterialButton sorts before the longer MaterialButtonToggleGroup because it is
         * its prefix.
         */
        public static final int MaterialButtonToggleGroup_checkedButton = 6341;
        public static final int MaterialButtonToggleGroup_selectionRequired = 6342;
        public static final int MaterialButtonToggleGroup_singleSelection = 6343;

        /**
         * Nine constants, 6344 to 6352: android_windowFullscreen first, then the day, range and
         * year names, each set in spelling order.
         */
        public static final int MaterialCalendar_android_windowFullscreen = 6344;


        public static final int MaterialCalendar_dayInvalidStyle = 6345;


        public static final int MaterialCalendar_daySelectedStyle = 6346;


        public static final int MaterialCalendar_dayStyle = 6347;


        public static final int MaterialCalendar_dayTodayStyle = 6348;


        public static final int MaterialCalendar_rangeFillColor = 6349;


        public static final int MaterialCalendar_yearSelectedStyle = 6350;


        public static final int MaterialCalendar_yearStyle = 6351;


        public static final int MaterialCalendar_yearTodayStyle = 6352;


        /**
         * Ten constants, 6353 to 6362. The four android_ insets come before the item names and, as
         * at 6310, run Bottom, Left, Right, Top by spelling.
         */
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

        /**
         * Ten constants, 6363 to 6372. Its strokeColor and strokeWidth are 6371 and 6372, separate
         * from MaterialButton's 6339 and 6340 and from attr's 896 and 897.
         */
        public static final int MaterialCardView_android_checkable = 6363;
        public static final int MaterialCardView_cardForegroundColor = 6364;
        public static final int MaterialCardView_checkedIcon = 6365;


        public static final int MaterialCardView_checkedIconTint = 6366;


        public static final int MaterialCardView_rippleColor = 6367;


        public static final int MaterialCardView_shapeAppearance = 6368;


        public static final int MaterialCardView_shapeAppearanceOverlay = 6369;


        public static final int MaterialCardView_state_dragged = 6370;


        public static final int MaterialCardView_strokeColor = 6371;


        public static final int MaterialCardView_strokeWidth = 6372;


        /**
         * Two constants, 6373 and 6374. The useMaterialThemeColors suffix appears again at 6408
         * and 6666 and as attr 1050, so one name maps to four different numbers.
         */
        public static final int MaterialCheckBox_buttonTint = 6373;


        public static final int MaterialCheckBox_useMaterialThemeColors = 6374;

        /**
         * Thirty-two constants, 6375 to 6406. The numbered text appearances sort by their digits,
         * so textAppearanceHeadlineN equals 6396 + N for N from 1 to 6: Headline1 is 6397 and
         * Headline6 is 6402. attr holds the same names at 951 to 956. The formula holds only while
         * no other name sorts between them.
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

        /**
         * Two constants, 6407 and 6408. They have the same suffixes as the pair at 6373 and 6374
         * but numbers of their own.
         */
        public static final int MaterialRadioButton_buttonTint = 6407;


        public static final int MaterialRadioButton_useMaterialThemeColors = 6408;

        /**
         * Two constants, 6409 and 6410. attr shapeAppearance and shapeAppearanceOverlay are 851
         * and 854 and are not adjacent there, because two other shapeAppearance names sort between
         * them.
         */
        public static final int MaterialShape_shapeAppearance = 6409;
        public static final int MaterialShape_shapeAppearanceOverlay = 6410;

        /**
         * Two constants, 6411 and 6412. android_lineHeight precedes lineHeight because a sorts
         * before l, the same pattern seen with View at 6844 and 6847 and with TextAppearance at
         * 6697 and 6709.
         */
        public static final int MaterialTextAppearance_android_lineHeight = 6411;


        public static final int MaterialTextAppearance_lineHeight = 6412;

        /**
         * Three constants, 6413 to 6415. lineHeight appears here a second time, with a number
         * different from the 6412 just above.
         */
        public static final int MaterialTextView_android_lineHeight = 6413;


        public static final int MaterialTextView_android_textAppearance = 6414;


        public static final int MaterialTextView_lineHeight = 6415;

        /**
         * Six constants, 6416 to 6421, followed without a break by the 23 item constants 6422 to
         * 6444. Group sorts before Item because G precedes I.
         */
        public static final int MenuGroup_android_checkableBehavior = 6416;
        public static final int MenuGroup_android_enabled = 6417;
        public static final int MenuGroup_android_id = 6418;
        public static final int MenuGroup_android_menuCategory = 6419;
        public static final int MenuGroup_android_orderInCategory = 6420;
        public static final int MenuGroup_android_visible = 6421;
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


        /**
         * Nine constants, 6445 to 6453: seven android_ names first, then preserveIconSpacing and
         * subMenuArrow. attr has those last two at 813 and 900.
         */
        public static final int MenuView_android_headerBackground = 6445;


        public static final int MenuView_android_horizontalDivider = 6446;


        public static final int MenuView_android_itemBackground = 6447;


        public static final int MenuView_android_itemIconDisabledAlpha = 6448;


        public static final int MenuView_android_itemTextAppearance = 6449;


        public static final int MenuView_android_verticalDivider = 6450;


        public static final int MenuView_android_windowAnimationStyle = 6451;


        public static final int MenuView_preserveIconSpacing = 6452;


        public static final int MenuView_subMenuArrow = 6453;


        /**
         * Six constants, 6454 to 6459. They sort before the Motion groups because c precedes t
         * after the shared Mo. The matching attr names run from 682 to 687.
         */
        public static final int MockView_mock_diagonalsColor = 6454;


        public static final int MockView_mock_label = 6455;


        public static final int MockView_mock_labelBackgroundColor = 6456;


        public static final int MockView_mock_labelColor = 6457;


        public static final int MockView_mock_showDiagonals = 6458;


        public static final int MockView_mock_showLabel = 6459;


        /**
         * Six constants, 6460 to 6465. animate_relativeTo leads because lowercase a sorts before
         * d, m, p and t, and the group closes at 6465 before the longer MotionHelper.
         */
        public static final int Motion_animate_relativeTo = 6460;


        public static final int Motion_drawPath = 6461;


        public static final int Motion_motionPathRotate = 6462;


        public static final int Motion_motionStagger = 6463;


        public static final int Motion_pathMotionArc = 6464;


        public static final int Motion_transitionEasing = 6465;


        /**
         * Two constants, 6466 and 6467. onHide precedes onShow by spelling, and attr has them at
         * 763 and 766.
         */
        public static final int MotionHelper_onHide = 6466;


        public static final int MotionHelper_onShow = 6467;


        /**
         * Six constants, 6468 to 6473. motionProgress here is 6472, while
         * PropertySet_motionProgress is 6535 and attr motionProgress is 691.
         */
        public static final int MotionLayout_applyMotionScene = 6468;


        public static final int MotionLayout_currentState = 6469;


        public static final int MotionLayout_layoutDescription = 6470;


        public static final int MotionLayout_motionDebug = 6471;


        public static final int MotionLayout_motionProgress = 6472;


        public static final int MotionLayout_showPaths = 6473;


        /**
         * Two constants, 6474 and 6475. The layoutDuringTransition suffix also belongs to
         * Transition at 6832, and the two numbers are not interchangeable.
         */
        public static final int MotionScene_defaultDuration = 6474;


        public static final int MotionScene_layoutDuringTransition = 6475;


        /**
         * Three constants, 6476 to 6478. Their attr partners are 943 to 945, at an offset of 5533.
         */
        public static final int MotionTelltales_telltales_tailColor = 6476;


        public static final int MotionTelltales_telltales_tailScale = 6477;


        public static final int MotionTelltales_telltales_velocityMode = 6478;


        /**
         * Twenty-one constants, 6479 to 6499: three android_ names, then elevation and
         * headerLayout, then fifteen item names in spelling order, with menu last at 6499.
         */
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


        /**
         * Two constants, 6500 and 6501. attr targetId is 942.
         */
        public static final int OnClick_clickAction = 6500;


        public static final int OnClick_targetId = 6501;


        /**
         * Twelve constants, 6502 to 6513. maxAcceleration precedes maxVelocity, and touchAnchorId
         * precedes touchAnchorSide, both by spelling. attr has those four at 663, 673, 1015 and
         * 1016.
         */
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

        /**
         * Eight constants, 6514 to 6521, and the blank line after the first one does not break the
         * run. The attr names with these suffixes are 778 to 785, an offset of 5736.
         */
        public static final int PagedView_pagedview_auto_height = 6514;

        public static final int PagedView_pagedview_circular = 6515;
        public static final int PagedView_pagedview_default_page = 6516;
        public static final int PagedView_pagedview_horizontal = 6517;
        public static final int PagedView_pagedview_long_pressable = 6518;
        public static final int PagedView_pagedview_page_count = 6519;
        public static final int PagedView_pagedview_page_spacing = 6520;
        public static final int PagedView_pagedview_scrollable = 6521;


        /**
         * Six constants, 6522 to 6527. The blank lines between them do not affect the numbers.
         */
        public static final int PagedViewIndicator_indicator_active_bg = 6522;


        public static final int PagedViewIndicator_indicator_height = 6523;


        public static final int PagedViewIndicator_indicator_normal_bg = 6524;


        public static final int PagedViewIndicator_indicator_padding = 6525;


        public static final int PagedViewIndicator_indicator_pressed_bg = 6526;


        public static final int PagedViewIndicator_indicator_width = 6527;
        /**
         * From here to the range constant the groups are packed with no blank lines: three
         * popup-window constants, one background-state constant, five property-set constants and
         * one range constant, ten in all from 6528 to 6537.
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


        /**
         * Two constants, 6538 and 6539. RecycleListView sorts ahead of RecyclerView because, after
         * the common letters Recycle, uppercase L (76) comes before lowercase r (114).
         */
        public static final int RecycleListView_paddingBottomNoButtons = 6538;


        public static final int RecycleListView_paddingTopNoTitle = 6539;
        /**
         * Twelve constants, 6540 to 6551: the android_ names first, then the fast-scroll names,
         * then layoutManager, reverseLayout, spanCount and stackFromEnd. attr reverseLayout,
         * spanCount and stackFromEnd are 830, 874 and 880.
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


        /**
         * RoundRectImageView (6552 to 6554) precedes RoundedRelativeLayout (6555) because
         * uppercase R sorts below lowercase e. Its underscore stroke names share spelling with
         * attr 898 and 899, not with the camel-case strokeColor and strokeWidth at 896 and 897.
         */
        public static final int RoundRectImageView_corner_radius = 6552;
        public static final int RoundRectImageView_stroke_color = 6553;
        public static final int RoundRectImageView_stroke_width = 6554;
        public static final int RoundedRelativeLayout_rounded_radius = 6555;
        /**
         * Eighteen constants, 6556 to 6573. maxValue (6567) comes before minValue (6568), and
         * textColor here (6572) is distinct from attr textColor at 969.
         */
        public static final int RuleView_bgColor = 6556;
        public static final int RuleView_currentValue = 6557;
        public static final int RuleView_gradationColor = 6558;
        public static final int RuleView_gradationGap = 6559;
        public static final int RuleView_gradationNumberGap = 6560;
        public static final int RuleView_gradationUnit = 6561;
        public static final int RuleView_indicatorLineColor = 6562;
        public static final int RuleView_indicatorLineLen = 6563;
        public static final int RuleView_indicatorLineWidth = 6564;
        public static final int RuleView_longGradationLen = 6565;
        public static final int RuleView_longLineWidth = 6566;
        public static final int RuleView_maxValue = 6567;
        public static final int RuleView_minValue = 6568;
        public static final int RuleView_numberPerCount = 6569;
        public static final int RuleView_shortGradationLen = 6570;
        public static final int RuleView_shortLineWidth = 6571;
        public static final int RuleView_textColor = 6572;
        public static final int RuleView_textSize = 6573;
        /**
         * Two single-member groups, 6574 and 6575, continuing directly from the run above.
         */
        public static final int ScrimInsetsFrameLayout_insetForeground = 6574;
        public static final int ScrollingViewBehavior_Layout_behavior_overlapTop = 6575;
        /**
         * Seventeen constants, 6576 to 6592: four android_ names first, then the icon, hint and
         * layout names by spelling, with voiceIcon last. attr voiceIcon is 1056.
         */
        public static final int SearchView_android_focusable = 6576;
        public static final int SearchView_android_imeOptions = 6577;
        public static final int SearchView_android_inputType = 6578;
        public static final int SearchView_android_maxWidth = 6579;
        public static final int SearchView_closeIcon = 6580;
        public static final int SearchView_commitIcon = 6581;
        public static final int SearchView_defaultQueryHint = 6582;
        public static final int SearchView_goIcon = 6583;
        public static final int SearchView_iconifiedByDefault = 6584;
        public static final int SearchView_layout = 6585;
        public static final int SearchView_queryBackground = 6586;
        public static final int SearchView_queryHint = 6587;
        public static final int SearchView_searchHintIcon = 6588;
        public static final int SearchView_searchIcon = 6589;
        public static final int SearchView_submitBackground = 6590;
        public static final int SearchView_suggestionRowLayout = 6591;
        public static final int SearchView_voiceIcon = 6592;
        /**
         * Ten constants, 6593 to 6602, placed before ShapeableImageView (6603 to 6606) because
         * uppercase A sorts below lowercase a. cornerFamily and cornerSize each lead their four
         * corner variants, since the shorter name sorts first.
         */
        public static final int ShapeAppearance_cornerFamily = 6593;
        public static final int ShapeAppearance_cornerFamilyBottomLeft = 6594;
        public static final int ShapeAppearance_cornerFamilyBottomRight = 6595;
        public static final int ShapeAppearance_cornerFamilyTopLeft = 6596;
        public static final int ShapeAppearance_cornerFamilyTopRight = 6597;
        public static final int ShapeAppearance_cornerSize = 6598;
        public static final int ShapeAppearance_cornerSizeBottomLeft = 6599;
        public static final int ShapeAppearance_cornerSizeBottomRight = 6600;
        public static final int ShapeAppearance_cornerSizeTopLeft = 6601;
        public static final int ShapeAppearance_cornerSizeTopRight = 6602;
        public static final int ShapeableImageView_shapeAppearance = 6603;
        public static final int ShapeableImageView_shapeAppearanceOverlay = 6604;
        public static final int ShapeableImageView_strokeColor = 6605;
        public static final int ShapeableImageView_strokeWidth = 6606;
        /**
         * Nineteen constants, 6607 to 6625. android_valueFrom (6610) comes before android_valueTo
         * (6611) because F sorts before T. The active and inactive tick and track colours each
         * follow their plain colour.
         */
        public static final int Slider_android_enabled = 6607;
        public static final int Slider_android_stepSize = 6608;
        public static final int Slider_android_value = 6609;
        public static final int Slider_android_valueFrom = 6610;
        public static final int Slider_android_valueTo = 6611;
        public static final int Slider_haloColor = 6612;
        public static final int Slider_haloRadius = 6613;
        public static final int Slider_labelBehavior = 6614;
        public static final int Slider_labelStyle = 6615;
        public static final int Slider_thumbColor = 6616;
        public static final int Slider_thumbElevation = 6617;
        public static final int Slider_thumbRadius = 6618;
        public static final int Slider_tickColor = 6619;
        public static final int Slider_tickColorActive = 6620;
        public static final int Slider_tickColorInactive = 6621;
        public static final int Slider_trackColor = 6622;
        public static final int Slider_trackColorActive = 6623;
        public static final int Slider_trackColorInactive = 6624;
        public static final int Slider_trackHeight = 6625;
        /**
         * Three constants, 6626 to 6628, then eight layout constants, 6629 to 6636; Snackbar sorts
         * before SnackbarLayout as its prefix. snackbarButtonStyle here is 6626, while
         * MaterialComponentsTheme has it at 6391 and attr at 871.
         */
        public static final int Snackbar_snackbarButtonStyle = 6626;
        public static final int Snackbar_snackbarStyle = 6627;
        public static final int Snackbar_snackbarTextViewStyle = 6628;
        public static final int SnackbarLayout_actionTextColorAlpha = 6629;
        public static final int SnackbarLayout_android_maxWidth = 6630;
        public static final int SnackbarLayout_animationMode = 6631;
        public static final int SnackbarLayout_backgroundOverlayColorAlpha = 6632;
        public static final int SnackbarLayout_backgroundTint = 6633;
        public static final int SnackbarLayout_backgroundTintMode = 6634;
        public static final int SnackbarLayout_elevation = 6635;
        public static final int SnackbarLayout_maxActionInlineWidth = 6636;
        /**
         * Five constants, 6637 to 6641. popupTheme is 6641 here and 6796 in Toolbar, with attr
         * popupTheme at 808.
         */
        public static final int Spinner_android_dropDownWidth = 6637;
        public static final int Spinner_android_entries = 6638;
        public static final int Spinner_android_popupBackground = 6639;
        public static final int Spinner_android_prompt = 6640;
        public static final int Spinner_popupTheme = 6641;
        /**
         * Ten constants in four groups, 6642 to 6651. A shorter group name comes first, so State
         * precedes StateListDrawable, which precedes StateListDrawableItem; StateSet follows
         * because L sorts before S.
         */
        public static final int State_android_id = 6642;
        public static final int State_constraints = 6643;
        public static final int StateListDrawable_android_constantSize = 6644;
        public static final int StateListDrawable_android_dither = 6645;
        public static final int StateListDrawable_android_enterFadeDuration = 6646;
        public static final int StateListDrawable_android_exitFadeDuration = 6647;
        public static final int StateListDrawable_android_variablePadding = 6648;
        public static final int StateListDrawable_android_visible = 6649;
        public static final int StateListDrawableItem_android_drawable = 6650;
        public static final int StateSet_defaultState = 6651;
        /**
         * Fourteen constants, 6652 to 6665: three android_ names, then showText through
         * trackTintMode. Tint names follow their base name, as with thumbTextPadding 6660,
         * thumbTint 6661 and thumbTintMode 6662.
         */
        public static final int SwitchCompat_android_textOff = 6652;
        public static final int SwitchCompat_android_textOn = 6653;
        public static final int SwitchCompat_android_thumb = 6654;
        public static final int SwitchCompat_showText = 6655;
        public static final int SwitchCompat_splitTrack = 6656;
        public static final int SwitchCompat_switchMinWidth = 6657;
        public static final int SwitchCompat_switchPadding = 6658;
        public static final int SwitchCompat_switchTextAppearance = 6659;
        public static final int SwitchCompat_thumbTextPadding = 6660;
        public static final int SwitchCompat_thumbTint = 6661;
        public static final int SwitchCompat_thumbTintMode = 6662;
        public static final int SwitchCompat_track = 6663;
        public static final int SwitchCompat_trackTint = 6664;
        public static final int SwitchCompat_trackTintMode = 6665;
        /**
         * One constant, 6666. It is the third styleable with the useMaterialThemeColors suffix,
         * after 6374 and 6408.
         */
        public static final int SwitchMaterial_useMaterialThemeColors = 6666;
        /**
         * Three constants, 6667 to 6669, all with the android_ prefix.
         */
        public static final int TabItem_android_icon = 6667;
        public static final int TabItem_android_layout = 6668;
        public static final int TabItem_android_text = 6669;
        /**
         * Twenty-five constants, 6670 to 6694. The XTabLayout group at 6855 repeats most of these
         * suffixes with new numbers. For example, tabMode is 6684 here and 6864 there, while attr
         * tabMode is 929 and id tabMode is 3613.
         */
        public static final int TabLayout_tabBackground = 6670;
        public static final int TabLayout_tabContentStart = 6671;
        public static final int TabLayout_tabGravity = 6672;
        public static final int TabLayout_tabIconTint = 6673;
        public static final int TabLayout_tabIconTintMode = 6674;
        public static final int TabLayout_tabIndicator = 6675;
        public static final int TabLayout_tabIndicatorAnimationDuration = 6676;
        public static final int TabLayout_tabIndicatorColor = 6677;
        public static final int TabLayout_tabIndicatorFullWidth = 6678;
        public static final int TabLayout_tabIndicatorGravity = 6679;
        public static final int TabLayout_tabIndicatorHeight = 6680;
        public static final int TabLayout_tabInlineLabel = 6681;
        public static final int TabLayout_tabMaxWidth = 6682;
        public static final int TabLayout_tabMinWidth = 6683;
        public static final int TabLayout_tabMode = 6684;
        public static final int TabLayout_tabPadding = 6685;
        public static final int TabLayout_tabPaddingBottom = 6686;
        public static final int TabLayout_tabPaddingEnd = 6687;
        public static final int TabLayout_tabPaddingStart = 6688;
        public static final int TabLayout_tabPaddingTop = 6689;
        public static final int TabLayout_tabRippleColor = 6690;
        public static final int TabLayout_tabSelectedTextColor = 6691;
        public static final int TabLayout_tabTextAppearance = 6692;
        public static final int TabLayout_tabTextColor = 6693;
        public static final int TabLayout_tabUnboundedRipple = 6694;
        /**
         * Two constants, 6695 and 6696. max_select pairs with attr max_select at 675 and
         * tag_gravity with attr 941, at offsets 6020 and 5755.
         */
        public static final int TagFlowLayout_max_select = 6695;
        public static final int TagFlowLayout_tag_gravity = 6696;
        /**
         * Sixteen constants, 6697 to 6712. The twelve android_ names fill 6697 to 6708 before the
         * plain names start, so android_fontFamily (6697) and fontFamily (6709) are two separate
         * entries.
         */
        public static final int TextAppearance_android_fontFamily = 6697;
        public static final int TextAppearance_android_shadowColor = 6698;
        public static final int TextAppearance_android_shadowDx = 6699;
        public static final int TextAppearance_android_shadowDy = 6700;
        public static final int TextAppearance_android_shadowRadius = 6701;
        public static final int TextAppearance_android_textColor = 6702;
        public static final int TextAppearance_android_textColorHint = 6703;
        public static final int TextAppearance_android_textColorLink = 6704;
        public static final int TextAppearance_android_textFontWeight = 6705;
        public static final int TextAppearance_android_textSize = 6706;
        public static final int TextAppearance_android_textStyle = 6707;
        public static final int TextAppearance_android_typeface = 6708;
        public static final int TextAppearance_fontFamily = 6709;
        public static final int TextAppearance_fontVariationSettings = 6710;
        public static final int TextAppearance_textAllCaps = 6711;
        public static final int TextAppearance_textLocale = 6712;
        /**
         * One constant, 6713, directly before the TextInputLayout run. TextInputEditText sorts
         * first because E precedes L.
         */
        public static final int TextInputEditText_textInputLayoutFocusedRectEnabled = 6713;
        /**
         * Sixty-two constants, 6714 to 6775, the largest group in the class. Related names cluster
         * by shared prefix: the box names run 6717 to 6727, the end-icon names 6734 to 6739, the
         * error names 6740 to 6746 and the password-toggle names 6755 to 6759. attr holds the
         * password-toggle names at 789 to 793.
         */
        public static final int TextInputLayout_android_enabled = 6714;
        public static final int TextInputLayout_android_hint = 6715;
        public static final int TextInputLayout_android_textColorHint = 6716;
        public static final int TextInputLayout_boxBackgroundColor = 6717;
        public static final int TextInputLayout_boxBackgroundMode = 6718;
        public static final int TextInputLayout_boxCollapsedPaddingTop = 6719;
        public static final int TextInputLayout_boxCornerRadiusBottomEnd = 6720;
        public static final int TextInputLayout_boxCornerRadiusBottomStart = 6721;
        public static final int TextInputLayout_boxCornerRadiusTopEnd = 6722;
        public static final int TextInputLayout_boxCornerRadiusTopStart = 6723;
        public static final int TextInputLayout_boxStrokeColor = 6724;
        public static final int TextInputLayout_boxStrokeErrorColor = 6725;
        public static final int TextInputLayout_boxStrokeWidth = 6726;
        public static final int TextInputLayout_boxStrokeWidthFocused = 6727;
        public static final int TextInputLayout_counterEnabled = 6728;
        public static final int TextInputLayout_counterMaxLength = 6729;
        public static final int TextInputLayout_counterOverflowTextAppearance = 6730;
        public static final int TextInputLayout_counterOverflowTextColor = 6731;
        public static final int TextInputLayout_counterTextAppearance = 6732;
        public static final int TextInputLayout_counterTextColor = 6733;
        public static final int TextInputLayout_endIconCheckable = 6734;
        public static final int TextInputLayout_endIconContentDescription = 6735;
        public static final int TextInputLayout_endIconDrawable = 6736;
        public static final int TextInputLayout_endIconMode = 6737;
        public static final int TextInputLayout_endIconTint = 6738;
        public static final int TextInputLayout_endIconTintMode = 6739;
        public static final int TextInputLayout_errorContentDescription = 6740;
        public static final int TextInputLayout_errorEnabled = 6741;
        public static final int TextInputLayout_errorIconDrawable = 6742;
        public static final int TextInputLayout_errorIconTint = 6743;
        public static final int TextInputLayout_errorIconTintMode = 6744;
        public static final int TextInputLayout_errorTextAppearance = 6745;
        public static final int TextInputLayout_errorTextColor = 6746;
        public static final int TextInputLayout_helperText = 6747;
        public static final int TextInputLayout_helperTextEnabled = 6748;
        public static final int TextInputLayout_helperTextTextAppearance = 6749;
        public static final int TextInputLayout_helperTextTextColor = 6750;
        public static final int TextInputLayout_hintAnimationEnabled = 6751;
        public static final int TextInputLayout_hintEnabled = 6752;
        public static final int TextInputLayout_hintTextAppearance = 6753;
        public static final int TextInputLayout_hintTextColor = 6754;
        public static final int TextInputLayout_passwordToggleContentDescription = 6755;
        public static final int TextInputLayout_passwordToggleDrawable = 6756;
        public static final int TextInputLayout_passwordToggleEnabled = 6757;
        public static final int TextInputLayout_passwordToggleTint = 6758;
        public static final int TextInputLayout_passwordToggleTintMode = 6759;
        public static final int TextInputLayout_placeholderText = 6760;
        public static final int TextInputLayout_placeholderTextAppearance = 6761;
        public static final int TextInputLayout_placeholderTextColor = 6762;
        public static final int TextInputLayout_prefixText = 6763;
        public static final int TextInputLayout_prefixTextAppearance = 6764;
        public static final int TextInputLayout_prefixTextColor = 6765;
        public static final int TextInputLayout_shapeAppearance = 6766;
        public static final int TextInputLayout_shapeAppearanceOverlay = 6767;
        public static final int TextInputLayout_startIconCheckable = 6768;
        public static final int TextInputLayout_startIconContentDescription = 6769;
        public static final int TextInputLayout_startIconDrawable = 6770;
        public static final int TextInputLayout_startIconTint = 6771;
        public static final int TextInputLayout_startIconTintMode = 6772;
        public static final int TextInputLayout_suffixText = 6773;
        public static final int TextInputLayout_suffixTextAppearance = 6774;
        public static final int TextInputLayout_suffixTextColor = 6775;
        /**
         * Three constants, 6776 to 6778, with the android_ name first.
         */
        public static final int ThemeEnforcement_android_textAppearance = 6776;
        public static final int ThemeEnforcement_enforceMaterialTheme = 6777;
        public static final int ThemeEnforcement_enforceTextAppearance = 6778;
        /**
         * Thirty constants, 6779 to 6808. titleMargin (6801) is followed by its four side variants
         * and then titleMargins (6806), because the side names start with uppercase letters that
         * sort below lowercase s. attr repeats the same six names at 997 to 1002, an offset of
         * 5804.
         */
        public static final int Toolbar_android_gravity = 6779;
        public static final int Toolbar_android_minHeight = 6780;
        public static final int Toolbar_buttonGravity = 6781;
        public static final int Toolbar_collapseContentDescription = 6782;
        public static final int Toolbar_collapseIcon = 6783;
        public static final int Toolbar_contentInsetEnd = 6784;
        public static final int Toolbar_contentInsetEndWithActions = 6785;
        public static final int Toolbar_contentInsetLeft = 6786;
        public static final int Toolbar_contentInsetRight = 6787;
        public static final int Toolbar_contentInsetStart = 6788;
        public static final int Toolbar_contentInsetStartWithNavigation = 6789;
        public static final int Toolbar_logo = 6790;
        public static final int Toolbar_logoDescription = 6791;
        public static final int Toolbar_maxButtonHeight = 6792;
        public static final int Toolbar_menu = 6793;
        public static final int Toolbar_navigationContentDescription = 6794;
        public static final int Toolbar_navigationIcon = 6795;
        public static final int Toolbar_popupTheme = 6796;
        public static final int Toolbar_subtitle = 6797;
        public static final int Toolbar_subtitleTextAppearance = 6798;
        public static final int Toolbar_subtitleTextColor = 6799;
        public static final int Toolbar_title = 6800;
        public static final int Toolbar_titleMargin = 6801;
        public static final int Toolbar_titleMarginBottom = 6802;
        public static final int Toolbar_titleMarginEnd = 6803;
        public static final int Toolbar_titleMarginStart = 6804;
        public static final int Toolbar_titleMarginTop = 6805;
        public static final int Toolbar_titleMargins = 6806;
        public static final int Toolbar_titleTextAppearance = 6807;
        public static final int Toolbar_titleTextColor = 6808;
        /**
         * Seven constants, 6809 to 6815, with backgroundTint closing the group after six android_
         * names. The same backgroundTint suffix is 6326 in MaterialButton, 6633 in SnackbarLayout
         * and 6849 in ViewBackgroundHelper.
         */
        public static final int Tooltip_android_layout_margin = 6809;
        public static final int Tooltip_android_minHeight = 6810;
        public static final int Tooltip_android_minWidth = 6811;
        public static final int Tooltip_android_padding = 6812;
        public static final int Tooltip_android_text = 6813;
        public static final int Tooltip_android_textAppearance = 6814;
        public static final int Tooltip_backgroundTint = 6815;
        /**
         * Eleven constants, 6816 to 6826, all android_ names. rotation precedes rotationX and
         * rotationY, and translationX, translationY and translationZ close the run in letter
         * order.
         */
        public static final int Transform_android_elevation = 6816;
        public static final int Transform_android_rotation = 6817;
        public static final int Transform_android_rotationX = 6818;
        public static final int Transform_android_rotationY = 6819;
        public static final int Transform_android_scaleX = 6820;
        public static final int Transform_android_scaleY = 6821;
        public static final int Transform_android_transformPivotX = 6822;
        public static final int Transform_android_transformPivotY = 6823;
        public static final int Transform_android_translationX = 6824;
        public static final int Transform_android_translationY = 6825;
        public static final int Transform_android_translationZ = 6826;
        /**
         * Eleven constants, 6827 to 6837. constraintSetEnd (6829) precedes constraintSetStart
         * (6830) by spelling, so the numbers do not reflect start before end.
         */
        public static final int Transition_android_id = 6827;
        public static final int Transition_autoTransition = 6828;
        public static final int Transition_constraintSetEnd = 6829;
        public static final int Transition_constraintSetStart = 6830;
        public static final int Transition_duration = 6831;
        public static final int Transition_layoutDuringTransition = 6832;
        public static final int Transition_motionInterpolator = 6833;
        public static final int Transition_pathMotionArc = 6834;
        public static final int Transition_staggered = 6835;
        public static final int Transition_transitionDisable = 6836;
        public static final int Transition_transitionFlags = 6837;
        /**
         * Five constants, 6838 to 6842. The four region names put height before width and LessThan
         * before MoreThan, by spelling.
         */
        public static final int Variant_constraints = 6838;
        public static final int Variant_region_heightLessThan = 6839;
        public static final int Variant_region_heightMoreThan = 6840;
        public static final int Variant_region_widthLessThan = 6841;
        public static final int Variant_region_widthMoreThan = 6842;
        /**
         * Five constants, 6843 to 6847. theme appears twice, as android_theme at 6844 and as plain
         * theme at 6847, with attr theme at 978. paddingEnd and paddingStart sit between them and
         * match attr 773 and 776.
         */
        public static final int View_android_focusable = 6843;
        public static final int View_android_theme = 6844;
        public static final int View_paddingEnd = 6845;
        public static final int View_paddingStart = 6846;
        public static final int View_theme = 6847;
        /**
         * Three constants, 6848 to 6850, followed by one ViewPager2 constant at 6851 and three
         * ViewStubCompat constants at 6852 to 6854. ViewBackgroundHelper sorts before ViewPager2
         * because B precedes P.
         */
        public static final int ViewBackgroundHelper_android_background = 6848;
        public static final int ViewBackgroundHelper_backgroundTint = 6849;
        public static final int ViewBackgroundHelper_backgroundTintMode = 6850;
        public static final int ViewPager2_android_orientation = 6851;
        public static final int ViewStubCompat_android_id = 6852;
        public static final int ViewStubCompat_android_inflatedId = 6853;
        public static final int ViewStubCompat_android_layout = 6854;
        /**
         * Eighteen constants, 6855 to 6872, the last group whose name starts with an uppercase
         * letter. tabIndicatorWidth (6861) has no counterpart in the TabLayout group at 6670.
         */
        public static final int XTabLayout_tabBackground = 6855;
        public static final int XTabLayout_tabContentStart = 6856;
        public static final int XTabLayout_tabGravity = 6857;
        public static final int XTabLayout_tabIndicator = 6858;
        public static final int XTabLayout_tabIndicatorColor = 6859;
        public static final int XTabLayout_tabIndicatorHeight = 6860;
        public static final int XTabLayout_tabIndicatorWidth = 6861;
        public static final int XTabLayout_tabMaxWidth = 6862;
        public static final int XTabLayout_tabMinWidth = 6863;
        public static final int XTabLayout_tabMode = 6864;
        public static final int XTabLayout_tabPadding = 6865;
        public static final int XTabLayout_tabPaddingBottom = 6866;
        public static final int XTabLayout_tabPaddingEnd = 6867;
        public static final int XTabLayout_tabPaddingStart = 6868;
        public static final int XTabLayout_tabPaddingTop = 6869;
        public static final int XTabLayout_tabSelectedTextColor = 6870;
        public static final int XTabLayout_tabTextAppearance = 6871;
        public static final int XTabLayout_tabTextColor = 6872;
        /**
         * Six constants, 6873 to 6878. Lowercase group names sort after every uppercase one, which
         * is why this group follows XTabLayout rather than sitting near the groups that begin with
         * C.
         */
        public static final int common_empty_view_empty_image_src = 6873;
        public static final int common_empty_view_info_text = 6874;
        public static final int common_empty_view_info_text_color = 6875;
        public static final int common_empty_view_retry_button = 6876;
        public static final int common_empty_view_title_text = 6877;
        public static final int common_empty_view_title_text_color = 6878;
        /**
         * Thirteen constants, 6879 to 6891, closing the class. The attr names with these suffixes
         * run from 1034 to 1046, so each pair differs by 5845. 6891 is the highest styleable
         * number, and the five id constants added later start just above it at 6892.
         */
        public static final int ucrop_UCropView_ucrop_aspect_ratio_x = 6879;
        public static final int ucrop_UCropView_ucrop_aspect_ratio_y = 6880;
        public static final int ucrop_UCropView_ucrop_circle_dimmed_layer = 6881;
        public static final int ucrop_UCropView_ucrop_dimmed_color = 6882;
        public static final int ucrop_UCropView_ucrop_frame_color = 6883;
        public static final int ucrop_UCropView_ucrop_frame_stroke_size = 6884;
        public static final int ucrop_UCropView_ucrop_grid_color = 6885;
        public static final int ucrop_UCropView_ucrop_grid_column_count = 6886;
        public static final int ucrop_UCropView_ucrop_grid_row_count = 6887;
        public static final int ucrop_UCropView_ucrop_grid_stroke_size = 6888;
        public static final int ucrop_UCropView_ucrop_show_frame = 6889;
        public static final int ucrop_UCropView_ucrop_show_grid = 6890;
        public static final int ucrop_UCropView_ucrop_show_oval_crop_frame = 6891;
    }

    /**
     * Thirty constants, 4443 to 4472. The run starts one above the last string constant (4442), so
     * plurals, string and style together cover 4159 to 4472 without a gap. That is alphabetical
     * class order, even though the file declares style first.
     */
    public static final class style {
        public static final int ActivityTranslucent = 4443;
        public static final int AlertDialog_AppCompat = 4444;
        public static final int AlertDialog_AppCompat_Light = 4445;
        public static final int AndroidThemeColorAccentYellow = 4446;
        public static final int Animation_AppCompat_Dialog = 4447;
        public static final int Animation_AppCompat_DropDownUp = 4448;
        public static final int Animation_AppCompat_Tooltip = 4449;
        public static final int Animation_Design_BottomSheetDialog = 4450;
        public static final int Animation_MaterialComponents_BottomSheetDialog = 4451;
        public static final int AppTheme = 4452;
        /**
         * BaseDialog (4453) precedes Base_AlertDialog_AppCompat (4454) because uppercase D (68)
         * sorts below the underscore (95).
         */
        public static final int BaseDialog = 4453;
        public static final int Base_AlertDialog_AppCompat = 4454;
        public static final int Base_AlertDialog_AppCompat_Light = 4455;
        public static final int Base_Animation_AppCompat_Dialog = 4456;
        public static final int Base_Animation_AppCompat_DropDownUp = 4457;
        public static final int Base_Animation_AppCompat_Tooltip = 4458;
        public static final int Base_CardView = 4459;
        /**
         * DialogWindowTitleBackground (4460) precedes DialogWindowTitle_AppCompat (4461): after
         * the shared prefix, uppercase B sorts below the underscore.
         */
        public static final int Base_DialogWindowTitleBackground_AppCompat = 4460;
        public static final int Base_DialogWindowTitle_AppCompat = 4461;
        public static final int Base_MaterialAlertDialog_MaterialComponents_Title_Icon = 4462;
        public static final int Base_MaterialAlertDialog_MaterialComponents_Title_Panel = 4463;
        public static final int Base_MaterialAlertDialog_MaterialComponents_Title_Text = 4464;
        public static final int Base_TextAppearance_AppCompat = 4465;
        public static final int Base_TextAppearance_AppCompat_Body1 = 4466;
        public static final int Base_TextAppearance_AppCompat_Body2 = 4467;
        public static final int Base_TextAppearance_AppCompat_Button = 4468;
        public static final int Base_TextAppearance_AppCompat_Caption = 4469;
        public static final int Base_TextAppearance_AppCompat_Display1 = 4470;
        public static final int Base_TextAppearance_AppCompat_Display2 = 4471;
        public static final int Base_TextAppearance_AppCompat_Display3 = 4472;
    }

    /**
     * One constant, 4159, one below the first string value of 4160. It belongs to the same
     * unbroken block although it sits in its own class.
     */
    public static final class plurals {
        public static final int mtrl_badge_content_description = 4159;
    }

    /**
     * 283 constants, 4160 to 4442, in character-code order of their names, with no gap. The abc_
     * names take the first 41 numbers, 4160 to 4200.
     */
    public static final class string {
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
         * app_name (4201) precedes appbar_scrolling_view_behavior (4202) because the underscore
         * (95) sorts below b (98). Both follow every abc_ name, since b precedes p.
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
        /**
         * The range end (4323) is numbered before the range start (4324) by spelling, just as the
         * constraint sets are at 6829 and 6830.
         */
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
        /**
         * tag_1 and tag_2 (4376, 4377) precede tag_page_manage (4378) because digits sort below
         * letters.
         */
        public static final int tag_1 = 4376;
        public static final int tag_2 = 4377;
        public static final int tag_page_manage = 4378;
        public static final int tag_poster_editor_text = 4379;
        /**
         * The 36 text_ strings take 4380 to 4415. text_font_dl_failed here is 4395, while id has a
         * field of the same name at 3642; only the class qualifier tells them apart.
         */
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
        /**
         * The last three strings close the class at 4442, and style continues at 4443.
         */
        public static final int wechat_city = 4440;
        public static final int wechat_nick = 4441;
        public static final int wechat_thumb = 4442;
    }

    /**
     * 879 constants in three runs. There are 564 hexadecimal values from 0xb80 (2944) to 0xdb3
     * (3507), 310 decimal values from 3508 to 3817, and five more at 6892 to 6896. The first two
     * runs join without a gap, so only the tail stands apart; a check that treats 2944 to 3817 as
     * the whole id range misses those five.
     */
    public static final class id {
        /**
         * 0xb80 is 11 × 256 + 8 × 16 = 2944, the lowest id value and 110 above the last drawable
         * value of 2834.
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
         * bg_color (0xb89) is followed by bg_color0 to bg_color7, so bg_colorN equals 0xb8a + N,
         * or 2954 + N, for N from 0 to 7. The formula holds only while no name sorts between them.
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
        /**
         * button1 (0xba6), button2, buttonClose and buttonPanel all precede button_layout (0xbaa),
         * because digits and uppercase letters sort below the underscore.
         */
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
         * Hexadecimal literals are ordinary int values. 0xc00 here is 12 × 256 = 3072, and
         * comparing it with a decimal constant such as 3508 works exactly as it would between two
         * decimals.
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
        /**
         * The seven ratio names run 0xc30 to 0xc36 in word-spelling order (default, four_three,
         * one_one, sixteen_nine, three_four, three_two, two_three), not in order of any ratio the
         * words describe.
         */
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
         * list_classify0 (0xcfe) and list_classify1 (0xcff) are adjacent because nothing else
         * sorts between the two digits.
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
        /**
         * loading_view (0xd12) and loadingview (0xd13) differ only by an underscore and by one in
         * value. Typing one for the other still compiles and quietly selects the neighbouring
         * constant.
         */
        public static final int loading_text = 0xd11;
        public static final int loading_view = 0xd12;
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
        /**
         * radio, radio1, radio2, radio_group and radiogroup take 0xd8f to 0xd93. The digits come
         * first, then the underscore, then lowercase g.
         */
        public static final int radio = 0xd8f;
        public static final int radio1 = 0xd90;
        public static final int radio2 = 0xd91;
        public static final int radio_group = 0xd92;
        public static final int radiogroup = 0xd93;
        public static final int rb_group_auto_change = 0xd94;
        public static final int rb_image_select = 0xd95;
        public static final int rb_item_select = 0xd96;
        public static final int re_get = 0xd97;
        public static final int recharge_datetime = 0xd98;
        public static final int recharge_order_id = 0xd99;
        public static final int recover = 0xd9a;
        public static final int rectangles = 0xd9b;
        /**
         * recycler (0xd9c, 3484) and recyclerview (0xd9d, 3485) are neighbours, while
         * recycler_view sits in the tail at 6896. Three near-identical names carry three different
         * numbers.
         */
        public static final int recycler = 0xd9c;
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
         * 0xdb3 is 13 × 256 + 11 × 16 + 3 = 3507, the last hexadecimal id.
         */
        public static final int rl_group_auto_change = 0xdb3;

        /**
         * Numbering continues in decimal at 3508, one above 0xdb3, with a blank line between each
         * later constant. Nothing else about the sequence changes.
         */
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

        /**
         * A field named style inside id does not clash with the nested class R2.style, because
         * Java keeps field and type names apart. R2.id.style is the int 3605, while R2.style names
         * the class whose values start at 4443.
         */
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

        /**
         * text (3631), text2, text3, textSpacerNoButtons, textSpacerNoTitle, textView and
         * textWatcher all precede text_bold (3638), since digits and uppercase letters sort below
         * the underscore.
         */
        public static final int text = 3631;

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

        /**
         * text_font_dl_failed is 3642 here and 4395 in string. The names are the same, but the
         * classes and numbers differ.
         */
        public static final int text_font_dl_failed = 3642;

        public static final int text_input_end_icon = 3643;

        public static final int text_input_password_toggle = 3644;

        public static final int text_input_start_icon = 3645;

        public static final int text_style_arrow = 3646;

        public static final int text_titile_des = 3647;

        /**
         * textcopyright_close (3648) follows text_titile_des (3647) because the underscore (95)
         * sorts below lowercase c (99).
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

        /**
         * title here is 3663, attr title is 995 and Toolbar_title in styleable is 6800. The
         * qualifier, not the name, picks the number.
         */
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

        /**
         * Ninety-one tv_ names occupy 3682 to 3772 in spelling order, for example tv_editor_level
         * (3708) before its bottom, down, top and up variants.
         */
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

        /**
         * type_data (3773) follows the tv_ names because v sorts before y.
         */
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
         * 3817 is the highest value in the decimal run. The next id value, 6892, lies far above
         * it, past every styleable number.
         */
        public static final int zoom_text = 3817;

        /**
         * Names that the editors' panels bind and that the list above lacks; they take fresh values
         * above every other value in this file.
         */
        public static final int alpha_image = 6892;
        /**
         * The five added names count up from 6892 in declaration order, which here is also
         * spelling order, so the next unused number above them is 6897.
         */
        public static final int alpha_text = 6893;
        public static final int animation_image = 6894;
        public static final int animation_text = 6895;
        /**
         * recycler_view (6896) and recyclerview (3485) differ by one underscore but lie 3411
         * apart. A slip between them still compiles and yields the other number.
         */
        public static final int recycler_view = 6896;
    }
    /**
     * 233 constants in two runs: 155 from 2182 to 2336 and 78 from 2757 to 2834. No constant in
     * this file holds a value between 2337 and 2756.
     */
    public static final class drawable {
        public static final int abc_ab_share_pack_mtrl_alpha = 2182;
        public static final int abc_action_bar_item_background_material = 2183;
        public static final int abc_btn_borderless_material = 2184;
        public static final int abc_btn_check_material = 2185;
        public static final int abc_btn_check_material_anim = 2186;
        /**
         * The _000 (2187) and _015 (2188) suffixes sort in numeric order only because both are
         * padded to three digits. The unpadded dimen names at 1566 and 1567 show the opposite
         * outcome.
         */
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
         * arrow_left (2279) follows the last abc_ name at 2278, since r sorts after b.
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
        public static final int bg_editor_layer_manager = 2336;

        /**
         * Numbering resumes at 2757 after 2336. Name order still holds across the jump, because
         * rectangle_ sorts after bg_.
         */
        public static final int rectangle_corner8dp_fff = 2757;
        public static final int rectangle_corner_3dp = 2758;
        public static final int rectangle_corner_3dp_stroke = 2759;
        public static final int rectangle_corner_5dp_stroke_1dp = 2760;
        public static final int rectangle_corner_6dp_storke_1dp_d4d7e3 = 2761;
        public static final int rectangle_corners3dp_colorb3000000 = 2762;
        public static final int rectangle_ff000000_corner_left_2dp = 2763;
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
         * wheel_val (2834) ends the drawable values. The id class begins 110 higher, at 2944.
         */
        public static final int wheel_val = 2834;
    }
    /**
     * 299 constants, 1419 to 1717, with no gap. The block sits between the top of attr (1075) and
     * the start of drawable (2182).
     */
    public static final class dimen {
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
        /**
         * action_bar_size (1500) follows every abc_ name, since c precedes t in the second letter.
         */
        public static final int action_bar_size = 1500;
        public static final int appcompat_dialog_background_inset = 1501;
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
        public static final int disabled_alpha_material_dark = 1563;
        public static final int disabled_alpha_material_light = 1564;
        /**
         * dp10 (1565), dp_10 (1566), dp_4 (1567) and dp_40 (1568) are in character-code order: the
         * digit 1 precedes the underscore, and dp_10 comes before dp_4 because 1 sorts below 4.
         * The order of these numbers says nothing about the digits in the names.
         */
        public static final int dp10 = 1565;
        public static final int dp_10 = 1566;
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
         * 1717 closes the class; drawable begins at 2182.
         */
        public static final int mtrl_low_ripple_default_alpha = 1717;
    }
  /**
   * Forty-five constants, 1 to 45, the lowest numbers in the file. No constant anywhere in R2 is
   * zero or negative, so 0 can never equal one of them.
   */
  public static final class anim {
    public static final int abc_fade_in = 1;
    public static final int abc_fade_out = 2;
    public static final int abc_grow_fade_in_from_bottom = 3;
    public static final int abc_popup_enter = 4;
    public static final int abc_popup_exit = 5;
    public static final int abc_shrink_fade_out_from_bottom = 6;
    public static final int abc_slide_in_bottom = 7;
    public static final int abc_slide_in_top = 8;
    public static final int abc_slide_out_bottom = 9;
    public static final int abc_slide_out_top = 10;
    public static final int abc_tooltip_enter = 11;
    public static final int abc_tooltip_exit = 12;
    public static final int btn_checkbox_to_checked_box_inner_merged_animation = 13;
    public static final int btn_checkbox_to_checked_box_outer_merged_animation = 14;
    public static final int btn_checkbox_to_checked_icon_null_animation = 15;
    public static final int btn_checkbox_to_unchecked_box_inner_merged_animation = 16;
    public static final int btn_checkbox_to_unchecked_check_path_merged_animation = 17;
    public static final int btn_checkbox_to_unchecked_icon_null_animation = 18;
    public static final int btn_radio_to_off_mtrl_dot_group_animation = 19;
    public static final int btn_radio_to_off_mtrl_ring_outer_animation = 20;
    public static final int btn_radio_to_off_mtrl_ring_outer_path_animation = 21;
    public static final int btn_radio_to_on_mtrl_dot_group_animation = 22;
    public static final int btn_radio_to_on_mtrl_ring_outer_animation = 23;
    public static final int btn_radio_to_on_mtrl_ring_outer_path_animation = 24;
    public static final int design_bottom_sheet_slide_in = 25;
    public static final int design_bottom_sheet_slide_out = 26;
    public static final int design_snackbar_in = 27;
    public static final int design_snackbar_out = 28;
    public static final int edit_view_move_down = 29;
    public static final int edit_view_move_up = 30;
    public static final int fade_in_fast = 31;
    public static final int fade_out_fast = 32;
    /**
     * The seven fragment_ names take 33 to 39 in letter order: close, fade, fast and open, with
     * enter before exit inside each pair.
     */
    public static final int fragment_close_enter = 33;
    public static final int fragment_close_exit = 34;
    public static final int fragment_fade_enter = 35;
    public static final int fragment_fade_exit = 36;
    public static final int fragment_fast_out_extra_slow_in = 37;
    public static final int fragment_open_enter = 38;
    public static final int fragment_open_exit = 39;
    public static final int maka_progress = 40;
    public static final int mtrl_bottom_sheet_slide_in = 41;
    public static final int mtrl_bottom_sheet_slide_out = 42;
    public static final int mtrl_card_lowers_interpolator = 43;
    public static final int select_label_close = 44;
    public static final int select_label_open = 45;
  }
  /**
   * 449 constants, 627 to 1075, one on every second line, with no gap. Many names here reappear as
   * suffixes of styleable constants, but the two classes are numbered independently, so an attr
   * value cannot be derived from a styleable value or the reverse.
   */
  public static final class attr {

    /**
     * The sixteen names from 627 to 642 are the suffixes of styleable 6242 to 6257, at a constant
     * offset of 5615 only within that block.
     */
    public static final int lottie_autoPlay = 627;

    public static final int lottie_cacheComposition = 628;

    public static final int lottie_colorFilter = 629;

    public static final int lottie_enableMergePathsForKitKatAndAbove = 630;

    public static final int lottie_fallbackRes = 631;

    public static final int lottie_fileName = 632;

    public static final int lottie_imageAssetsFolder = 633;

    public static final int lottie_loop = 634;

    public static final int lottie_progress = 635;

    public static final int lottie_rawRes = 636;

    public static final int lottie_renderMode = 637;

    public static final int lottie_repeatCount = 638;

    public static final int lottie_repeatMode = 639;

    public static final int lottie_scale = 640;

    public static final int lottie_speed = 641;

    public static final int lottie_url = 642;

    public static final int materialAlertDialogBodyTextStyle = 643;

    public static final int materialAlertDialogTheme = 644;

    public static final int materialAlertDialogTitleIconStyle = 645;

    public static final int materialAlertDialogTitlePanelStyle = 646;

    public static final int materialAlertDialogTitleTextStyle = 647;

    public static final int materialButtonOutlinedStyle = 648;

    public static final int materialButtonStyle = 649;

    public static final int materialButtonToggleGroupStyle = 650;

    public static final int materialCalendarDay = 651;

    public static final int materialCalendarFullscreenTheme = 652;

    public static final int materialCalendarHeaderConfirmButton = 653;

    public static final int materialCalendarHeaderDivider = 654;

    public static final int materialCalendarHeaderLayout = 655;

    public static final int materialCalendarHeaderSelection = 656;

    public static final int materialCalendarHeaderTitle = 657;

    public static final int materialCalendarHeaderToggleButton = 658;

    public static final int materialCalendarStyle = 659;

    public static final int materialCalendarTheme = 660;

    public static final int materialCardViewStyle = 661;

    public static final int materialThemeOverlay = 662;

    public static final int maxAcceleration = 663;

    public static final int maxActionInlineWidth = 664;

    public static final int maxButtonHeight = 665;

    public static final int maxCharacterCount = 666;

    /**
     * maxHeight (667) and maxWidth (674) are seven apart, because six other max names sort between
     * them, from maxImageSize at 668 to maxVelocity at 673.
     */
    public static final int maxHeight = 667;

    public static final int maxImageSize = 668;

    public static final int maxItemHeight = 669;

    public static final int maxItemWidth = 670;

    public static final int maxLines = 671;

    public static final int maxValue = 672;

    public static final int maxVelocity = 673;

    public static final int maxWidth = 674;

    /**
     * max_select (675) comes after maxWidth (674) because the underscore sorts above uppercase W.
     * Its styleable partner, TagFlowLayout_max_select, is 6695.
     */
    public static final int max_select = 675;

    public static final int measureWithLargestChild = 676;

    public static final int menu = 677;

    public static final int minHeight = 678;

    public static final int minTouchTargetSize = 679;

    public static final int minValue = 680;

    public static final int minWidth = 681;

    public static final int mock_diagonalsColor = 682;

    public static final int mock_label = 683;

    public static final int mock_labelBackgroundColor = 684;

    public static final int mock_labelColor = 685;

    public static final int mock_showDiagonals = 686;

    public static final int mock_showLabel = 687;

    public static final int motionDebug = 688;

    public static final int motionInterpolator = 689;

    public static final int motionPathRotate = 690;

    public static final int motionProgress = 691;

    public static final int motionStagger = 692;

    public static final int motionTarget = 693;

    public static final int motion_postLayoutCollision = 694;

    public static final int motion_triggerOnCollision = 695;

    public static final int moveWhenScrollAtTop = 696;

    /**
     * The 36 msb_ names take 697 to 732, and the 12 mtb names continue at 733 to 744. Together
     * they pair with styleable 6261 to 6308 at a fixed offset of 5564.
     */
    public static final int msb_always_show_bubble = 697;

    public static final int msb_always_show_bubble_delay = 698;

    public static final int msb_anim_duration = 699;

    public static final int msb_auto_adjust_section_mark = 700;

    public static final int msb_bubble_color = 701;

    public static final int msb_bubble_text_color = 702;

    public static final int msb_bubble_text_size = 703;

    public static final int msb_for_animate_progress = 704;

    public static final int msb_hide_bubble = 705;

    public static final int msb_is_float_type = 706;

    public static final int msb_max = 707;

    public static final int msb_min = 708;

    public static final int msb_progress = 709;

    public static final int msb_rtl = 710;

    public static final int msb_second_track_color = 711;

    public static final int msb_second_track_size = 712;

    public static final int msb_section_count = 713;

    public static final int msb_section_text_color = 714;

    public static final int msb_section_text_interval = 715;

    public static final int msb_section_text_position = 716;

    public static final int msb_section_text_size = 717;

    public static final int msb_seek_by_section = 718;

    public static final int msb_seek_step_section = 719;

    public static final int msb_show_progress_in_float = 720;

    public static final int msb_show_section_mark = 721;

    public static final int msb_show_section_text = 722;

    public static final int msb_show_thumb_text = 723;

    public static final int msb_thumb_color = 724;

    public static final int msb_thumb_radius = 725;

    public static final int msb_thumb_radius_on_dragging = 726;

    public static final int msb_thumb_res = 727;

    public static final int msb_thumb_text_color = 728;

    public static final int msb_thumb_text_size = 729;

    public static final int msb_touch_to_seek = 730;

    public static final int msb_track_color = 731;

    public static final int msb_track_size = 732;

    public static final int mtbBackTintColor = 733;

    public static final int mtbBackVisibility = 734;

    public static final int mtbGradientBar = 735;

    public static final int mtbRightImageId = 736;

    public static final int mtbRightImageVisibility = 737;

    public static final int mtbRightText = 738;

    public static final int mtbRightTextColor = 739;

    public static final int mtbRightTextSize = 740;

    public static final int mtbRightTextVisibility = 741;

    public static final int mtbTitle = 742;

    public static final int mtbTitleTextColor = 743;

    public static final int mtbTitleTextSize = 744;

    public static final int multiChoiceItemLayout = 745;

    public static final int mvp_calc_wrap_content = 746;

    public static final int navigationContentDescription = 747;

    public static final int navigationIcon = 748;

    public static final int navigationMode = 749;

    public static final int navigationViewStyle = 750;

    public static final int nestedScrollFlags = 751;

    public static final int number = 752;

    public static final int numberPerCount = 753;

    public static final int numericModifiers = 754;

    public static final int oakAspectRatio = 755;

    public static final int oakSvgFillStart = 756;

    public static final int oakSvgFillTime = 757;

    public static final int oakSvgImageSizeX = 758;

    public static final int oakSvgImageSizeY = 759;

    public static final int oakSvgTraceTime = 760;

    public static final int oakSvgTraceTimePerGlyph = 761;

    public static final int onCross = 762;

    public static final int onHide = 763;

    public static final int onNegativeCross = 764;

    public static final int onPositiveCross = 765;

    public static final int onShow = 766;

    public static final int onTouchUp = 767;

    public static final int orientation = 768;

    public static final int overlapAnchor = 769;

    public static final int overlay = 770;

    public static final int paddingBottomNoButtons = 771;

    public static final int paddingBottomSystemWindowInsets = 772;

    public static final int paddingEnd = 773;

    public static final int paddingLeftSystemWindowInsets = 774;

    public static final int paddingRightSystemWindowInsets = 775;

    public static final int paddingStart = 776;

    public static final int paddingTopNoTitle = 777;

    public static final int pagedview_auto_height = 778;

    public static final int pagedview_circular = 779;

    public static final int pagedview_default_page = 780;

    public static final int pagedview_horizontal = 781;

    public static final int pagedview_long_pressable = 782;

    public static final int pagedview_page_count = 783;

    public static final int pagedview_page_spacing = 784;

    public static final int pagedview_scrollable = 785;

    public static final int panelBackground = 786;

    public static final int panelMenuListTheme = 787;

    public static final int panelMenuListWidth = 788;

    public static final int passwordToggleContentDescription = 789;

    public static final int passwordToggleDrawable = 790;

    public static final int passwordToggleEnabled = 791;

    public static final int passwordToggleTint = 792;

    public static final int passwordToggleTintMode = 793;

    public static final int pathMotionArc = 794;

    /**
     * path_percent (795) follows pathMotionArc (794), since uppercase M sorts below the
     * underscore.
     */
    public static final int path_percent = 795;

    public static final int percentHeight = 796;

    public static final int percentWidth = 797;

    public static final int percentX = 798;

    public static final int percentY = 799;

    public static final int perpendicularPath_percent = 800;

    public static final int pivotAnchor = 801;

    public static final int placeholderText = 802;

    public static final int placeholderTextAppearance = 803;

    public static final int placeholderTextColor = 804;

    /**
     * placeholder_emptyVisibility (805) follows placeholderTextColor (804) for the same reason:
     * uppercase T sorts below the underscore.
     */
    public static final int placeholder_emptyVisibility = 805;

    public static final int popupMenuBackground = 806;

    public static final int popupMenuStyle = 807;

    public static final int popupTheme = 808;

    public static final int popupWindowStyle = 809;

    public static final int prefixText = 810;

    public static final int prefixTextAppearance = 811;

    public static final int prefixTextColor = 812;

    public static final int preserveIconSpacing = 813;

    public static final int pressedTranslationZ = 814;

    public static final int progressBarPadding = 815;

    public static final int progressBarStyle = 816;

    public static final int queryBackground = 817;

    public static final int queryHint = 818;

    public static final int radioButtonStyle = 819;

    public static final int rangeFillColor = 820;

    public static final int ratingBarStyle = 821;

    public static final int ratingBarStyleIndicator = 822;

    public static final int ratingBarStyleSmall = 823;

    public static final int recyclerViewStyle = 824;

    public static final int region_heightLessThan = 825;

    public static final int region_heightMoreThan = 826;

    public static final int region_widthLessThan = 827;

    public static final int region_widthMoreThan = 828;

    public static final int retry_button = 829;

    public static final int reverseLayout = 830;

    public static final int rippleColor = 831;

    public static final int round = 832;

    public static final int roundPercent = 833;

    /**
     * rounded_radius (834) comes after roundPercent (833), because uppercase P sorts below
     * lowercase e. Its styleable partner is 6555.
     */
    public static final int rounded_radius = 834;

    public static final int rowCount = 835;

    public static final int rowOrderPreserved = 836;

    public static final int rows = 837;

    public static final int saturation = 838;

    public static final int scrimAnimationDuration = 839;

    public static final int scrimBackground = 840;

    public static final int scrimVisibleHeightTrigger = 841;

    public static final int searchHintIcon = 842;

    public static final int searchIcon = 843;

    public static final int searchViewStyle = 844;

    public static final int seekBarStyle = 845;

    public static final int selectBorderColor = 846;

    public static final int selectBorderSize = 847;

    public static final int selectableItemBackground = 848;

    public static final int selectableItemBackgroundBorderless = 849;

    public static final int selectionRequired = 850;

    public static final int shapeAppearance = 851;

    public static final int shapeAppearanceLargeComponent = 852;

    public static final int shapeAppearanceMediumComponent = 853;

    public static final int shapeAppearanceOverlay = 854;

    public static final int shapeAppearanceSmallComponent = 855;

    public static final int shortGradationLen = 856;

    public static final int shortLineWidth = 857;

    public static final int showAsAction = 858;

    public static final int showDividers = 859;

    public static final int showMotionSpec = 860;

    public static final int showPaths = 861;

    public static final int showText = 862;

    public static final int showTitle = 863;

    public static final int show_fps = 864;

    public static final int shrinkMotionSpec = 865;

    public static final int singleChoiceItemLayout = 866;

    public static final int singleLine = 867;

    public static final int singleSelection = 868;

    public static final int sizePercent = 869;

    public static final int sliderStyle = 870;

    public static final int snackbarButtonStyle = 871;

    public static final int snackbarStyle = 872;

    public static final int snackbarTextViewStyle = 873;

    public static final int spanCount = 874;

    public static final int spinBars = 875;

    public static final int spinnerDropDownItemStyle = 876;

    public static final int spinnerStyle = 877;

    public static final int splitTrack = 878;

    public static final int srcCompat = 879;

    public static final int stackFromEnd = 880;

    public static final int staggered = 881;

    public static final int startIconCheckable = 882;

    public static final int startIconContentDescription = 883;

    public static final int startIconDrawable = 884;

    public static final int startIconTint = 885;

    public static final int startIconTintMode = 886;

    public static final int state_above_anchor = 887;

    public static final int state_collapsed = 888;

    public static final int state_collapsible = 889;

    public static final int state_dragged = 890;

    public static final int state_liftable = 891;

    public static final int state_lifted = 892;

    public static final int statusBarBackground = 893;

    public static final int statusBarForeground = 894;

    public static final int statusBarScrim = 895;

    /**
     * strokeColor 896 and strokeWidth 897 are followed by stroke_color 898 and stroke_width 899.
     * Two spellings of the same idea give four distinct numbers, and the styleable groups use both
     * spellings.
     */
    public static final int strokeColor = 896;

    public static final int strokeWidth = 897;

    public static final int stroke_color = 898;

    public static final int stroke_width = 899;

    public static final int subMenuArrow = 900;

    public static final int submitBackground = 901;

    public static final int subtitle = 902;

    public static final int subtitleTextAppearance = 903;

    public static final int subtitleTextColor = 904;

    public static final int subtitleTextStyle = 905;

    public static final int suffixText = 906;

    public static final int suffixTextAppearance = 907;

    public static final int suffixTextColor = 908;

    public static final int suggestionRowLayout = 909;

    public static final int switchMinWidth = 910;

    public static final int switchPadding = 911;

    public static final int switchStyle = 912;

    public static final int switchTextAppearance = 913;

    public static final int tabBackground = 914;

    public static final int tabContentStart = 915;

    public static final int tabGravity = 916;

    public static final int tabIconTint = 917;

    public static final int tabIconTintMode = 918;

    public static final int tabIndicator = 919;

    public static final int tabIndicatorAnimationDuration = 920;

    public static final int tabIndicatorColor = 921;

    public static final int tabIndicatorFullWidth = 922;

    public static final int tabIndicatorGravity = 923;

    public static final int tabIndicatorHeight = 924;

    public static final int tabIndicatorWidth = 925;

    public static final int tabInlineLabel = 926;

    public static final int tabMaxWidth = 927;

    public static final int tabMinWidth = 928;

    public static final int tabMode = 929;

    public static final int tabPadding = 930;

    public static final int tabPaddingBottom = 931;

    public static final int tabPaddingEnd = 932;

    public static final int tabPaddingStart = 933;

    public static final int tabPaddingTop = 934;

    public static final int tabRippleColor = 935;

    public static final int tabSelectedTextColor = 936;

    public static final int tabStyle = 937;

    public static final int tabTextAppearance = 938;

    public static final int tabTextColor = 939;

    public static final int tabUnboundedRipple = 940;

    public static final int tag_gravity = 941;

    public static final int targetId = 942;

    public static final int telltales_tailColor = 943;

    public static final int telltales_tailScale = 944;

    public static final int telltales_velocityMode = 945;

    public static final int textAllCaps = 946;

    public static final int textAppearanceBody1 = 947;

    public static final int textAppearanceBody2 = 948;

    public static final int textAppearanceButton = 949;

    public static final int textAppearanceCaption = 950;

    public static final int textAppearanceHeadline1 = 951;

    public static final int textAppearanceHeadline2 = 952;

    public static final int textAppearanceHeadline3 = 953;

    public static final int textAppearanceHeadline4 = 954;

    public static final int textAppearanceHeadline5 = 955;

    public static final int textAppearanceHeadline6 = 956;

    public static final int textAppearanceLargePopupMenu = 957;

    public static final int textAppearanceLineHeightEnabled = 958;

    public static final int textAppearanceListItem = 959;

    public static final int textAppearanceListItemSecondary = 960;

    public static final int textAppearanceListItemSmall = 961;

    public static final int textAppearanceOverline = 962;

    public static final int textAppearancePopupMenuHeader = 963;

    public static final int textAppearanceSearchResultSubtitle = 964;

    public static final int textAppearanceSearchResultTitle = 965;

    public static final int textAppearanceSmallPopupMenu = 966;

    public static final int textAppearanceSubtitle1 = 967;

    public static final int textAppearanceSubtitle2 = 968;

    /**
     * textColor here is 969, while RuleView_textColor is 6572 and TextAppearance_android_textColor
     * is 6702.
     */
    public static final int textColor = 969;

    public static final int textColorAlertDialogListItem = 970;

    public static final int textColorSearchUrl = 971;

    public static final int textEndPadding = 972;

    public static final int textInputLayoutFocusedRectEnabled = 973;

    public static final int textInputStyle = 974;

    public static final int textLocale = 975;

    public static final int textSize = 976;

    public static final int textStartPadding = 977;

    public static final int theme = 978;

    public static final int themeLineHeight = 979;

    public static final int thickness = 980;

    public static final int thumbColor = 981;

    public static final int thumbElevation = 982;

    public static final int thumbRadius = 983;

    public static final int thumbTextPadding = 984;

    public static final int thumbTint = 985;

    public static final int thumbTintMode = 986;

    public static final int tickColor = 987;

    public static final int tickColorActive = 988;

    public static final int tickColorInactive = 989;

    public static final int tickMark = 990;

    public static final int tickMarkTint = 991;

    public static final int tickMarkTintMode = 992;

    public static final int tint = 993;

    public static final int tintMode = 994;

    public static final int title = 995;

    public static final int titleEnabled = 996;

    public static final int titleMargin = 997;

    public static final int titleMarginBottom = 998;

    public static final int titleMarginEnd = 999;

    public static final int titleMarginStart = 1000;

    public static final int titleMarginTop = 1001;

    public static final int titleMargins = 1002;

    public static final int titleTextAppearance = 1003;

    public static final int titleTextColor = 1004;

    public static final int titleTextStyle = 1005;

    /**
     * title_text (1006) and title_text_color (1007) follow titleTextStyle (1005), since every
     * uppercase letter sorts below the underscore.
     */
    public static final int title_text = 1006;

    public static final int title_text_color = 1007;

    public static final int toolbarId = 1008;

    public static final int toolbarNavigationButtonStyle = 1009;

    public static final int toolbarStyle = 1010;

    public static final int tooltipForegroundColor = 1011;

    public static final int tooltipFrameBackground = 1012;

    public static final int tooltipStyle = 1013;

    public static final int tooltipText = 1014;

    public static final int touchAnchorId = 1015;

    public static final int touchAnchorSide = 1016;

    public static final int touchRegionId = 1017;

    public static final int track = 1018;

    public static final int trackColor = 1019;

    public static final int trackColorActive = 1020;

    public static final int trackColorInactive = 1021;

    public static final int trackHeight = 1022;

    public static final int trackTint = 1023;

    public static final int trackTintMode = 1024;

    public static final int transitionDisable = 1025;

    public static final int transitionEasing = 1026;

    public static final int transitionFlags = 1027;

    public static final int transitionPathRotate = 1028;

    public static final int transitionShapeAppearance = 1029;

    public static final int triggerId = 1030;

    public static final int triggerReceiver = 1031;

    public static final int triggerSlack = 1032;

    public static final int ttcIndex = 1033;

    /**
     * The thirteen names from 1034 to 1046 pair with styleable 6879 to 6891 at an offset of 5845.
     */
    public static final int ucrop_aspect_ratio_x = 1034;

    public static final int ucrop_aspect_ratio_y = 1035;

    public static final int ucrop_circle_dimmed_layer = 1036;

    public static final int ucrop_dimmed_color = 1037;

    public static final int ucrop_frame_color = 1038;

    public static final int ucrop_frame_stroke_size = 1039;

    public static final int ucrop_grid_color = 1040;

    public static final int ucrop_grid_column_count = 1041;

    public static final int ucrop_grid_row_count = 1042;

    public static final int ucrop_grid_stroke_size = 1043;

    public static final int ucrop_show_frame = 1044;

    public static final int ucrop_show_grid = 1045;

    public static final int ucrop_show_oval_crop_frame = 1046;

    /**
     * unSelectedBg (1047) pairs with styleable 6260 at an offset of 5213. It sorts after the
     * ucrop_ names because n sorts after c.
     */
    public static final int unSelectedBg = 1047;

    public static final int useCompatPadding = 1048;

    public static final int useDefaultMargins = 1049;

    public static final int useMaterialThemeColors = 1050;

    /**
     * values (1051) pairs with RangeSlider_values at 6537.
     */
    public static final int values = 1051;

    public static final int verticalOffset = 1052;

    public static final int verticalSpaceMultiple = 1053;

    public static final int viewInflaterClass = 1054;

    public static final int visibilityMode = 1055;

    public static final int voiceIcon = 1056;

    public static final int warmth = 1057;

    public static final int waveDecay = 1058;

    public static final int waveOffset = 1059;

    public static final int wavePeriod = 1060;

    public static final int waveShape = 1061;

    public static final int waveVariesBy = 1062;

    public static final int windowActionBar = 1063;

    public static final int windowActionBarOverlay = 1064;

    public static final int windowActionModeOverlay = 1065;

    public static final int windowFixedHeightMajor = 1066;

    public static final int windowFixedHeightMinor = 1067;

    public static final int windowFixedWidthMajor = 1068;

    public static final int windowFixedWidthMinor = 1069;

    public static final int windowMinWidthMajor = 1070;

    public static final int windowMinWidthMinor = 1071;

    public static final int windowNoTitle = 1072;

    public static final int yearSelectedStyle = 1073;

    public static final int yearStyle = 1074;

    /**
     * 1075 is the top of attr, and dimen starts well above it at 1419.
     */
    public static final int yearTodayStyle = 1075;
  }
}
