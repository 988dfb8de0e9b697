package com.gt.android_lib_support_v4;

public final class R {
    public static final class anim {
        public static int round_loading=2130968576;
        public static int slide_in_left=2130968577;
        public static int slide_in_right=2130968578;
    }
    public static final class attr {
        public static int actionBarDivider=2130771982;
        public static int actionBarItemBackground=2130771983;
        public static int actionBarSize=2130771981;
        public static int actionBarSplitStyle=2130771979;
        public static int actionBarStyle=2130771978;
        public static int actionBarTabBarStyle=2130771975;
        public static int actionBarTabStyle=2130771974;
        public static int actionBarTabTextStyle=2130771976;
        public static int actionBarWidgetTheme=2130771980;
        public static int actionButtonStyle=2130772026;
        public static int actionDropDownStyle=2130772025;
        public static int actionMenuTextAppearance=2130771984;
        public static int actionMenuTextColor=2130771985;
        public static int actionModeBackground=2130771988;
        public static int actionModeCloseButtonStyle=2130771987;
        public static int actionModeCloseDrawable=2130771990;
        public static int actionModePopupWindowStyle=2130771992;
        public static int actionModeShareDrawable=2130771991;
        public static int actionModeSplitBackground=2130771989;
        public static int actionModeStyle=2130771986;
        public static int actionOverflowButtonStyle=2130771977;
        public static int actionSpinnerItemStyle=2130772031;
        public static int activatedBackgroundIndicator=2130772039;
        public static int activityChooserViewStyle=2130772038;
        public static int background=2130771970;
        public static int backgroundSplit=2130771971;
        public static int backgroundStacked=2130772047;
        public static int behindOffset=2130772069;
        public static int behindScrollScale=2130772071;
        public static int behindWidth=2130772070;
        public static int buttonStyleSmall=2130771993;
        public static int customNavigationLayout=2130772048;
        public static int displayOptions=2130772042;
        public static int divider=2130771973;
        public static int dividerVertical=2130772024;
        public static int dropDownHintAppearance=2130772040;
        public static int dropDownListViewStyle=2130772028;
        public static int dropdownListPreferredItemHeight=2130772030;
        public static int expandActivityOverflowButtonDrawable=2130772063;
        public static int fadeDegree=2130772077;
        public static int fadeEnabled=2130772076;
        public static int headerBackground=2130772057;
        public static int height=2130771972;
        public static int homeAsUpIndicator=2130772027;
        public static int homeLayout=2130772049;
        public static int horizontalDivider=2130772055;
        public static int icon=2130772045;
        public static int iconifiedByDefault=2130772064;
        public static int indeterminateProgressStyle=2130772051;
        public static int initialActivityCount=2130772062;
        public static int itemBackground=2130772058;
        public static int itemIconDisabledAlpha=2130772060;
        public static int itemPadding=2130772053;
        public static int itemTextAppearance=2130772054;
        public static int listPopupWindowStyle=2130772037;
        public static int listPreferredItemHeightSmall=2130772018;
        public static int listPreferredItemPaddingLeft=2130772019;
        public static int listPreferredItemPaddingRight=2130772020;
        public static int logo=2130772046;
        public static int mode=2130772066;
        public static int navigationMode=2130772041;
        public static int popupMenuStyle=2130772029;
        public static int preserveIconSpacing=2130772061;
        public static int progressBarPadding=2130772052;
        public static int progressBarStyle=2130772050;
        public static int queryHint=2130772065;
        public static int searchAutoCompleteTextView=2130772004;
        public static int searchDropdownBackground=2130772005;
        public static int searchResultListItemHeight=2130772015;
        public static int searchViewCloseIcon=2130772006;
        public static int searchViewEditQuery=2130772010;
        public static int searchViewEditQueryBackground=2130772011;
        public static int searchViewGoIcon=2130772007;
        public static int searchViewSearchIcon=2130772008;
        public static int searchViewTextField=2130772012;
        public static int searchViewTextFieldRight=2130772013;
        public static int searchViewVoiceIcon=2130772009;
        public static int selectableItemBackground=2130771994;
        public static int selectorDrawable=2130772079;
        public static int selectorEnabled=2130772078;
        public static int shadowDrawable=2130772074;
        public static int shadowWidth=2130772075;
        public static int spinnerDropDownItemStyle=2130772003;
        public static int spinnerItemStyle=2130772002;
        public static int subtitle=2130772044;
        public static int subtitleTextStyle=2130771969;
        public static int textAppearanceLargePopupMenu=2130771996;
        public static int textAppearanceListItemSmall=2130772021;
        public static int textAppearanceSearchResultSubtitle=2130772017;
        public static int textAppearanceSearchResultTitle=2130772016;
        public static int textAppearanceSmall=2130771998;
        public static int textAppearanceSmallPopupMenu=2130771997;
        public static int textColorPrimary=2130771999;
        public static int textColorPrimaryDisableOnly=2130772000;
        public static int textColorPrimaryInverse=2130772001;
        public static int textColorSearchUrl=2130772014;
        public static int title=2130772043;
        public static int titleTextStyle=2130771968;
        public static int touchModeAbove=2130772072;
        public static int touchModeBehind=2130772073;
        public static int verticalDivider=2130772056;
        public static int viewAbove=2130772067;
        public static int viewBehind=2130772068;
        public static int windowActionBar=2130772033;
        public static int windowActionBarOverlay=2130772034;
        public static int windowActionModeOverlay=2130772035;
        public static int windowAnimationStyle=2130772059;
        public static int windowContentOverlay=2130771995;
        public static int windowMinWidthMajor=2130772022;
        public static int windowMinWidthMinor=2130772023;
        public static int windowNoTitle=2130772032;
        public static int windowSplitActionBar=2130772036;
    }
    public static final class bool {
        public static int abs__action_bar_embed_tabs=2131230720;
        public static int abs__action_bar_expanded_action_views_exclusive=2131230722;
        public static int abs__config_actionMenuItemAllCaps=2131230724;
        public static int abs__config_allowActionMenuItemTextWithIcon=2131230725;
        public static int abs__config_showMenuShortcutsWhenKeyboardPresent=2131230723;
        public static int abs__split_action_bar_is_narrow=2131230721;
    }
    public static final class color {
        public static int AliceBlue=2131296306;
        public static int AntiqueWhite=2131296296;
        public static int Aqua=2131296386;
        public static int Aquamarine=2131296359;
        public static int Azure=2131296304;
        public static int Beige=2131296301;
        public static int Bisque=2131296275;
        public static int Black=2131296401;
        public static int BlanchedAlmond=2131296273;
        public static int Blue=2131296397;
        public static int BlueViolet=2131296352;
        public static int Brown=2131296340;
        public static int BurlyWood=2131296314;
        public static int CadetBlue=2131296370;
        public static int Chartreuse=2131296360;
        public static int Chocolate=2131296324;
        public static int Coral=2131296285;
        public static int CornflowerBlue=2131296369;
        public static int Cornsilk=2131296269;
        public static int Crimson=2131296317;
        public static int Cyan=2131296387;
        public static int DarkBlue=2131296399;
        public static int DarkCyan=2131296393;
        public static int DarkGoldenrod=2131296332;
        public static int DarkGray=2131296339;
        public static int DarkGreen=2131296396;
        public static int DarkKhaki=2131296329;
        public static int DarkMagenta=2131296350;
        public static int DarkOliveGreen=2131296371;
        public static int DarkOrange=2131296284;
        public static int DarkOrchid=2131296343;
        public static int DarkRed=2131296351;
        public static int DarkSalmon=2131296311;
        public static int DarkSeaGreen=2131296348;
        public static int DarkSlateBlue=2131296374;
        public static int DarkSlateGray=2131296380;
        public static int DarkTurquoise=2131296391;
        public static int DarkViolet=2131296345;
        public static int DeepPink=2131296289;
        public static int DeepSkyBlue=2131296392;
        public static int DimGray=2131296367;
        public static int DodgerBlue=2131296384;
        public static int FireBrick=2131296333;
        public static int FloralWhite=2131296267;
        public static int ForestGreen=2131296382;
        public static int Fuchsia=2131296290;
        public static int Gainsboro=2131296316;
        public static int GhostWhite=2131296298;
        public static int Gold=2131296279;
        public static int Goldenrod=2131296319;
        public static int Gray=2131296355;
        public static int Green=2131296395;
        public static int GreenYellow=2131296337;
        public static int Honeydew=2131296305;
        public static int HotPink=2131296286;
        public static int IndianRed=2131296326;
        public static int Indigo=2131296372;
        public static int Ivory=2131296263;
        public static int Khaki=2131296307;
        public static int Lavender=2131296312;
        public static int LavenderBlush=2131296271;
        public static int LawnGreen=2131296361;
        public static int LemonChiffon=2131296268;
        public static int LightBlue=2131296338;
        public static int LightCoral=2131296308;
        public static int LightCyan=2131296313;
        public static int LightGoldenrodYellow=2131296294;
        public static int LightGreen=2131296347;
        public static int LightGrey=2131296322;
        public static int LightPink=2131296281;
        public static int LightSalmon=2131296283;
        public static int LightSeaGreen=2131296383;
        public static int LightSkyBlue=2131296353;
        public static int LightSlateGray=2131296363;
        public static int LightSteelBlue=2131296335;
        public static int LightWhite=2131296405;
        public static int LightYellow=2131296264;
        public static int Lime=2131296389;
        public static int LimeGreen=2131296379;
        public static int Linen=2131296295;
        public static int Magenta=2131296291;
        public static int Maroon=2131296358;
        public static int MediumAquamarine=2131296368;
        public static int MediumBlue=2131296398;
        public static int MediumOrchid=2131296331;
        public static int MediumPurple=2131296346;
        public static int MediumSeaGreen=2131296378;
        public static int MediumSlateBlue=2131296362;
        public static int MediumSpringGreen=2131296390;
        public static int MediumTurquoise=2131296373;
        public static int MediumVioletRed=2131296327;
        public static int MidnightBlue=2131296385;
        public static int MintCream=2131296299;
        public static int MistyRose=2131296274;
        public static int Moccasin=2131296276;
        public static int NavajoWhite=2131296277;
        public static int Navy=2131296400;
        public static int OldLace=2131296293;
        public static int Olive=2131296356;
        public static int OliveDrab=2131296365;
        public static int Orange=2131296282;
        public static int OrangeRed=2131296288;
        public static int Orchid=2131296320;
        public static int PaleGoldenrod=2131296309;
        public static int PaleGreen=2131296344;
        public static int PaleTurquoise=2131296336;
        public static int PaleVioletRed=2131296318;
        public static int PapayaWhip=2131296272;
        public static int PeachPuff=2131296278;
        public static int Peru=2131296325;
        public static int Pink=2131296280;
        public static int Plum=2131296315;
        public static int PowderBlue=2131296334;
        public static int Purple=2131296357;
        public static int Red=2131296292;
        public static int RosyBrown=2131296330;
        public static int RoyalBlue=2131296376;
        public static int SaddleBrown=2131296349;
        public static int Salmon=2131296297;
        public static int SandyBrown=2131296303;
        public static int SeaGreen=2131296381;
        public static int Seashell=2131296270;
        public static int Sienna=2131296341;
        public static int Silver=2131296328;
        public static int SkyBlue=2131296354;
        public static int SlateBlue=2131296366;
        public static int SlateGray=2131296364;
        public static int Snow=2131296266;
        public static int SpringGreen=2131296388;
        public static int SteelBlue=2131296375;
        public static int Tan=2131296323;
        public static int Teal=2131296394;
        public static int TextColor=2131296406;
        public static int Thistle=2131296321;
        public static int Tomato=2131296287;
        public static int Transparent=2131296402;
        public static int TransparentBlue=2131296404;
        public static int TransparentWhite=2131296403;
        public static int Turquoise=2131296377;
        public static int Violet=2131296310;
        public static int Wheat=2131296302;
        public static int White=2131296262;
        public static int WhiteSmoke=2131296300;
        public static int Yellow=2131296265;
        public static int YellowGreen=2131296342;
        public static int abs__background_holo_dark=2131296256;
        public static int abs__background_holo_light=2131296257;
        public static int abs__bright_foreground_disabled_holo_dark=2131296260;
        public static int abs__bright_foreground_disabled_holo_light=2131296261;
        public static int abs__bright_foreground_holo_dark=2131296258;
        public static int abs__bright_foreground_holo_light=2131296259;
        public static int abs__primary_text_disable_only_holo_dark=2131296411;
        public static int abs__primary_text_disable_only_holo_light=2131296412;
        public static int abs__primary_text_holo_dark=2131296413;
        public static int abs__primary_text_holo_light=2131296414;
        public static int btn_grap=2131296408;
        public static int btn_red=2131296407;
        public static int menu_dividing_line=2131296410;
        public static int menu_title=2131296409;
    }
    public static final class dimen {
        public static int abs__action_bar_default_height=2131361793;
        public static int abs__action_bar_icon_vertical_padding=2131361794;
        public static int abs__action_bar_subtitle_bottom_margin=2131361798;
        public static int abs__action_bar_subtitle_text_size=2131361796;
        public static int abs__action_bar_subtitle_top_margin=2131361797;
        public static int abs__action_bar_title_text_size=2131361795;
        public static int abs__action_button_min_width=2131361799;
        public static int abs__config_prefDialogWidth=2131361792;
        public static int abs__dialog_min_width_major=2131361805;
        public static int abs__dialog_min_width_minor=2131361806;
        public static int abs__dropdownitem_icon_width=2131361802;
        public static int abs__dropdownitem_text_padding_left=2131361800;
        public static int abs__dropdownitem_text_padding_right=2131361801;
        public static int abs__search_view_preferred_width=2131361804;
        public static int abs__search_view_text_min_width=2131361803;
        public static int shadow_width=2131361808;
        public static int slidingmenu_offset=2131361807;
        public static int text_size=2131361809;
        public static int word_attribute_name=2131361810;
    }
    public static final class drawable {
        public static int abs__ab_bottom_solid_dark_holo=2130837504;
        public static int abs__ab_bottom_solid_inverse_holo=2130837505;
        public static int abs__ab_bottom_solid_light_holo=2130837506;
        public static int abs__ab_bottom_transparent_dark_holo=2130837507;
        public static int abs__ab_bottom_transparent_light_holo=2130837508;
        public static int abs__ab_share_pack_holo_dark=2130837509;
        public static int abs__ab_share_pack_holo_light=2130837510;
        public static int abs__ab_solid_dark_holo=2130837511;
        public static int abs__ab_solid_light_holo=2130837512;
        public static int abs__ab_solid_shadow_holo=2130837513;
        public static int abs__ab_stacked_solid_dark_holo=2130837514;
        public static int abs__ab_stacked_solid_light_holo=2130837515;
        public static int abs__ab_stacked_transparent_dark_holo=2130837516;
        public static int abs__ab_stacked_transparent_light_holo=2130837517;
        public static int abs__ab_transparent_dark_holo=2130837518;
        public static int abs__ab_transparent_light_holo=2130837519;
        public static int abs__activated_background_holo_dark=2130837520;
        public static int abs__activated_background_holo_light=2130837521;
        public static int abs__btn_cab_done_default_holo_dark=2130837522;
        public static int abs__btn_cab_done_default_holo_light=2130837523;
        public static int abs__btn_cab_done_focused_holo_dark=2130837524;
        public static int abs__btn_cab_done_focused_holo_light=2130837525;
        public static int abs__btn_cab_done_holo_dark=2130837526;
        public static int abs__btn_cab_done_holo_light=2130837527;
        public static int abs__btn_cab_done_pressed_holo_dark=2130837528;
        public static int abs__btn_cab_done_pressed_holo_light=2130837529;
        public static int abs__cab_background_bottom_holo_dark=2130837530;
        public static int abs__cab_background_bottom_holo_light=2130837531;
        public static int abs__cab_background_top_holo_dark=2130837532;
        public static int abs__cab_background_top_holo_light=2130837533;
        public static int abs__ic_ab_back_holo_dark=2130837534;
        public static int abs__ic_ab_back_holo_light=2130837535;
        public static int abs__ic_cab_done_holo_dark=2130837536;
        public static int abs__ic_cab_done_holo_light=2130837537;
        public static int abs__ic_clear=2130837538;
        public static int abs__ic_clear_disabled=2130837539;
        public static int abs__ic_clear_holo_light=2130837540;
        public static int abs__ic_clear_normal=2130837541;
        public static int abs__ic_clear_search_api_disabled_holo_light=2130837542;
        public static int abs__ic_clear_search_api_holo_light=2130837543;
        public static int abs__ic_commit_search_api_holo_dark=2130837544;
        public static int abs__ic_commit_search_api_holo_light=2130837545;
        public static int abs__ic_go=2130837546;
        public static int abs__ic_go_search_api_holo_light=2130837547;
        public static int abs__ic_menu_moreoverflow_holo_dark=2130837548;
        public static int abs__ic_menu_moreoverflow_holo_light=2130837549;
        public static int abs__ic_menu_moreoverflow_normal_holo_dark=2130837550;
        public static int abs__ic_menu_moreoverflow_normal_holo_light=2130837551;
        public static int abs__ic_menu_share_holo_dark=2130837552;
        public static int abs__ic_menu_share_holo_light=2130837553;
        public static int abs__ic_search=2130837554;
        public static int abs__ic_search_api_holo_light=2130837555;
        public static int abs__ic_voice_search=2130837556;
        public static int abs__ic_voice_search_api_holo_light=2130837557;
        public static int abs__item_background_holo_dark=2130837558;
        public static int abs__item_background_holo_light=2130837559;
        public static int abs__list_activated_holo=2130837560;
        public static int abs__list_divider_holo_dark=2130837561;
        public static int abs__list_divider_holo_light=2130837562;
        public static int abs__list_focused_holo=2130837563;
        public static int abs__list_longpressed_holo=2130837564;
        public static int abs__list_pressed_holo_dark=2130837565;
        public static int abs__list_pressed_holo_light=2130837566;
        public static int abs__list_selector_background_transition_holo_dark=2130837567;
        public static int abs__list_selector_background_transition_holo_light=2130837568;
        public static int abs__list_selector_disabled_holo_dark=2130837569;
        public static int abs__list_selector_disabled_holo_light=2130837570;
        public static int abs__list_selector_holo_dark=2130837571;
        public static int abs__list_selector_holo_light=2130837572;
        public static int abs__menu_dropdown_panel_holo_dark=2130837573;
        public static int abs__menu_dropdown_panel_holo_light=2130837574;
        public static int abs__progress_bg_holo_dark=2130837575;
        public static int abs__progress_bg_holo_light=2130837576;
        public static int abs__progress_horizontal_holo_dark=2130837577;
        public static int abs__progress_horizontal_holo_light=2130837578;
        public static int abs__progress_medium_holo=2130837579;
        public static int abs__progress_primary_holo_dark=2130837580;
        public static int abs__progress_primary_holo_light=2130837581;
        public static int abs__progress_secondary_holo_dark=2130837582;
        public static int abs__progress_secondary_holo_light=2130837583;
        public static int abs__search_dropdown_dark=2130837584;
        public static int abs__search_dropdown_light=2130837585;
        public static int abs__spinner_48_inner_holo=2130837586;
        public static int abs__spinner_48_outer_holo=2130837587;
        public static int abs__spinner_ab_default_holo_dark=2130837588;
        public static int abs__spinner_ab_default_holo_light=2130837589;
        public static int abs__spinner_ab_disabled_holo_dark=2130837590;
        public static int abs__spinner_ab_disabled_holo_light=2130837591;
        public static int abs__spinner_ab_focused_holo_dark=2130837592;
        public static int abs__spinner_ab_focused_holo_light=2130837593;
        public static int abs__spinner_ab_holo_dark=2130837594;
        public static int abs__spinner_ab_holo_light=2130837595;
        public static int abs__spinner_ab_pressed_holo_dark=2130837596;
        public static int abs__spinner_ab_pressed_holo_light=2130837597;
        public static int abs__tab_indicator_ab_holo=2130837598;
        public static int abs__tab_selected_focused_holo=2130837599;
        public static int abs__tab_selected_holo=2130837600;
        public static int abs__tab_selected_pressed_holo=2130837601;
        public static int abs__tab_unselected_pressed_holo=2130837602;
        public static int abs__textfield_search_default_holo_dark=2130837603;
        public static int abs__textfield_search_default_holo_light=2130837604;
        public static int abs__textfield_search_right_default_holo_dark=2130837605;
        public static int abs__textfield_search_right_default_holo_light=2130837606;
        public static int abs__textfield_search_right_selected_holo_dark=2130837607;
        public static int abs__textfield_search_right_selected_holo_light=2130837608;
        public static int abs__textfield_search_selected_holo_dark=2130837609;
        public static int abs__textfield_search_selected_holo_light=2130837610;
        public static int abs__textfield_searchview_holo_dark=2130837611;
        public static int abs__textfield_searchview_holo_light=2130837612;
        public static int abs__textfield_searchview_right_holo_dark=2130837613;
        public static int abs__textfield_searchview_right_holo_light=2130837614;
        public static int abs__toast_frame=2130837615;
        public static int achievement_icon=2130837616;
        public static int add_btn=2130837617;
        public static int add_friend_btn=2130837618;
        public static int agree_btn=2130837619;
        public static int app_icon=2130837620;
        public static int back_btn=2130837621;
        public static int banner=2130837622;
        public static int cancel_btn=2130837623;
        public static int change_password_btn=2130837624;
        public static int confirm_btn=2130837625;
        public static int delete_btn=2130837626;
        public static int edit_info_btn=2130837627;
        public static int gmat_btn_blue=2130837628;
        public static int gmat_btn_white=2130837629;
        public static int hr=2130837630;
        public static int ic_launcher=2130837631;
        public static int ignore_btn=2130837632;
        public static int input_box=2130837633;
        public static int know_btn=2130837634;
        public static int learn_btn=2130837635;
        public static int login_btn=2130837636;
        public static int logo=2130837637;
        public static int logout_btn=2130837638;
        public static int menu_btn=2130837639;
        public static int next_btn=2130837640;
        public static int next_btn_1=2130837641;
        public static int next_btn_2=2130837642;
        public static int previous_btn_1=2130837643;
        public static int previous_btn_2=2130837644;
        public static int registeration_btn=2130837645;
        public static int reivision_alert_btn=2130837646;
        public static int remove_btn=2130837647;
        public static int revisvion_btn=2130837648;
        public static int sat_btn_blue=2130837649;
        public static int sat_btn_white=2130837650;
        public static int search_bar=2130837651;
        public static int search_btn=2130837652;
        public static int shadow=2130837653;
        public static int share_btn=2130837654;
        public static int spash=2130837655;
        public static int splash_screen=2130837656;
        public static int splash_sreen=2130837657;
        public static int u16=2130837658;
        public static int unknow_btn=2130837659;
        public static int userguide1=2130837660;
        public static int userguide2=2130837661;
        public static int userguide3=2130837662;
        public static int userguide4=2130837663;
        public static int wechat_btn=2130837664;
        public static int wechat_test=2130837665;
    }
    public static final class id {
        public static int abs__action_bar=2131492901;
        public static int abs__action_bar_container=2131492900;
        public static int abs__action_bar_subtitle=2131492886;
        public static int abs__action_bar_title=2131492885;
        public static int abs__action_context_bar=2131492902;
        public static int abs__action_menu_divider=2131492866;
        public static int abs__action_menu_presenter=2131492867;
        public static int abs__action_mode_bar=2131492906;
        public static int abs__action_mode_bar_stub=2131492905;
        public static int abs__action_mode_close_button=2131492889;
        public static int abs__activity_chooser_view_content=2131492890;
        public static int abs__checkbox=2131492897;
        public static int abs__content=2131492903;
        public static int abs__default_activity_button=2131492893;
        public static int abs__expand_activities_button=2131492891;
        public static int abs__home=2131492864;
        public static int abs__icon=2131492895;
        public static int abs__image=2131492892;
        public static int abs__imageButton=2131492887;
        public static int abs__list_item=2131492894;
        public static int abs__progress_circular=2131492868;
        public static int abs__progress_horizontal=2131492869;
        public static int abs__radio=2131492898;
        public static int abs__search_badge=2131492909;
        public static int abs__search_bar=2131492908;
        public static int abs__search_button=2131492910;
        public static int abs__search_close_btn=2131492915;
        public static int abs__search_edit_frame=2131492911;
        public static int abs__search_go_btn=2131492917;
        public static int abs__search_mag_icon=2131492912;
        public static int abs__search_plate=2131492913;
        public static int abs__search_src_text=2131492914;
        public static int abs__search_voice_btn=2131492918;
        public static int abs__shortcut=2131492899;
        public static int abs__split_action_bar=2131492904;
        public static int abs__submit_area=2131492916;
        public static int abs__textButton=2131492888;
        public static int abs__title=2131492896;
        public static int abs__up=2131492865;
        public static int achievementLyt=2131492984;
        public static int achievementTxt=2131492985;
        public static int achievement_recitative=2131492989;
        public static int achievement_review=2131492991;
        public static int achievement_scores=2131492992;
        public static int achievement_today=2131492986;
        public static int addfriend_invitation=2131492937;
        public static int addfriend_null=2131492936;
        public static int addfriendlist_loadingImg=2131492939;
        public static int addfriendlist_upload=2131492938;
        public static int addfriends_list=2131492935;
        public static int addfriendslist_back=2131492932;
        public static int addfriendslist_edit=2131492934;
        public static int books_detailed_back=2131493137;
        public static int books_detailed_hard=2131493138;
        public static int books_detailed_hard_example=2131493142;
        public static int books_detailed_hard_memory_method=2131493140;
        public static int books_detailed_hard_synonym=2131493141;
        public static int books_detailed_hard_words=2131493139;
        public static int books_detailed_memorize_example=2131493152;
        public static int books_detailed_memorize_memory_method=2131493150;
        public static int books_detailed_memorize_root=2131493144;
        public static int books_detailed_memorize_scroll=2131493148;
        public static int books_detailed_memorize_synonyms_derivative=2131493151;
        public static int books_detailed_memorize_word=2131493149;
        public static int books_detailed_other_forms=2131493147;
        public static int books_detailed_root=2131493143;
        public static int books_detailed_root_word=2131493146;
        public static int books_detailed_search=2131493136;
        public static int books_detailed_simple_word=2131493145;
        public static int books_detailed_title=2131493135;
        public static int cancelDialogBtn=2131492928;
        public static int confirmBtn=2131493129;
        public static int dialogTxt=2131492923;
        public static int disableHome=2131492875;
        public static int division=2131492931;
        public static int edit_query=2131492907;
        public static int editpassword_back=2131492940;
        public static int editpassword_cancel=2131492943;
        public static int editpassword_confirm=2131492944;
        public static int editpassword_newpassword=2131492942;
        public static int editpassword_oldpassword=2131492941;
        public static int editpassword_upload=2131492945;
        public static int editpasswordloadingImg=2131492946;
        public static int editstudent_back=2131492947;
        public static int editstudent_city=2131492953;
        public static int editstudent_confirm=2131492954;
        public static int editstudent_head=2131492948;
        public static int editstudent_loadingImg=2131492956;
        public static int editstudent_name=2131492949;
        public static int editstudent_province=2131492952;
        public static int editstudent_sex_female=2131492951;
        public static int editstudent_sex_male=2131492950;
        public static int editstudent_upload=2131492955;
        public static int empty_plan=2131493179;
        public static int examinationBtn=2131492977;
        public static int examination_a=2131492963;
        public static int examination_a_chinese=2131492964;
        public static int examination_b=2131492965;
        public static int examination_b_chinese=2131492966;
        public static int examination_back=2131492958;
        public static int examination_c=2131492967;
        public static int examination_c_chinese=2131492968;
        public static int examination_d=2131492969;
        public static int examination_d_chinese=2131492970;
        public static int examination_prompt=2131492960;
        public static int examination_search=2131492959;
        public static int examination_title=2131492957;
        public static int examination_words=2131492962;
        public static int forceBtn=2131492929;
        public static int frameLayout1=2131493082;
        public static int friendrequest_img=2131493153;
        public static int friendrequest_message=2131493157;
        public static int friendrequest_name=2131493156;
        public static int friends_add=2131493009;
        public static int friends_back=2131493008;
        public static int friends_listview=2131493012;
        public static int friends_loadingImg=2131493014;
        public static int friends_request=2131493011;
        public static int friends_title=2131493010;
        public static int friends_upload=2131493013;
        public static int friendsearch_address=2131493161;
        public static int friendsearch_btn=2131492933;
        public static int friendsearch_img=2131493158;
        public static int friendsearch_name=2131493160;
        public static int friendsrequest_back=2131492971;
        public static int friendsrequest_listview=2131492973;
        public static int friendsrequest_loadingImg=2131492975;
        public static int friendsrequest_title=2131492972;
        public static int friendsrequest_upload=2131492974;
        public static int fullscreen=2131492883;
        public static int guideBtn=2131493163;
        public static int guideImg=2131493162;
        public static int guideViewPager=2131492976;
        public static int hard_back=2131493079;
        public static int hard_example=2131493090;
        public static int hard_example_content=2131493091;
        public static int hard_last_word=2131493093;
        public static int hard_memory_method=2131493086;
        public static int hard_memory_method_content=2131493087;
        public static int hard_next_word=2131493094;
        public static int hard_root=2131493083;
        public static int hard_search=2131493081;
        public static int hard_share=2131493080;
        public static int hard_synonym=2131493088;
        public static int hard_synonym_content=2131493089;
        public static int hard_title=2131493078;
        public static int hard_wordbook=2131493092;
        public static int hard_words=2131493084;
        public static int hard_words_content=2131493085;
        public static int homeAsUp=2131492876;
        public static int home_Achievement=2131492983;
        public static int home_btn=2131492979;
        public static int home_loadingImg=2131492922;
        public static int home_menu=2131492980;
        public static int home_search=2131492982;
        public static int home_share=2131492981;
        public static int home_upload=2131492921;
        public static int incognizance=2131493041;
        public static int kingLogo=2131492987;
        public static int layout_content=2131492919;
        public static int layout_menu=2131493173;
        public static int left=2131492881;
        public static int leftBtn=2131492924;
        public static int linearLayout1=2131492993;
        public static int listMode=2131492872;
        public static int loadingImg=2131492920;
        public static int login_back=2131492999;
        public static int login_email=2131493000;
        public static int login_login=2131493004;
        public static int login_password=2131493002;
        public static int login_passwordt=2131493001;
        public static int login_registered=2131493003;
        public static int login_wechat=2131493005;
        public static int longin_loadingImg=2131493007;
        public static int longin_upload=2131493006;
        public static int margin=2131492884;
        public static int memorize_advanced_vocabulary=2131493106;
        public static int memorize_advanced_vocabulary_content=2131493107;
        public static int memorize_back=2131493096;
        public static int memorize_example=2131493115;
        public static int memorize_example_content=2131493116;
        public static int memorize_last_word=2131493117;
        public static int memorize_memory_method=2131493111;
        public static int memorize_memory_method_content=2131493112;
        public static int memorize_next_word=2131493118;
        public static int memorize_other_forms=2131493104;
        public static int memorize_other_forms_content=2131493105;
        public static int memorize_root=2131493099;
        public static int memorize_root_word=2131493102;
        public static int memorize_root_word_content=2131493103;
        public static int memorize_scroll=2131493108;
        public static int memorize_search=2131493098;
        public static int memorize_share=2131493097;
        public static int memorize_simple_word_content=2131493101;
        public static int memorize_simple_words=2131493100;
        public static int memorize_synonyms_derivative_words=2131493113;
        public static int memorize_synonyms_derivative_words_content=2131493114;
        public static int memorize_title=2131493095;
        public static int memorize_word=2131493109;
        public static int memorize_word_chinese=2131493110;
        public static int memorize_wordbook=2131493119;
        public static int modify_plan=2131493178;
        public static int my_friends=2131493176;
        public static int myfriends_allRecitativeWords=2131493166;
        public static int myfriends_head=2131493164;
        public static int myfriends_name=2131493165;
        public static int normal=2131492873;
        public static int okDialogBtn=2131492927;
        public static int okDialogTxt=2131492926;
        public static int plan_lexicon=2131493125;
        public static int plan_lexicon_num=2131493126;
        public static int plan_num=2131493127;
        public static int plan_time=2131493128;
        public static int registered_back=2131493015;
        public static int registered_city=2131493024;
        public static int registered_confirm_password=2131493020;
        public static int registered_email=2131493018;
        public static int registered_head=2131493016;
        public static int registered_loadingImg=2131493027;
        public static int registered_name=2131493017;
        public static int registered_password=2131493019;
        public static int registered_province=2131493023;
        public static int registered_registered=2131493025;
        public static int registered_sex_female=2131493022;
        public static int registered_sex_male=2131493021;
        public static int registered_upload=2131493026;
        public static int request_agree=2131493154;
        public static int request_ignore=2131493155;
        public static int results=2131493032;
        public static int results_back=2131493029;
        public static int results_determine=2131493033;
        public static int results_search=2131493030;
        public static int results_title=2131493028;
        public static int results_toast=2131493031;
        public static int reviewBtn=2131492995;
        public static int reviewLyt=2131492990;
        public static int review_back=2131493035;
        public static int review_content=2131493039;
        public static int review_hard_example=2131493050;
        public static int review_hard_example_content=2131493051;
        public static int review_hard_memory_method=2131493046;
        public static int review_hard_memory_method_content=2131493047;
        public static int review_hard_next=2131493052;
        public static int review_hard_root=2131493043;
        public static int review_hard_synonym=2131493048;
        public static int review_hard_synonym_content=2131493049;
        public static int review_hard_words=2131493044;
        public static int review_hard_words_content=2131493045;
        public static int review_memorize_example=2131493067;
        public static int review_memorize_example_content=2131493068;
        public static int review_memorize_memory_method=2131493063;
        public static int review_memorize_memory_method_content=2131493064;
        public static int review_memorize_next_word=2131493069;
        public static int review_memorize_root=2131493053;
        public static int review_memorize_scroll=2131493060;
        public static int review_memorize_synonyms_derivative_words=2131493065;
        public static int review_memorize_synonyms_derivative_words_content=2131493066;
        public static int review_memorize_word=2131493061;
        public static int review_memorize_word_chinese=2131493062;
        public static int review_other_forms=2131493058;
        public static int review_other_forms_content=2131493059;
        public static int review_progress=2131493037;
        public static int review_root_word=2131493056;
        public static int review_root_word_content=2131493057;
        public static int review_search=2131493036;
        public static int review_simple_word_content=2131493055;
        public static int review_simple_words=2131493054;
        public static int review_title=2131493034;
        public static int review_toast=2131492978;
        public static int review_word=2131493038;
        public static int review_wordbook=2131493042;
        public static int right=2131492882;
        public static int rightBtn=2131492925;
        public static int search_add=2131493159;
        public static int search_btn=2131492996;
        public static int search_edit=2131492997;
        public static int search_listview=2131492998;
        public static int selected_view=2131492870;
        public static int shareDialogTitle=2131492930;
        public static int showCustom=2131492877;
        public static int showHome=2131492878;
        public static int showTitle=2131492879;
        public static int slidingmenumain=2131493180;
        public static int student_area=2131493074;
        public static int student_back=2131493070;
        public static int student_edit_password=2131493076;
        public static int student_edit_student=2131493075;
        public static int student_head=2131493071;
        public static int student_logout=2131493077;
        public static int student_name=2131493072;
        public static int student_sex=2131493073;
        public static int studyBtn=2131492994;
        public static int studyLyt=2131492988;
        public static int study_plan_category=2131493123;
        public static int study_plan_gmat=2131493122;
        public static int study_plan_sat=2131493121;
        public static int study_plan_title=2131493120;
        public static int study_plan_word_num=2131493124;
        public static int tabMode=2131492874;
        public static int textView2=2131492961;
        public static int understanding=2131493040;
        public static int useLogo=2131492880;
        public static int wechat_user_head=2131493174;
        public static int wechat_user_name=2131493175;
        public static int word_book_back=2131493130;
        public static int word_book_listview=2131493133;
        public static int word_book_review=2131493134;
        public static int word_book_search=2131493132;
        public static int word_book_share=2131493131;
        public static int word_books=2131493177;
        public static int word_fifty=2131493168;
        public static int word_oneHundred=2131493169;
        public static int word_thirty=2131493167;
        public static int word_threeHundred=2131493171;
        public static int word_twoHundred=2131493170;
        public static int wordbook_item=2131493172;
        public static int wrap_content=2131492871;
    }
    public static final class integer {
        public static int abs__max_action_buttons=2131427328;
    }
    public static final class layout {
        public static int abs__action_bar_home=2130903040;
        public static int abs__action_bar_tab=2130903041;
        public static int abs__action_bar_tab_bar_view=2130903042;
        public static int abs__action_bar_title_item=2130903043;
        public static int abs__action_menu_item_layout=2130903044;
        public static int abs__action_menu_layout=2130903045;
        public static int abs__action_mode_bar=2130903046;
        public static int abs__action_mode_close_item=2130903047;
        public static int abs__activity_chooser_view=2130903048;
        public static int abs__activity_chooser_view_list_item=2130903049;
        public static int abs__list_menu_item_checkbox=2130903050;
        public static int abs__list_menu_item_icon=2130903051;
        public static int abs__list_menu_item_radio=2130903052;
        public static int abs__popup_menu_item_layout=2130903053;
        public static int abs__screen_action_bar=2130903054;
        public static int abs__screen_action_bar_overlay=2130903055;
        public static int abs__screen_simple=2130903056;
        public static int abs__screen_simple_overlay_action_mode=2130903057;
        public static int abs__search_dropdown_item_icons_2line=2130903058;
        public static int abs__search_view=2130903059;
        public static int abs__simple_dropdown_hint=2130903060;
        public static int activity_main=2130903061;
        public static int activity_photo=2130903062;
        public static int activity_wx=2130903063;
        public static int dialog_alert=2130903064;
        public static int dialog_complete=2130903065;
        public static int dialog_del_study_plan=2130903066;
        public static int dialog_force=2130903067;
        public static int dialog_logout=2130903068;
        public static int dialog_ok=2130903069;
        public static int dialog_share=2130903070;
        public static int dialog_warning=2130903071;
        public static int fragment_add_friends=2130903072;
        public static int fragment_edit_password=2130903073;
        public static int fragment_edit_student=2130903074;
        public static int fragment_examination=2130903075;
        public static int fragment_friend_request=2130903076;
        public static int fragment_guide=2130903077;
        public static int fragment_home=2130903078;
        public static int fragment_home_search=2130903079;
        public static int fragment_login=2130903080;
        public static int fragment_myfriends=2130903081;
        public static int fragment_registered=2130903082;
        public static int fragment_results=2130903083;
        public static int fragment_review=2130903084;
        public static int fragment_review_hard=2130903085;
        public static int fragment_review_root=2130903086;
        public static int fragment_student=2130903087;
        public static int fragment_study_hard_to_memorize=2130903088;
        public static int fragment_study_memorize_by_root=2130903089;
        public static int fragment_study_plan=2130903090;
        public static int fragment_word_book=2130903091;
        public static int fragment_word_book_detailed=2130903092;
        public static int item_friend_request=2130903093;
        public static int item_friend_search=2130903094;
        public static int item_guide=2130903095;
        public static int item_myfriends=2130903096;
        public static int item_ptpup_window=2130903097;
        public static int item_wordbook=2130903098;
        public static int layout_content=2130903099;
        public static int layout_menu=2130903100;
        public static int sherlock_spinner_dropdown_item=2130903101;
        public static int sherlock_spinner_item=2130903102;
        public static int slidingmenumain=2130903103;
    }
    public static final class raw {
        public static int city=2131034112;
    }
    public static final class string {
        public static int abs__action_bar_home_description=2131099649;
        public static int abs__action_bar_up_description=2131099650;
        public static int abs__action_menu_overflow_description=2131099651;
        public static int abs__action_mode_done=2131099652;
        public static int abs__activity_chooser_view_see_all=2131099653;
        public static int abs__activitychooserview_choose_application=2131099654;
        public static int abs__searchview_description_clear=2131099659;
        public static int abs__searchview_description_query=2131099658;
        public static int abs__searchview_description_search=2131099657;
        public static int abs__searchview_description_submit=2131099660;
        public static int abs__searchview_description_voice=2131099661;
        public static int abs__shareactionprovider_share_with=2131099655;
        public static int abs__shareactionprovider_share_with_application=2131099656;
        public static int app_name=2131099648;
        public static int cancel=2131099667;
        public static int confirm=2131099665;
        public static int errcode_cancel=2131099693;
        public static int errcode_deny=2131099694;
        public static int errcode_success=2131099692;
        public static int errcode_unknown=2131099698;
        public static int home_into_test=2131099684;
        public static int home_review_toast=2131099691;
        public static int home_text1=2131099685;
        public static int home_text2=2131099686;
        public static int home_text3=2131099687;
        public static int home_text4=2131099688;
        public static int home_text5=2131099689;
        public static int home_text6=2131099690;
        public static int later=2131099666;
        public static int loading=2131099668;
        public static int login_cancel=2131099696;
        public static int login_deny=2131099697;
        public static int login_success=2131099695;
        public static int no=2131099664;
        public static int ok=2131099662;
        public static int review=2131099670;
        public static int study=2131099669;
        public static int study_plan_lexicon=2131099672;
        public static int study_plan_title=2131099671;
        public static int study_plan_word_fifty=2131099675;
        public static int study_plan_word_num=2131099673;
        public static int study_plan_word_oneHundred=2131099676;
        public static int study_plan_word_prompt1=2131099679;
        public static int study_plan_word_prompt2=2131099680;
        public static int study_plan_word_prompt3=2131099681;
        public static int study_plan_word_prompt4=2131099682;
        public static int study_plan_word_prompt5=2131099683;
        public static int study_plan_word_thirty=2131099674;
        public static int study_plan_word_threeHundred=2131099678;
        public static int study_plan_word_twoHundred=2131099677;
        public static int yes=2131099663;
    }
    public static final class style {
        public static int AppBaseTheme=2131165184;
        public static int AppTheme=2131165185;
        public static int Sherlock___TextAppearance_Small=2131165256;
        public static int Sherlock___Theme=2131165267;
        public static int Sherlock___Theme_DarkActionBar=2131165269;
        public static int Sherlock___Theme_Light=2131165268;
        public static int Sherlock___Widget_ActionBar=2131165187;
        public static int Sherlock___Widget_ActionMode=2131165208;
        public static int Sherlock___Widget_ActivityChooserView=2131165216;
        public static int Sherlock___Widget_Holo_DropDownItem=2131165227;
        public static int Sherlock___Widget_Holo_ListView=2131165224;
        public static int Sherlock___Widget_Holo_Spinner=2131165221;
        public static int Sherlock___Widget_SearchAutoCompleteTextView=2131165237;
        public static int TextAppearance_Sherlock=2131165260;
        public static int TextAppearance_Sherlock_Light_SearchResult=2131165264;
        public static int TextAppearance_Sherlock_Light_SearchResult_Subtitle=2131165266;
        public static int TextAppearance_Sherlock_Light_SearchResult_Title=2131165265;
        public static int TextAppearance_Sherlock_Light_Small=2131165258;
        public static int TextAppearance_Sherlock_Light_Widget_PopupMenu_Large=2131165251;
        public static int TextAppearance_Sherlock_Light_Widget_PopupMenu_Small=2131165253;
        public static int TextAppearance_Sherlock_SearchResult=2131165261;
        public static int TextAppearance_Sherlock_SearchResult_Subtitle=2131165263;
        public static int TextAppearance_Sherlock_SearchResult_Title=2131165262;
        public static int TextAppearance_Sherlock_Small=2131165257;
        public static int TextAppearance_Sherlock_Widget_ActionBar_Menu=2131165240;
        public static int TextAppearance_Sherlock_Widget_ActionBar_Subtitle=2131165243;
        public static int TextAppearance_Sherlock_Widget_ActionBar_Subtitle_Inverse=2131165244;
        public static int TextAppearance_Sherlock_Widget_ActionBar_Title=2131165241;
        public static int TextAppearance_Sherlock_Widget_ActionBar_Title_Inverse=2131165242;
        public static int TextAppearance_Sherlock_Widget_ActionMode_Subtitle=2131165247;
        public static int TextAppearance_Sherlock_Widget_ActionMode_Subtitle_Inverse=2131165248;
        public static int TextAppearance_Sherlock_Widget_ActionMode_Title=2131165245;
        public static int TextAppearance_Sherlock_Widget_ActionMode_Title_Inverse=2131165246;
        public static int TextAppearance_Sherlock_Widget_DropDownHint=2131165259;
        public static int TextAppearance_Sherlock_Widget_DropDownItem=2131165255;
        public static int TextAppearance_Sherlock_Widget_PopupMenu=2131165249;
        public static int TextAppearance_Sherlock_Widget_PopupMenu_Large=2131165250;
        public static int TextAppearance_Sherlock_Widget_PopupMenu_Small=2131165252;
        public static int TextAppearance_Sherlock_Widget_TextView_SpinnerItem=2131165254;
        public static int Theme_NoBackground=2131165275;
        public static int Theme_Sherlock=2131165270;
        public static int Theme_Sherlock_Light=2131165271;
        public static int Theme_Sherlock_Light_DarkActionBar=2131165272;
        public static int Theme_Sherlock_Light_NoActionBar=2131165274;
        public static int Theme_Sherlock_NoActionBar=2131165273;
        public static int Widget=2131165186;
        public static int Widget_Sherlock_ActionBar=2131165188;
        public static int Widget_Sherlock_ActionBar_Solid=2131165189;
        public static int Widget_Sherlock_ActionBar_TabBar=2131165196;
        public static int Widget_Sherlock_ActionBar_TabText=2131165199;
        public static int Widget_Sherlock_ActionBar_TabView=2131165193;
        public static int Widget_Sherlock_ActionButton=2131165202;
        public static int Widget_Sherlock_ActionButton_CloseMode=2131165204;
        public static int Widget_Sherlock_ActionButton_Overflow=2131165206;
        public static int Widget_Sherlock_ActionMode=2131165209;
        public static int Widget_Sherlock_ActivityChooserView=2131165217;
        public static int Widget_Sherlock_Button_Small=2131165219;
        public static int Widget_Sherlock_DropDownItem_Spinner=2131165228;
        public static int Widget_Sherlock_Light_ActionBar=2131165190;
        public static int Widget_Sherlock_Light_ActionBar_Solid=2131165191;
        public static int Widget_Sherlock_Light_ActionBar_Solid_Inverse=2131165192;
        public static int Widget_Sherlock_Light_ActionBar_TabBar=2131165197;
        public static int Widget_Sherlock_Light_ActionBar_TabBar_Inverse=2131165198;
        public static int Widget_Sherlock_Light_ActionBar_TabText=2131165200;
        public static int Widget_Sherlock_Light_ActionBar_TabText_Inverse=2131165201;
        public static int Widget_Sherlock_Light_ActionBar_TabView=2131165194;
        public static int Widget_Sherlock_Light_ActionBar_TabView_Inverse=2131165195;
        public static int Widget_Sherlock_Light_ActionButton=2131165203;
        public static int Widget_Sherlock_Light_ActionButton_CloseMode=2131165205;
        public static int Widget_Sherlock_Light_ActionButton_Overflow=2131165207;
        public static int Widget_Sherlock_Light_ActionMode=2131165210;
        public static int Widget_Sherlock_Light_ActionMode_Inverse=2131165211;
        public static int Widget_Sherlock_Light_ActivityChooserView=2131165218;
        public static int Widget_Sherlock_Light_Button_Small=2131165220;
        public static int Widget_Sherlock_Light_DropDownItem_Spinner=2131165229;
        public static int Widget_Sherlock_Light_ListPopupWindow=2131165213;
        public static int Widget_Sherlock_Light_ListView_DropDown=2131165226;
        public static int Widget_Sherlock_Light_PopupMenu=2131165215;
        public static int Widget_Sherlock_Light_PopupWindow_ActionMode=2131165231;
        public static int Widget_Sherlock_Light_ProgressBar=2131165233;
        public static int Widget_Sherlock_Light_ProgressBar_Horizontal=2131165235;
        public static int Widget_Sherlock_Light_SearchAutoCompleteTextView=2131165239;
        public static int Widget_Sherlock_Light_Spinner_DropDown_ActionBar=2131165223;
        public static int Widget_Sherlock_ListPopupWindow=2131165212;
        public static int Widget_Sherlock_ListView_DropDown=2131165225;
        public static int Widget_Sherlock_PopupMenu=2131165214;
        public static int Widget_Sherlock_PopupWindow_ActionMode=2131165230;
        public static int Widget_Sherlock_ProgressBar=2131165232;
        public static int Widget_Sherlock_ProgressBar_Horizontal=2131165234;
        public static int Widget_Sherlock_SearchAutoCompleteTextView=2131165238;
        public static int Widget_Sherlock_Spinner_DropDown_ActionBar=2131165222;
        public static int Widget_Sherlock_TextView_SpinnerItem=2131165236;
        public static int dialog=2131165276;
    }
    public static final class styleable {
        public static final int[] SherlockActionBar={ 2130771968, 2130771969, 2130771970, 2130771971, 2130771972, 2130771973, 2130772041, 2130772042, 2130772043, 2130772044, 2130772045, 2130772046, 2130772047, 2130772048, 2130772049, 2130772050, 2130772051, 2130772052, 2130772053 };
        public static int SherlockActionBar_background=2;
        public static int SherlockActionBar_backgroundSplit=3;
        public static int SherlockActionBar_backgroundStacked=12;
        public static int SherlockActionBar_customNavigationLayout=13;
        public static int SherlockActionBar_displayOptions=7;
        public static int SherlockActionBar_divider=5;
        public static int SherlockActionBar_height=4;
        public static int SherlockActionBar_homeLayout=14;
        public static int SherlockActionBar_icon=10;
        public static int SherlockActionBar_indeterminateProgressStyle=16;
        public static int SherlockActionBar_itemPadding=18;
        public static int SherlockActionBar_logo=11;
        public static int SherlockActionBar_navigationMode=6;
        public static int SherlockActionBar_progressBarPadding=17;
        public static int SherlockActionBar_progressBarStyle=15;
        public static int SherlockActionBar_subtitle=9;
        public static int SherlockActionBar_subtitleTextStyle=1;
        public static int SherlockActionBar_title=8;
        public static int SherlockActionBar_titleTextStyle=0;
        public static final int[] SherlockActionMenuItemView={ 16843071 };
        /**
         * <p>This symbol is the offset where the {@link android.R.attr#minWidth}
         attribute's value can be found in the {@link #SherlockActionMenuItemView} array.
         */
        public static int SherlockActionMenuItemView_android_minWidth=0;
        public static final int[] SherlockActionMode={ 2130771968, 2130771969, 2130771970, 2130771971, 2130771972 };
        public static int SherlockActionMode_background=2;
        public static int SherlockActionMode_backgroundSplit=3;
        public static int SherlockActionMode_height=4;
        public static int SherlockActionMode_subtitleTextStyle=1;
        public static int SherlockActionMode_titleTextStyle=0;
        public static final int[] SherlockActivityChooserView={ 16842964, 2130772062, 2130772063 };
        /**
         * <p>This symbol is the offset where the {@link android.R.attr#background}
         attribute's value can be found in the {@link #SherlockActivityChooserView} array.
         */
        public static int SherlockActivityChooserView_android_background=0;
        public static int SherlockActivityChooserView_expandActivityOverflowButtonDrawable=2;
        public static int SherlockActivityChooserView_initialActivityCount=1;
        public static final int[] SherlockMenuGroup={ 16842766, 16842960, 16843156, 16843230, 16843231, 16843232 };
        public static int SherlockMenuGroup_android_checkableBehavior=5;
        public static int SherlockMenuGroup_android_enabled=0;
        public static int SherlockMenuGroup_android_id=1;
        public static int SherlockMenuGroup_android_menuCategory=3;
        public static int SherlockMenuGroup_android_orderInCategory=4;
        public static int SherlockMenuGroup_android_visible=2;
        public static final int[] SherlockMenuItem={ 16842754, 16842766, 16842960, 16843014, 16843156, 16843230, 16843231, 16843233, 16843234, 16843235, 16843236, 16843237, 16843375, 16843481, 16843515, 16843516, 16843657 };
        /**
         * <p>This symbol is the offset where the {@link android.R.attr#actionLayout}
         attribute's value can be found in the {@link #SherlockMenuItem} array.
         */
        public static int SherlockMenuItem_android_actionLayout=14;
        /**
         * <p>This symbol is the offset where the {@link android.R.attr#actionProviderClass}
         attribute's value can be found in the {@link #SherlockMenuItem} array.
         */
        public static int SherlockMenuItem_android_actionProviderClass=16;
        /**
         * <p>This symbol is the offset where the {@link android.R.attr#actionViewClass}
         attribute's value can be found in the {@link #SherlockMenuItem} array.
         */
        public static int SherlockMenuItem_android_actionViewClass=15;
        /**
         * <p>This symbol is the offset where the {@link android.R.attr#alphabeticShortcut}
         attribute's value can be found in the {@link #SherlockMenuItem} array.
         */
        public static int SherlockMenuItem_android_alphabeticShortcut=9;
        /**
         * <p>This symbol is the offset where the {@link android.R.attr#checkable}
         attribute's value can be found in the {@link #SherlockMenuItem} array.
         */
        public static int SherlockMenuItem_android_checkable=11;
        /**
         * <p>This symbol is the offset where the {@link android.R.attr#checked}
         attribute's value can be found in the {@link #SherlockMenuItem} array.
         */
        public static int SherlockMenuItem_android_checked=3;
        public static int SherlockMenuItem_android_enabled=1;
        /**
         * <p>This symbol is the offset where the {@link android.R.attr#icon}
         attribute's value can be found in the {@link #SherlockMenuItem} array.
         */
        public static int SherlockMenuItem_android_icon=0;
        /**
         * <p>This symbol is the offset where the {@link android.R.attr#id}
         attribute's value can be found in the {@link #SherlockMenuItem} array.
         */
        public static int SherlockMenuItem_android_id=2;
        /**
         * <p>This symbol is the offset where the {@link android.R.attr#menuCategory}
         attribute's value can be found in the {@link #SherlockMenuItem} array.
         */
        public static int SherlockMenuItem_android_menuCategory=5;
        /**
         * <p>This symbol is the offset where the {@link android.R.attr#numericShortcut}
         attribute's value can be found in the {@link #SherlockMenuItem} array.
         */
        public static int SherlockMenuItem_android_numericShortcut=10;
        /**
         * <p>This symbol is the offset where the {@link android.R.attr#onClick}
         attribute's value can be found in the {@link #SherlockMenuItem} array.
         */
        public static int SherlockMenuItem_android_onClick=12;
        /**
         * <p>This symbol is the offset where the {@link android.R.attr#orderInCategory}
         attribute's value can be found in the {@link #SherlockMenuItem} array.
         */
        public static int SherlockMenuItem_android_orderInCategory=6;
        /**
         * <p>This symbol is the offset where the {@link android.R.attr#showAsAction}
         attribute's value can be found in the {@link #SherlockMenuItem} array.
         */
        public static int SherlockMenuItem_android_showAsAction=13;
        public static int SherlockMenuItem_android_title=7;
        /**
         * <p>This symbol is the offset where the {@link android.R.attr#titleCondensed}
         attribute's value can be found in the {@link #SherlockMenuItem} array.
         */
        public static int SherlockMenuItem_android_titleCondensed=8;
        /**
         * <p>This symbol is the offset where the {@link android.R.attr#visible}
         attribute's value can be found in the {@link #SherlockMenuItem} array.
         */
        public static int SherlockMenuItem_android_visible=4;
        public static final int[] SherlockMenuView={ 2130772054, 2130772055, 2130772056, 2130772057, 2130772058, 2130772059, 2130772060, 2130772061 };
        public static int SherlockMenuView_headerBackground=3;
        public static int SherlockMenuView_horizontalDivider=1;
        public static int SherlockMenuView_itemBackground=4;
        public static int SherlockMenuView_itemIconDisabledAlpha=6;
        public static int SherlockMenuView_itemTextAppearance=0;
        public static int SherlockMenuView_preserveIconSpacing=7;
        public static int SherlockMenuView_verticalDivider=2;
        public static int SherlockMenuView_windowAnimationStyle=5;
        public static final int[] SherlockSearchView={ 16843039, 16843296, 16843364, 2130772064, 2130772065 };
        public static int SherlockSearchView_android_imeOptions=2;
        public static int SherlockSearchView_android_inputType=1;
        /**
         * <p>This symbol is the offset where the {@link android.R.attr#maxWidth}
         attribute's value can be found in the {@link #SherlockSearchView} array.
         */
        public static int SherlockSearchView_android_maxWidth=0;
        public static int SherlockSearchView_iconifiedByDefault=3;
        public static int SherlockSearchView_queryHint=4;
        public static final int[] SherlockSpinner={ 16842927, 16843125, 16843126, 16843131, 16843362, 16843436, 16843437, 16843834 };
        /**
         * <p>This symbol is the offset where the {@link android.R.attr#dropDownHorizontalOffset}
         attribute's value can be found in the {@link #SherlockSpinner} array.
         */
        public static int SherlockSpinner_android_dropDownHorizontalOffset=5;
        /**
         * <p>This symbol is the offset where the {@link android.R.attr#dropDownSelector}
         attribute's value can be found in the {@link #SherlockSpinner} array.
         */
        public static int SherlockSpinner_android_dropDownSelector=1;
        /**
         * <p>This symbol is the offset where the {@link android.R.attr#dropDownVerticalOffset}
         attribute's value can be found in the {@link #SherlockSpinner} array.
         */
        public static int SherlockSpinner_android_dropDownVerticalOffset=6;
        /**
         * <p>This symbol is the offset where the {@link android.R.attr#dropDownWidth}
         attribute's value can be found in the {@link #SherlockSpinner} array.
         */
        public static int SherlockSpinner_android_dropDownWidth=4;
        /**
         * <p>This symbol is the offset where the {@link android.R.attr#gravity}
         attribute's value can be found in the {@link #SherlockSpinner} array.
         */
        public static int SherlockSpinner_android_gravity=0;
        /**
         * <p>This symbol is the offset where the {@link android.R.attr#popupBackground}
         attribute's value can be found in the {@link #SherlockSpinner} array.
         */
        public static int SherlockSpinner_android_popupBackground=2;
        public static int SherlockSpinner_android_popupPromptView=7;
        public static int SherlockSpinner_android_prompt=3;
        public static final int[] SherlockTheme={ 2130771974, 2130771975, 2130771976, 2130771977, 2130771978, 2130771979, 2130771980, 2130771981, 2130771982, 2130771983, 2130771984, 2130771985, 2130771986, 2130771987, 2130771988, 2130771989, 2130771990, 2130771991, 2130771992, 2130771993, 2130771994, 2130771995, 2130771996, 2130771997, 2130771998, 2130771999, 2130772000, 2130772001, 2130772002, 2130772003, 2130772004, 2130772005, 2130772006, 2130772007, 2130772008, 2130772009, 2130772010, 2130772011, 2130772012, 2130772013, 2130772014, 2130772015, 2130772016, 2130772017, 2130772018, 2130772019, 2130772020, 2130772021, 2130772022, 2130772023, 2130772024, 2130772025, 2130772026, 2130772027, 2130772028, 2130772029, 2130772030, 2130772031, 2130772032, 2130772033, 2130772034, 2130772035, 2130772036, 2130772037, 2130772038, 2130772039, 2130772040 };
        public static int SherlockTheme_actionBarDivider=8;
        public static int SherlockTheme_actionBarItemBackground=9;
        public static int SherlockTheme_actionBarSize=7;
        public static int SherlockTheme_actionBarSplitStyle=5;
        public static int SherlockTheme_actionBarStyle=4;
        public static int SherlockTheme_actionBarTabBarStyle=1;
        public static int SherlockTheme_actionBarTabStyle=0;
        public static int SherlockTheme_actionBarTabTextStyle=2;
        public static int SherlockTheme_actionBarWidgetTheme=6;
        public static int SherlockTheme_actionButtonStyle=52;
        public static int SherlockTheme_actionDropDownStyle=51;
        public static int SherlockTheme_actionMenuTextAppearance=10;
        public static int SherlockTheme_actionMenuTextColor=11;
        public static int SherlockTheme_actionModeBackground=14;
        public static int SherlockTheme_actionModeCloseButtonStyle=13;
        public static int SherlockTheme_actionModeCloseDrawable=16;
        public static int SherlockTheme_actionModePopupWindowStyle=18;
        public static int SherlockTheme_actionModeShareDrawable=17;
        public static int SherlockTheme_actionModeSplitBackground=15;
        public static int SherlockTheme_actionModeStyle=12;
        public static int SherlockTheme_actionOverflowButtonStyle=3;
        public static int SherlockTheme_actionSpinnerItemStyle=57;
        public static int SherlockTheme_activatedBackgroundIndicator=65;
        public static int SherlockTheme_activityChooserViewStyle=64;
        public static int SherlockTheme_buttonStyleSmall=19;
        public static int SherlockTheme_dividerVertical=50;
        public static int SherlockTheme_dropDownHintAppearance=66;
        public static int SherlockTheme_dropDownListViewStyle=54;
        public static int SherlockTheme_dropdownListPreferredItemHeight=56;
        public static int SherlockTheme_homeAsUpIndicator=53;
        public static int SherlockTheme_listPopupWindowStyle=63;
        public static int SherlockTheme_listPreferredItemHeightSmall=44;
        public static int SherlockTheme_listPreferredItemPaddingLeft=45;
        public static int SherlockTheme_listPreferredItemPaddingRight=46;
        public static int SherlockTheme_popupMenuStyle=55;
        public static int SherlockTheme_searchAutoCompleteTextView=30;
        public static int SherlockTheme_searchDropdownBackground=31;
        public static int SherlockTheme_searchResultListItemHeight=41;
        public static int SherlockTheme_searchViewCloseIcon=32;
        public static int SherlockTheme_searchViewEditQuery=36;
        public static int SherlockTheme_searchViewEditQueryBackground=37;
        public static int SherlockTheme_searchViewGoIcon=33;
        public static int SherlockTheme_searchViewSearchIcon=34;
        public static int SherlockTheme_searchViewTextField=38;
        public static int SherlockTheme_searchViewTextFieldRight=39;
        public static int SherlockTheme_searchViewVoiceIcon=35;
        public static int SherlockTheme_selectableItemBackground=20;
        public static int SherlockTheme_spinnerDropDownItemStyle=29;
        public static int SherlockTheme_spinnerItemStyle=28;
        public static int SherlockTheme_textAppearanceLargePopupMenu=22;
        public static int SherlockTheme_textAppearanceListItemSmall=47;
        public static int SherlockTheme_textAppearanceSearchResultSubtitle=43;
        public static int SherlockTheme_textAppearanceSearchResultTitle=42;
        public static int SherlockTheme_textAppearanceSmall=24;
        public static int SherlockTheme_textAppearanceSmallPopupMenu=23;
        public static int SherlockTheme_textColorPrimary=25;
        public static int SherlockTheme_textColorPrimaryDisableOnly=26;
        public static int SherlockTheme_textColorPrimaryInverse=27;
        public static int SherlockTheme_textColorSearchUrl=40;
        public static int SherlockTheme_windowActionBar=59;
        public static int SherlockTheme_windowActionBarOverlay=60;
        public static int SherlockTheme_windowActionModeOverlay=61;
        public static int SherlockTheme_windowContentOverlay=21;
        public static int SherlockTheme_windowMinWidthMajor=48;
        public static int SherlockTheme_windowMinWidthMinor=49;
        public static int SherlockTheme_windowNoTitle=58;
        public static int SherlockTheme_windowSplitActionBar=62;
        public static final int[] SherlockView={ 16842970 };
        /**
         * <p>This symbol is the offset where the {@link android.R.attr#focusable}
         attribute's value can be found in the {@link #SherlockView} array.
         */
        public static int SherlockView_android_focusable=0;
        public static final int[] SlidingMenu={ 2130772066, 2130772067, 2130772068, 2130772069, 2130772070, 2130772071, 2130772072, 2130772073, 2130772074, 2130772075, 2130772076, 2130772077, 2130772078, 2130772079 };
        public static int SlidingMenu_behindOffset=3;
        public static int SlidingMenu_behindScrollScale=5;
        public static int SlidingMenu_behindWidth=4;
        public static int SlidingMenu_fadeDegree=11;
        public static int SlidingMenu_fadeEnabled=10;
        public static int SlidingMenu_mode=0;
        public static int SlidingMenu_selectorDrawable=13;
        public static int SlidingMenu_selectorEnabled=12;
        public static int SlidingMenu_shadowDrawable=8;
        public static int SlidingMenu_shadowWidth=9;
        public static int SlidingMenu_touchModeAbove=6;
        public static int SlidingMenu_touchModeBehind=7;
        public static int SlidingMenu_viewAbove=1;
        public static int SlidingMenu_viewBehind=2;
    }
}
