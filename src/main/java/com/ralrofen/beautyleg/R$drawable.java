/*
 * Gives each drawable resource of the application a fixed int identifier, one public static final
 * field per drawable, which Android resource calls such as Resources.getDrawable or
 * ImageView.setImageResource accept. The class has no methods and no mutable state: callers read a
 * constant and hand it to the platform, which resolves it to the packaged drawable. The 636 values
 * run without gaps from 2131165184 to 2131165819, and the fields appear in lexical order of their
 * names. As a result, every value equals 2131165184 plus the field's position in that order.
 * Because each field is a compile-time constant, javac copies its value into every class that
 * reads it.
 */
package com.ralrofen.beautyleg;

/**
 * Declared final and given only a private constructor, so it can be neither subclassed nor
 * instantiated from outside and acts purely as a namespace for the constants. The dollar sign is
 * an ordinary identifier character in Java. Other code therefore writes R$drawable.name, unless it
 * imports the fields statically.
 */
public final class R$drawable {

	/**
	 * Private and empty, because nothing here needs an instance. Blocking construction keeps
	 * callers on static access. Even an instance made through reflection would carry no state of
	 * its own.
	 */
	private R$drawable() {
	}

	/**
	 * First entry, 0x7F070000 in hex. In the standard Android identifier layout, the top byte 0x7F
	 * marks the application's own package, the next byte 0x07 is the type slot shared by every
	 * field in this class, and the low 16 bits are the entry index, here 0. This name sorts first
	 * because the digit 8 orders before every lowercase letter.
	 */
	public static final int a8h = 2131165184;
	/**
	 * From here on, each field is exactly one above the field before it, so this one is index 1.
	 * To get any field's index, subtract 2131165184: abc_vector_test at 2131165267 gives 83. All
	 * 636 values are therefore distinct, and since they are constant expressions they are valid as
	 * case labels in a switch.
	 */
	public static final int abc_ab_share_pack_mtrl_alpha = 2131165185;
	public static final int abc_action_bar_item_background_material = 2131165186;
	public static final int abc_btn_borderless_material = 2131165187;
	public static final int abc_btn_check_material = 2131165188;
	/**
	 * Zero-padded suffixes such as _000 and _015 keep lexical order and numeric order the same.
	 * The two check-animation frames therefore sit at adjacent values, 2131165189 and 2131165190.
	 */
	public static final int abc_btn_check_to_on_mtrl_000 = 2131165189;
	public static final int abc_btn_check_to_on_mtrl_015 = 2131165190;
	public static final int abc_btn_colored_material = 2131165191;
	public static final int abc_btn_default_mtrl_shape = 2131165192;
	public static final int abc_btn_radio_material = 2131165193;
	public static final int abc_btn_radio_to_on_mtrl_000 = 2131165194;
	public static final int abc_btn_radio_to_on_mtrl_015 = 2131165195;
	/**
	 * The numeric suffixes belong to the names only. _00001 and _00012 sit at adjacent values,
	 * 2131165196 and 2131165197, so a suffix cannot be turned into an offset from a base value.
	 */
	public static final int abc_btn_switch_to_on_mtrl_00001 = 2131165196;
	public static final int abc_btn_switch_to_on_mtrl_00012 = 2131165197;
	public static final int abc_cab_background_internal_bg = 2131165198;
	public static final int abc_cab_background_top_material = 2131165199;
	public static final int abc_cab_background_top_mtrl_alpha = 2131165200;
	public static final int abc_control_background_material = 2131165201;
	public static final int abc_dialog_material_background = 2131165202;
	public static final int abc_edit_text_material = 2131165203;
	public static final int abc_ic_ab_back_material = 2131165204;
	public static final int abc_ic_arrow_drop_right_black_24dp = 2131165205;
	public static final int abc_ic_clear_material = 2131165206;
	public static final int abc_ic_commit_search_api_mtrl_alpha = 2131165207;
	public static final int abc_ic_go_search_api_material = 2131165208;
	public static final int abc_ic_menu_copy_mtrl_am_alpha = 2131165209;
	public static final int abc_ic_menu_cut_mtrl_alpha = 2131165210;
	public static final int abc_ic_menu_overflow_material = 2131165211;
	public static final int abc_ic_menu_paste_mtrl_am_alpha = 2131165212;
	public static final int abc_ic_menu_selectall_mtrl_alpha = 2131165213;
	public static final int abc_ic_menu_share_mtrl_alpha = 2131165214;
	public static final int abc_ic_search_api_material = 2131165215;
	/**
	 * The three sizes sort as text, 16dp then 36dp then 48dp. All star_black entries come before
	 * all star_half_black entries because "b" orders before "h". For example, star_black_48dp is
	 * 2131165218 and star_half_black_16dp is 2131165219.
	 */
	public static final int abc_ic_star_black_16dp = 2131165216;
	public static final int abc_ic_star_black_36dp = 2131165217;
	public static final int abc_ic_star_black_48dp = 2131165218;
	public static final int abc_ic_star_half_black_16dp = 2131165219;
	public static final int abc_ic_star_half_black_36dp = 2131165220;
	public static final int abc_ic_star_half_black_48dp = 2131165221;
	public static final int abc_ic_voice_search_api_material = 2131165222;
	public static final int abc_item_background_holo_dark = 2131165223;
	public static final int abc_item_background_holo_light = 2131165224;
	public static final int abc_list_divider_mtrl_alpha = 2131165225;
	public static final int abc_list_focused_holo = 2131165226;
	public static final int abc_list_longpressed_holo = 2131165227;
	public static final int abc_list_pressed_holo_dark = 2131165228;
	public static final int abc_list_pressed_holo_light = 2131165229;
	public static final int abc_list_selector_background_transition_holo_dark = 2131165230;
	public static final int abc_list_selector_background_transition_holo_light = 2131165231;
	public static final int abc_list_selector_disabled_holo_dark = 2131165232;
	public static final int abc_list_selector_disabled_holo_light = 2131165233;
	public static final int abc_list_selector_holo_dark = 2131165234;
	public static final int abc_list_selector_holo_light = 2131165235;
	public static final int abc_menu_hardkey_panel_mtrl_mult = 2131165236;
	public static final int abc_popup_background_mtrl_mult = 2131165237;
	public static final int abc_ratingbar_indicator_material = 2131165238;
	public static final int abc_ratingbar_material = 2131165239;
	public static final int abc_ratingbar_small_material = 2131165240;
	public static final int abc_scrubber_control_off_mtrl_alpha = 2131165241;
	public static final int abc_scrubber_control_to_pressed_mtrl_000 = 2131165242;
	public static final int abc_scrubber_control_to_pressed_mtrl_005 = 2131165243;
	public static final int abc_scrubber_primary_mtrl_alpha = 2131165244;
	public static final int abc_scrubber_track_mtrl_alpha = 2131165245;
	public static final int abc_seekbar_thumb_material = 2131165246;
	public static final int abc_seekbar_tick_mark_material = 2131165247;
	public static final int abc_seekbar_track_material = 2131165248;
	public static final int abc_spinner_mtrl_am_alpha = 2131165249;
	public static final int abc_spinner_textfield_background_material = 2131165250;
	public static final int abc_switch_thumb_material = 2131165251;
	public static final int abc_switch_track_mtrl_alpha = 2131165252;
	public static final int abc_tab_indicator_material = 2131165253;
	public static final int abc_tab_indicator_mtrl_alpha = 2131165254;
	public static final int abc_text_cursor_material = 2131165255;
	public static final int abc_text_select_handle_left_mtrl_dark = 2131165256;
	public static final int abc_text_select_handle_left_mtrl_light = 2131165257;
	public static final int abc_text_select_handle_middle_mtrl_dark = 2131165258;
	public static final int abc_text_select_handle_middle_mtrl_light = 2131165259;
	public static final int abc_text_select_handle_right_mtrl_dark = 2131165260;
	public static final int abc_text_select_handle_right_mtrl_light = 2131165261;
	public static final int abc_textfield_activated_mtrl_alpha = 2131165262;
	public static final int abc_textfield_default_mtrl_alpha = 2131165263;
	public static final int abc_textfield_search_activated_mtrl_alpha = 2131165264;
	public static final int abc_textfield_search_default_mtrl_alpha = 2131165265;
	public static final int abc_textfield_search_material = 2131165266;
	public static final int abc_vector_test = 2131165267;
	/**
	 * Follows abc_vector_test directly because "abc" sorts before "act". The whole abc_ block
	 * therefore occupies indices 1 through 83, values 2131165185 to 2131165267.
	 */
	public static final int actionbar_background = 2131165268;
	public static final int ad_close = 2131165269;
	public static final int ad_close_newdp = 2131165270;
	public static final int album_flag_diancang_small = 2131165271;
	public static final int album_flag_hot = 2131165272;
	public static final int album_flag_hot_small = 2131165273;
	public static final int album_flag_jingdian_small = 2131165274;
	public static final int album_flag_member = 2131165275;
	/**
	 * album_flag_new (2131165276), album_flag_new_small (2131165277) and album_flag_newpub
	 * (2131165278) show the rule that an underscore orders before lowercase letters. That is why
	 * "new_small" lands between "new" and "newpub".
	 */
	public static final int album_flag_new = 2131165276;
	public static final int album_flag_new_small = 2131165277;
	public static final int album_flag_newpub = 2131165278;
	public static final int album_flag_newpub_small = 2131165279;
	public static final int album_flag_pay = 2131165280;
	public static final int album_flag_vip = 2131165281;
	public static final int album_flag_vip_small = 2131165282;
	/**
	 * The three album_type entries are consecutive, 2131165283, 2131165284 and 2131165285, in the
	 * order gif, pic, video because that is their alphabetical order.
	 */
	public static final int album_type_gif = 2131165283;
	public static final int album_type_pic = 2131165284;
	public static final int album_type_video = 2131165285;
	public static final int albumdetail_functionbtnbg_style = 2131165286;
	public static final int albumdetail_playnow_btnbg_style = 2131165287;
	public static final int albumshow_grid_selector = 2131165288;
	/**
	 * The eleven ali_feedback_ entries form one contiguous run from 2131165289 to 2131165299.
	 * Their names, including commont, are used exactly as they stand, and any code that refers to
	 * them must match that spelling.
	 */
	public static final int ali_feedback_common_back_btn_bg = 2131165289;
	public static final int ali_feedback_common_back_btn_normal = 2131165290;
	public static final int ali_feedback_common_back_btn_pressed = 2131165291;
	public static final int ali_feedback_commont_title_btn_text = 2131165292;
	public static final int ali_feedback_ic_element_noresult = 2131165293;
	public static final int ali_feedback_icon_back_white = 2131165294;
	public static final int ali_feedback_icon_more = 2131165295;
	public static final int ali_feedback_icon_redpoint = 2131165296;
	public static final int ali_feedback_popup_bg = 2131165297;
	public static final int ali_feedback_progress_bar_states = 2131165298;
	public static final int ali_feedback_pub_btn_white_nor = 2131165299;
	public static final int background_circle = 2131165300;
	public static final int base_tabpager_indicator_selected = 2131165301;
	public static final int big_reload_img = 2131165302;
	public static final int biz_news_channel_entry_icon = 2131165303;
	public static final int biz_news_details_merchant_privilege = 2131165304;
	public static final int biz_video_list_play_icon_big = 2131165305;
	public static final int blicon_small = 2131165306;
	public static final int blue_light = 2131165307;
	public static final int bpush_gray_logo = 2131165308;
	public static final int bpush_list_item_bg = 2131165309;
	public static final int bpush_return_btn = 2131165310;
	public static final int bpush_top_bg = 2131165311;
	/**
	 * A name that is a prefix of another always sorts first. That is why button_blue_default1
	 * follows button_blue_default directly, as do the disable and pressed pairs. Each plain and
	 * 1-suffixed pair differs by exactly one, for example 2131165314 and 2131165315.
	 */
	public static final int btn_hot = 2131165312;
	public static final int button_blue_bg = 2131165313;
	public static final int button_blue_default = 2131165314;
	public static final int button_blue_default1 = 2131165315;
	public static final int button_blue_disable = 2131165316;
	public static final int button_blue_disable1 = 2131165317;
	public static final int button_blue_pressed = 2131165318;
	public static final int button_blue_pressed1 = 2131165319;
	/**
	 * The red button set has no 1-suffixed variants, so its four entries, bg, default, disable and
	 * pressed, are simply consecutive from 2131165320 to 2131165323.
	 */
	public static final int button_red_bg = 2131165320;
	public static final int button_red_default = 2131165321;
	public static final int button_red_disable = 2131165322;
	public static final int button_red_pressed = 2131165323;
	/**
	 * The comment_ entries form one run from 2131165324 to 2131165354. Inside it, names that end
	 * in 1 again sit right after their unsuffixed form: comment_famale is 2131165337 and
	 * comment_famale1 is 2131165338.
	 */
	public static final int comment_avatar_default = 2131165324;
	public static final int comment_backtotop = 2131165325;
	public static final int comment_btn = 2131165326;
	public static final int comment_btn_default = 2131165327;
	public static final int comment_btn_pressed = 2131165328;
	public static final int comment_btn_send = 2131165329;
	public static final int comment_btn_send_pressed = 2131165330;
	public static final int comment_btn_send_pressed1 = 2131165331;
	public static final int comment_dot_dashed = 2131165332;
	public static final int comment_face_img = 2131165333;
	public static final int comment_face_viewpager_dot = 2131165334;
	public static final int comment_facebtn_default = 2131165335;
	public static final int comment_facebtn_pressed = 2131165336;
	public static final int comment_famale = 2131165337;
	public static final int comment_famale1 = 2131165338;
	public static final int comment_hot_tagicon = 2131165339;
	public static final int comment_hot_tagicon1 = 2131165340;
	public static final int comment_icon_delete = 2131165341;
	public static final int comment_imgbg = 2131165342;
	public static final int comment_inputframe_bg = 2131165343;
	public static final int comment_like = 2131165344;
	public static final int comment_liked = 2131165345;
	public static final int comment_male = 2131165346;
	public static final int comment_male1 = 2131165347;
	public static final int comment_more = 2131165348;
	public static final int comment_replybg_pressed = 2131165349;
	public static final int comment_reset = 2131165350;
	public static final int comment_source_disabled = 2131165351;
	public static final int comment_submit_btn = 2131165352;
	public static final int comment_tagicon = 2131165353;
	public static final int comment_tagicon1 = 2131165354;
	public static final int dashed_line = 2131165355;
	public static final int decode_triangle = 2131165356;
	public static final int default_ptr_flip = 2131165357;
	public static final int default_ptr_rotate = 2131165358;
	public static final int dialog_bg = 2131165359;
	public static final int dialog_title_bg = 2131165360;
	/**
	 * Each download state follows the pattern bg, default, pressed, in that order because "b" <
	 * "d" < "p". For example, download_pause_bg is 2131165371, download_pause_default is
	 * 2131165372 and download_pause_pressed is 2131165373. download_delete comes just before its
	 * own bg entry because it is a prefix of that name.
	 */
	public static final int download_delete = 2131165361;
	public static final int download_delete_bg = 2131165362;
	public static final int download_delete_default = 2131165363;
	public static final int download_delete_pressed = 2131165364;
	public static final int download_downloading_bg = 2131165365;
	public static final int download_downloading_default = 2131165366;
	public static final int download_downloading_pressed = 2131165367;
	public static final int download_error = 2131165368;
	public static final int download_ico_picture = 2131165369;
	public static final int download_ico_video = 2131165370;
	public static final int download_pause_bg = 2131165371;
	public static final int download_pause_default = 2131165372;
	public static final int download_pause_pressed = 2131165373;
	public static final int download_play_bg = 2131165374;
	public static final int download_play_default = 2131165375;
	public static final int download_play_pressed = 2131165376;
	public static final int drop_down_list_arrow = 2131165377;
	public static final int edittext_bg = 2131165378;
	public static final int edittext_default = 2131165379;
	public static final int edittext_pressed = 2131165380;
	public static final int filter = 2131165381;
	public static final int generalize_bg = 2131165382;
	/**
	 * The three gesture_node states, normal, pressed and wrong, are adjacent values, 2131165383 to
	 * 2131165385, in alphabetical order.
	 */
	public static final int gesture_node_normal = 2131165383;
	public static final int gesture_node_pressed = 2131165384;
	public static final int gesture_node_wrong = 2131165385;
	/**
	 * go, go_right and gou show how the underscore orders. "go" is a prefix and comes first, and
	 * "go_" sorts before "gou" because an underscore is below every lowercase letter. That gives
	 * 2131165386, 2131165387 and 2131165388.
	 */
	public static final int go = 2131165386;
	public static final int go_right = 2131165387;
	public static final int gou = 2131165388;
	public static final int gray = 2131165389;
	public static final int gridfooter_shape = 2131165390;
	public static final int horizontal_progressbar = 2131165391;
	public static final int horizontal_progressbar_1 = 2131165392;
	/**
	 * The ic_action_ icons run contiguously from 2131165393 to 2131165427. Within them, expand1
	 * and good1 again follow their base names by one.
	 */
	public static final int ic_action_action_search = 2131165393;
	public static final int ic_action_action_settings = 2131165394;
	public static final int ic_action_av_pause = 2131165395;
	public static final int ic_action_av_repeat = 2131165396;
	public static final int ic_action_close = 2131165397;
	public static final int ic_action_collections_collection = 2131165398;
	public static final int ic_action_collections_view_as_grid = 2131165399;
	public static final int ic_action_content_about = 2131165400;
	public static final int ic_action_content_copy = 2131165401;
	public static final int ic_action_content_download = 2131165402;
	public static final int ic_action_content_download_gif = 2131165403;
	public static final int ic_action_content_folder = 2131165404;
	public static final int ic_action_content_import_export = 2131165405;
	public static final int ic_action_content_picture = 2131165406;
	public static final int ic_action_content_refresh = 2131165407;
	public static final int ic_action_content_tieba = 2131165408;
	public static final int ic_action_core_filter = 2131165409;
	public static final int ic_action_core_overflow = 2131165410;
	public static final int ic_action_hardware_phone = 2131165411;
	public static final int ic_action_images_rotate_right = 2131165412;
	public static final int ic_action_myfav = 2131165413;
	public static final int ic_action_navigation_back = 2131165414;
	public static final int ic_action_navigation_collapse = 2131165415;
	public static final int ic_action_navigation_expand = 2131165416;
	public static final int ic_action_navigation_expand1 = 2131165417;
	public static final int ic_action_navigation_menu = 2131165418;
	public static final int ic_action_navigation_next_item = 2131165419;
	public static final int ic_action_navigation_person = 2131165420;
	public static final int ic_action_navigation_user = 2131165421;
	public static final int ic_action_rating_good = 2131165422;
	public static final int ic_action_rating_good1 = 2131165423;
	public static final int ic_action_rating_important = 2131165424;
	public static final int ic_action_rating_not_important = 2131165425;
	public static final int ic_action_share_mtrl_alpha = 2131165426;
	public static final int ic_action_social_chat = 2131165427;
	/**
	 * ic_launcher_background comes right after ic_launcher, and only then does icon_pay follow.
	 * "ic_" orders before "ico" because an underscore is below the letter o.
	 */
	public static final int ic_launcher = 2131165428;
	public static final int ic_launcher_background = 2131165429;
	public static final int icon_pay = 2131165430;
	public static final int icon_payinfo = 2131165431;
	public static final int icon_super = 2131165432;
	public static final int icon_trailer = 2131165433;
	public static final int iflytek_dialog_image = 2131165434;
	public static final int index_hot_line = 2131165435;
	public static final int indicator_arrow = 2131165436;
	public static final int indicator_bg_bottom = 2131165437;
	public static final int indicator_bg_top = 2131165438;
	public static final int label_bg = 2131165439;
	public static final int label_text_color = 2131165440;
	public static final int lib_update_app_info_bg = 2131165441;
	public static final int lightblack = 2131165442;
	public static final int line = 2131165443;
	public static final int list_selector = 2131165444;
	public static final int list_selector_focused_bg = 2131165445;
	public static final int list_selector_pressed_bg = 2131165446;
	/**
	 * The plain loading entry at 2131165447 comes just before its twelve numbered frames. Because
	 * the frame numbers are zero-padded, frame n (1 to 12) sits at 2131165447 + n. For n = 7 that
	 * gives 2131165454, which is loading_07.
	 */
	public static final int loading = 2131165447;
	public static final int loading_01 = 2131165448;
	public static final int loading_02 = 2131165449;
	public static final int loading_03 = 2131165450;
	public static final int loading_04 = 2131165451;
	public static final int loading_05 = 2131165452;
	public static final int loading_06 = 2131165453;
	public static final int loading_07 = 2131165454;
	public static final int loading_08 = 2131165455;
	public static final int loading_09 = 2131165456;
	public static final int loading_10 = 2131165457;
	public static final int loading_11 = 2131165458;
	public static final int loading_12 = 2131165459;
	/**
	 * loading_bg and loading_dialog_bg come after loading_12 because digits order before letters.
	 * The twelve-frame run therefore ends at 2131165459 with nothing interleaved.
	 */
	public static final int loading_bg = 2131165460;
	public static final int loading_dialog_bg = 2131165461;
	/**
	 * The small frames repeat the zero-padded scheme, so small frame n (1 to 12) is 2131165461 +
	 * n. n = 1 gives 2131165462 and n = 12 gives 2131165473, matching loading_small_01 and
	 * loading_small_12.
	 */
	public static final int loading_small_01 = 2131165462;
	public static final int loading_small_02 = 2131165463;
	public static final int loading_small_03 = 2131165464;
	public static final int loading_small_04 = 2131165465;
	public static final int loading_small_05 = 2131165466;
	public static final int loading_small_06 = 2131165467;
	public static final int loading_small_07 = 2131165468;
	public static final int loading_small_08 = 2131165469;
	public static final int loading_small_09 = 2131165470;
	public static final int loading_small_10 = 2131165471;
	public static final int loading_small_11 = 2131165472;
	public static final int loading_small_12 = 2131165473;
	/**
	 * lock_pattern_node_normal and lock_pattern_node_pressed are adjacent, 2131165474 and
	 * 2131165475. locked follows because "lock_" sorts before "locke".
	 */
	public static final int lock_pattern_node_normal = 2131165474;
	public static final int lock_pattern_node_pressed = 2131165475;
	public static final int locked = 2131165476;
	/**
	 * The login_ entries run from 2131165477 to 2131165482 and the logo_ entries from 2131165483
	 * to 2131165486. "login" sorts before "logo" because "i" orders before "o".
	 */
	public static final int login_baidu = 2131165477;
	public static final int login_kaixin = 2131165478;
	public static final int login_qq = 2131165479;
	public static final int login_qqweibo = 2131165480;
	public static final int login_renren = 2131165481;
	public static final int login_sina = 2131165482;
	public static final int logo_qq = 2131165483;
	public static final int logo_qzone = 2131165484;
	public static final int logo_sinaweibo = 2131165485;
	public static final int logo_wechat = 2131165486;
	public static final int more = 2131165487;
	public static final int new_bg = 2131165488;
	public static final int new_dot = 2131165489;
	public static final int new_dp_itembg = 2131165490;
	public static final int newvod_monthchoose_left = 2131165491;
	public static final int newvod_monthchoose_right = 2131165492;
	/**
	 * The three nf_icon_small states are consecutive in alphabetical order: doing 2131165493,
	 * error 2131165494, finish 2131165495.
	 */
	public static final int nf_icon_small_doing = 2131165493;
	public static final int nf_icon_small_error = 2131165494;
	public static final int nf_icon_small_finish = 2131165495;
	/**
	 * The notification entries occupy 2131165496 to 2131165506, and
	 * notify_panel_notification_icon_bg follows at 2131165507. "notific" sorts before "notify"
	 * because "i" orders before "y".
	 */
	public static final int notification_action_background = 2131165496;
	public static final int notification_bg = 2131165497;
	public static final int notification_bg_low = 2131165498;
	public static final int notification_bg_low_normal = 2131165499;
	public static final int notification_bg_low_pressed = 2131165500;
	public static final int notification_bg_normal = 2131165501;
	public static final int notification_bg_normal_pressed = 2131165502;
	public static final int notification_icon_background = 2131165503;
	public static final int notification_template_icon_bg = 2131165504;
	public static final int notification_template_icon_low_bg = 2131165505;
	public static final int notification_tile_bg = 2131165506;
	public static final int notify_panel_notification_icon_bg = 2131165507;
	public static final int overflow_bg = 2131165508;
	public static final int overflow_menu_dialog_bg = 2131165509;
	public static final int overflow_menu_item_bg = 2131165510;
	public static final int overflow_pressed_bg = 2131165511;
	public static final int page_statuslayout_bg = 2131165512;
	/**
	 * placeholder and its numbered forms happen to allow base-plus-n arithmetic: placeholder_n =
	 * 2131165513 + n for n = 1 to 3. This works only because every suffix is a single digit,
	 * unlike the battery entries below.
	 */
	public static final int placeholder = 2131165513;
	public static final int placeholder_1 = 2131165514;
	public static final int placeholder_2 = 2131165515;
	public static final int placeholder_3 = 2131165516;
	public static final int play_ctrl_battery = 2131165517;
	public static final int push = 2131165518;
	public static final int push_small = 2131165519;
	public static final int save_pic = 2131165520;
	public static final int screen_landscape = 2131165521;
	public static final int screen_portrait = 2131165522;
	public static final int scrollbar_thumb = 2131165523;
	public static final int search_clear = 2131165524;
	public static final int search_ico = 2131165525;
	public static final int selector_tabtext = 2131165526;
	public static final int semi_black = 2131165527;
	public static final int shadow = 2131165528;
	public static final int shadow_bg = 2131165529;
	public static final int silvergray = 2131165530;
	public static final int small = 2131165531;
	/**
	 * The smssdk_ entries form a contiguous run of 41 values, 2131165532 to 2131165572. Names such
	 * as conners and disenable must be matched exactly as written.
	 */
	public static final int smssdk_arrow_right = 2131165532;
	public static final int smssdk_authorize_bottom_left_round_btn = 2131165533;
	public static final int smssdk_authorize_bottom_right_round_btn = 2131165534;
	public static final int smssdk_authorize_dialog_bg = 2131165535;
	public static final int smssdk_authorize_dialog_checkbox_bg_selector = 2131165536;
	public static final int smssdk_authorize_dot = 2131165537;
	public static final int smssdk_back_arrow = 2131165538;
	public static final int smssdk_back_arrow2 = 2131165539;
	public static final int smssdk_back_arrow_bitmap = 2131165540;
	public static final int smssdk_btn_disenable = 2131165541;
	public static final int smssdk_btn_enable = 2131165542;
	public static final int smssdk_btn_line_bg = 2131165543;
	public static final int smssdk_checkbox_bg_checked = 2131165544;
	public static final int smssdk_checkbox_bg_uncheck = 2131165545;
	public static final int smssdk_cl_divider = 2131165546;
	public static final int smssdk_clear_search = 2131165547;
	public static final int smssdk_conners_edittext_bg = 2131165548;
	public static final int smssdk_corners_bg = 2131165549;
	public static final int smssdk_corners_bg_nor = 2131165550;
	public static final int smssdk_corners_bg_pre = 2131165551;
	public static final int smssdk_country_bg_selector = 2131165552;
	public static final int smssdk_country_group_scroll_down = 2131165553;
	public static final int smssdk_country_group_scroll_up = 2131165554;
	public static final int smssdk_cp_default_avatar = 2131165555;
	public static final int smssdk_default_avatar = 2131165556;
	public static final int smssdk_dialog_back = 2131165557;
	public static final int smssdk_dialog_bg = 2131165558;
	public static final int smssdk_dialog_btn_back = 2131165559;
	public static final int smssdk_dialog_btn_nor = 2131165560;
	public static final int smssdk_dialog_btn_pre = 2131165561;
	public static final int smssdk_edittext_bg_selector = 2131165562;
	public static final int smssdk_ic_popup_dialog_close = 2131165563;
	public static final int smssdk_input_bg_focus = 2131165564;
	public static final int smssdk_input_bg_normal = 2131165565;
	public static final int smssdk_input_bg_special_focus = 2131165566;
	public static final int smssdk_input_bg_special_normal = 2131165567;
	public static final int smssdk_nav_back = 2131165568;
	public static final int smssdk_phone = 2131165569;
	public static final int smssdk_popup_dialog_bg = 2131165570;
	public static final int smssdk_search = 2131165571;
	public static final int smssdk_search_icon = 2131165572;
	/**
	 * ssdk_oks_ptr_ptr sorts after every smssdk_ name because "ss" orders after "sm".
	 */
	public static final int ssdk_oks_ptr_ptr = 2131165573;
	/**
	 * stat_sys_battery_0 is 2131165574, but the level suffixes sort as text, not as numbers: 0, 1,
	 * 10, 100, 11 through 19, 2, 20 and so on. Level 10 is therefore only 2 above level 0, while
	 * level 2 is 13 above it, at 2131165587. Any mapping from a level to an identifier has to go
	 * through the field names or a table, not 2131165574 + level.
	 */
	public static final int stat_sys_battery_0 = 2131165574;
	public static final int stat_sys_battery_1 = 2131165575;
	public static final int stat_sys_battery_10 = 2131165576;
	/**
	 * Level 100 lands at 2131165577, between levels 10 and 11, for the same textual-order reason.
	 */
	public static final int stat_sys_battery_100 = 2131165577;
	public static final int stat_sys_battery_11 = 2131165578;
	public static final int stat_sys_battery_12 = 2131165579;
	public static final int stat_sys_battery_13 = 2131165580;
	public static final int stat_sys_battery_14 = 2131165581;
	public static final int stat_sys_battery_15 = 2131165582;
	public static final int stat_sys_battery_16 = 2131165583;
	public static final int stat_sys_battery_17 = 2131165584;
	public static final int stat_sys_battery_18 = 2131165585;
	public static final int stat_sys_battery_19 = 2131165586;
	public static final int stat_sys_battery_2 = 2131165587;
	public static final int stat_sys_battery_20 = 2131165588;
	public static final int stat_sys_battery_21 = 2131165589;
	public static final int stat_sys_battery_22 = 2131165590;
	public static final int stat_sys_battery_23 = 2131165591;
	public static final int stat_sys_battery_24 = 2131165592;
	public static final int stat_sys_battery_25 = 2131165593;
	public static final int stat_sys_battery_26 = 2131165594;
	public static final int stat_sys_battery_27 = 2131165595;
	public static final int stat_sys_battery_28 = 2131165596;
	public static final int stat_sys_battery_29 = 2131165597;
	public static final int stat_sys_battery_3 = 2131165598;
	public static final int stat_sys_battery_30 = 2131165599;
	public static final int stat_sys_battery_31 = 2131165600;
	public static final int stat_sys_battery_32 = 2131165601;
	public static final int stat_sys_battery_33 = 2131165602;
	public static final int stat_sys_battery_34 = 2131165603;
	public static final int stat_sys_battery_35 = 2131165604;
	public static final int stat_sys_battery_36 = 2131165605;
	public static final int stat_sys_battery_37 = 2131165606;
	public static final int stat_sys_battery_38 = 2131165607;
	public static final int stat_sys_battery_39 = 2131165608;
	public static final int stat_sys_battery_4 = 2131165609;
	public static final int stat_sys_battery_40 = 2131165610;
	public static final int stat_sys_battery_41 = 2131165611;
	public static final int stat_sys_battery_42 = 2131165612;
	public static final int stat_sys_battery_43 = 2131165613;
	public static final int stat_sys_battery_44 = 2131165614;
	public static final int stat_sys_battery_45 = 2131165615;
	public static final int stat_sys_battery_46 = 2131165616;
	public static final int stat_sys_battery_47 = 2131165617;
	public static final int stat_sys_battery_48 = 2131165618;
	public static final int stat_sys_battery_49 = 2131165619;
	public static final int stat_sys_battery_5 = 2131165620;
	public static final int stat_sys_battery_50 = 2131165621;
	public static final int stat_sys_battery_51 = 2131165622;
	public static final int stat_sys_battery_52 = 2131165623;
	public static final int stat_sys_battery_53 = 2131165624;
	public static final int stat_sys_battery_54 = 2131165625;
	public static final int stat_sys_battery_55 = 2131165626;
	public static final int stat_sys_battery_56 = 2131165627;
	public static final int stat_sys_battery_57 = 2131165628;
	public static final int stat_sys_battery_58 = 2131165629;
	public static final int stat_sys_battery_59 = 2131165630;
	public static final int stat_sys_battery_6 = 2131165631;
	public static final int stat_sys_battery_60 = 2131165632;
	public static final int stat_sys_battery_61 = 2131165633;
	public static final int stat_sys_battery_62 = 2131165634;
	public static final int stat_sys_battery_63 = 2131165635;
	public static final int stat_sys_battery_64 = 2131165636;
	public static final int stat_sys_battery_65 = 2131165637;
	public static final int stat_sys_battery_66 = 2131165638;
	public static final int stat_sys_battery_67 = 2131165639;
	public static final int stat_sys_battery_68 = 2131165640;
	public static final int stat_sys_battery_69 = 2131165641;
	public static final int stat_sys_battery_7 = 2131165642;
	public static final int stat_sys_battery_70 = 2131165643;
	public static final int stat_sys_battery_71 = 2131165644;
	public static final int stat_sys_battery_72 = 2131165645;
	public static final int stat_sys_battery_73 = 2131165646;
	public static final int stat_sys_battery_74 = 2131165647;
	public static final int stat_sys_battery_75 = 2131165648;
	public static final int stat_sys_battery_76 = 2131165649;
	public static final int stat_sys_battery_77 = 2131165650;
	public static final int stat_sys_battery_78 = 2131165651;
	public static final int stat_sys_battery_79 = 2131165652;
	public static final int stat_sys_battery_8 = 2131165653;
	public static final int stat_sys_battery_80 = 2131165654;
	public static final int stat_sys_battery_81 = 2131165655;
	public static final int stat_sys_battery_82 = 2131165656;
	public static final int stat_sys_battery_83 = 2131165657;
	public static final int stat_sys_battery_84 = 2131165658;
	public static final int stat_sys_battery_85 = 2131165659;
	public static final int stat_sys_battery_86 = 2131165660;
	public static final int stat_sys_battery_87 = 2131165661;
	public static final int stat_sys_battery_88 = 2131165662;
	public static final int stat_sys_battery_89 = 2131165663;
	/**
	 * Level 9 sits at 2131165664, after level 89 and before level 90, since "9" orders after "89"
	 * and before "90".
	 */
	public static final int stat_sys_battery_9 = 2131165664;
	public static final int stat_sys_battery_90 = 2131165665;
	public static final int stat_sys_battery_91 = 2131165666;
	public static final int stat_sys_battery_92 = 2131165667;
	public static final int stat_sys_battery_93 = 2131165668;
	public static final int stat_sys_battery_94 = 2131165669;
	public static final int stat_sys_battery_95 = 2131165670;
	public static final int stat_sys_battery_96 = 2131165671;
	public static final int stat_sys_battery_97 = 2131165672;
	public static final int stat_sys_battery_98 = 2131165673;
	public static final int stat_sys_battery_99 = 2131165674;
	/**
	 * stat_sys_battery_bg closes the battery run at 2131165675, right after level 99, because
	 * letters order after digits. The battery block thus spans 102 values, 2131165574 through
	 * 2131165675.
	 */
	public static final int stat_sys_battery_bg = 2131165675;
	/**
	 * state_press_bg sorts after every stat_sys_ entry because "stat_" orders before "state": an
	 * underscore is below the letter e.
	 */
	public static final int state_press_bg = 2131165676;
	public static final int tab_indicator = 2131165677;
	/**
	 * The three task entries, taskdoing, taskdone and taskfail, are consecutive at 2131165678 to
	 * 2131165680 in alphabetical order.
	 */
	public static final int taskdoing = 2131165678;
	public static final int taskdone = 2131165679;
	public static final int taskfail = 2131165680;
	public static final int tips_icon = 2131165681;
	public static final int tips_icon_phone = 2131165682;
	public static final int title_line = 2131165683;
	public static final int titlebar = 2131165684;
	public static final int titlebar_bg = 2131165685;
	/**
	 * The dark and light tooltip frames are adjacent values, 2131165686 and 2131165687.
	 */
	public static final int tooltip_frame_dark = 2131165686;
	public static final int tooltip_frame_light = 2131165687;
	public static final int toptips = 2131165688;
	public static final int toptips1 = 2131165689;
	/**
	 * transparent and transparent_background are consecutive. As elsewhere, the shorter prefix
	 * name comes first.
	 */
	public static final int transparent = 2131165690;
	public static final int transparent_background = 2131165691;
	/**
	 * The umeng_ block has three sub-runs: common at 2131165692 to 2131165694, fb at 2131165695 to
	 * 2131165725, and update at 2131165726 to 2131165746. They are ordered that way because "c" <
	 * "f" < "u".
	 */
	public static final int umeng_common_gradient_green = 2131165692;
	public static final int umeng_common_gradient_orange = 2131165693;
	public static final int umeng_common_gradient_red = 2131165694;
	public static final int umeng_fb_arrow_right = 2131165695;
	public static final int umeng_fb_back_normal = 2131165696;
	public static final int umeng_fb_back_selected = 2131165697;
	public static final int umeng_fb_back_selector = 2131165698;
	public static final int umeng_fb_bar_bg = 2131165699;
	public static final int umeng_fb_btn_bg_selector = 2131165700;
	public static final int umeng_fb_conversation_bg = 2131165701;
	public static final int umeng_fb_gradient_green = 2131165702;
	public static final int umeng_fb_gradient_orange = 2131165703;
	public static final int umeng_fb_gray_frame = 2131165704;
	public static final int umeng_fb_list_item = 2131165705;
	public static final int umeng_fb_list_item_pressed = 2131165706;
	public static final int umeng_fb_list_item_selector = 2131165707;
	public static final int umeng_fb_logo = 2131165708;
	public static final int umeng_fb_point_new = 2131165709;
	public static final int umeng_fb_point_normal = 2131165710;
	public static final int umeng_fb_reply_left_bg = 2131165711;
	public static final int umeng_fb_reply_right_bg = 2131165712;
	public static final int umeng_fb_see_list_normal = 2131165713;
	public static final int umeng_fb_see_list_pressed = 2131165714;
	public static final int umeng_fb_see_list_selector = 2131165715;
	public static final int umeng_fb_statusbar_icon = 2131165716;
	public static final int umeng_fb_submit_selector = 2131165717;
	public static final int umeng_fb_tick_normal = 2131165718;
	public static final int umeng_fb_tick_selected = 2131165719;
	public static final int umeng_fb_tick_selector = 2131165720;
	public static final int umeng_fb_top_banner = 2131165721;
	public static final int umeng_fb_user_bubble = 2131165722;
	public static final int umeng_fb_write_normal = 2131165723;
	public static final int umeng_fb_write_pressed = 2131165724;
	public static final int umeng_fb_write_selector = 2131165725;
	/**
	 * The umeng_update checkbox entries list off before on and, within each, focused, plain, then
	 * pressed. That follows only from alphabetical order, with "holo" sorting between "focused"
	 * and "pressed".
	 */
	public static final int umeng_update_btn_check_off_focused_holo_light = 2131165726;
	public static final int umeng_update_btn_check_off_holo_light = 2131165727;
	public static final int umeng_update_btn_check_off_pressed_holo_light = 2131165728;
	public static final int umeng_update_btn_check_on_focused_holo_light = 2131165729;
	public static final int umeng_update_btn_check_on_holo_light = 2131165730;
	public static final int umeng_update_btn_check_on_pressed_holo_light = 2131165731;
	public static final int umeng_update_button_cancel_bg_focused = 2131165732;
	public static final int umeng_update_button_cancel_bg_normal = 2131165733;
	public static final int umeng_update_button_cancel_bg_selector = 2131165734;
	public static final int umeng_update_button_cancel_bg_tap = 2131165735;
	public static final int umeng_update_button_check_selector = 2131165736;
	public static final int umeng_update_button_close_bg_selector = 2131165737;
	public static final int umeng_update_button_ok_bg_focused = 2131165738;
	public static final int umeng_update_button_ok_bg_normal = 2131165739;
	public static final int umeng_update_button_ok_bg_selector = 2131165740;
	public static final int umeng_update_button_ok_bg_tap = 2131165741;
	public static final int umeng_update_close_bg_normal = 2131165742;
	public static final int umeng_update_close_bg_tap = 2131165743;
	public static final int umeng_update_dialog_bg = 2131165744;
	public static final int umeng_update_title_bg = 2131165745;
	public static final int umeng_update_wifi_disable = 2131165746;
	/**
	 * unlocked follows the entire umeng_ block because "um" orders before "un".
	 */
	public static final int unlocked = 2131165747;
	public static final int user_itembg = 2131165748;
	/**
	 * The five user_level_bg colour entries are consecutive from 2131165749 (black) to 2131165753
	 * (purple), in alphabetical order of the colour word.
	 */
	public static final int user_level_bg_black = 2131165749;
	public static final int user_level_bg_gray = 2131165750;
	public static final int user_level_bg_green = 2131165751;
	public static final int user_level_bg_orange = 2131165752;
	public static final int user_level_bg_purple = 2131165753;
	/**
	 * user_novip, user_svip and user_vip come before userphoto_vip because "user_" orders before
	 * "userp".
	 */
	public static final int user_novip = 2131165754;
	public static final int user_svip = 2131165755;
	public static final int user_vip = 2131165756;
	public static final int userphoto_vip = 2131165757;
	/**
	 * videoplayer_ entries come before videoview_ entries because "videop" orders before "videov".
	 * The two groups together cover 2131165758 to 2131165764.
	 */
	public static final int videoplayer_brightness_bg = 2131165758;
	public static final int videoplayer_num_bg = 2131165759;
	public static final int videoplayer_num_front = 2131165760;
	public static final int videoplayer_volumn_bg = 2131165761;
	public static final int videoview_pause = 2131165762;
	public static final int videoview_play = 2131165763;
	public static final int videoview_play_small = 2131165764;
	/**
	 * The vpi__ names contain a double underscore and are used as they stand. They sort after the
	 * video entries because "vp" orders after "vi", and they fill 2131165765 to 2131165771.
	 */
	public static final int vpi__tab_indicator = 2131165765;
	public static final int vpi__tab_selected_focused_holo = 2131165766;
	public static final int vpi__tab_selected_holo = 2131165767;
	public static final int vpi__tab_selected_pressed_holo = 2131165768;
	public static final int vpi__tab_unselected_focused_holo = 2131165769;
	public static final int vpi__tab_unselected_holo = 2131165770;
	public static final int vpi__tab_unselected_pressed_holo = 2131165771;
	/**
	 * Most vtm control icons come in enable, nor, sel sets, and each set is consecutive. For
	 * example, vtmlast_enable, vtmlast_nor and vtmlast_sel are 2131165779, 2131165780 and
	 * 2131165781.
	 */
	public static final int vtmback_nor = 2131165772;
	public static final int vtmback_sel = 2131165773;
	public static final int vtmbottom_bg = 2131165774;
	public static final int vtmdlna_nor = 2131165775;
	public static final int vtmdlna_sel = 2131165776;
	public static final int vtmfullscreen_nor = 2131165777;
	public static final int vtmfullscreen_sel = 2131165778;
	public static final int vtmlast_enable = 2131165779;
	public static final int vtmlast_nor = 2131165780;
	public static final int vtmlast_sel = 2131165781;
	public static final int vtmnext_enable = 2131165782;
	public static final int vtmnext_nor = 2131165783;
	public static final int vtmnext_sel = 2131165784;
	/**
	 * vtmplay_nor and vtmplay_sel come before the vtmplayer_ run because, after "vtmplay", an
	 * underscore orders before "e". The vtmplayer_ entries then fill 2131165787 to 2131165800.
	 */
	public static final int vtmplay_nor = 2131165785;
	public static final int vtmplay_sel = 2131165786;
	public static final int vtmplayer_back = 2131165787;
	public static final int vtmplayer_dlna = 2131165788;
	public static final int vtmplayer_fullscreen = 2131165789;
	public static final int vtmplayer_last = 2131165790;
	public static final int vtmplayer_next = 2131165791;
	public static final int vtmplayer_pbthumb = 2131165792;
	public static final int vtmplayer_play = 2131165793;
	public static final int vtmplayer_progressbar_bg = 2131165794;
	public static final int vtmplayer_progressbar_default_bg = 2131165795;
	public static final int vtmplayer_restore = 2131165796;
	public static final int vtmplayer_rewind = 2131165797;
	public static final int vtmplayer_secondaryprogressbar_bg = 2131165798;
	public static final int vtmplayer_speed = 2131165799;
	public static final int vtmplayer_stop = 2131165800;
	/**
	 * After the vtmplayer_ run the per-control sets resume with restore, rewind, speed, stop and
	 * thumb, each keeping its alphabetical suffix order. The vtm block closes with vtmtitle_bg at
	 * 2131165813.
	 */
	public static final int vtmrestore_nor = 2131165801;
	public static final int vtmrestore_sel = 2131165802;
	public static final int vtmrewind_enable = 2131165803;
	public static final int vtmrewind_nor = 2131165804;
	public static final int vtmrewind_sel = 2131165805;
	public static final int vtmspeed_enable = 2131165806;
	public static final int vtmspeed_nor = 2131165807;
	public static final int vtmspeed_sel = 2131165808;
	public static final int vtmstop_nor = 2131165809;
	public static final int vtmstop_sel = 2131165810;
	public static final int vtmthumb_nor = 2131165811;
	public static final int vtmthumb_sel = 2131165812;
	public static final int vtmtitle_bg = 2131165813;
	/**
	 * welcome_btn comes before welcomecn because an underscore orders below "c". white then
	 * precedes white_btn as its prefix.
	 */
	public static final int welcome_btn = 2131165814;
	public static final int welcomecn = 2131165815;
	public static final int white = 2131165816;
	public static final int white_btn = 2131165817;
	/**
	 * The last two values are 2131165818 and 2131165819. 2131165819 is 0x7F07027B, entry index
	 * 635, which confirms that the class holds 636 consecutive identifiers from index 0 to 635.
	 */
	public static final int yw_1222 = 2131165818;
	public static final int yw_1222_dev = 2131165819;
}
