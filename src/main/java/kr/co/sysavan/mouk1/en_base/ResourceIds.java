/*
 * Supplies fixed int ids for Android resource lookups and nothing else: there are no methods, no
 * explicit constructors and no mutable state apart from the Styleable arrays. Every nested class
 * except Styleable holds ids that share one type byte. Across those fourteen classes the type
 * bytes 0x01 through 0x0E each occur exactly once, so no id from one class can equal an id from
 * another. Styleable is the only class whose int fields are not ids: they are positions in its own
 * int[] attribute lists. No call order or initialisation step is needed, and fields can be read in
 * any order.
 */
package kr.co.sysavan.mouk1.en_base;

/**
 * Fixed resource ids, one nested class per resource type. Each value has the layout 0xPPTTEEEE:
 * package byte, type byte, 16-bit entry index. Every value must equal the id in the resource table
 * packaged with the app. A mismatch resolves to another resource or throws
 * Resources.NotFoundException on lookup. The int fields are compile-time constants, so javac
 * copies them into each using class, and a changed value reaches callers only after they are
 * recompiled. The nested name Integer hides java.lang.Integer
 * inside this class; code here must write java.lang.Integer to reach the wrapper.
 */
public final class ResourceIds {

	/**
	 * Type byte 0x04: activity_fade_in is 2130968576 = 0x7F040000, entry 0, and each following
	 * field is one higher, up to slide_up_show at 2130968585, entry 9. Here name order and entry
	 * order agree, which is not true of several classes below, so check values rather than
	 * positions when matching an entry.
	 */
	public static final class Anim {
		public static final int activity_fade_in = 2130968576;
		public static final int activity_fade_out = 2130968577;
		public static final int cauly_slide_up = 2130968578;
		public static final int fadeinout = 2130968579;
		public static final int gon_up_and_down = 2130968580;
		public static final int other_up_and_down = 2130968581;
		public static final int slide_down_hide = 2130968582;
		public static final int slide_down_show = 2130968583;
		public static final int slide_up_hide = 2130968584;
		public static final int slide_up_show = 2130968585;
	}

	/**
	 * Type byte 0x01. The 37 fields use each entry from 0 to 36 exactly once, but entries are
	 * grouped by the Styleable array that lists them rather than by name, so alphabetical
	 * neighbours are often far apart in value. Styleable repeats these numbers as int literals
	 * instead of referring to the fields, so a change to an Attr value must be copied into the
	 * matching Styleable array by hand, or the two will disagree.
	 */
	public static final class Attr {
		/**
		 * 2130771968 is exactly 0x7F010000, so adSize is entry 0; adSizes and adUnitId follow at 1
		 * and 2, and together they are the three values of Styleable.AdsAttrs in the same order.
		 */
		public static final int adSize = 2130771968;
		public static final int adSizes = 2130771969;
		public static final int adUnitId = 2130771970;
		/**
		 * 2130771984 - 2130771968 = 16, so buttonSize is entry 0x10 and starts the run 16 to 18
		 * with colorScheme and scopeUris, which Styleable.SignInButton lists as positions 0 to 2;
		 * the three are declared apart only because fields are sorted by name.
		 */
		public static final int buttonSize = 2130771984;
		public static final int circleCrop = 2130771973;
		public static final int colorScheme = 2130771985;
		/**
		 * confirm_logout, fetch_user_info, login_text and logout_text are entries 20 to 23 in that
		 * order, matching Styleable.com_facebook_login_view and its index constants 0 to 3.
		 */
		public static final int confirm_logout = 2130771988;
		public static final int done_button_background = 2130771998;
		public static final int done_button_text = 2130771996;
		public static final int extra_fields = 2130771993;
		public static final int fetch_user_info = 2130771989;
		public static final int imageAspectRatio = 2130771972;
		/**
		 * imageAspectRatioAdjust is 2130771971, entry 3, one below imageAspectRatio at entry 4,
		 * although it is declared after it; Styleable.LoadingImageView follows value order, so its
		 * position for imageAspectRatioAdjust is 0.
		 */
		public static final int imageAspectRatioAdjust = 2130771971;
		/**
		 * 2130772004 - 2130771968 = 36 = 0x24, the highest Attr entry; it and preset_size (entry
		 * 35) are the two values of Styleable.com_facebook_profile_picture_view.
		 */
		public static final int is_cropped = 2130772004;
		public static final int login_text = 2130771990;
		public static final int logout_text = 2130771991;
		public static final int multi_select = 2130771987;
		public static final int preset_size = 2130772003;
		/**
		 * The six progressDrawable attrs take consecutive entries 6 to 11 in the order el, em, er,
		 * fl, fm, fr, the same order in which Styleable.SSImgProgressBar places them at positions
		 * 2 to 7.
		 */
		public static final int progressDrawable_el = 2130771974;
		public static final int progressDrawable_em = 2130771975;
		public static final int progressDrawable_er = 2130771976;
		public static final int progressDrawable_fl = 2130771977;
		public static final int progressDrawable_fm = 2130771978;
		public static final int progressDrawable_fr = 2130771979;
		/**
		 * radius_in_meters, results_limit, search_text and show_search_box are entries 31 to 34,
		 * the four values of Styleable.com_facebook_place_picker_fragment in that order.
		 */
		public static final int radius_in_meters = 2130771999;
		public static final int results_limit = 2130772000;
		public static final int scopeUris = 2130771986;
		public static final int search_text = 2130772001;
		public static final int show_pictures = 2130771992;
		public static final int show_search_box = 2130772002;
		public static final int show_title_bar = 2130771994;
		/**
		 * The tint attrs are numbered by state rather than by name: tintNormal 12, tintTouch 13,
		 * tintDisabled 14, tintSelected 15. Styleable.SSTintState uses that same order for its
		 * positions 0 to 3.
		 */
		public static final int tintDisabled = 2130771982;
		public static final int tintNormal = 2130771980;
		public static final int tintSelected = 2130771983;
		public static final int tintTouch = 2130771981;
		public static final int title_bar_background = 2130771997;
		public static final int title_text = 2130771995;
	}

	/**
	 * Type byte 0x0B: sspatcher_ssipdp_use_check_signature is 2131427328 = 0x7F0B0000, entry 0,
	 * and the next two fields are entries 1 and 2. Each field is the id of a boolean resource, not
	 * the boolean. The true or false value is read from the resource table on lookup, so it can
	 * change there without touching callers, whereas a change to the id itself needs them
	 * recompiled.
	 */
	public static final class Bool {
		public static final int sspatcher_ssipdp_use_check_signature = 2131427328;
		public static final int sspatcher_ssudid_use_external_force = 2131427329;
		public static final int sspatcher_ssudid_use_external_under_android_m = 2131427330;
	}

	/**
	 * ArrayRes uses type byte 0x08: 2131230720 = 0x7F080000. Bool uses 0x0B, so the two classes are
	 * separate id ranges, and an id taken from one never equals one from the other.
	 */
	public static final class ArrayRes {
		/**
		 * Entry 0 of type 0x08; sscoupon_true_false below is entry 1 (2131230721). Each id names a
		 * whole array resource whose items live in the resource table, not in this class.
		 */
		public static final int localpush = 2131230720;
		public static final int sscoupon_true_false = 2131230721;
	}

	/**
	 * Type byte 0x09: bg_opacity_black is 2131296256 = 0x7F090000, entry 0, and each field below
	 * is one higher through entry 19. The last two fields break alphabetical order, since entries
	 * 18 and 19 come after the suffixed names at 10 to 17; value order, not name order, is what
	 * matches the table.
	 */
	public static final class Color2 {
		public static final int bg_opacity_black = 2131296256;
		public static final int bg_white = 2131296257;
		public static final int black = 2131296258;
		public static final int com_facebook_blue = 2131296259;
		public static final int com_facebook_loginview_text_color = 2131296260;
		public static final int com_facebook_picker_search_bar_background = 2131296261;
		public static final int com_facebook_picker_search_bar_text = 2131296262;
		public static final int com_facebook_usersettingsfragment_connected_shadow_color = 2131296263;
		public static final int com_facebook_usersettingsfragment_connected_text_color = 2131296264;
		public static final int com_facebook_usersettingsfragment_not_connected_text_color = 2131296265;
		/**
		 * The eight suffixed signin text colours are entries 10 to 17: dark_default at 10 through
		 * dark_pressed at 13, then light_default at 14 through light_pressed at 17.
		 */
		public static final int common_google_signin_btn_text_dark_default = 2131296266;
		public static final int common_google_signin_btn_text_dark_disabled = 2131296267;
		public static final int common_google_signin_btn_text_dark_focused = 2131296268;
		public static final int common_google_signin_btn_text_dark_pressed = 2131296269;
		public static final int common_google_signin_btn_text_light_default = 2131296270;
		public static final int common_google_signin_btn_text_light_disabled = 2131296271;
		public static final int common_google_signin_btn_text_light_focused = 2131296272;
		public static final int common_google_signin_btn_text_light_pressed = 2131296273;
		/**
		 * common_google_signin_btn_text_dark is also a Drawable2 field, where it is 2130837660
		 * under type 0x02, while here it is 2131296274 under type 0x09. The names match but the
		 * ids never can, so the enclosing class decides which resource a reference reaches.
		 */
		public static final int common_google_signin_btn_text_dark = 2131296274;
		public static final int common_google_signin_btn_text_light = 2131296275;
	}

	/**
	 * Type byte 0x07; the 13 fields use entries 0 to 12 once each, but entry 0 is not the first
	 * field declared, so the ids are not in name order.
	 */
	public static final class Dimen {
		/**
		 * 2131165185 - 2131165184 (0x7F070000) = 1, so the first field listed is entry 1, and the
		 * six loginview dimensions run from 1 to 6.
		 */
		public static final int com_facebook_loginview_compound_drawable_padding = 2131165185;
		public static final int com_facebook_loginview_padding_bottom = 2131165186;
		public static final int com_facebook_loginview_padding_left = 2131165187;
		public static final int com_facebook_loginview_padding_right = 2131165188;
		public static final int com_facebook_loginview_padding_top = 2131165189;
		public static final int com_facebook_loginview_text_size = 2131165190;
		/**
		 * 2131165184 is exactly 0x7F070000, entry 0, the smallest Dimen id, even though it is
		 * declared seventh; the fields after it resume at entry 7 with
		 * com_facebook_picker_place_image_size.
		 */
		public static final int com_facebook_picker_divider_width = 2131165184;
		public static final int com_facebook_picker_place_image_size = 2131165191;
		/**
		 * The three preset sizes are separate entries, large 8, normal 9 and small 10, so each
		 * size is its own resource rather than one id whose value varies by configuration.
		 */
		public static final int com_facebook_profilepictureview_preset_size_large = 2131165192;
		public static final int com_facebook_profilepictureview_preset_size_normal = 2131165193;
		public static final int com_facebook_profilepictureview_preset_size_small = 2131165194;
		public static final int com_facebook_usersettingsfragment_profile_picture_height = 2131165195;
		public static final int com_facebook_usersettingsfragment_profile_picture_width = 2131165196;
	}

	/**
	 * Type byte 0x02: about_bottom_bar is 2130837504 = 0x7F020000, entry 0, and values rise by one
	 * per field through white_rounded_corner at 2130837745, entry 241. Only the last field breaks
	 * that run, so for every field up to white_rounded_corner the entry equals the number of
	 * fields declared before it.
	 */
	public static final class Drawable2 {
		public static final int about_bottom_bar = 2130837504;
		public static final int about_bottom_bar_port = 2130837505;
		/**
		 * Drawable2.about_btn_back (2130837506) and Id.about_btn_back (2131623950) share a name
		 * but differ in type byte, 0x02 against 0x0E. The numbers can never be equal, so the
		 * enclosing class must match the kind of lookup.
		 */
		public static final int about_btn_back = 2130837506;
		public static final int about_btn_back_normal = 2130837507;
		public static final int about_btn_close = 2130837508;
		public static final int about_btn_close_new = 2130837509;
		public static final int about_btn_faq_normal = 2130837510;
		public static final int about_btn_faq_port_normal = 2130837511;
		public static final int about_btn_faq_port_press = 2130837512;
		public static final int about_btn_faq_press = 2130837513;
		public static final int about_btn_notice = 2130837514;
		public static final int about_btn_notice_normal = 2130837515;
		public static final int about_btn_notice_port = 2130837516;
		public static final int about_btn_notice_port_normal = 2130837517;
		public static final int about_btn_notice_port_press = 2130837518;
		public static final int about_btn_notice_press = 2130837519;
		public static final int about_btn_recommend = 2130837520;
		public static final int about_btn_recommend_normal = 2130837521;
		public static final int about_btn_recommend_port = 2130837522;
		public static final int about_btn_recommend_port_normal = 2130837523;
		public static final int about_btn_recommend_port_press = 2130837524;
		public static final int about_btn_recommend_press = 2130837525;
		public static final int about_btn_smartbooks = 2130837526;
		public static final int about_btn_smartbooks_normal = 2130837527;
		public static final int about_btn_smartbooks_port = 2130837528;
		public static final int about_btn_smartbooks_port_normal = 2130837529;
		public static final int about_btn_smartbooks_port_press = 2130837530;
		public static final int about_btn_smartbooks_press = 2130837531;
		public static final int about_btn_ssbooks = 2130837532;
		public static final int about_btn_ssbooks_normal = 2130837533;
		public static final int about_btn_ssbooks_port = 2130837534;
		public static final int about_btn_ssbooks_port_normal = 2130837535;
		public static final int about_btn_ssbooks_port_press = 2130837536;
		public static final int about_btn_ssbooks_press = 2130837537;
		public static final int about_btn_staff = 2130837538;
		public static final int about_btn_staff_normal = 2130837539;
		public static final int about_btn_staff_port = 2130837540;
		public static final int about_btn_staff_port_normal = 2130837541;
		public static final int about_btn_staff_port_press = 2130837542;
		public static final int about_btn_staff_press = 2130837543;
		public static final int about_title_bar = 2130837544;
		public static final int about_title_bar_new = 2130837545;
		public static final int about_title_help = 2130837546;
		public static final int about_title_notice = 2130837547;
		/**
		 * The plain, _en and _ko about_title_notice fields are three entries, 43, 44 and 45.
		 * Configuration qualifiers pick variants under one id, so a choice between separate ids
		 * like these has to name one field explicitly.
		 */
		public static final int about_title_notice_en = 2130837548;
		public static final int about_title_notice_ko = 2130837549;
		public static final int about_title_privacy_en = 2130837550;
		public static final int about_title_privacy_ko = 2130837551;
		public static final int about_title_recommend = 2130837552;
		public static final int about_title_smartbooks = 2130837553;
		public static final int about_title_ssbooks = 2130837554;
		public static final int about_title_staff = 2130837555;
		public static final int about_title_terms_en = 2130837556;
		public static final int about_title_terms_ko = 2130837557;
		public static final int about_title_to_parent = 2130837558;
		/**
		 * The after suffix is zero-padded, so name order is numeric order and afterN equals
		 * 2130837558 + N for N from 1 to 10: after0001 is 2130837559, entry 55, and after0010 is
		 * 2130837568, entry 64.
		 */
		public static final int after0001 = 2130837559;
		public static final int after0002 = 2130837560;
		public static final int after0003 = 2130837561;
		public static final int after0004 = 2130837562;
		public static final int after0005 = 2130837563;
		public static final int after0006 = 2130837564;
		public static final int after0007 = 2130837565;
		public static final int after0008 = 2130837566;
		public static final int after0009 = 2130837567;
		public static final int after0010 = 2130837568;
		public static final int album_border = 2130837569;
		public static final int album_content_bg = 2130837570;
		public static final int album_logo_millimages = 2130837571;
		public static final int album_logo_sysavan = 2130837572;
		public static final int album_song_select_mark = 2130837573;
		public static final int banner_border = 2130837574;
		/**
		 * Likewise beforeN equals 2130837574 + N: before0001 is 2130837575, entry 71, and
		 * before0010 is 2130837584, entry 80.
		 */
		public static final int before0001 = 2130837575;
		public static final int before0002 = 2130837576;
		public static final int before0003 = 2130837577;
		public static final int before0004 = 2130837578;
		public static final int before0005 = 2130837579;
		public static final int before0006 = 2130837580;
		public static final int before0007 = 2130837581;
		public static final int before0008 = 2130837582;
		public static final int before0009 = 2130837583;
		public static final int before0010 = 2130837584;
		public static final int bg = 2130837585;
		public static final int black_top_rounded_corner = 2130837586;
		public static final int bookicon_shadow = 2130837587;
		public static final int btn_close = 2130837588;
		public static final int btn_coupon = 2130837589;
		public static final int btn_more = 2130837590;
		public static final int btn_music = 2130837591;
		public static final int btn_notice = 2130837592;
		public static final int btn_parent = 2130837593;
		public static final int btn_playall = 2130837594;
		public static final int btn_restore = 2130837595;
		public static final int btn_soundoff = 2130837596;
		public static final int btn_soundon = 2130837597;
		public static final int c_mark = 2130837598;
		public static final int camera_btn_camera = 2130837599;
		public static final int camera_btn_cancel = 2130837600;
		public static final int camera_btn_minus = 2130837601;
		public static final int camera_btn_plus = 2130837602;
		public static final int camera_btn_self = 2130837603;
		/**
		 * The char suffix is not zero-padded, so name order puts char10, char11 and char12 between
		 * char1 and char2: char1 is 2130837604, char10 is 2130837605 and char2 is 2130837608. An
		 * id for charN cannot be computed as a base plus N; each must be taken from its own field.
		 */
		public static final int char1 = 2130837604;
		public static final int char10 = 2130837605;
		public static final int char11 = 2130837606;
		public static final int char12 = 2130837607;
		public static final int char2 = 2130837608;
		public static final int char3 = 2130837609;
		public static final int char4 = 2130837610;
		public static final int char5 = 2130837611;
		public static final int char6 = 2130837612;
		public static final int char7 = 2130837613;
		public static final int char8 = 2130837614;
		public static final int char9 = 2130837615;
		public static final int com_facebook_button_blue = 2130837616;
		public static final int com_facebook_button_blue_focused = 2130837617;
		public static final int com_facebook_button_blue_normal = 2130837618;
		public static final int com_facebook_button_blue_pressed = 2130837619;
		public static final int com_facebook_button_check = 2130837620;
		public static final int com_facebook_button_check_off = 2130837621;
		public static final int com_facebook_button_check_on = 2130837622;
		public static final int com_facebook_button_grey_focused = 2130837623;
		public static final int com_facebook_button_grey_normal = 2130837624;
		public static final int com_facebook_button_grey_pressed = 2130837625;
		public static final int com_facebook_close = 2130837626;
		public static final int com_facebook_inverse_icon = 2130837627;
		public static final int com_facebook_list_divider = 2130837628;
		public static final int com_facebook_list_section_header_background = 2130837629;
		public static final int com_facebook_loginbutton_silver = 2130837630;
		public static final int com_facebook_logo = 2130837631;
		public static final int com_facebook_picker_item_background = 2130837632;
		public static final int com_facebook_picker_list_focused = 2130837633;
		public static final int com_facebook_picker_list_longpressed = 2130837634;
		public static final int com_facebook_picker_list_pressed = 2130837635;
		public static final int com_facebook_picker_list_selector = 2130837636;
		public static final int com_facebook_picker_list_selector_background_transition = 2130837637;
		public static final int com_facebook_picker_list_selector_disabled = 2130837638;
		public static final int com_facebook_picker_magnifier = 2130837639;
		public static final int com_facebook_picker_top_button = 2130837640;
		public static final int com_facebook_place_default_icon = 2130837641;
		public static final int com_facebook_profile_default_icon = 2130837642;
		public static final int com_facebook_profile_picture_blank_portrait = 2130837643;
		public static final int com_facebook_profile_picture_blank_square = 2130837644;
		public static final int com_facebook_top_background = 2130837645;
		public static final int com_facebook_top_button = 2130837646;
		public static final int com_facebook_usersettingsfragment_background_gradient = 2130837647;
		public static final int com_rounded_corner = 2130837648;
		public static final int common_full_open_on_phone = 2130837649;
		/**
		 * The signin icon drawables take entries 146 to 155 and the signin text drawables 156 to
		 * 165, all under type 0x02 and so never equal to the Color2 fields with matching names.
		 */
		public static final int common_google_signin_btn_icon_dark = 2130837650;
		public static final int common_google_signin_btn_icon_dark_disabled = 2130837651;
		public static final int common_google_signin_btn_icon_dark_focused = 2130837652;
		public static final int common_google_signin_btn_icon_dark_normal = 2130837653;
		public static final int common_google_signin_btn_icon_dark_pressed = 2130837654;
		public static final int common_google_signin_btn_icon_light = 2130837655;
		public static final int common_google_signin_btn_icon_light_disabled = 2130837656;
		public static final int common_google_signin_btn_icon_light_focused = 2130837657;
		public static final int common_google_signin_btn_icon_light_normal = 2130837658;
		public static final int common_google_signin_btn_icon_light_pressed = 2130837659;
		public static final int common_google_signin_btn_text_dark = 2130837660;
		public static final int common_google_signin_btn_text_dark_disabled = 2130837661;
		public static final int common_google_signin_btn_text_dark_focused = 2130837662;
		public static final int common_google_signin_btn_text_dark_normal = 2130837663;
		public static final int common_google_signin_btn_text_dark_pressed = 2130837664;
		public static final int common_google_signin_btn_text_light = 2130837665;
		public static final int common_google_signin_btn_text_light_disabled = 2130837666;
		public static final int common_google_signin_btn_text_light_focused = 2130837667;
		public static final int common_google_signin_btn_text_light_normal = 2130837668;
		public static final int common_google_signin_btn_text_light_pressed = 2130837669;
		public static final int dim1_back = 2130837670;
		public static final int dim1_front = 2130837671;
		public static final int dim2_back = 2130837672;
		public static final int dim2_front = 2130837673;
		public static final int empty = 2130837674;
		public static final int footer = 2130837675;
		public static final int frame = 2130837676;
		public static final int frame1 = 2130837677;
		public static final int frame2 = 2130837678;
		public static final int header = 2130837679;
		public static final int ic_launcher = 2130837680;
		public static final int icon = 2130837681;
		public static final int intro_1 = 2130837682;
		public static final int intro_2 = 2130837683;
		/**
		 * intro_still_1920x1080 (entry 180) and intro_still_640x360 (entry 181) are separate ids,
		 * so the resource system will not pick one by screen configuration; a selection between
		 * them has to name one of the two fields.
		 */
		public static final int intro_still_1920x1080 = 2130837684;
		public static final int intro_still_640x360 = 2130837685;
		/**
		 * lock and its seven suffixed variants are entries 182 to 189, each its own resource
		 * reached only through its own field.
		 */
		public static final int lock = 2130837686;
		public static final int lock_facebook = 2130837687;
		public static final int lock_kakaostory = 2130837688;
		public static final int lock_katalk = 2130837689;
		public static final int lock_pinkfong = 2130837690;
		public static final int lock_pinkfong_en = 2130837691;
		public static final int lock_review = 2130837692;
		public static final int lock_review_en = 2130837693;
		public static final int mainmenu_bg = 2130837694;
		public static final int mainmenu_btn_album = 2130837695;
		public static final int mainmenu_btn_camera = 2130837696;
		public static final int mainmenu_btn_more = 2130837697;
		public static final int mask = 2130837698;
		public static final int mask1 = 2130837699;
		public static final int mask2 = 2130837700;
		public static final int mcbtn_home = 2130837701;
		public static final int mcbtn_next = 2130837702;
		public static final int mcbtn_pause = 2130837703;
		public static final int mcbtn_play = 2130837704;
		public static final int mcbtn_prev = 2130837705;
		public static final int move_char = 2130837706;
		public static final int nav_bar = 2130837707;
		public static final int nav_logo = 2130837708;
		public static final int nav_season = 2130837709;
		public static final int parent_popup = 2130837710;
		public static final int pic_bg = 2130837711;
		public static final int pic_border = 2130837712;
		public static final int pic_btn_camera = 2130837713;
		public static final int pic_btn_close = 2130837714;
		public static final int pic_mask = 2130837715;
		public static final int pic_popup = 2130837716;
		public static final int popup_dailysale = 2130837717;
		public static final int popup_partsale = 2130837718;
		public static final int simple_agree_back = 2130837719;
		public static final int slider_empty_left = 2130837720;
		public static final int slider_empty_mid = 2130837721;
		public static final int slider_empty_right = 2130837722;
		public static final int slider_gauge_left = 2130837723;
		public static final int slider_gauge_mid = 2130837724;
		public static final int slider_gauge_right = 2130837725;
		public static final int slider_thumb = 2130837726;
		public static final int sscoupon_btn_ok = 2130837727;
		public static final int sscoupon_btn_retry = 2130837728;
		public static final int sscoupon_check_connection = 2130837729;
		public static final int sscoupon_frame = 2130837730;
		public static final int sscoupon_title = 2130837731;
		public static final int sscoupon_title_text = 2130837732;
		public static final int ssmoreapp_back = 2130837733;
		public static final int ssmoreapp_close = 2130837734;
		public static final int ssmoreapp_top = 2130837735;
		public static final int ssmoreapp_top_moreapp = 2130837736;
		public static final int ssmovieplayer_test_launcher = 2130837737;
		public static final int toolbar_bg = 2130837738;
		public static final int toolbar_btn_camera = 2130837739;
		public static final int toolbar_btn_cancel = 2130837740;
		public static final int toolbar_btn_minus = 2130837741;
		public static final int toolbar_btn_plus = 2130837742;
		public static final int toolbar_btn_switch_camera = 2130837743;
		public static final int touched = 2130837744;
		public static final int white_rounded_corner = 2130837745;
		/**
		 * Declared last yet numbered 2130837746, entry 242, the highest in Drawable2; by name it
		 * sorts among the other com_facebook_picker fields, so it is the single value out of
		 * sequence in this class.
		 */
		public static final int com_facebook_picker_default_separator_color = 2130837746;
	}

	/**
	 * Type byte 0x0E: values run from 2131623936 (adjust_height, entry 0) to 2131624086
	 * (menu_settings, entry 150). Fields are sorted by name and entries are not, so about_btn_back
	 * is entry 14 while about_bottom_layout, declared before it, is entry 16. View ids are matched
	 * by value, so no two fields here may share a number, or a lookup through either would reach
	 * the same view.
	 */
	public static final class Id {
		public static final int about_bottom_layout = 2131623952;
		public static final int about_btn_back = 2131623950;
		public static final int about_btn_notice = 2131623957;
		public static final int about_btn_smartbooks = 2131623956;
		public static final int about_btn_ssbooks = 2131623959;
		public static final int about_btn_staff = 2131623958;
		public static final int about_inc_bottom_layout = 2131623954;
		public static final int about_inc_bottom_layout_port = 2131623953;
		public static final int about_main = 2131624016;
		public static final int about_root_layout = 2131623948;
		public static final int about_title = 2131623951;
		public static final int about_title_bar = 2131623960;
		public static final int about_top_layout = 2131623949;
		public static final int about_web = 2131623955;
		/**
		 * Entries 0 to 11 belong, in order, to adjust_height, adjust_width, none, icon_only,
		 * standard, wide, auto, dark, light, large, normal and small, which are scattered through
		 * the alphabetical list; about_root_layout is entry 12.
		 */
		public static final int adjust_height = 2131623936;
		public static final int adjust_width = 2131623937;
		public static final int agree_bg = 2131623973;
		public static final int agree_dialog = 2131624052;
		public static final int agree_root = 2131624051;
		public static final int auto = 2131623942;
		public static final int bg_img = 2131624018;
		public static final int btn_about = 2131624015;
		public static final int btn_agree = 2131624054;
		public static final int btn_buy = 2131624085;
		public static final int btn_close = 2131624020;
		public static final int btn_coupon = 2131624021;
		public static final int btn_ok = 2131624063;
		public static final int btn_restore = 2131624019;
		public static final int btn_retry = 2131624062;
		public static final int btn_sound = 2131624022;
		public static final int btn_test = 2131624072;
		public static final int button_cancel = 2131623983;
		public static final int button_ok = 2131623982;
		public static final int camera_cancel = 2131623968;
		public static final int camera_minus = 2131623972;
		public static final int camera_plus = 2131623971;
		public static final int cb_overviewmode = 2131624070;
		public static final int cb_overwriteuseragent = 2131624071;
		public static final int check_privacy_policy = 2131623980;
		public static final int check_service_policy = 2131623977;
		public static final int com_facebook_login_activity_progress_bar = 2131623996;
		public static final int com_facebook_picker_activity_circle = 2131623995;
		public static final int com_facebook_picker_checkbox = 2131623998;
		public static final int com_facebook_picker_checkbox_stub = 2131624002;
		public static final int com_facebook_picker_divider = 2131624006;
		public static final int com_facebook_picker_done_button = 2131624005;
		public static final int com_facebook_picker_image = 2131623999;
		public static final int com_facebook_picker_list_section_header = 2131624003;
		public static final int com_facebook_picker_list_view = 2131623994;
		public static final int com_facebook_picker_profile_pic_stub = 2131624000;
		public static final int com_facebook_picker_row_activity_circle = 2131623997;
		public static final int com_facebook_picker_search_text = 2131624011;
		public static final int com_facebook_picker_title = 2131624001;
		public static final int com_facebook_picker_title_bar = 2131624008;
		public static final int com_facebook_picker_title_bar_stub = 2131624007;
		public static final int com_facebook_picker_top_bar = 2131624004;
		public static final int com_facebook_search_bar_view = 2131624010;
		public static final int com_facebook_usersettingsfragment_login_button = 2131624014;
		public static final int com_facebook_usersettingsfragment_logo_image = 2131624012;
		public static final int com_facebook_usersettingsfragment_profile_name = 2131624013;
		public static final int coupon_webview = 2131624061;
		public static final int dark = 2131623943;
		public static final int et_app_id = 2131624065;
		public static final int et_coupon_code = 2131624068;
		public static final int et_device_id = 2131624066;
		public static final int et_partner = 2131624067;
		public static final int et_url = 2131624064;
		public static final int event_popup = 2131624081;
		public static final int filterview = 2131623966;
		/**
		 * The haad_test ids are entries 88 to 93 in the order frame_cpc, btn_preload, btn_showcpm,
		 * btn_showcpm_if_ready, btn_run_activity, frame_cpm, which is not the alphabetical order
		 * used here.
		 */
		public static final int haad_test_btn_preload = 2131624025;
		public static final int haad_test_btn_run_activity = 2131624028;
		public static final int haad_test_btn_showcpm = 2131624026;
		public static final int haad_test_btn_showcpm_if_ready = 2131624027;
		public static final int haad_test_frame_cpc = 2131624024;
		public static final int haad_test_frame_cpm = 2131624029;
		public static final int ibtn_agree = 2131624055;
		public static final int icon_only = 2131623939;
		/**
		 * Id.intro (2131623961, type 0x0E) and Layout.intro (2130903068, type 0x03) name different
		 * kinds of resource: one is a view id, the other a whole layout, and their values cannot
		 * coincide.
		 */
		public static final int intro = 2131623961;
		public static final int iv_albumitem = 2131623985;
		public static final int iv_back = 2131624032;
		public static final int iv_close = 2131624033;
		public static final int iv_download_shadow = 2131623991;
		public static final int iv_frame = 2131623986;
		public static final int iv_home = 2131624035;
		public static final int iv_kakao_gift_icon = 2131623989;
		public static final int iv_lock = 2131623988;
		public static final int iv_next = 2131624039;
		public static final int iv_pause = 2131624037;
		public static final int iv_play = 2131624038;
		public static final int iv_prev = 2131624036;
		public static final int iv_screenshot = 2131624046;
		public static final int iv_touch = 2131624048;
		public static final int large = 2131623945;
		public static final int layout_albumitem = 2131623984;
		public static final int light = 2131623944;
		public static final int mainmenuitems = 2131623962;
		public static final int mainview = 2131623964;
		/**
		 * menu_settings is the highest Id, entry 150; StringRes.menu_settings (2131099778) shares
		 * the name under type 0x06 and is a different resource.
		 */
		public static final int menu_settings = 2131624086;
		public static final int movie = 2131624045;
		public static final int none = 2131623938;
		public static final int normal = 2131623946;
		public static final int pb_current_playpos = 2131624040;
		public static final int pb_download = 2131623992;
		public static final int pb_spin = 2131623993;
		public static final int picker_subtitle = 2131624009;
		public static final int privacy_text = 2131623978;
		public static final int rl_control = 2131624049;
		public static final int rl_download = 2131623990;
		public static final int rl_eula_bottom = 2131624053;
		public static final int rl_loading_failed = 2131624073;
		public static final int rl_loading_now = 2131624074;
		public static final int rl_main = 2131623963;
		public static final int rl_movie_view_root = 2131624044;
		public static final int rl_navi_control = 2131624050;
		public static final int rl_navigate = 2131624031;
		public static final int rl_popup = 2131624017;
		public static final int rl_root = 2131624030;
		public static final int rl_touch = 2131624047;
		public static final int sb_current_playpos = 2131624041;
		public static final int self_camera = 2131623969;
		public static final int service_text = 2131623975;
		public static final int small = 2131623947;
		public static final int spin_view = 2131624069;
		/**
		 * The ssmovieplayer ids are entries 139 to 144 in the order sv_holder, seekbar, btn_play,
		 * btn_pause, btn_prev, btn_next; the alphabetical declaration order here differs.
		 */
		public static final int ssmovieplayer_btn_next = 2131624080;
		public static final int ssmovieplayer_btn_pause = 2131624078;
		public static final int ssmovieplayer_btn_play = 2131624077;
		public static final int ssmovieplayer_btn_prev = 2131624079;
		public static final int ssmovieplayer_seekbar = 2131624076;
		public static final int ssmovieplayer_sv_holder = 2131624075;
		public static final int standard = 2131623940;
		public static final int surface = 2131623965;
		public static final int sv_eula = 2131624056;
		public static final int take_camera = 2131623970;
		public static final int textView1 = 2131624023;
		public static final int title = 2131623974;
		public static final int title_desc = 2131623981;
		public static final int title_privacy_policy = 2131623979;
		public static final int title_service_policy = 2131623976;
		public static final int tl_toolbar = 2131623967;
		public static final int tv_current_playtime = 2131624042;
		public static final int tv_id = 2131623987;
		public static final int tv_originalprice = 2131624082;
		public static final int tv_price = 2131624083;
		public static final int tv_privacy = 2131624060;
		public static final int tv_privacy_title = 2131624059;
		public static final int tv_saleratio = 2131624084;
		public static final int tv_service = 2131624058;
		public static final int tv_service_title = 2131624057;
		public static final int tv_total_playtime = 2131624043;
		public static final int wide = 2131623941;
		public static final int wv_main = 2131624034;
	}

	/**
	 * Type byte 0x0C: 2131492864 = 0x7F0C0000, entry 0. The field is the id of an integer
	 * resource; the integer itself is read from the resource table on lookup and is not this
	 * number.
	 */
	public static final class Integer {
		public static final int google_play_services_version = 2131492864;
	}

	/**
	 * Type byte 0x03, entries 0 to 39 in name order: about is 2130903040 = 0x7F030000 and
	 * today_discount is 2130903079, so each layout's entry equals the number of fields declared
	 * before it.
	 */
	public static final class Layout {
		public static final int about = 2130903040;
		public static final int about_bottom = 2130903041;
		public static final int about_bottom_port = 2130903042;
		public static final int about_parent = 2130903043;
		public static final int activity_cover = 2130903044;
		public static final int activity_mainmenu = 2130903045;
		public static final int activity_moviemenu = 2130903046;
		public static final int activity_takepicaction = 2130903047;
		public static final int activity_takepicmenu = 2130903048;
		public static final int agree = 2130903049;
		public static final int album_item_song = 2130903050;
		public static final int com_facebook_friendpickerfragment = 2130903051;
		public static final int com_facebook_login_activity_layout = 2130903052;
		public static final int com_facebook_picker_activity_circle_row = 2130903053;
		public static final int com_facebook_picker_checkbox = 2130903054;
		public static final int com_facebook_picker_image = 2130903055;
		public static final int com_facebook_picker_list_row = 2130903056;
		public static final int com_facebook_picker_list_section_header = 2130903057;
		public static final int com_facebook_picker_search_box = 2130903058;
		public static final int com_facebook_picker_title_bar = 2130903059;
		public static final int com_facebook_picker_title_bar_stub = 2130903060;
		public static final int com_facebook_placepickerfragment = 2130903061;
		public static final int com_facebook_placepickerfragment_list_row = 2130903062;
		public static final int com_facebook_search_bar_layout = 2130903063;
		public static final int com_facebook_usersettingsfragment = 2130903064;
		public static final int facebook_share = 2130903065;
		public static final int forparent_popupview = 2130903066;
		public static final int haad_test_activity = 2130903067;
		public static final int intro = 2130903068;
		public static final int more_apps = 2130903069;
		public static final int movie_control = 2130903070;
		public static final int movie_navi_control = 2130903071;
		public static final int movie_view = 2130903072;
		public static final int simple_agree = 2130903073;
		public static final int sscoupon_dlg = 2130903074;
		public static final int sscoupon_error_connection = 2130903075;
		public static final int sscoupon_test_activity = 2130903076;
		public static final int sscoupon_webview = 2130903077;
		public static final int ssmovieplayer_test = 2130903078;
		public static final int today_discount = 2130903079;
	}

	/**
	 * Type byte 0x0D: activity_character is 2131558400 = 0x7F0D0000, entry 0, and
	 * activity_mainmenu is entry 1. Layout.activity_mainmenu (2130903045) shares the second name
	 * under type 0x03 and is a separate resource.
	 */
	public static final class Menu2 {
		public static final int activity_character = 2131558400;
		public static final int activity_mainmenu = 2131558401;
	}

	/**
	 * Type byte 0x05, entries 0 to 7 in name order, from bgm (2131034112 = 0x7F050000) to
	 * simple_service (2131034119). A raw id names a file kept unprocessed in the package, opened
	 * as a byte stream rather than parsed into an object.
	 */
	public static final class Raw {
		public static final int bgm = 2131034112;
		public static final int exam_option_haad = 2131034113;
		/**
		 * As with the intro_still drawables, the two sizes are separate entries, 2 and 3, so a
		 * choice between them is made by naming one field, not by configuration qualifiers.
		 */
		public static final int intro_1920x1080 = 2131034114;
		public static final int intro_640x360 = 2131034115;
		public static final int privacy = 2131034116;
		public static final int service = 2131034117;
		public static final int simple_privacy = 2131034118;
		public static final int simple_service = 2131034119;
	}

	/**
	 * Type byte 0x0A, entries 0 to 5 in name order: AppBaseTheme is 2131361792 = 0x7F0A0000 and
	 * com_facebook_loginview_silver_style is 2131361797, entry 5.
	 */
	public static final class Style {
		public static final int AppBaseTheme = 2131361792;
		public static final int AppTheme = 2131361793;
		public static final int Theme_IAPTheme = 2131361794;
		public static final int Theme_Transparent = 2131361795;
		public static final int com_facebook_loginview_default_style = 2131361796;
		public static final int com_facebook_loginview_silver_style = 2131361797;
	}

	/**
	 * Each int[] lists attribute ids in ascending value order, and each int field named after an
	 * array and an attr is that attr's position in the array: AdsAttrs_adSize = 0 selects
	 * AdsAttrs[0] = 2130771968, which equals Attr.adSize. Positions are not resource ids and do
	 * not follow name order. Inserting or reordering ids in an array shifts the positions of those
	 * after it, so every index constant for that array has to be renumbered in the same change.
	 */
	public static final class Styleable {
		public static final int AdsAttrs_adSize = 0;
		public static final int AdsAttrs_adSizes = 1;
		public static final int AdsAttrs_adUnitId = 2;
		/**
		 * LoadingImageView = {2130771971, 2130771972, 2130771973} holds Attr entries 3, 4 and 5,
		 * so imageAspectRatioAdjust is position 0 and circleCrop position 2, the reverse of the
		 * order in which the three are declared here.
		 */
		public static final int LoadingImageView_circleCrop = 2;
		public static final int LoadingImageView_imageAspectRatio = 1;
		public static final int LoadingImageView_imageAspectRatioAdjust = 0;
		/**
		 * SSImageView positions 0 to 7 point at ids in package 0x01, Android's framework package,
		 * not 0x7F: SSImageView_android_src = 0 selects 16843033 = 0x01010119. No Attr field
		 * declares these ids, so they can only be checked against the platform's own resource
		 * table.
		 */
		public static final int SSImageView_android_adjustViewBounds = 2;
		public static final int SSImageView_android_baselineAlignBottom = 6;
		public static final int SSImageView_android_cropToPadding = 7;
		public static final int SSImageView_android_maxHeight = 4;
		public static final int SSImageView_android_maxWidth = 3;
		public static final int SSImageView_android_scaleType = 1;
		public static final int SSImageView_android_src = 0;
		public static final int SSImageView_android_tint = 5;
		/**
		 * SSImgProgressBar mixes packages: positions 0 and 1 hold 16843062 and 16843063 from
		 * package 0x01, and positions 2 to 7 hold Attr.progressDrawable_el to progressDrawable_fr,
		 * 2130771974 to 2130771979. Ascending order still holds because every 0x01 id is smaller
		 * than every 0x7F id.
		 */
		public static final int SSImgProgressBar_android_max = 0;
		public static final int SSImgProgressBar_android_progress = 1;
		public static final int SSImgProgressBar_progressDrawable_el = 2;
		public static final int SSImgProgressBar_progressDrawable_em = 3;
		public static final int SSImgProgressBar_progressDrawable_er = 4;
		public static final int SSImgProgressBar_progressDrawable_fl = 5;
		public static final int SSImgProgressBar_progressDrawable_fm = 6;
		public static final int SSImgProgressBar_progressDrawable_fr = 7;
		/**
		 * SSTintState positions follow value order, not name order: tintNormal 0 selects
		 * 2130771980, tintTouch 1 selects 2130771981, tintDisabled 2 selects 2130771982 and
		 * tintSelected 3 selects 2130771983.
		 */
		public static final int SSTintState_tintDisabled = 2;
		public static final int SSTintState_tintNormal = 0;
		public static final int SSTintState_tintSelected = 3;
		public static final int SSTintState_tintTouch = 1;
		public static final int SignInButton_buttonSize = 0;
		public static final int SignInButton_colorScheme = 1;
		public static final int SignInButton_scopeUris = 2;
		/**
		 * com_facebook_friend_picker_fragment has one element, so 0 is its only valid position and
		 * any other index would be out of bounds.
		 */
		public static final int com_facebook_friend_picker_fragment_multi_select = 0;
		public static final int com_facebook_login_view_confirm_logout = 0;
		public static final int com_facebook_login_view_fetch_user_info = 1;
		public static final int com_facebook_login_view_login_text = 2;
		public static final int com_facebook_login_view_logout_text = 3;
		/**
		 * com_facebook_picker_fragment positions 0 to 6 hold Attr entries 24 to 30: show_pictures
		 * 0 selects 2130771992, done_button_text 4 selects 2130771996 and done_button_background 6
		 * selects 2130771998. Names and positions disagree, so use the constant rather than
		 * counting fields.
		 */
		public static final int com_facebook_picker_fragment_done_button_background = 6;
		public static final int com_facebook_picker_fragment_done_button_text = 4;
		public static final int com_facebook_picker_fragment_extra_fields = 1;
		public static final int com_facebook_picker_fragment_show_pictures = 0;
		public static final int com_facebook_picker_fragment_show_title_bar = 2;
		public static final int com_facebook_picker_fragment_title_bar_background = 5;
		public static final int com_facebook_picker_fragment_title_text = 3;
		/**
		 * radius_in_meters 0 selects 2130771999 and show_search_box 3 selects 2130772002; the four
		 * positions cover Attr entries 31 to 34 in order.
		 */
		public static final int com_facebook_place_picker_fragment_radius_in_meters = 0;
		public static final int com_facebook_place_picker_fragment_results_limit = 1;
		public static final int com_facebook_place_picker_fragment_search_text = 2;
		public static final int com_facebook_place_picker_fragment_show_search_box = 3;
		/**
		 * preset_size 0 selects 2130772003 and is_cropped 1 selects 2130772004, the two highest
		 * Attr ids.
		 */
		public static final int com_facebook_profile_picture_view_is_cropped = 1;
		public static final int com_facebook_profile_picture_view_preset_size = 0;
		/**
		 * Unlike the int fields, these int[] fields are not compile-time constants, so javac does
		 * not copy them into callers. Callers load each array from this class at run time and see
		 * new contents after this class alone is recompiled, while the index constants they use
		 * with it stay as compiled. Each array repeats its Attr ids as literals, so the two must
		 * be kept equal by hand.
		 */
		public static final int[] AdsAttrs = {2130771968, 2130771969, 2130771970};
		public static final int[] LoadingImageView = {2130771971, 2130771972, 2130771973};
		public static final int[] SSImageView = {16843033, 16843037, 16843038, 16843039, 16843040, 16843041, 16843042,
				16843043};
		public static final int[] SSImgProgressBar = {16843062, 16843063, 2130771974, 2130771975, 2130771976,
				2130771977, 2130771978, 2130771979};
		public static final int[] SSTintState = {2130771980, 2130771981, 2130771982, 2130771983};
		public static final int[] SignInButton = {2130771984, 2130771985, 2130771986};
		public static final int[] com_facebook_friend_picker_fragment = {2130771987};
		public static final int[] com_facebook_login_view = {2130771988, 2130771989, 2130771990, 2130771991};
		public static final int[] com_facebook_picker_fragment = {2130771992, 2130771993, 2130771994, 2130771995,
				2130771996, 2130771997, 2130771998};
		public static final int[] com_facebook_place_picker_fragment = {2130771999, 2130772000, 2130772001, 2130772002};
		public static final int[] com_facebook_profile_picture_view = {2130772003, 2130772004};
	}

	/**
	 * Type byte 0x06: accept is 2131099648 = 0x7F060000, entry 0, and sscoupon_app_name at
	 * 2131099820 is the highest, entry 172. Entries come in runs that ignore name order: the
	 * common_ ids take 1 to 17, the ssiap ids 27 to 44, the sspatcher ids 45 to 59 and the
	 * com_facebook ids 60 to 84, and alliance_text opens the next run at 85.
	 */
	public static final class StringRes {
		public static final int accept = 2131099648;
		public static final int alliance_text = 2131099733;
		public static final int app_id = 2131099734;
		/**
		 * app_jump_message is 2131099817, entry 169, far from its alphabetical neighbours; with
		 * connection_failed (170), haad_test_app_name (171) and sscoupon_app_name (172) it forms a
		 * late run after yes at 168.
		 */
		public static final int app_jump_message = 2131099817;
		public static final int app_name = 2131099735;
		public static final int app_terminate = 2131099736;
		public static final int base_app_name = 2131099737;
		public static final int blank = 2131099738;
		/**
		 * bodlebook_appid and its _ja and _ko variants are three entries, 91, 92 and 93. Locale
		 * qualifiers select translations under a single string id, so these separate ids are never
		 * swapped by the device locale; a choice between them must name one field.
		 */
		public static final int bodlebook_appid = 2131099739;
		public static final int bodlebook_appid_ja = 2131099740;
		public static final int bodlebook_appid_ko = 2131099741;
		public static final int bodlebook_jump_alert_message = 2131099742;
		public static final int bodlebook_jump_alert_title = 2131099743;
		public static final int bodlebook_jump_cancel = 2131099744;
		public static final int bodlebook_jump_ok = 2131099745;
		public static final int bodlebook_mainclass = 2131099746;
		public static final int bodlebook_pkgname = 2131099747;
		public static final int bodlebook_pkgname_ja = 2131099748;
		public static final int bodlebook_pkgname_ko = 2131099749;
		public static final int bodlebook_scheme = 2131099750;
		public static final int bodlebook_scheme_ja = 2131099751;
		public static final int bodlebook_scheme_ko = 2131099752;
		public static final int camera_lock_message = 2131099753;
		public static final int camerarunning = 2131099754;
		public static final int can_not_play_song = 2131099755;
		public static final int cancel = 2131099756;
		public static final int cancelled = 2131099757;
		public static final int com_facebook_choose_friends = 2131099708;
		public static final int com_facebook_dialogloginactivity_ok_button = 2131099709;
		public static final int com_facebook_internet_permission_error_message = 2131099710;
		public static final int com_facebook_internet_permission_error_title = 2131099711;
		public static final int com_facebook_loading = 2131099712;
		public static final int com_facebook_loginview_cancel_action = 2131099713;
		public static final int com_facebook_loginview_log_in_button = 2131099714;
		public static final int com_facebook_loginview_log_out_action = 2131099715;
		public static final int com_facebook_loginview_log_out_button = 2131099716;
		public static final int com_facebook_loginview_logged_in_as = 2131099717;
		public static final int com_facebook_loginview_logged_in_using_facebook = 2131099718;
		public static final int com_facebook_logo_content_description = 2131099719;
		public static final int com_facebook_nearby = 2131099720;
		public static final int com_facebook_picker_done_button_text = 2131099721;
		public static final int com_facebook_placepicker_subtitle_catetory_only_format = 2131099722;
		public static final int com_facebook_placepicker_subtitle_format = 2131099723;
		public static final int com_facebook_placepicker_subtitle_were_here_only_format = 2131099724;
		public static final int com_facebook_requesterror_password_changed = 2131099725;
		public static final int com_facebook_requesterror_permissions = 2131099726;
		public static final int com_facebook_requesterror_reconnect = 2131099727;
		public static final int com_facebook_requesterror_relogin = 2131099728;
		public static final int com_facebook_requesterror_web_login = 2131099729;
		public static final int com_facebook_usersettingsfragment_log_in_button = 2131099730;
		public static final int com_facebook_usersettingsfragment_logged_in = 2131099731;
		public static final int com_facebook_usersettingsfragment_not_logged_in = 2131099732;
		public static final int common_google_play_services_enable_button = 2131099649;
		public static final int common_google_play_services_enable_text = 2131099650;
		public static final int common_google_play_services_enable_title = 2131099651;
		public static final int common_google_play_services_install_button = 2131099652;
		public static final int common_google_play_services_install_text = 2131099653;
		public static final int common_google_play_services_install_title = 2131099654;
		public static final int common_google_play_services_notification_ticker = 2131099655;
		public static final int common_google_play_services_unknown_issue = 2131099656;
		public static final int common_google_play_services_unsupported_text = 2131099657;
		public static final int common_google_play_services_update_button = 2131099658;
		public static final int common_google_play_services_update_text = 2131099659;
		public static final int common_google_play_services_update_title = 2131099660;
		public static final int common_google_play_services_updating_text = 2131099661;
		public static final int common_google_play_services_wear_update_text = 2131099662;
		public static final int common_open_on_phone = 2131099663;
		public static final int common_signin_button_text = 2131099664;
		public static final int common_signin_button_text_long = 2131099665;
		public static final int confirm = 2131099758;
		public static final int connection_failed = 2131099818;
		public static final int create_calendar_message = 2131099666;
		public static final int create_calendar_title = 2131099667;
		public static final int debug_menu_ad_information = 2131099668;
		public static final int debug_menu_creative_preview = 2131099669;
		public static final int debug_menu_title = 2131099670;
		public static final int debug_menu_troubleshooting = 2131099671;
		/**
		 * decline is entry 24, in the low run after create_calendar at 18 and 19 and debug_menu at
		 * 20 to 23, while accept is entry 0, so the two are not adjacent in the table.
		 */
		public static final int decline = 2131099672;
		public static final int download_data = 2131099759;
		public static final int error = 2131099760;
		public static final int event_close_msg = 2131099761;
		public static final int event_close_msg2 = 2131099762;
		public static final int exit_program = 2131099763;
		public static final int external_storage_exceed = 2131099764;
		public static final int external_storage_exceed_for_download = 2131099765;
		public static final int external_storage_not_installed = 2131099766;
		public static final int facebook_bundle_key = 2131099767;
		public static final int facebook_pkgname = 2131099768;
		public static final int first_restore_notice = 2131099769;
		public static final int giftpushmsg_song = 2131099770;
		public static final int giftpushmsg_story = 2131099771;
		public static final int go_review = 2131099772;
		public static final int go_review_cancel = 2131099773;
		public static final int go_review_ok = 2131099774;
		public static final int haad_test_app_name = 2131099819;
		public static final int inapp_confirm_message = 2131099775;
		public static final int info_ready_to_start = 2131099776;
		public static final int marketname = 2131099777;
		public static final int menu_settings = 2131099778;
		public static final int more_apps_appid = 2131099779;
		public static final int more_apps_install = 2131099780;
		public static final int more_apps_install_ok = 2131099781;
		public static final int more_apps_pkgname = 2131099782;
		public static final int more_apps_scheme = 2131099783;
		public static final int movie_can_not_playable = 2131099784;
		public static final int network_not_connected = 2131099785;
		public static final int network_not_good = 2131099786;
		public static final int no = 2131099787;
		public static final int no_visit_6_7days_discount = 2131099788;
		public static final int notice = 2131099789;
		public static final int ok = 2131099790;
		public static final int otherseason_appid = 2131099791;
		public static final int otherseason_mainclass = 2131099792;
		public static final int otherseason_pkgname = 2131099793;
		public static final int otherseason_scheme = 2131099794;
		public static final int package_item_include_other_item_warning = 2131099795;
		public static final int permission_not_granted = 2131099796;
		public static final int play_noti_first_song = 2131099797;
		public static final int play_noti_last_song = 2131099798;
		public static final int recommend_facebook = 2131099799;
		public static final int recommend_facebook_ok = 2131099800;
		public static final int recommend_install = 2131099801;
		public static final int recommend_install_ok = 2131099802;
		public static final int recommend_kakaostory = 2131099803;
		public static final int recommend_kakaostory_ok = 2131099804;
		public static final int recommend_not_install_facebook = 2131099805;
		public static final int recommend_not_install_kakaostory = 2131099806;
		public static final int restore_all_success = 2131099807;
		public static final int restore_all_success_but_nohistory = 2131099808;
		public static final int save_photo = 2131099809;
		public static final int sscoupon_app_name = 2131099820;
		public static final int status_update = 2131099810;
		public static final int store_buy_freeitem = 2131099811;
		public static final int store_movie_can_not_playable = 2131099812;
		/**
		 * store_picture_message and store_picture_title are entries 25 and 26, closing the low run
		 * just before ssiap_alert_title_info at 27.
		 */
		public static final int store_picture_message = 2131099673;
		public static final int store_picture_title = 2131099674;
		public static final int success = 2131099813;
		public static final int successfully_posted_post = 2131099814;
		public static final int threeg_download_alert = 2131099815;
		public static final int yes = 2131099816;
		/**
		 * The ssiap and sspatcher fields are declared after yes yet numbered 27 to 59, below most
		 * of the fields above them, so a field's place in this list says nothing about the size of
		 * its value.
		 */
		public static final int ssiap_alert_title_info = 2131099675;
		public static final int ssiap_already_purchased = 2131099676;
		public static final int ssiap_btn_cancel = 2131099677;
		public static final int ssiap_btn_confirm = 2131099678;
		public static final int ssiap_btn_no = 2131099679;
		public static final int ssiap_btn_yes = 2131099680;
		public static final int ssiap_canceled_purchase = 2131099681;
		public static final int ssiap_check_bought_history = 2131099682;
		public static final int ssiap_complete_purchase = 2131099683;
		public static final int ssiap_confirm_purchase = 2131099684;
		public static final int ssiap_fail_etc = 2131099685;
		public static final int ssiap_fail_maintenance = 2131099686;
		public static final int ssiap_fail_network = 2131099687;
		public static final int ssiap_fail_restore = 2131099688;
		public static final int ssiap_popup_title_confirm = 2131099689;
		public static final int ssiap_processing_consume = 2131099690;
		public static final int ssiap_processing_purchase = 2131099691;
		public static final int ssiap_succ_restore = 2131099692;
		public static final int sspatcher_check_update = 2131099693;
		public static final int sspatcher_dlg_cancel = 2131099694;
		public static final int sspatcher_dlg_confirm = 2131099695;
		public static final int sspatcher_dlg_exit = 2131099696;
		public static final int sspatcher_dlg_retry = 2131099697;
		public static final int sspatcher_dlg_update = 2131099698;
		public static final int sspatcher_fatal_dlg_title = 2131099699;
		public static final int sspatcher_fatal_failed_to_connect_to_server = 2131099700;
		public static final int sspatcher_network_airplane = 2131099701;
		public static final int sspatcher_network_file_invalid = 2131099702;
		public static final int sspatcher_network_file_not_downloaded = 2131099703;
		public static final int sspatcher_network_not_available = 2131099704;
		public static final int sspatcher_network_timeout = 2131099705;
		public static final int sspatcher_notice_dlg_title = 2131099706;
		public static final int sspatcher_patcher_updating_now = 2131099707;
	}
}
