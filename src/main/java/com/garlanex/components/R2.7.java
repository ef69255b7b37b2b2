package com.garlanex.components;

/**
 * Every field below is a static final int with a constant initializer, so Java treats it as a
 * compile-time constant and copies the number into each class that reads it. Changing a value here
 * has no effect on already compiled users until they are recompiled too. The same property lets
 * these fields serve as switch case labels and annotation arguments.
 */
public final class R2 {
  /**
   * The animation constants run from 1 to 45 with no gaps, one per name, in alphabetical order.
   * Each value is distinct within this group. That matters if they are used as case labels,
   * because two equal labels in one switch fail to compile.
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
   * The attribute constants run from 627 to 1075 with no gaps. That is 1075 - 627 + 1 = 449
   * entries, numbered in alphabetical order of their names. This range does not overlap the
   * animation range of 1 to 45, so a number taken from either group also tells which group it came
   * from.
   */
  public static final class attr {

    /**
     * Adding a name here in its sorted place while keeping the run gap-free would shift every
     * later value by one. For example, lottie_cacheComposition would move from 628 to 629, and
     * every inlined copy of the old numbers would then point at the wrong entry.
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

    /**
     * lottie_scale and lottie_speed sit next to each other (640 and 641) only because of the
     * alphabetical order. Adjacent numbers here imply no relation between the entries.
     */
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

    /**
     * The max* and min* entries are not paired by number. maxHeight is 667 and minHeight is 678,
     * so nothing can derive one from the other by a fixed offset.
     */
    public static final int maxAcceleration = 663;

    public static final int maxActionInlineWidth = 664;

    public static final int maxButtonHeight = 665;

    public static final int maxCharacterCount = 666;

    public static final int maxHeight = 667;

    public static final int maxImageSize = 668;

    public static final int maxItemHeight = 669;

    public static final int maxItemWidth = 670;

    public static final int maxLines = 671;

    public static final int maxValue = 672;

    public static final int maxVelocity = 673;

    public static final int maxWidth = 674;

    /**
     * max_select (675) is a separate constant from maxValue (672) and maxWidth (674), even though
     * the names look related. Underscore and camelCase spellings sort by character, so they can
     * fall between or after each other.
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
     * The msb_* entries occupy 697 to 732, which is 36 consecutive values. A range check such as
     * 697 <= v <= 732 would match exactly this prefix group only while nothing is inserted inside
     * it.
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

    /**
     * paddingEnd (773) and paddingStart (776) are distinct from each other and from the
     * *SystemWindowInsets entries between them. The alphabetical order puts
     * paddingLeft.../paddingRight... in the middle.
     */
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

    /**
     * shapeAppearance and its variants occupy 851 to 855. The base name sorts first because a
     * shorter prefix orders before its extensions.
     */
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
     * strokeColor (896) and stroke_color (898) are two separate constants with different values,
     * as are strokeWidth (897) and stroke_width (899). Merging them or treating one as an alias
     * would change which number a caller receives.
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
     * textColor (969) sorts after all the textAppearance* entries (947 to 968), because 'C'
     * follows 'A'. Code that looks up text appearance entries by range must stop at 968.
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

    /**
     * title (995) precedes titleEnabled and the titleMargin* entries. title_text (1006) and
     * title_text_color (1007) come after titleTextStyle (1005) because '_' sorts after letters.
     * These are all separate values.
     */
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
     * The ucrop_* entries occupy 1034 to 1046, which is 13 consecutive values. Aspect ratio x and
     * y are adjacent (1034, 1035) only by name order.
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

    public static final int unSelectedBg = 1047;

    public static final int useCompatPadding = 1048;

    public static final int useDefaultMargins = 1049;

    public static final int useMaterialThemeColors = 1050;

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

    /**
     * The last three values, 1073 to 1075, close the attribute range. The next free number after
     * this group is 1076.
     */
    public static final int yearSelectedStyle = 1073;

    public static final int yearStyle = 1074;

    public static final int yearTodayStyle = 1075;
  }
}
