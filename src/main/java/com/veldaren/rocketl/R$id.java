/*
 * Holds named int identifiers, one value per field, so that other code can refer to a number by
 * its name instead of by the number itself. The fields fall into three groups. The first is 452
 * constants whose values climb by one per field. The second is a run of constants whose values
 * also rise but not by steady steps. The third is a set of non-final static fields that a static
 * initializer fills in. The two constant groups are copied by the compiler into every class that
 * reads them, while the third group is read from this class at run time, so a read of one of those
 * fields starts this class's initialization. No two fields share a value, and across all three
 * groups the values rise in the same order as the names sort by character code.
 */
package com.veldaren.rocketl;

/**
 * The class is top-level and its name contains a dollar sign, which Java allows in identifiers, so
 * callers write R$id.key_6 after importing it from com.veldaren.rocketl. It is final and every
 * member is static, so it cannot be subclassed and an instance would carry no state of its own; no
 * constructor is declared, so the default constructor is the only one.
 */
public final class R$id {

	/**
	 * This field opens a run of 452 static final constants whose values rise by exactly one per
	 * field, from 2131363152 here to 2131363603 at received_label. Any field in the run therefore
	 * equals 2131363152 plus its distance from key_6. For example, layout sits 18 fields further
	 * down, so its value is 2131363152 + 18 = 2131363170. Each field has a constant initializer,
	 * so the compiler copies its number into every class that reads it, and a changed value
	 * reaches those readers only once they are recompiled.
	 */
	public static final int key_6 = 2131363152;
	public static final int key_7 = 2131363153;
	public static final int key_8 = 2131363154;
	public static final int key_9 = 2131363155;
	/**
	 * key_back continues the same counter as the digit names: key_9 is 2131363155 and key_back is
	 * 2131363155 + 1 = 2131363156. Sorting these fields by value therefore gives key_6, key_7,
	 * key_8, key_9, key_back and then key_next at 2131363157.
	 */
	public static final int key_back = 2131363156;
	public static final int key_next = 2131363157;
	public static final int keyboard_setup_container = 2131363158;
	public static final int keyboard_walkthrough_btn = 2131363159;
	public static final int keyboard_walkthrough_description = 2131363160;
	public static final int keyboard_walkthrough_iv = 2131363161;
	public static final int keyboard_walkthrough_title = 2131363162;
	public static final int labeled = 2131363163;
	public static final int large = 2131363164;
	public static final int largeLabel = 2131363165;
	public static final int large_icon_uri = 2131363166;
	public static final int launcher = 2131363167;
	public static final int launcher_icon = 2131363168;
	public static final int launcher_name = 2131363169;
	public static final int layout = 2131363170;
	public static final int layout_collapsed = 2131363171;
	public static final int layout_custom_ics = 2131363172;
	public static final int learning_header_text = 2131363173;
	public static final int learning_toolbar = 2131363174;
	public static final int learning_toolbar_level = 2131363175;
	public static final int left = 2131363176;
	public static final int left_to_right = 2131363177;
	public static final int light = 2131363178;
	/**
	 * A digit inside a name says nothing about its value. line1 is 2131363179 and line3 comes
	 * straight after it at 2131363180, because each value here is fixed by the field's place in
	 * the run.
	 */
	public static final int line1 = 2131363179;
	public static final int line3 = 2131363180;
	public static final int linear = 2131363181;
	public static final int linearLayout = 2131363182;
	public static final int linearLayout_coupon_code = 2131363183;
	public static final int linearLayout_coupon_toolbar_container = 2131363184;
	public static final int linearLayout_qsb_weather_container = 2131363185;
	/**
	 * Capitals sort before the underscore, and the underscore sorts before lowercase letters. So
	 * listMode at 2131363187 sits between list at 2131363186 and list_item at 2131363188: after
	 * the shared "list", the 'M' of listMode sorts before the '_' of list_item.
	 */
	public static final int list = 2131363186;
	public static final int listMode = 2131363187;
	public static final int list_item = 2131363188;
	public static final int listing_number = 2131363189;
	public static final int live_indicator = 2131363190;
	public static final int live_video_indicator = 2131363191;
	public static final int llAmpLayerModifierOptionsContainer = 2131363192;
	public static final int llAmpLayerModifiersContainer = 2131363193;
	public static final int llLegendHolder = 2131363194;
	public static final int llMapAnimControl = 2131363195;
	public static final int llMapOptionsAmpLayers = 2131363196;
	public static final int llMapOptionsAnimationContainer = 2131363197;
	public static final int llTileInfo = 2131363198;
	public static final int ll_action = 2131363199;
	public static final int ll_activity_emoji_grid_wrapper = 2131363200;
	public static final int ll_adapter_emails_subject_wrapper = 2131363201;
	public static final int ll_background_read_receipt = 2131363202;
	public static final int ll_clean_notifications_complete = 2131363203;
	public static final int ll_clean_notifications_loading = 2131363204;
	public static final int ll_default_container = 2131363205;
	public static final int ll_email_detail_attachments_container = 2131363206;
	public static final int ll_email_iap_premium_rect_special_save = 2131363207;
	public static final int ll_feature_list = 2131363208;
	public static final int ll_feature_list_special = 2131363209;
	public static final int ll_fragment_dialog_rate_us_rate_wrapper = 2131363210;
	public static final int ll_fragment_inbox_nav_iap = 2131363211;
	public static final int ll_fragment_inbox_nav_inbox = 2131363212;
	public static final int ll_fragment_inbox_nav_sent = 2131363213;
	public static final int ll_fragment_inbox_no_acc_selected = 2131363214;
	public static final int ll_fragment_inbox_no_internet = 2131363215;
	public static final int ll_fragment_inbox_not_authorized = 2131363216;
	public static final int ll_fragment_inbox_oauth_fail = 2131363217;
	public static final int ll_fragment_personal_hub_container = 2131363218;
	public static final int ll_fragment_reminders_content_wrapper = 2131363219;
	public static final int ll_fragment_tasks_content_wrapper = 2131363220;
	public static final int ll_fragment_urgent_senders_no_email = 2131363221;
	public static final int ll_guideline_container = 2131363222;
	public static final int ll_payment_disclaimer_wrapper = 2131363223;
	public static final int ll_personal_hub_inbox = 2131363224;
	public static final int ll_pgs = 2131363225;
	public static final int ll_square_iap_container = 2131363226;
	public static final int ll_text_wrapper = 2131363227;
	public static final int ll_walk_through = 2131363228;
	public static final int loader = 2131363229;
	public static final int loadingIndicator = 2131363230;
	public static final int loadingProgress = 2131363231;
	public static final int loadingText = 2131363232;
	public static final int lockscreen_app_icon = 2131363233;
	public static final int lockscreen_app_info_container = 2131363234;
	public static final int lockscreen_app_name = 2131363235;
	public static final int lockscreen_container = 2131363236;
	public static final int lockscreen_fingerprint_container = 2131363237;
	public static final int lockscreen_fingerprint_text = 2131363238;
	public static final int lockscreen_native_ad = 2131363239;
	public static final int lockscreen_pin_container = 2131363240;
	public static final int lockscreen_search_bar_container = 2131363241;
	public static final int lockscreen_title = 2131363242;
	public static final int log = 2131363243;
	public static final int logo = 2131363244;
	public static final int logo_container = 2131363245;
	public static final int logo_view = 2131363246;
	public static final int lottie_animation_view = 2131363247;
	public static final int lottie_layer_name = 2131363248;
	/**
	 * mDrawerLayout, mNavigationView and mToolbar take 2131363249 to 2131363251, which puts them
	 * ahead of mainContainer at 2131363252. The reason is that their second characters 'D', 'N'
	 * and 'T' are capitals, and capitals sort before the lowercase 'a'.
	 */
	public static final int mDrawerLayout = 2131363249;
	public static final int mNavigationView = 2131363250;
	public static final int mToolbar = 2131363251;
	public static final int mainContainer = 2131363252;
	public static final int mainContentContainer = 2131363253;
	public static final int mainContentGroup = 2131363254;
	public static final int mainLauncher = 2131363255;
	public static final int main_content = 2131363256;
	public static final int masked = 2131363257;
	public static final int maskedCouponAdCardView = 2131363258;
	public static final int maskedCouponCardView = 2131363259;
	public static final int maskedMerchantCardView = 2131363260;
	public static final int maskedSearchMerchantCardView = 2131363261;
	public static final int maskedShareButtonView = 2131363262;
	public static final int match_global_nicknames = 2131363263;
	public static final int match_parent = 2131363264;
	public static final int material_drawer_btn = 2131363265;
	public static final int material_weather_drawer_layout = 2131363266;
	public static final int material_weather_hourly_chart = 2131363267;
	public static final int material_weather_hourly_rv = 2131363268;
	public static final int material_weather_location_rv = 2131363269;
	public static final int material_weather_location_tv = 2131363270;
	public static final int media_actions = 2131363271;
	public static final int menuGroup_coupon_categories = 2131363272;
	public static final int menuItem_coupon_filter_all = 2131363273;
	public static final int menu_button = 2131363274;
	public static final int menu_root = 2131363275;
	public static final int menu_save = 2131363276;
	public static final int merchantLandingFragment = 2131363277;
	public static final int merchantsFragment = 2131363278;
	public static final int message = 2131363279;
	public static final int messageAvatarImageView = 2131363280;
	public static final int messageSender = 2131363281;
	public static final int messageSnippet = 2131363282;
	public static final int messageSubject = 2131363283;
	public static final int messageTime = 2131363284;
	public static final int message_body = 2131363285;
	public static final int message_preview_received = 2131363286;
	public static final int message_preview_sent = 2131363287;
	public static final int message_title = 2131363288;
	public static final int message_web_view = 2131363289;
	public static final int messenger_nv = 2131363290;
	public static final int messenger_send_button = 2131363291;
	public static final int middle = 2131363292;
	public static final int mindful_item_wrapper = 2131363293;
	public static final int mindful_left_arrow = 2131363294;
	public static final int mindful_right_arrow = 2131363295;
	public static final int mindful_rv = 2131363296;
	public static final int mini = 2131363297;
	public static final int mixed = 2131363298;
	public static final int mms_thread_avatar_riv = 2131363299;
	public static final int mms_thread_iv = 2131363300;
	public static final int mms_thread_msg_body_tv = 2131363301;
	public static final int mms_thread_msg_container_tv = 2131363302;
	public static final int mms_thread_msg_ts_tv = 2131363303;
	public static final int mms_thread_progress = 2131363304;
	public static final int mms_thread_text_container = 2131363305;
	public static final int modal_content_root = 2131363306;
	public static final int modal_root = 2131363307;
	public static final int month_grid = 2131363308;
	public static final int month_navigation_bar = 2131363309;
	public static final int month_navigation_fragment_toggle = 2131363310;
	public static final int month_navigation_next = 2131363311;
	public static final int month_navigation_previous = 2131363312;
	public static final int month_title = 2131363313;
	public static final int monthlyBigOffer = 2131363314;
	public static final int monthlyRectangleOffer = 2131363315;
	public static final int monthlySquareOffer = 2131363316;
	public static final int moreOffersTxt = 2131363317;
	public static final int moreStickersButton = 2131363318;
	public static final int more_dialog = 2131363319;
	public static final int motion_base = 2131363320;
	public static final int msg_tv = 2131363321;
	/**
	 * Names that share a prefix end up next to each other in the sort, so they hold one unbroken
	 * block of values. The 21 fields starting with mtrl_ take 2131363322 through 2131363342, which
	 * is 2131363322 + 20.
	 */
	public static final int mtrl_calendar_day_selector_frame = 2131363322;
	public static final int mtrl_calendar_days_of_week = 2131363323;
	public static final int mtrl_calendar_frame = 2131363324;
	public static final int mtrl_calendar_main_pane = 2131363325;
	public static final int mtrl_calendar_months = 2131363326;
	public static final int mtrl_calendar_selection_frame = 2131363327;
	public static final int mtrl_calendar_text_input_frame = 2131363328;
	public static final int mtrl_calendar_year_selector_frame = 2131363329;
	public static final int mtrl_card_checked_layer_id = 2131363330;
	public static final int mtrl_child_content_container = 2131363331;
	public static final int mtrl_internal_children_alpha_tag = 2131363332;
	public static final int mtrl_motion_snapshot_view = 2131363333;
	public static final int mtrl_picker_fullscreen = 2131363334;
	public static final int mtrl_picker_header = 2131363335;
	public static final int mtrl_picker_header_selection_text = 2131363336;
	public static final int mtrl_picker_header_title_and_selection = 2131363337;
	public static final int mtrl_picker_header_toggle = 2131363338;
	public static final int mtrl_picker_text_input_date = 2131363339;
	public static final int mtrl_picker_text_input_range_end = 2131363340;
	public static final int mtrl_picker_text_input_range_start = 2131363341;
	public static final int mtrl_picker_title_text = 2131363342;
	public static final int multiply = 2131363343;
	public static final int mvGoogleMapView = 2131363344;
	public static final int my_recycler_view = 2131363345;
	public static final int name = 2131363346;
	public static final int nameTextView = 2131363347;
	public static final int nameToolbar = 2131363348;
	public static final int native_ad_body = 2131363349;
	public static final int native_ad_constraint_root = 2131363350;
	public static final int native_ad_container = 2131363351;
	public static final int native_ad_cta = 2131363352;
	public static final int native_ad_headline = 2131363353;
	public static final int native_ad_icon = 2131363354;
	public static final int native_ad_layout = 2131363355;
	public static final int native_sms_interstitial_activity_root = 2131363356;
	public static final int native_sms_interstitial_container = 2131363357;
	public static final int nav_access_all = 2131363358;
	public static final int nav_access_games = 2131363359;
	public static final int nav_access_important = 2131363360;
	public static final int nav_access_people = 2131363361;
	public static final int nav_access_search = 2131363362;
	public static final int nav_access_social = 2131363363;
	public static final int nav_bar_bg = 2131363364;
	public static final int nav_chat_customize = 2131363365;
	public static final int nav_chat_delete = 2131363366;
	public static final int nav_controller_view_tag = 2131363367;
	public static final int nav_fragment_inbox = 2131363368;
	public static final int nav_host_fragment_container = 2131363369;
	public static final int nav_productivity_email = 2131363370;
	public static final int nav_productivity_reminders = 2131363371;
	public static final int nav_productivity_tasks = 2131363372;
	public static final int nav_sms_blocked = 2131363373;
	public static final int nav_sms_customize = 2131363374;
	public static final int nav_sms_emojis = 2131363375;
	public static final int nav_sms_premium = 2131363376;
	public static final int navigation_header_container = 2131363377;
	public static final int negative_btn = 2131363378;
	public static final int nestedScrollView = 2131363379;
	public static final int never = 2131363380;
	public static final int never_display = 2131363381;
	public static final int newConvoContainer = 2131363382;
	public static final int new_convo_toolbar_tv = 2131363383;
	public static final int new_forecast_date_tv = 2131363384;
	public static final int new_forecast_hi_tv = 2131363385;
	public static final int new_forecast_icon_iv = 2131363386;
	public static final int new_forecast_lo_tv = 2131363387;
	public static final int new_forecast_status_tv = 2131363388;
	public static final int new_forecast_weekday_tv = 2131363389;
	public static final int new_icon = 2131363390;
	public static final int new_today_weather_bg_iv = 2131363391;
	public static final int new_today_weather_rv = 2131363392;
	public static final int new_weather_forecast_rv = 2131363393;
	public static final int new_weather_location_tv = 2131363394;
	public static final int new_weather_wv = 2131363395;
	public static final int newsShareBtn = 2131363396;
	public static final int next_button = 2131363397;
	public static final int noScroll = 2131363398;
	public static final int no_email_permission_text = 2131363399;
	public static final int no_email_permission_view = 2131363400;
	public static final int no_sms_content = 2131363401;
	public static final int no_sms_permission_text = 2131363402;
	public static final int no_sms_permission_view = 2131363403;
	public static final int no_tv = 2131363404;
	public static final int none = 2131363405;
	public static final int normal = 2131363406;
	public static final int notEnoughCoinsTV = 2131363407;
	public static final int notif_load_fail_ctn = 2131363408;
	public static final int notif_panel_handle = 2131363409;
	/**
	 * The 28 fields whose names start with notification hold the unbroken range 2131363410 to
	 * 2131363437. notification itself sorts after notif_panel_handle at 2131363409, because in
	 * "notif_" against "notifi" the underscore sorts before 'i'.
	 */
	public static final int notification = 2131363410;
	public static final int notification_background = 2131363411;
	public static final int notification_buzzword_container = 2131363412;
	public static final int notification_cancelable_key = 2131363413;
	public static final int notification_default_body_tv = 2131363414;
	public static final int notification_main = 2131363415;
	public static final int notification_main_column = 2131363416;
	public static final int notification_main_column_container = 2131363417;
	public static final int notification_qsb_container = 2131363418;
	public static final int notification_quick_setting_custom_app = 2131363419;
	public static final int notification_quick_setting_flashlight = 2131363420;
	public static final int notification_quick_setting_more = 2131363421;
	public static final int notification_quick_setting_search = 2131363422;
	public static final int notification_quick_setting_wifi = 2131363423;
	public static final int notification_quick_settings_container = 2131363424;
	public static final int notification_quick_settings_container_expanded = 2131363425;
	public static final int notification_quick_settings_search_container = 2131363426;
	public static final int notification_screen_search_shortcut_btn = 2131363427;
	public static final int notification_search_bar_container = 2131363428;
	public static final int notification_sponsored_ad_label = 2131363429;
	public static final int notification_sponsored_container = 2131363430;
	public static final int notification_sponsored_container_shimmer_overlay = 2131363431;
	public static final int notification_sponsored_cta = 2131363432;
	public static final int notification_sponsored_cta2 = 2131363433;
	public static final int notification_sponsored_hotspot = 2131363434;
	public static final int notification_sponsored_iv = 2131363435;
	public static final int notification_sponsored_sender = 2131363436;
	public static final int notification_sponsored_subject = 2131363437;
	public static final int number = 2131363438;
	public static final int oauth_fallback_fabtotop = 2131363439;
	public static final int oauth_fallback_recyclerview = 2131363440;
	public static final int oauth_fallback_swipe_refresh = 2131363441;
	public static final int off = 2131363442;
	public static final int offer = 2131363443;
	public static final int offerDot = 2131363444;
	public static final int offerGuideline = 2131363445;
	public static final int offerHorizontalGuideline = 2131363446;
	public static final int offer_length = 2131363447;
	public static final int offer_tv = 2131363448;
	public static final int old_price = 2131363449;
	public static final int old_price_line = 2131363450;
	public static final int omnibox_title_section = 2131363451;
	public static final int omnibox_url_section = 2131363452;
	public static final int on = 2131363453;
	public static final int onAttachStateChangeListener = 2131363454;
	public static final int onDateChanged = 2131363455;
	public static final int one = 2131363456;
	public static final int open_graph = 2131363457;
	public static final int optMapOptionsMapType = 2131363458;
	public static final int optMapOptionsPointData = 2131363459;
	public static final int optMapOptionsPolygonData = 2131363460;
	public static final int optionCaptionTextView = 2131363461;
	public static final int optionTitleTextView = 2131363462;
	public static final int optionValueTextView = 2131363463;
	public static final int options = 2131363464;
	public static final int options_text = 2131363465;
	public static final int or_tv = 2131363466;
	public static final int outline = 2131363467;
	public static final int overlay_clean_notifications_ctn = 2131363468;
	public static final int overview_panel = 2131363469;
	public static final int packed = 2131363470;
	public static final int page = 2131363471;
	public static final int page_indicator = 2131363472;
	public static final int pager = 2131363473;
	public static final int panel = 2131363474;
	public static final int parallax = 2131363475;
	public static final int parent = 2131363476;
	public static final int parentPanel = 2131363477;
	public static final int parentRelative = 2131363478;
	public static final int parent_matrix = 2131363479;
	public static final int pass_recovery_answer = 2131363480;
	public static final int pass_recovery_description = 2131363481;
	public static final int pass_recovery_item = 2131363482;
	public static final int pass_recovery_main_container = 2131363483;
	public static final int pass_recovery_middle_guideline = 2131363484;
	public static final int pass_recovery_question = 2131363485;
	public static final int pass_recovery_save_btn = 2131363486;
	public static final int pass_recovery_toolbar = 2131363487;
	public static final int passcode_container = 2131363488;
	public static final int password_toggle = 2131363489;
	public static final int path = 2131363490;
	public static final int pathRelative = 2131363491;
	public static final int pattern_lock_view = 2131363492;
	public static final int pattern_lock_view_lockscreen = 2131363493;
	public static final int pause_button = 2131363494;
	public static final int pbAnimations = 2131363495;
	public static final int pbMaps = 2131363496;
	public static final int pbText = 2131363497;
	public static final int pb_activity_email_composer = 2131363498;
	public static final int pb_activity_emoji = 2131363499;
	public static final int pb_adapter_loading = 2131363500;
	public static final int pb_fragment_inbox = 2131363501;
	public static final int pb_fragment_inbox_appbar = 2131363502;
	public static final int pb_fragment_urgent_senders = 2131363503;
	public static final int pc_activity_project_detail = 2131363504;
	public static final int pct_change = 2131363505;
	public static final int peekHeight = 2131363506;
	public static final int percent = 2131363507;
	public static final int pgs_loading = 2131363508;
	public static final int pgs_workout = 2131363509;
	public static final int photoView = 2131363510;
	public static final int photo_editor = 2131363511;
	public static final int pick = 2131363512;
	public static final int pieChart = 2131363513;
	public static final int pin = 2131363514;
	public static final int pin_lock_view = 2131363515;
	public static final int pin_lock_view_lockscreen = 2131363516;
	public static final int place_autocomplete_clear_button = 2131363517;
	public static final int place_autocomplete_powered_by_google = 2131363518;
	public static final int place_autocomplete_prediction_primary_text = 2131363519;
	public static final int place_autocomplete_prediction_secondary_text = 2131363520;
	public static final int place_autocomplete_progress = 2131363521;
	public static final int place_autocomplete_search_button = 2131363522;
	public static final int place_autocomplete_search_input = 2131363523;
	public static final int place_autocomplete_separator = 2131363524;
	public static final int plain = 2131363525;
	public static final int play_button = 2131363526;
	public static final int play_pause_button = 2131363527;
	public static final int player_button = 2131363528;
	public static final int player_view = 2131363529;
	public static final int position = 2131363530;
	public static final int positive_btn = 2131363531;
	public static final int postLayout = 2131363532;
	public static final int predictionsRecyclerView = 2131363533;
	public static final int premiumIapIcon = 2131363534;
	public static final int premiumIapText1 = 2131363535;
	public static final int premiumIapText2 = 2131363536;
	public static final int premiumIapText3 = 2131363537;
	public static final int premiumIapText4 = 2131363538;
	public static final int premium_backgrounds_label = 2131363539;
	public static final int premium_backgrounds_recycler_view = 2131363540;
	public static final int premium_icon = 2131363541;
	public static final int premium_overlay = 2131363542;
	public static final int prev_button = 2131363543;
	public static final int prev_next_container = 2131363544;
	public static final int preview_background_color = 2131363545;
	public static final int preview_changes = 2131363546;
	public static final int preview_label = 2131363547;
	public static final int priceText = 2131363548;
	public static final int price_change = 2131363549;
	public static final int primaryInterstitialColorContainer = 2131363550;
	public static final int primary_button = 2131363551;
	public static final int prod_ad_adchoices_container = 2131363552;
	public static final int prod_bottom_nav_inbox = 2131363553;
	public static final int prod_bottom_nav_personal_hub = 2131363554;
	public static final int prod_frameLayout = 2131363555;
	public static final int prod_spon_ad_label = 2131363556;
	public static final int prod_spon_cta = 2131363557;
	public static final int prod_spon_hotspot = 2131363558;
	public static final int prod_spon_iv = 2131363559;
	public static final int prod_spon_sender = 2131363560;
	public static final int prod_spon_subject = 2131363561;
	public static final int productivity_ad_layout = 2131363562;
	public static final int productivity_widget_container = 2131363563;
	public static final int profileNameEditText = 2131363564;
	public static final int profileTextView = 2131363565;
	public static final int progress = 2131363566;
	/**
	 * progressBar, progress_bar and progressbar are three separate fields with three different
	 * values: 2131363567, 2131363571 and 2131363574. Picking the wrong spelling still compiles and
	 * simply yields a different number, so a name must be matched exactly, down to case and
	 * underscores.
	 */
	public static final int progressBar = 2131363567;
	public static final int progressBar_coupon_landing = 2131363568;
	public static final int progressBar_coupon_main = 2131363569;
	public static final int progressImageView = 2131363570;
	public static final int progress_bar = 2131363571;
	public static final int progress_circular = 2131363572;
	public static final int progress_horizontal = 2131363573;
	public static final int progressbar = 2131363574;
	public static final int qsbAutoCompleteTextView = 2131363575;
	/**
	 * qsbContainer here is 2131363576 and qsb_container is 2131363579, and like the progress bar
	 * names above they are distinct fields. Code that stores one of them and later compares it
	 * with the other will find no match.
	 */
	public static final int qsbContainer = 2131363576;
	public static final int qsbMicButton = 2131363577;
	public static final int qsbSearchButton = 2131363578;
	public static final int qsb_container = 2131363579;
	public static final int qsb_drawer_btn = 2131363580;
	public static final int qsb_fl = 2131363581;
	public static final int qsb_mic_btn = 2131363582;
	public static final int qsb_search_btn = 2131363583;
	public static final int qsb_widget = 2131363584;
	public static final int quickSearchbar_notif_panel = 2131363585;
	public static final int radar_div_view = 2131363586;
	public static final int radar_iv = 2131363587;
	public static final int radar_mapview = 2131363588;
	public static final int radar_top_bar = 2131363589;
	public static final int radar_tv = 2131363590;
	public static final int radia_12 = 2131363591;
	public static final int radia_24 = 2131363592;
	public static final int radial = 2131363593;
	public static final int radio = 2131363594;
	public static final int rating_btn = 2131363595;
	public static final int rating_dialog = 2131363596;
	public static final int rating_exit_iv = 2131363597;
	public static final int rating_rb = 2131363598;
	public static final int rating_title_tv = 2131363599;
	public static final int rating_tv = 2131363600;
	public static final int ratio = 2131363601;
	public static final int received_color_selection_recycler_view = 2131363602;
	/**
	 * received_label ends the consecutive run at 2131363603, which is 2131363152 + 451. That
	 * confirms the 452 fields from key_6 onward follow each other with no break. In the static
	 * block further down, the next value in the whole class, 2131363604, belongs to
	 * recent_emoji_rv.
	 */
	public static final int received_label = 2131363603;

    /**
     * This second group, indented with spaces, holds 126 static final constants whose values rise
     * on every field but sometimes jump by more than one. For example,
     * actv_edit_urgent_senders_group_member_email is 2131361923 and addButton is 2131361948, a
     * jump of 25. The whole group lies between 2131361919 and 2131362474, below the first group's
     * lowest value of 2131363152, so none of these numbers can equal one from that group. Distinct
     * values matter for any switch over these ids, because two case labels with the same constant
     * value fail to compile.
     */
    public static final int activity_search_scrollv = 2131361919;
    public static final int actv_activity_email_componser_bcc_contact = 2131361920;
    public static final int actv_activity_email_componser_cc_contact = 2131361921;
    public static final int actv_activity_email_composer_contact = 2131361922;
    public static final int actv_edit_urgent_senders_group_member_email = 2131361923;
    public static final int addButton = 2131361948;
    public static final int addContactBtn = 2131361949;
    public static final int addReminderButton = 2131361950;
    public static final int addTaskButton = 2131361951;
    public static final int all_gallery_fab = 2131361976;
    public static final int appAvatarImageView = 2131361990;
    public static final int appCheckBox = 2131361997;
    public static final int appDeveloper = 2131361998;
    public static final int appNameTextView = 2131361999;
    public static final int appPricing = 2131362000;
    public static final int appRecyclerView = 2131362001;
    public static final int appScreenshotsRecyclerView = 2131362002;
    public static final int appTitle = 2131362003;
    public static final int app_bar_layout = 2131362016;
    public static final int apply_changes = 2131362037;
    public static final int attachmentContainer = 2131362044;
    public static final int av_activity_composer = 2131362050;
    public static final int background_check = 2131362054;
    public static final int background_header = 2131362055;
    public static final int background_selection_expander = 2131362058;
    public static final int background_solid_selected = 2131362059;
    public static final int background_solid_selected_border = 2131362060;
    public static final int background_solid_unselected = 2131362061;
    public static final int background_white_selected_border = 2131362062;
    public static final int block_icon = 2131362086;
    public static final int block_lbl = 2131362087;
    public static final int blocked_rv = 2131362091;
    public static final int bn_productivity_custom_content = 2131362095;
    public static final int bnv_access = 2131362096;
    public static final int bottomDownloadButton = 2131362099;
    public static final int bottomNav_container = 2131362101;
    public static final int bottom_sheet = 2131362109;
    public static final int branchAppIv = 2131362114;
    public static final int branchNameTv = 2131362115;
    public static final int btn_clear_all = 2131362129;
    public static final int btn_enable_keyboard = 2131362131;
    public static final int btn_may_be_later = 2131362133;
    public static final int btn_ok = 2131362135;
    public static final int btn_see_it = 2131362138;
    public static final int btn_set_keyboard = 2131362139;
    public static final int button_interstitial_close = 2131362162;
    public static final int button_keyboard_enable = 2131362163;
    public static final int button_keyboard_switch = 2131362164;
    public static final int button_keyboard_switch_skip = 2131362165;
    public static final int buyNowText = 2131362194;
    public static final int chart_usa_total = 2131362243;
    public static final int chatAddressTextView = 2131362244;
    public static final int chatBack = 2131362245;
    public static final int chatCustomization = 2131362246;
    public static final int chatImageView = 2131362247;
    public static final int chatInfoContainer = 2131362248;
    public static final int chatMenu = 2131362249;
    public static final int chatMenuItems = 2131362250;
    public static final int chatNameTextView = 2131362251;
    public static final int chatNewNumberTv = 2131362252;
    public static final int chatNoRecipientEmptyState = 2131362253;
    public static final int chatOptionsContainer = 2131362254;
    /**
     * In this group a field's value cannot be worked out from the field next to it the way it can
     * in the first group. chatOptionsContainer is 2131362254, yet the following field, chatPhone,
     * is 2131362256.
     */
    public static final int chatPhone = 2131362256;
    public static final int chatPredictionsView = 2131362257;
    public static final int chatRecipientContainer = 2131362258;
    public static final int chatRecyclerView = 2131362259;
    public static final int chatSettingsContainer = 2131362260;
    public static final int chatToolbar = 2131362261;
    public static final int chat_recipient_address_tv = 2131362262;
    public static final int chat_recipient_iv = 2131362267;
    public static final int chat_recipient_name_tv = 2131362268;
    public static final int chat_recipient_new_num_address_tv = 2131362269;
    public static final int chat_recipient_new_num_iv = 2131362270;
    public static final int chat_recipient_rv = 2131362272;
    public static final int chat_recipients_back_btn = 2131362273;
    public static final int checkBox = 2131362275;
    public static final int check_icon = 2131362280;
    public static final int check_overlay = 2131362283;
    public static final int cl_dialog_fragment_edit_urgent_senders_group_member_wrapper = 2131362302;
    public static final int cl_dialog_fragment_edit_urgent_senders_group_name_wrapper = 2131362303;
    public static final int cl_fragment_add_project_task_dialog_wrapper = 2131362304;
    public static final int cl_fragment_dialog_rate_us = 2131362305;
    public static final int cl_fragment_dialog_rate_us_feedback = 2131362306;
    public static final int cl_fragment_dialog_rate_us_rate = 2131362307;
    public static final int cl_fragment_inbox_tb_wrapper = 2131362308;
    public static final int cl_fragment_tasks_add_wrapper = 2131362311;
    public static final int closeButton = 2131362322;
    public static final int closeChatSettingsBtn = 2131362323;
    public static final int close_bt = 2131362324;
    public static final int coin_iv = 2131362329;
    public static final int coins_shimmer = 2131362330;
    public static final int coins_tv = 2131362331;
    public static final int color_header = 2131362335;
    public static final int color_selected = 2131362340;
    public static final int color_selection_expander = 2131362341;
    public static final int color_selection_preview_received = 2131362342;
    public static final int color_selection_preview_sent = 2131362343;
    public static final int color_when_selected = 2131362344;
    public static final int contactAddressTextView = 2131362367;
    public static final int contactAvatarImageView = 2131362368;
    public static final int contactNameTextView = 2131362371;
    public static final int contact_add_cv = 2131362372;
    public static final int contact_block_cv = 2131362374;
    public static final int container_bg = 2131362382;
    public static final int content = 2131362385;
    public static final int content_description = 2131362387;
    public static final int content_name = 2131362389;
    public static final int copyMsgBtn = 2131362398;
    public static final int coronavirous_state = 2131362402;
    public static final int coronavirous_swiperefresh = 2131362403;
    public static final int coronavirus_rv_title = 2131362405;
    public static final int coupon_intro_btn = 2131362417;
    public static final int coupon_intro_description_container = 2131362420;
    public static final int coupon_intro_icon = 2131362421;
    public static final int createButton = 2131362436;
    public static final int ctb_fragment_inbox = 2131362441;
    public static final int currency_root = 2131362447;
    public static final int currency_title_tv = 2131362448;
    public static final int customize_anim = 2131362457;
    public static final int cv_activity_create_project_create = 2131362460;
    public static final int cv_fragment_add_quick_reminder = 2131362469;
    public static final int cv_fragment_add_reminder = 2131362470;
    public static final int cv_fragment_dialog_rate_us_feedback_send = 2131362471;
    public static final int cv_fragment_dialog_rate_us_negative = 2131362472;
    public static final int cv_fragment_dialog_rate_us_positive = 2131362473;
    /**
     * This is the largest value in the second group, 2131362474. The static block below starts one
     * higher, with cv_fragment_dialog_rate_us_rate_positive at 2131362475, so the second and third
     * groups continue a single rising sequence in name order.
     */
    public static final int cv_fragment_dialog_rate_us_rate = 2131362474;

    /**
     * Unlike the constants above, these fields are neither final nor initialized where they are
     * declared, so each starts at the default 0 and takes its value only when the static block
     * below runs. Because they are not constant expressions, other classes read them through a
     * field access at run time instead of a copied number, and none of them can be used as a case
     * label in a switch statement. A name added to or renamed in this list must be assigned in the
     * static block as well, or it stays 0.
     */
    public static int cv_fragment_dialog_rate_us_rate_positive, cv_fragment_help_tutorial,
        cv_fragment_inbox_no_acc_selected, cv_fragment_inbox_no_internet, cv_fragment_inbox_select_acc,
        cv_fragment_scheduled_response_add_reminder, cv_read_receipt_container, dateEditText, dateTextLayout,
        default_emoji_btn, default_emoji_description, default_emoji_title, deleteMsgBtn, detail,
        discountOffer, dl_fragment_inbox, doneFloatingActionButton, easy_block_anim, emoji_coin,
        emoji_push_btn, emoji_push_description, emoji_push_exit, emoji_push_iv, emoji_push_original_price,
        emoji_push_price, emoji_push_title_tv, emoji_rv, emptyState, erv_fragment_inbox,
        et_activity_create_project_description, et_activity_create_project_name,
        et_activity_email_composer_body, et_activity_email_composer_subject,
        et_dialog_fragment_edit_urgent_senders_group_group_name,
        et_dialog_fragment_edit_urgent_senders_group_member_email, et_fragment_add_date_reminder,
        et_fragment_add_project_task_dialog_task, et_fragment_add_reminder,
        et_fragment_add_reminder_end_date, et_fragment_add_reminder_name,
        et_fragment_add_reminder_start_date, et_fragment_add_reminder_time, et_fragment_add_time_reminder,
        et_fragment_dialog_rate_us_feedback, et_fragment_scheduled_response_add_date_reminder,
        et_fragment_scheduled_response_add_time_reminder, et_fragment_tasks_add_dialog_task, expand_preview,
        expanded_background_selection, expanded_color_selection, fabBackToTop, fab_activity_project_detail,
        fab_all_contacts, fab_close, fab_fragment_inbox, fav_rv, favoriteContactsContainer,
        featureImageContainer, featureImageImageView, fl_fragment_dialog_rate_us_inner_wrapper,
        fl_fragment_dialog_rate_us_root, fl_fragment_inbox_start, fl_fragment_personal_hub_tb_wrapper,
        fl_search_container, font_header, font_name, font_selection_expander, font_selection_recycler_view,
        fragment_add_reminder_fr, fragment_add_reminder_mo, fragment_add_reminder_sa,
        fragment_add_reminder_su, fragment_add_reminder_th, fragment_add_reminder_tu,
        fragment_add_reminder_we, frameLayout_activity_dummy_ad_feed, free_backgrounds_recycler_view,
        galleryContainer, goPremiumBanner, headerBarView, headerTextView, homescreen_reminder_card,
        iap_discount_close, ib_activity_email_composer_ccbcc, imageView, image_picker_label, imgClass,
        imgContent, imgPlayButton, inbox_pb, intermediate_overlay,
        intro_access_default_launcher_start_button, intro_appname_tv, intro_btn, intro_description_tv,
        intro_loading_view, intro_main_background, intro_policy_tos_tv, intro_start_view,
        intro_view_container, intro_welcome_lottie, item_number, iv_activity_create_project_back,
        iv_activity_edit_urgent_senders_group_back, iv_activity_email_composer_attach,
        iv_activity_email_composer_back, iv_activity_email_composer_send, iv_activity_new_task_reminder_back,
        iv_activity_project_detail_back, iv_dialog_fragment_edit_urgent_senders_group_group_submit,
        iv_dialog_fragment_edit_urgent_senders_group_member_submit,
        iv_edit_urgent_senders_group_member_submit, iv_email_setting,
        iv_fragment_add_project_task_dialog_submit, iv_fragment_dialog_rate_us_close,
        iv_fragment_dialog_rate_us_negative, iv_fragment_dialog_rate_us_rate_positive,
        iv_fragment_help_tutorial, iv_fragment_inbox_avatar, iv_fragment_inbox_nav,
        iv_fragment_personal_hub_widget_tasks, iv_fragment_productivity_widget_inbox,
        iv_fragment_productivity_widget_reminders, iv_fragment_tasks_add_dialog_submit, iv_icon,
        iv_read_receipt, iv_sms_toolbar_trash, recent_emoji_rv, recent_emoji_tv, recyclerView,
        reminderTextEditText, reminderTextLayout, reply_bar, reply_fragment,
        rl_activity_email_composer_bcc_wrapper, rl_activity_email_composer_cc_wrapper,
        rl_activity_emoji_toolbar_content_wrapper, rv, rv_activity_edit_urgent_senders_group,
        rv_activity_project_detail, rv_favorite_contacts, rv_fragment_inbox_nav, rv_notification,
        rv_usa_list, rv_world_list, save_bar, scattered_emojis_anim, scroll_space_less, scroll_space_more,
        searchPromptTextView, searchSuggestionTextView, seasonal_shimmer, sent_color_selection_recycler_view,
        share_cancel_btn, share_new_message_btn, share_other_apps_btn, shortcutOverlayContainer,
        shortcutOverlayRecyclerView, shortcutOverlayTab, shortcutOverlayTabIcon, shortcutRoot, size_header,
        size_name, size_selection_expander, size_selection_recycler_view, skuGroup, sku_price,
        slider_header_text, slider_sub_header_text, smsChatAttachmentContainer, smsContact, smsEmojiButton,
        smsGifs, smsImages, smsReplyAttachmentButton, smsReplyAttachmentsRecyclerView, smsReplyEditText,
        smsReplySendButton, sms_permission_guideline_container, sms_permission_lottie_anim,
        sms_permission_under_android_10_lottie_anim, sms_thread_video_overlay, srf_fragment_inbox,
        stickerKeyboard, storeDetailDescription, storeDetailDescriptionMoreButton, storeDetailDeveloper,
        storeDetailIcon, storeDetailPricingButton, storeDetailScreenshotsContainer, storeDetailTitle,
        storeDetailToolbar, storeFeatureImageView, storeFeatureNameTextView, storeFeatureTypeTextView,
        storeFeaturedRecyclerView, storeListingsRecyclerView, sv_fragment_inbox, swipeRefresh, tabLayout,
        taskView, textView_keyboard_enable_skip, theme_options, timeTextLayout, timetEditText, titleToolbar,
        tl_activity_create_project, tl_fragment_add_project_task_dialog, tl_personal_hub_categories,
        tl_personal_hub_data, toolbar, toolbarContainer, toolbar_back, toolbar_go_premium, toolbar_more,
        total_case_layout, total_death_layout, tvClassName, tv_activity_edit_urgent_senders_delete,
        tv_activity_edit_urgent_senders_group_group_name, tv_activity_edit_urgent_senders_group_no_members,
        tv_activity_email_composer_from, tv_activity_email_composer_read_receipt,
        tv_activity_emoji_no_results, tv_activity_project_detail_completed,
        tv_activity_project_detail_not_completed, tv_activity_project_detail_title,
        tv_activity_project_no_tasks, tv_adapter_fragment_email_nav_item_name,
        tv_adapter_tasks_project_detail_name, tv_adapter_tasks_project_detail_priority,
        tv_adapter_tasks_project_detail_start_date, tv_bold_app_name, tv_cancel, tv_content,
        tv_date_calendar_item, tv_day_calendar_item, tv_fragment_dialog_rate_us_desc, tv_fragment_inbox_nav,
        tv_fragment_inbox_no_emails, tv_fragment_productivity_widget_unread, tv_homescreen_reminder,
        tv_item_reminder_time, tv_item_reminder_title, tv_keyboard_never_show, tv_make_default_cancel,
        tv_make_default_confirm, tv_make_default_message, tv_message, tv_never_show, tv_no_favorite_contacts,
        tv_step1, tv_step1_ctn_simple, tv_step1_simple, tv_step2, tv_total_case, tv_total_death,
        tv_total_recovered, tv_total_recovered_layout, upload_image, usa_botton_colorbar,
        v_fragment_email_reminders_statusbar_bg_primary, v_fragment_email_tasks_statusbar_bg_primary,
        v_nav_bar, v_productivity_custom_content_nav_bg_higher, v_productivity_custom_content_nav_bg_lower,
        v_productivity_custom_statusbar_bg, v_scrim, v_status_bar, viewPager, virus_usa_layout,
        virus_world_layout, vp_personal_hub, vp_productivity_custom_content,
        walk_access_notifications_skip_text_button, walk_access_notifications_start_button, walk_access_skip,
        walkthrough_icon, walkthrough_mh_lottie, webview_container, world_botton_colorbar,
        youtube_player_view;

    static {
        // The static block runs once, while R$id is being initialized, and makes its assignments
        // in the order listed. Reading a field such as dateEditText from another class triggers
        // that initialization, and the read completes only after the block has finished, while
        // other threads asking for the class wait until then. Reading a constant such as key_6
        // from another class does not trigger it, because that number is already copied into the
        // reader. Across this block the values rise strictly from 2131362475 to 2131364490.
        cv_fragment_dialog_rate_us_rate_positive = 2131362475;
        cv_fragment_help_tutorial = 2131362476;
        cv_fragment_inbox_no_acc_selected = 2131362478;
        cv_fragment_inbox_no_internet = 2131362479;
        cv_fragment_inbox_select_acc = 2131362480;
        cv_fragment_scheduled_response_add_reminder = 2131362481;
        cv_read_receipt_container = 2131362484;
        dateEditText = 2131362491;
        dateTextLayout = 2131362494;
        default_emoji_btn = 2131362505;
        default_emoji_description = 2131362506;
        default_emoji_title = 2131362508;
        deleteMsgBtn = 2131362525;
        detail = 2131362542;
        discountOffer = 2131362553;
        dl_fragment_inbox = 2131362562;
        doneFloatingActionButton = 2131362563;
        easy_block_anim = 2131362584;
        emoji_coin = 2131362602;
        emoji_push_btn = 2131362607;
        emoji_push_description = 2131362609;
        emoji_push_exit = 2131362611;
        emoji_push_iv = 2131362612;
        emoji_push_original_price = 2131362614;
        emoji_push_price = 2131362615;
        emoji_push_title_tv = 2131362616;
        emoji_rv = 2131362617;
        emptyState = 2131362622;
        erv_fragment_inbox = 2131362634;
        et_activity_create_project_description = 2131362636;
        et_activity_create_project_name = 2131362637;
        et_activity_email_composer_body = 2131362638;
        et_activity_email_composer_subject = 2131362639;
        et_dialog_fragment_edit_urgent_senders_group_group_name = 2131362641;
        et_dialog_fragment_edit_urgent_senders_group_member_email = 2131362642;
        et_fragment_add_date_reminder = 2131362643;
        et_fragment_add_project_task_dialog_task = 2131362644;
        et_fragment_add_reminder = 2131362645;
        et_fragment_add_reminder_end_date = 2131362646;
        et_fragment_add_reminder_name = 2131362647;
        et_fragment_add_reminder_start_date = 2131362648;
        et_fragment_add_reminder_time = 2131362649;
        et_fragment_add_time_reminder = 2131362650;
        et_fragment_dialog_rate_us_feedback = 2131362651;
        et_fragment_scheduled_response_add_date_reminder = 2131362652;
        et_fragment_scheduled_response_add_time_reminder = 2131362653;
        et_fragment_tasks_add_dialog_task = 2131362654;
        expand_preview = 2131362680;
        expanded_background_selection = 2131362681;
        expanded_color_selection = 2131362682;
        fabBackToTop = 2131362686;
        fab_activity_project_detail = 2131362687;
        fab_all_contacts = 2131362688;
        fab_close = 2131362689;
        fab_fragment_inbox = 2131362690;
        fav_rv = 2131362706;
        favoriteContactsContainer = 2131362707;
        featureImageContainer = 2131362720;
        featureImageImageView = 2131362721;
        fl_fragment_dialog_rate_us_inner_wrapper = 2131362786;
        fl_fragment_dialog_rate_us_root = 2131362787;
        fl_fragment_inbox_start = 2131362791;
        fl_fragment_personal_hub_tb_wrapper = 2131362792;
        fl_search_container = 2131362797;
        font_header = 2131362814;
        font_name = 2131362816;
        font_selection_expander = 2131362818;
        font_selection_recycler_view = 2131362819;
        fragment_add_reminder_fr = 2131362833;
        fragment_add_reminder_mo = 2131362834;
        fragment_add_reminder_sa = 2131362835;
        fragment_add_reminder_su = 2131362836;
        fragment_add_reminder_th = 2131362837;
        fragment_add_reminder_tu = 2131362838;
        fragment_add_reminder_we = 2131362839;
        frameLayout_activity_dummy_ad_feed = 2131362844;
        free_backgrounds_recycler_view = 2131362860;
        galleryContainer = 2131362864;
        goPremiumBanner = 2131362873;
        headerBarView = 2131362888;
        headerTextView = 2131362890;
        homescreen_reminder_card = 2131362898;
        iap_discount_close = 2131362920;
        ib_activity_email_composer_ccbcc = 2131362927;
        imageView = 2131362988;
        image_picker_label = 2131363013;
        imgClass = 2131363017;
        imgContent = 2131363018;
        imgPlayButton = 2131363022;
        inbox_pb = 2131363026;
        intermediate_overlay = 2131363048;
        intro_access_default_launcher_start_button = 2131363049;
        intro_appname_tv = 2131363056;
        intro_btn = 2131363057;
        intro_description_tv = 2131363059;
        intro_loading_view = 2131363067;
        intro_main_background = 2131363068;
        intro_policy_tos_tv = 2131363069;
        intro_start_view = 2131363071;
        intro_view_container = 2131363072;
        intro_welcome_lottie = 2131363074;
        item_number = 2131363084;
        iv_activity_create_project_back = 2131363094;
        iv_activity_edit_urgent_senders_group_back = 2131363095;
        iv_activity_email_composer_attach = 2131363096;
        iv_activity_email_composer_back = 2131363097;
        iv_activity_email_composer_send = 2131363098;
        iv_activity_new_task_reminder_back = 2131363100;
        iv_activity_project_detail_back = 2131363101;
        iv_dialog_fragment_edit_urgent_senders_group_group_submit = 2131363110;
        iv_dialog_fragment_edit_urgent_senders_group_member_submit = 2131363111;
        iv_edit_urgent_senders_group_member_submit = 2131363112;
        iv_email_setting = 2131363114;
        iv_fragment_add_project_task_dialog_submit = 2131363115;
        iv_fragment_dialog_rate_us_close = 2131363116;
        iv_fragment_dialog_rate_us_negative = 2131363117;
        iv_fragment_dialog_rate_us_rate_positive = 2131363119;
        iv_fragment_help_tutorial = 2131363120;
        iv_fragment_inbox_avatar = 2131363121;
        iv_fragment_inbox_nav = 2131363122;
        iv_fragment_personal_hub_widget_tasks = 2131363123;
        iv_fragment_productivity_widget_inbox = 2131363124;
        iv_fragment_productivity_widget_reminders = 2131363125;
        iv_fragment_tasks_add_dialog_submit = 2131363126;
        iv_icon = 2131363128;
        iv_read_receipt = 2131363131;
        iv_sms_toolbar_trash = 2131363136;
        // From iv_sms_toolbar_trash at 2131363136 this block jumps to recent_emoji_rv at
        // 2131363604. It passes over exactly the first group's range of 2131363152 to 2131363603,
        // since 2131363136 is below 2131363152 and 2131363603 is below 2131363604. Read in value
        // order, the three groups form one name-sorted sequence: the second group, this block up
        // to iv_sms_toolbar_trash, the whole first group, and then this block from recent_emoji_rv
        // to the end.
        recent_emoji_rv = 2131363604;
        recent_emoji_tv = 2131363605;
        recyclerView = 2131363608;
        reminderTextEditText = 2131363625;
        reminderTextLayout = 2131363626;
        reply_bar = 2131363631;
        reply_fragment = 2131363632;
        rl_activity_email_composer_bcc_wrapper = 2131363651;
        rl_activity_email_composer_cc_wrapper = 2131363652;
        rl_activity_emoji_toolbar_content_wrapper = 2131363654;
        rv = 2131363666;
        rv_activity_edit_urgent_senders_group = 2131363668;
        rv_activity_project_detail = 2131363669;
        rv_favorite_contacts = 2131363671;
        rv_fragment_inbox_nav = 2131363673;
        rv_notification = 2131363677;
        rv_usa_list = 2131363680;
        rv_world_list = 2131363681;
        save_bar = 2131363684;
        scattered_emojis_anim = 2131363693;
        scroll_space_less = 2131363699;
        scroll_space_more = 2131363700;
        searchPromptTextView = 2131363711;
        searchSuggestionTextView = 2131363712;
        seasonal_shimmer = 2131363733;
        sent_color_selection_recycler_view = 2131363751;
        share_cancel_btn = 2131363759;
        share_new_message_btn = 2131363764;
        share_other_apps_btn = 2131363765;
        shortcutOverlayContainer = 2131363787;
        shortcutOverlayRecyclerView = 2131363788;
        shortcutOverlayTab = 2131363789;
        shortcutOverlayTabIcon = 2131363790;
        shortcutRoot = 2131363791;
        size_header = 2131363797;
        size_name = 2131363799;
        size_selection_expander = 2131363800;
        size_selection_recycler_view = 2131363801;
        skuGroup = 2131363805;
        sku_price = 2131363810;
        slider_header_text = 2131363819;
        slider_sub_header_text = 2131363820;
        smsChatAttachmentContainer = 2131363825;
        smsContact = 2131363826;
        smsEmojiButton = 2131363827;
        smsGifs = 2131363828;
        smsImages = 2131363829;
        smsReplyAttachmentButton = 2131363830;
        smsReplyAttachmentsRecyclerView = 2131363831;
        smsReplyEditText = 2131363833;
        smsReplySendButton = 2131363834;
        sms_permission_guideline_container = 2131363843;
        sms_permission_lottie_anim = 2131363845;
        sms_permission_under_android_10_lottie_anim = 2131363849;
        sms_thread_video_overlay = 2131363870;
        srf_fragment_inbox = 2131363912;
        stickerKeyboard = 2131363928;
        storeDetailDescription = 2131363938;
        storeDetailDescriptionMoreButton = 2131363939;
        storeDetailDeveloper = 2131363941;
        storeDetailIcon = 2131363942;
        storeDetailPricingButton = 2131363943;
        storeDetailScreenshotsContainer = 2131363944;
        storeDetailTitle = 2131363945;
        storeDetailToolbar = 2131363946;
        storeFeatureImageView = 2131363947;
        storeFeatureNameTextView = 2131363948;
        storeFeatureTypeTextView = 2131363949;
        storeFeaturedRecyclerView = 2131363950;
        storeListingsRecyclerView = 2131363951;
        sv_fragment_inbox = 2131363969;
        swipeRefresh = 2131363971;
        tabLayout = 2131363984;
        taskView = 2131364004;
        textView_keyboard_enable_skip = 2131364044;
        theme_options = 2131364086;
        timeTextLayout = 2131364095;
        timetEditText = 2131364098;
        titleToolbar = 2131364102;
        tl_activity_create_project = 2131364108;
        tl_fragment_add_project_task_dialog = 2131364109;
        tl_personal_hub_categories = 2131364111;
        tl_personal_hub_data = 2131364112;
        toolbar = 2131364142;
        toolbarContainer = 2131364144;
        toolbar_back = 2131364145;
        toolbar_go_premium = 2131364147;
        toolbar_more = 2131364151;
        total_case_layout = 2131364164;
        total_death_layout = 2131364165;
        tvClassName = 2131364183;
        tv_activity_edit_urgent_senders_delete = 2131364190;
        tv_activity_edit_urgent_senders_group_group_name = 2131364191;
        tv_activity_edit_urgent_senders_group_no_members = 2131364192;
        tv_activity_email_composer_from = 2131364193;
        tv_activity_email_composer_read_receipt = 2131364197;
        tv_activity_emoji_no_results = 2131364198;
        tv_activity_project_detail_completed = 2131364200;
        tv_activity_project_detail_not_completed = 2131364202;
        tv_activity_project_detail_title = 2131364204;
        tv_activity_project_no_tasks = 2131364205;
        tv_adapter_fragment_email_nav_item_name = 2131364206;
        tv_adapter_tasks_project_detail_name = 2131364209;
        tv_adapter_tasks_project_detail_priority = 2131364210;
        tv_adapter_tasks_project_detail_start_date = 2131364212;
        tv_bold_app_name = 2131364217;
        tv_cancel = 2131364218;
        tv_content = 2131364219;
        tv_date_calendar_item = 2131364221;
        tv_day_calendar_item = 2131364222;
        tv_fragment_dialog_rate_us_desc = 2131364241;
        tv_fragment_inbox_nav = 2131364247;
        tv_fragment_inbox_no_emails = 2131364248;
        tv_fragment_productivity_widget_unread = 2131364253;
        tv_homescreen_reminder = 2131364258;
        tv_item_reminder_time = 2131364265;
        tv_item_reminder_title = 2131364266;
        tv_keyboard_never_show = 2131364267;
        tv_make_default_cancel = 2131364268;
        tv_make_default_confirm = 2131364269;
        tv_make_default_message = 2131364270;
        tv_message = 2131364271;
        tv_never_show = 2131364273;
        tv_no_favorite_contacts = 2131364274;
        tv_step1 = 2131364289;
        tv_step1_ctn_simple = 2131364290;
        tv_step1_simple = 2131364291;
        tv_step2 = 2131364292;
        tv_total_case = 2131364302;
        tv_total_death = 2131364303;
        tv_total_recovered = 2131364304;
        tv_total_recovered_layout = 2131364305;
        upload_image = 2131364325;
        usa_botton_colorbar = 2131364327;
        v_fragment_email_reminders_statusbar_bg_primary = 2131364335;
        v_fragment_email_tasks_statusbar_bg_primary = 2131364336;
        v_nav_bar = 2131364339;
        v_productivity_custom_content_nav_bg_higher = 2131364340;
        v_productivity_custom_content_nav_bg_lower = 2131364341;
        v_productivity_custom_statusbar_bg = 2131364342;
        v_scrim = 2131364343;
        v_status_bar = 2131364345;
        viewPager = 2131364362;
        virus_usa_layout = 2131364373;
        virus_world_layout = 2131364374;
        vp_personal_hub = 2131364378;
        vp_productivity_custom_content = 2131364379;
        walk_access_notifications_skip_text_button = 2131364383;
        walk_access_notifications_start_button = 2131364384;
        walk_access_skip = 2131364385;
        walkthrough_icon = 2131364412;
        walkthrough_mh_lottie = 2131364417;
        webview_container = 2131364455;
        world_botton_colorbar = 2131364481;
        // 2131364490 is the largest value in the class. It is 2147483647 − 2131364490 = 16119157
        // below Integer.MAX_VALUE, so adding small offsets to any of these ids stays within int
        // range without overflowing.
        youtube_player_view = 2131364490;
    }
}
