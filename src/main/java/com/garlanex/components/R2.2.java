package com.garlanex.components;

/**
 * Holds the nested resource-id holders for styleable and style entries,
 * with their integer constants.
 */
public final class R2 {
    /**
     * Holder for styleable entries. Every field is a static final int set by a literal, so Java
     * treats it as a compile-time constant. That lets it appear in annotation arguments and switch
     * case labels, and it also means the value is copied into each caller's class file when that
     * caller is compiled. A caller compiled against an old value keeps that old value until it is
     * compiled again.
     */
    public static final class styleable {
        /**
         * The values in this holder run without gaps from 6555 here to 6891 on the last field,
         * which is 337 entries. Each value is one more than the one above it, so no two fields in
         * this holder share a number.
         */
        public static final int RoundedRelativeLayout_rounded_radius = 6555;
        /**
         * The RuleView entries fill 6556 through 6573, 18 fields in a row. Their order follows the
         * names, not any order of use.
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
         * Names are ordered by character code, not case-blind alphabetically. That is why the
         * "ScrimInsetsFrameLayout", "ScrollingViewBehavior_Layout" and "SearchView" prefixes
         * follow one another here.
         */
        public static final int ScrimInsetsFrameLayout_insetForeground = 6574;
        public static final int ScrollingViewBehavior_Layout_behavior_overlapTop = 6575;
        /**
         * This and View_android_focusable further down name the same attribute suffix under
         * different prefixes, yet they hold different values (6576 and 6843). Code must use the
         * constant for the matching prefix and never swap one for the other.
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
        /**
         * "ShapeAppearance_" entries sort before "ShapeableImageView_" because '_' (95) has a
         * lower code than 'a' (97) after "Shape".
         */
        public static final int ShapeableImageView_shapeAppearance = 6603;
        public static final int ShapeableImageView_shapeAppearanceOverlay = 6604;
        public static final int ShapeableImageView_strokeColor = 6605;
        public static final int ShapeableImageView_strokeWidth = 6606;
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
        public static final int Spinner_android_dropDownWidth = 6637;
        public static final int Spinner_android_entries = 6638;
        public static final int Spinner_android_popupBackground = 6639;
        public static final int Spinner_android_prompt = 6640;
        public static final int Spinner_popupTheme = 6641;
        /**
         * State_android_id, Transition_android_id and ViewStubCompat_android_id end in the same
         * suffix but hold 6642, 6827 and 6852. Each value belongs only to its own prefix.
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
         * Only one SwitchMaterial entry sits between the SwitchCompat block, which ends at 6665,
         * and the TabItem block, which starts at 6667.
         */
        public static final int SwitchMaterial_useMaterialThemeColors = 6666;
        public static final int TabItem_android_icon = 6667;
        public static final int TabItem_android_layout = 6668;
        public static final int TabItem_android_text = 6669;
        /**
         * TabLayout fills 6670 through 6694, 25 fields. The XTabLayout block lower down repeats
         * many of the same suffixes under its own numbers, so the two sets do not overlap.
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
        public static final int TagFlowLayout_max_select = 6695;
        public static final int TagFlowLayout_tag_gravity = 6696;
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
         * A single TextInputEditText entry at 6713 separates the TextAppearance block, which ends
         * at 6712, from the TextInputLayout block. TextInputLayout runs from 6714 to 6775, 62
         * fields.
         */
        public static final int TextInputEditText_textInputLayoutFocusedRectEnabled = 6713;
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
        public static final int ThemeEnforcement_android_textAppearance = 6776;
        public static final int ThemeEnforcement_enforceMaterialTheme = 6777;
        public static final int ThemeEnforcement_enforceTextAppearance = 6778;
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
        public static final int Tooltip_android_layout_margin = 6809;
        public static final int Tooltip_android_minHeight = 6810;
        public static final int Tooltip_android_minWidth = 6811;
        public static final int Tooltip_android_padding = 6812;
        public static final int Tooltip_android_text = 6813;
        public static final int Tooltip_android_textAppearance = 6814;
        public static final int Tooltip_backgroundTint = 6815;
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
        public static final int Variant_constraints = 6838;
        public static final int Variant_region_heightLessThan = 6839;
        public static final int Variant_region_heightMoreThan = 6840;
        public static final int Variant_region_widthLessThan = 6841;
        public static final int Variant_region_widthMoreThan = 6842;
        public static final int View_android_focusable = 6843;
        public static final int View_android_theme = 6844;
        public static final int View_paddingEnd = 6845;
        public static final int View_paddingStart = 6846;
        public static final int View_theme = 6847;
        public static final int ViewBackgroundHelper_android_background = 6848;
        public static final int ViewBackgroundHelper_backgroundTint = 6849;
        public static final int ViewBackgroundHelper_backgroundTintMode = 6850;
        public static final int ViewPager2_android_orientation = 6851;
        public static final int ViewStubCompat_android_id = 6852;
        public static final int ViewStubCompat_android_inflatedId = 6853;
        public static final int ViewStubCompat_android_layout = 6854;
        /**
         * XTabLayout fills 6855 through 6872, 18 fields. For example, XTabLayout_tabGravity is
         * 6857 while TabLayout_tabGravity is 6672, so the two must not be swapped.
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
         * Names starting with a lowercase letter come after every uppercase one, because uppercase
         * letters have lower character codes. So "common_" follows "XTabLayout_" and "ucrop_"
         * comes last.
         */
        public static final int common_empty_view_empty_image_src = 6873;
        public static final int common_empty_view_info_text = 6874;
        public static final int common_empty_view_info_text_color = 6875;
        public static final int common_empty_view_retry_button = 6876;
        public static final int common_empty_view_title_text = 6877;
        public static final int common_empty_view_title_text_color = 6878;
        /**
         * The ucrop entries fill 6879 through 6891, 13 fields, and close the holder. The highest
         * value here is 6891.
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
     * Holder for style entries. It follows the same compile-time constant rule as the styleable
     * holder above. Its values run from 4443 to 4472, 30 fields, which lies entirely below 6555,
     * so no style value equals a styleable value.
     */
    public static final class style {
        /**
         * First value in this holder. Each later field adds one, so a field's position in this
         * list gives its value: the Nth field holds 4442 + N.
         */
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
         * "BaseDialog" sorts before "Base_AlertDialog" because 'D' (68) has a lower code than '_'
         * (95). The same character-code order as the styleable holder decides the sequence here.
         */
        public static final int BaseDialog = 4453;
        public static final int Base_AlertDialog_AppCompat = 4454;
        public static final int Base_AlertDialog_AppCompat_Light = 4455;
        public static final int Base_Animation_AppCompat_Dialog = 4456;
        public static final int Base_Animation_AppCompat_DropDownUp = 4457;
        public static final int Base_Animation_AppCompat_Tooltip = 4458;
        public static final int Base_CardView = 4459;
        /**
         * "Base_DialogWindowTitleBackground_AppCompat" comes before
         * "Base_DialogWindowTitle_AppCompat" because, after the shared "Base_DialogWindowTitle",
         * 'B' (66) sorts below '_' (95).
         */
        public static final int Base_DialogWindowTitleBackground_AppCompat = 4460;
        public static final int Base_DialogWindowTitle_AppCompat = 4461;
        public static final int Base_MaterialAlertDialog_MaterialComponents_Title_Icon = 4462;
        public static final int Base_MaterialAlertDialog_MaterialComponents_Title_Panel = 4463;
        public static final int Base_MaterialAlertDialog_MaterialComponents_Title_Text = 4464;
        /**
         * The Base_TextAppearance_AppCompat entries start at 4465 and run to 4472 on the last
         * field. The numbered Body, Display and other suffixes follow character-code order, so
         * "Body1" comes before "Body2" and "Display1" before "Display3".
         */
        public static final int Base_TextAppearance_AppCompat = 4465;
        public static final int Base_TextAppearance_AppCompat_Body1 = 4466;
        public static final int Base_TextAppearance_AppCompat_Body2 = 4467;
        public static final int Base_TextAppearance_AppCompat_Button = 4468;
        public static final int Base_TextAppearance_AppCompat_Caption = 4469;
        public static final int Base_TextAppearance_AppCompat_Display1 = 4470;
        public static final int Base_TextAppearance_AppCompat_Display2 = 4471;
        public static final int Base_TextAppearance_AppCompat_Display3 = 4472;
    }
}
