/*
 * Maps each string resource name to a fixed int ID that Android lookups such as Context.getString
 * and Resources.getString accept. All 646 fields share the high 16 bits 0x7f0d and differ only in
 * the low 16 bits, which rise by exactly one from 0x0000 to 0x0285 with no gaps or repeats. The
 * rise follows the code-point order of the names, so uppercase names come before lowercase ones
 * and a name comes before any longer name it is a prefix of. No field depends on another and no
 * call order applies, since the class holds constants and nothing else.
 */
package com.ralrofen.beautyleg;

/**
 * Final, with only static members and a private constructor, so it is never subclassed and the IDs
 * are read through the class name alone. Each field is a static final int with a constant
 * initializer, which makes it a constant variable in Java terms. The Java compiler copies such
 * values straight into every class that reads them, so a reader compiled against different values
 * keeps those until it is recompiled. Being constants, the fields can also serve as switch case
 * labels or annotation arguments.
 */
public final class R$string {
  /**
   * Entry index 0. Names starting with an uppercase letter sort ahead of every lowercase name
   * because 'U' (0x55) is below 'a' (0x61). The names starting with UM here therefore fill entries
   * 0x00 through 0x0d, fourteen IDs in all, before the first lowercase name appears.
   */
  public static final int UMAppUpdate = 0x7f0d0000;
  public static final int UMBreak_Network = 0x7f0d0001;
  public static final int UMDialog_InstallAPK = 0x7f0d0002;
  public static final int UMGprsCondition = 0x7f0d0003;
  public static final int UMIgnore = 0x7f0d0004;
  public static final int UMNewVersion = 0x7f0d0005;
  /**
   * UMNewVersion precedes UMNotNow because the third letters differ and 'e' is below 'o'. That is
   * the whole comparison: the order is decided at the first character that differs, never by
   * length or meaning.
   */
  public static final int UMNotNow = 0x7f0d0006;
  public static final int UMTargetSize = 0x7f0d0007;
  /**
   * UMToast_IsUpdating follows UMTargetSize because at the third character 'a' is below 'o'. The
   * underscore later in this name plays no part, since the comparison has already been settled
   * before it.
   */
  public static final int UMToast_IsUpdating = 0x7f0d0008;
  /**
   * The UMUpdate names that follow share the eight-character prefix UMUpdate and are ordered by
   * what comes after it. Check precedes Content because 'h' is below 'o', then Now, Size and Title
   * follow by their first letters N, S and T.
   */
  public static final int UMUpdateCheck = 0x7f0d0009;
  public static final int UMUpdateContent = 0x7f0d000a;
  public static final int UMUpdateNow = 0x7f0d000b;
  public static final int UMUpdateSize = 0x7f0d000c;
  public static final int UMUpdateTitle = 0x7f0d000d;
  /**
   * The first lowercase name sits at low half 0x0e, which is 14, exactly the number of uppercase
   * names before it. This shows the rule every field here keeps: the low 16 bits equal the count
   * of names that sort earlier.
   */
  public static final int abc_action_bar_home_description = 0x7f0d000e;
  public static final int abc_action_bar_up_description = 0x7f0d000f;
  public static final int abc_action_menu_overflow_description = 0x7f0d0010;
  public static final int abc_action_mode_done = 0x7f0d0011;
  public static final int abc_activity_chooser_view_see_all = 0x7f0d0012;
  public static final int abc_activitychooserview_choose_application = 0x7f0d0013;
  public static final int abc_capital_off = 0x7f0d0014;
  public static final int abc_capital_on = 0x7f0d0015;
  /**
   * The numbered font family names keep their digit order because each number is a single
   * character. body_1 precedes body_2, and display_1 through display_4 take 0x1a through 0x1d in
   * turn, since '1' to '4' are consecutive code points.
   */
  public static final int abc_font_family_body_1_material = 0x7f0d0016;
  public static final int abc_font_family_body_2_material = 0x7f0d0017;
  public static final int abc_font_family_button_material = 0x7f0d0018;
  public static final int abc_font_family_caption_material = 0x7f0d0019;
  public static final int abc_font_family_display_1_material = 0x7f0d001a;
  public static final int abc_font_family_display_2_material = 0x7f0d001b;
  public static final int abc_font_family_display_3_material = 0x7f0d001c;
  public static final int abc_font_family_display_4_material = 0x7f0d001d;
  public static final int abc_font_family_headline_material = 0x7f0d001e;
  public static final int abc_font_family_menu_material = 0x7f0d001f;
  public static final int abc_font_family_subhead_material = 0x7f0d0020;
  public static final int abc_font_family_title_material = 0x7f0d0021;
  public static final int abc_search_hint = 0x7f0d0022;
  public static final int abc_searchview_description_clear = 0x7f0d0023;
  public static final int abc_searchview_description_query = 0x7f0d0024;
  public static final int abc_searchview_description_search = 0x7f0d0025;
  public static final int abc_searchview_description_submit = 0x7f0d0026;
  public static final int abc_searchview_description_voice = 0x7f0d0027;
  public static final int abc_shareactionprovider_share_with = 0x7f0d0028;
  public static final int abc_shareactionprovider_share_with_application = 0x7f0d0029;
  public static final int abc_toolbar_collapse_description = 0x7f0d002a;
  /**
   * about_content lands at 0x2b, which is 43, right after the last abc_ entry at 0x2a. It follows
   * that run because the third letter 'o' is above 'c'.
   */
  public static final int about_content = 0x7f0d002b;
  public static final int adbroken_tips = 0x7f0d002c;
  public static final int adclick_tips = 0x7f0d002d;
  public static final int adshow_tips = 0x7f0d002e;
  /**
   * The album_ names with an underscore all come before albumshow_gallery_repeat_dialog_title,
   * since '_' (0x5f) is below 's' (0x73). Within them, offline precedes online because the second
   * letters 'f' and 'n' decide it.
   */
  public static final int album_offline_viewhistory_key = 0x7f0d002f;
  public static final int album_offline_viewhistory_prefername = 0x7f0d0030;
  public static final int album_online_viewhistory_key = 0x7f0d0031;
  public static final int album_online_viewhistory_prefername = 0x7f0d0032;
  public static final int albumshow_gallery_repeat_dialog_title = 0x7f0d0033;
  /**
   * alreadySize precedes already_existed even though the second name might look shorter, because
   * the comparison stops at the seventh character, where 'S' (0x53) is below '_' (0x5f). Case
   * matters inside a name as well as at its start.
   */
  public static final int alreadySize = 0x7f0d0034;
  public static final int already_existed = 0x7f0d0035;
  public static final int apk_name = 0x7f0d0036;
  /**
   * app_name is 0x7f0d0037, entry 55, so 55 names sort ahead of it. apk_name sits just before it
   * at 0x36 because 'k' is below 'p' at the third character.
   */
  public static final int app_name = 0x7f0d0037;
  public static final int auth_cancel = 0x7f0d0038;
  public static final int auth_complete = 0x7f0d0039;
  public static final int auth_error = 0x7f0d003a;
  public static final int bindincode_tips = 0x7f0d003b;
  public static final int bluetooth = 0x7f0d003c;
  /**
   * cancel precedes cannot_restart_text because the two share "can" and the fourth character 'c'
   * is below 'n'.
   */
  public static final int cancel = 0x7f0d003d;
  public static final int cannot_restart_text = 0x7f0d003e;
  public static final int clear_log = 0x7f0d003f;
  public static final int click_to_skip = 0x7f0d0040;
  public static final int comment_loading = 0x7f0d0041;
  public static final int comment_submit = 0x7f0d0042;
  public static final int custom_text_hint = 0x7f0d0043;
  public static final int dev_tips = 0x7f0d0044;
  /**
   * douban precedes every download name since "dou" is below "dow". Further on, all download_
   * names come before downloadtask_ names because '_' (0x5f) is below 't' (0x74).
   */
  public static final int douban = 0x7f0d0045;
  public static final int download_by_wifi_only = 0x7f0d0046;
  public static final int download_delete_text = 0x7f0d0047;
  public static final int download_dialog_tips_cancel = 0x7f0d0048;
  public static final int download_dialog_tips_ok = 0x7f0d0049;
  public static final int download_dir_full_warning = 0x7f0d004a;
  public static final int download_explore_text = 0x7f0d004b;
  public static final int download_failed_text = 0x7f0d004c;
  public static final int download_finished_text = 0x7f0d004d;
  public static final int download_notstarted_text = 0x7f0d004e;
  public static final int download_play_text = 0x7f0d004f;
  public static final int download_select_dialog_title = 0x7f0d0050;
  public static final int download_select_play_dialog_title = 0x7f0d0051;
  public static final int download_selectvideo_download_dialog_title = 0x7f0d0052;
  public static final int download_selectvideo_play_dialog_title = 0x7f0d0053;
  public static final int download_service_error_suggestion = 0x7f0d0054;
  public static final int download_start_text = 0x7f0d0055;
  public static final int download_stop_text = 0x7f0d0056;
  public static final int downloadtask_delete_dialog_cancel = 0x7f0d0057;
  public static final int downloadtask_delete_dialog_ok = 0x7f0d0058;
  public static final int downloadtask_delete_dialog_text = 0x7f0d0059;
  public static final int downloadtask_imageview_dialog_text = 0x7f0d005a;
  /**
   * Within the drop_down_list names the footer entries come before the header entries because 'f'
   * is below 'h'. The single name dropbox follows all of them, as '_' (0x5f) is below 'b' (0x62)
   * at the fifth character.
   */
  public static final int drop_down_list_footer_default_text = 0x7f0d005b;
  public static final int drop_down_list_footer_loading_text = 0x7f0d005c;
  public static final int drop_down_list_footer_no_more_text = 0x7f0d005d;
  public static final int drop_down_list_header_default_text = 0x7f0d005e;
  public static final int drop_down_list_header_loading_text = 0x7f0d005f;
  public static final int drop_down_list_header_pull_text = 0x7f0d0060;
  public static final int drop_down_list_header_release_text = 0x7f0d0061;
  public static final int dropbox = 0x7f0d0062;
  public static final int email = 0x7f0d0063;
  public static final int evernote = 0x7f0d0064;
  public static final int facebook = 0x7f0d0065;
  public static final int facebookmessenger = 0x7f0d0066;
  public static final int filenotfound_exception = 0x7f0d0067;
  public static final int finish = 0x7f0d0068;
  public static final int flickr = 0x7f0d0069;
  public static final int flvcat_exception_notfound = 0x7f0d006a;
  public static final int flvcat_exception_parsefail = 0x7f0d006b;
  public static final int forget_gesture_code = 0x7f0d006c;
  public static final int foursquare = 0x7f0d006d;
  public static final int freeSize = 0x7f0d006e;
  public static final int getdata = 0x7f0d006f;
  public static final int google_plus_client_inavailable = 0x7f0d0070;
  public static final int googleplus = 0x7f0d0071;
  public static final int grantexternalrw_tips = 0x7f0d0072;
  public static final int instagram = 0x7f0d0073;
  public static final int instagram_client_inavailable = 0x7f0d0074;
  public static final int instapager_email_or_password_incorrect = 0x7f0d0075;
  public static final int instapager_login_html = 0x7f0d0076;
  public static final int instapaper = 0x7f0d0077;
  public static final int instapaper_email = 0x7f0d0078;
  public static final int instapaper_login = 0x7f0d0079;
  public static final int instapaper_logining = 0x7f0d007a;
  public static final int instapaper_pwd = 0x7f0d007b;
  public static final int ioexception_message = 0x7f0d007c;
  public static final int kaixin = 0x7f0d007d;
  public static final int kakaostory = 0x7f0d007e;
  public static final int kakaostory_client_inavailable = 0x7f0d007f;
  public static final int kakaotalk = 0x7f0d0080;
  public static final int kakaotalk_client_inavailable = 0x7f0d0081;
  public static final int line = 0x7f0d0082;
  public static final int line_client_inavailable = 0x7f0d0083;
  public static final int linkedin = 0x7f0d0084;
  public static final int list_friends = 0x7f0d0085;
  /**
   * log_tip precedes login because the two share "log" and '_' (0x5f) is below 'i' (0x69). The
   * same underscore-versus-letter comparison places many short names ahead of longer ones in this
   * list.
   */
  public static final int log_tip = 0x7f0d0086;
  public static final int login = 0x7f0d0087;
  /**
   * media precedes mediastore_default because a name always sorts before a longer name that begins
   * with it. The two take consecutive IDs 0x88 and 0x89.
   */
  public static final int media = 0x7f0d0088;
  public static final int mediastore_default = 0x7f0d0089;
  public static final int mingdao = 0x7f0d008a;
  public static final int mingdao_share_content = 0x7f0d008b;
  /**
   * This run of error_msg names spans 0x8c through 0xc2, 55 entries. Every suffix has seven
   * digits, so comparing them as text gives the same order as comparing them as numbers. The IDs
   * stay consecutive even where the suffix jumps: 4119303 at 0x8e is followed directly by 4119310
   * at 0x8f.
   */
  public static final int mob_verify_error_msg_4119301 = 0x7f0d008c;
  public static final int mob_verify_error_msg_4119302 = 0x7f0d008d;
  public static final int mob_verify_error_msg_4119303 = 0x7f0d008e;
  public static final int mob_verify_error_msg_4119310 = 0x7f0d008f;
  public static final int mob_verify_error_msg_4119311 = 0x7f0d0090;
  public static final int mob_verify_error_msg_4119330 = 0x7f0d0091;
  public static final int mob_verify_error_msg_4119331 = 0x7f0d0092;
  public static final int mob_verify_error_msg_4119520 = 0x7f0d0093;
  public static final int mob_verify_error_msg_4119521 = 0x7f0d0094;
  public static final int mob_verify_error_msg_4119522 = 0x7f0d0095;
  public static final int mob_verify_error_msg_4119523 = 0x7f0d0096;
  public static final int mob_verify_error_msg_5119104 = 0x7f0d0097;
  public static final int mob_verify_error_msg_5119105 = 0x7f0d0098;
  public static final int mob_verify_error_msg_5119310 = 0x7f0d0099;
  public static final int mob_verify_error_msg_5119340 = 0x7f0d009a;
  public static final int mob_verify_error_msg_5119341 = 0x7f0d009b;
  public static final int mob_verify_error_msg_5119501 = 0x7f0d009c;
  public static final int mob_verify_error_msg_5119502 = 0x7f0d009d;
  public static final int mob_verify_error_msg_5119503 = 0x7f0d009e;
  public static final int mob_verify_error_msg_5119504 = 0x7f0d009f;
  public static final int mob_verify_error_msg_5119505 = 0x7f0d00a0;
  public static final int mob_verify_error_msg_5119506 = 0x7f0d00a1;
  public static final int mob_verify_error_msg_5119507 = 0x7f0d00a2;
  public static final int mob_verify_error_msg_5119510 = 0x7f0d00a3;
  public static final int mob_verify_error_msg_5119511 = 0x7f0d00a4;
  public static final int mob_verify_error_msg_5119512 = 0x7f0d00a5;
  public static final int mob_verify_error_msg_5119513 = 0x7f0d00a6;
  public static final int mob_verify_error_msg_5119531 = 0x7f0d00a7;
  public static final int mob_verify_error_msg_5119540 = 0x7f0d00a8;
  public static final int mob_verify_error_msg_5119541 = 0x7f0d00a9;
  public static final int mob_verify_error_msg_5119542 = 0x7f0d00aa;
  public static final int mob_verify_error_msg_5119543 = 0x7f0d00ab;
  public static final int mob_verify_error_msg_5119544 = 0x7f0d00ac;
  public static final int mob_verify_error_msg_5119545 = 0x7f0d00ad;
  public static final int mob_verify_error_msg_5119546 = 0x7f0d00ae;
  public static final int mob_verify_error_msg_6119000 = 0x7f0d00af;
  public static final int mob_verify_error_msg_6119001 = 0x7f0d00b0;
  public static final int mob_verify_error_msg_6119002 = 0x7f0d00b1;
  public static final int mob_verify_error_msg_6119005 = 0x7f0d00b2;
  public static final int mob_verify_error_msg_6119095 = 0x7f0d00b3;
  public static final int mob_verify_error_msg_6119096 = 0x7f0d00b4;
  public static final int mob_verify_error_msg_6119097 = 0x7f0d00b5;
  public static final int mob_verify_error_msg_6119098 = 0x7f0d00b6;
  public static final int mob_verify_error_msg_6119099 = 0x7f0d00b7;
  public static final int mob_verify_error_msg_6119101 = 0x7f0d00b8;
  public static final int mob_verify_error_msg_6119201 = 0x7f0d00b9;
  public static final int mob_verify_error_msg_6119202 = 0x7f0d00ba;
  public static final int mob_verify_error_msg_6119203 = 0x7f0d00bb;
  public static final int mob_verify_error_msg_6119401 = 0x7f0d00bc;
  public static final int mob_verify_error_msg_6119402 = 0x7f0d00bd;
  public static final int mob_verify_error_msg_6119403 = 0x7f0d00be;
  public static final int mob_verify_error_msg_6119404 = 0x7f0d00bf;
  public static final int mob_verify_error_msg_6119405 = 0x7f0d00c0;
  public static final int mob_verify_error_msg_6119406 = 0x7f0d00c1;
  public static final int mob_verify_error_msg_6119407 = 0x7f0d00c2;
  /**
   * The page_ names follow the error_msg run because 'e' is below 'p' at the point where they
   * split. They take 18 IDs, 0xc3 through 0xd4. Within them, the oauthpage_cannot entry precedes
   * oauthpage_opened because 'c' is below 'o'.
   */
  public static final int mob_verify_page_one_key_login_call_finish_method = 0x7f0d00c3;
  public static final int mob_verify_page_one_key_login_click_return_button = 0x7f0d00c4;
  public static final int mob_verify_page_one_key_login_cmcc_get_token_err = 0x7f0d00c5;
  public static final int mob_verify_page_one_key_login_cmcc_pre_err = 0x7f0d00c6;
  public static final int mob_verify_page_one_key_login_cmcc_pull_up_page_err = 0x7f0d00c7;
  public static final int mob_verify_page_one_key_login_ctcc_get_token_err = 0x7f0d00c8;
  public static final int mob_verify_page_one_key_login_ctcc_pre_err = 0x7f0d00c9;
  public static final int mob_verify_page_one_key_login_ctcc_pull_up_page_err = 0x7f0d00ca;
  public static final int mob_verify_page_one_key_login_cucc_get_token_err = 0x7f0d00cb;
  public static final int mob_verify_page_one_key_login_cucc_pre_err = 0x7f0d00cc;
  public static final int mob_verify_page_one_key_login_cucc_pull_up_page_err = 0x7f0d00cd;
  public static final int mob_verify_page_one_key_login_get_token_err = 0x7f0d00ce;
  public static final int mob_verify_page_one_key_login_network_unexist = 0x7f0d00cf;
  public static final int mob_verify_page_one_key_login_oauthpage_cannot_be_repeatedly_pulled_up = 0x7f0d00d0;
  public static final int mob_verify_page_one_key_login_oauthpage_opened = 0x7f0d00d1;
  public static final int mob_verify_page_one_key_login_other_way_login = 0x7f0d00d2;
  public static final int mob_verify_page_one_key_login_pre_err = 0x7f0d00d3;
  public static final int mob_verify_page_one_key_login_pull_up_page_err = 0x7f0d00d4;
  /**
   * multi_share takes 0xd5, the next value after the last page_ entry at 0xd4, confirming that the
   * count carries straight across a change of prefix.
   */
  public static final int multi_share = 0x7f0d00d5;
  public static final int myincode_tips = 0x7f0d00d6;
  public static final int neteasemicroblog = 0x7f0d00d7;
  /**
   * All new_ names with an underscore after "new" come before newvod_norecommend_tips, since '_'
   * is below 'v'. Among them, comment precedes dp, which precedes hotcomment, because 'c', 'd' and
   * 'h' rise in that order.
   */
  public static final int new_comment_ethint = 0x7f0d00d8;
  public static final int new_comment_nomore_reply = 0x7f0d00d9;
  public static final int new_comment_subcount = 0x7f0d00da;
  public static final int new_comment_tag_lable = 0x7f0d00db;
  public static final int new_comment_wrapmore_replay_lable = 0x7f0d00dc;
  public static final int new_dp_app_click_btn = 0x7f0d00dd;
  public static final int new_dp_app_download_btn = 0x7f0d00de;
  public static final int new_dp_app_nourl = 0x7f0d00df;
  public static final int new_dp_comment_backtotop = 0x7f0d00e0;
  public static final int new_hotcomment_tag_lable = 0x7f0d00e1;
  public static final int newvod_norecommend_tips = 0x7f0d00e2;
  /**
   * no_downloadtask, no_finishedtask and no_task are ordered by the letter after "no_": 'd', 'f',
   * 't'. They take IDs 0xe3 through 0xe5.
   */
  public static final int no_downloadtask = 0x7f0d00e3;
  public static final int no_finishedtask = 0x7f0d00e4;
  public static final int no_task = 0x7f0d00e5;
  public static final int open_activity_error = 0x7f0d00e6;
  public static final int over_max_downloads_text = 0x7f0d00e7;
  public static final int pinterest = 0x7f0d00e8;
  public static final int pinterest_client_inavailable = 0x7f0d00e9;
  public static final int pocket = 0x7f0d00ea;
  public static final int preferencekey_download_filepath = 0x7f0d00eb;
  public static final int preferencekey_download_rootpath = 0x7f0d00ec;
  /**
   * pull_to_refresh alone sits at 0xed, which is 237, before its longer variants. The from_bottom
   * labels then precede the plain pull, refreshing and release labels because 'f' is below 'p' and
   * 'r'.
   */
  public static final int pull_to_refresh = 0x7f0d00ed;
  public static final int pull_to_refresh_from_bottom_pull_label = 0x7f0d00ee;
  public static final int pull_to_refresh_from_bottom_refreshing_label = 0x7f0d00ef;
  public static final int pull_to_refresh_from_bottom_release_label = 0x7f0d00f0;
  public static final int pull_to_refresh_pull_label = 0x7f0d00f1;
  public static final int pull_to_refresh_refreshing_label = 0x7f0d00f2;
  public static final int pull_to_refresh_release_label = 0x7f0d00f3;
  public static final int put_into_queue_text = 0x7f0d00f4;
  public static final int qq = 0x7f0d00f5;
  public static final int qq_client_inavailable = 0x7f0d00f6;
  public static final int qzone = 0x7f0d00f7;
  /**
   * redata, refreshing, reg_terms and release_to_refresh are ordered by their third letters, 'd',
   * 'f', 'g' and 'l'. That is why release_to_refresh sits apart from the other refresh names.
   */
  public static final int redata = 0x7f0d00f8;
  public static final int refreshing = 0x7f0d00f9;
  public static final int reg_terms = 0x7f0d00fa;
  public static final int release_to_refresh = 0x7f0d00fb;
  public static final int renren = 0x7f0d00fc;
  public static final int reset_gesture_code = 0x7f0d00fd;
  public static final int search_history_label = 0x7f0d00fe;
  public static final int search_hotkeyword_label = 0x7f0d00ff;
  public static final int search_menu_title = 0x7f0d0100;
  public static final int select_a_friend = 0x7f0d0101;
  public static final int select_one_plat_at_least = 0x7f0d0102;
  public static final int service_is_running = 0x7f0d0103;
  public static final int set_gesture_pattern = 0x7f0d0104;
  public static final int set_gesture_pattern_reason = 0x7f0d0105;
  /**
   * The bare name setting precedes every setting_ name by the prefix rule. The setting run then
   * reaches setting_user_gesture_key at 0x13a. In each group of five, the IDs follow the letters
   * display, key, off, on and title, so neighbouring IDs reflect spelling rather than how the
   * strings relate.
   */
  public static final int setting = 0x7f0d0106;
  public static final int setting_download_activetask_display = 0x7f0d0107;
  public static final int setting_download_activetask_key = 0x7f0d0108;
  public static final int setting_download_activetask_title = 0x7f0d0109;
  public static final int setting_download_path_display = 0x7f0d010a;
  public static final int setting_download_path_key = 0x7f0d010b;
  public static final int setting_download_path_title = 0x7f0d010c;
  /**
   * setting_download_title sits between the path and wifi groups because "ti" is below "wi". Its
   * ID, 0x10d, therefore splits what might look like one block of download settings.
   */
  public static final int setting_download_title = 0x7f0d010d;
  public static final int setting_download_wifi_alert = 0x7f0d010e;
  public static final int setting_download_wifi_display = 0x7f0d010f;
  public static final int setting_download_wifi_key = 0x7f0d0110;
  public static final int setting_download_wifi_off = 0x7f0d0111;
  public static final int setting_download_wifi_on = 0x7f0d0112;
  public static final int setting_download_wifi_title = 0x7f0d0113;
  public static final int setting_favorite_notice_display = 0x7f0d0114;
  public static final int setting_favorite_notice_key = 0x7f0d0115;
  public static final int setting_favorite_notice_off = 0x7f0d0116;
  public static final int setting_favorite_notice_on = 0x7f0d0117;
  public static final int setting_favorite_notice_title = 0x7f0d0118;
  public static final int setting_favorite_title = 0x7f0d0119;
  public static final int setting_image_gesture_zoom_key = 0x7f0d011a;
  public static final int setting_image_gesture_zoom_off = 0x7f0d011b;
  public static final int setting_image_gesture_zoom_on = 0x7f0d011c;
  public static final int setting_image_gesture_zoom_title = 0x7f0d011d;
  public static final int setting_mediastore_alert = 0x7f0d011e;
  public static final int setting_mediastore_display = 0x7f0d011f;
  public static final int setting_mediastore_key = 0x7f0d0120;
  public static final int setting_mediastore_off = 0x7f0d0121;
  public static final int setting_mediastore_on = 0x7f0d0122;
  public static final int setting_mediastore_title = 0x7f0d0123;
  /**
   * setting_play_title, setting_privacy_title and setting_reply_notice_display fall in this order
   * because "pl" is below "pr" and 'p' is below 'r'. The system_ groups further down order notice,
   * play and privacy by the same two comparisons.
   */
  public static final int setting_play_title = 0x7f0d0124;
  public static final int setting_privacy_title = 0x7f0d0125;
  public static final int setting_reply_notice_display = 0x7f0d0126;
  public static final int setting_reply_notice_key = 0x7f0d0127;
  public static final int setting_reply_notice_off = 0x7f0d0128;
  public static final int setting_reply_notice_on = 0x7f0d0129;
  public static final int setting_reply_notice_title = 0x7f0d012a;
  public static final int setting_system_notice_display = 0x7f0d012b;
  public static final int setting_system_notice_key = 0x7f0d012c;
  public static final int setting_system_notice_off = 0x7f0d012d;
  public static final int setting_system_notice_on = 0x7f0d012e;
  public static final int setting_system_notice_title = 0x7f0d012f;
  public static final int setting_system_play_display = 0x7f0d0130;
  public static final int setting_system_play_key = 0x7f0d0131;
  public static final int setting_system_play_off = 0x7f0d0132;
  public static final int setting_system_play_on = 0x7f0d0133;
  public static final int setting_system_play_title = 0x7f0d0134;
  public static final int setting_system_privacy_display = 0x7f0d0135;
  public static final int setting_system_privacy_key = 0x7f0d0136;
  public static final int setting_system_privacy_off = 0x7f0d0137;
  public static final int setting_system_privacy_on = 0x7f0d0138;
  public static final int setting_system_privacy_title = 0x7f0d0139;
  public static final int setting_user_gesture_key = 0x7f0d013a;
  /**
   * setup_ names follow all setting_ names because "sett" is below "setu". Within them,
   * setup_gesture_code precedes the pattern names since 'c' is below 'p', and pattern precedes
   * pattern_again by the prefix rule.
   */
  public static final int setup_gesture_code = 0x7f0d013b;
  public static final int setup_gesture_pattern = 0x7f0d013c;
  public static final int setup_gesture_pattern_again = 0x7f0d013d;
  public static final int shake2share = 0x7f0d013e;
  /**
   * share precedes share_canceled and the other share_ names by the prefix rule. sharing comes
   * after all of them, at 0x148, because '_' (0x5f) is below 'i' (0x69).
   */
  public static final int share = 0x7f0d013f;
  public static final int share_canceled = 0x7f0d0140;
  public static final int share_completed = 0x7f0d0141;
  public static final int share_failed = 0x7f0d0142;
  public static final int share_to = 0x7f0d0143;
  public static final int share_to_mingdao = 0x7f0d0144;
  public static final int share_to_qq = 0x7f0d0145;
  public static final int share_to_qzone = 0x7f0d0146;
  public static final int share_to_qzone_default = 0x7f0d0147;
  public static final int sharing = 0x7f0d0148;
  public static final int shortmessage = 0x7f0d0149;
  public static final int sinaweibo = 0x7f0d014a;
  public static final int smssdk_add_contact = 0x7f0d014b;
  public static final int smssdk_authorize_dialog_accept = 0x7f0d014c;
  public static final int smssdk_authorize_dialog_reject = 0x7f0d014d;
  public static final int smssdk_authorize_dialog_title = 0x7f0d014e;
  public static final int smssdk_authorize_msg_sms = 0x7f0d014f;
  public static final int smssdk_back = 0x7f0d0150;
  public static final int smssdk_bind_profile = 0x7f0d0151;
  public static final int smssdk_cancel = 0x7f0d0152;
  public static final int smssdk_choice_invite_phones = 0x7f0d0153;
  public static final int smssdk_choose_country = 0x7f0d0154;
  public static final int smssdk_close_identify_page_dialog = 0x7f0d0155;
  public static final int smssdk_confirm = 0x7f0d0156;
  public static final int smssdk_contacts_in_app = 0x7f0d0157;
  public static final int smssdk_contacts_out_app = 0x7f0d0158;
  public static final int smssdk_contacts_phones = 0x7f0d0159;
  public static final int smssdk_country = 0x7f0d015a;
  public static final int smssdk_country_not_support_currently = 0x7f0d015b;
  /**
   * The error_desc names span 0x15c through 0x1ad, 82 entries. All numeric suffixes have three
   * digits, so text order matches numeric order. Skipped numbers do not leave holes: 478 at 0x185
   * is followed directly by 481 at 0x186. server_busy ends the run because 's' (0x73) is above any
   * digit.
   */
  public static final int smssdk_error_desc_206 = 0x7f0d015c;
  public static final int smssdk_error_desc_400 = 0x7f0d015d;
  public static final int smssdk_error_desc_401 = 0x7f0d015e;
  public static final int smssdk_error_desc_402 = 0x7f0d015f;
  public static final int smssdk_error_desc_403 = 0x7f0d0160;
  public static final int smssdk_error_desc_404 = 0x7f0d0161;
  public static final int smssdk_error_desc_405 = 0x7f0d0162;
  public static final int smssdk_error_desc_406 = 0x7f0d0163;
  public static final int smssdk_error_desc_407 = 0x7f0d0164;
  public static final int smssdk_error_desc_408 = 0x7f0d0165;
  public static final int smssdk_error_desc_418 = 0x7f0d0166;
  public static final int smssdk_error_desc_419 = 0x7f0d0167;
  public static final int smssdk_error_desc_420 = 0x7f0d0168;
  public static final int smssdk_error_desc_450 = 0x7f0d0169;
  public static final int smssdk_error_desc_451 = 0x7f0d016a;
  public static final int smssdk_error_desc_452 = 0x7f0d016b;
  public static final int smssdk_error_desc_453 = 0x7f0d016c;
  public static final int smssdk_error_desc_454 = 0x7f0d016d;
  public static final int smssdk_error_desc_455 = 0x7f0d016e;
  public static final int smssdk_error_desc_456 = 0x7f0d016f;
  public static final int smssdk_error_desc_457 = 0x7f0d0170;
  public static final int smssdk_error_desc_458 = 0x7f0d0171;
  public static final int smssdk_error_desc_459 = 0x7f0d0172;
  public static final int smssdk_error_desc_460 = 0x7f0d0173;
  public static final int smssdk_error_desc_461 = 0x7f0d0174;
  public static final int smssdk_error_desc_462 = 0x7f0d0175;
  public static final int smssdk_error_desc_463 = 0x7f0d0176;
  public static final int smssdk_error_desc_464 = 0x7f0d0177;
  public static final int smssdk_error_desc_465 = 0x7f0d0178;
  public static final int smssdk_error_desc_466 = 0x7f0d0179;
  public static final int smssdk_error_desc_467 = 0x7f0d017a;
  public static final int smssdk_error_desc_468 = 0x7f0d017b;
  public static final int smssdk_error_desc_469 = 0x7f0d017c;
  public static final int smssdk_error_desc_470 = 0x7f0d017d;
  public static final int smssdk_error_desc_471 = 0x7f0d017e;
  public static final int smssdk_error_desc_472 = 0x7f0d017f;
  public static final int smssdk_error_desc_473 = 0x7f0d0180;
  public static final int smssdk_error_desc_474 = 0x7f0d0181;
  public static final int smssdk_error_desc_475 = 0x7f0d0182;
  public static final int smssdk_error_desc_476 = 0x7f0d0183;
  public static final int smssdk_error_desc_477 = 0x7f0d0184;
  public static final int smssdk_error_desc_478 = 0x7f0d0185;
  public static final int smssdk_error_desc_481 = 0x7f0d0186;
  public static final int smssdk_error_desc_482 = 0x7f0d0187;
  public static final int smssdk_error_desc_483 = 0x7f0d0188;
  public static final int smssdk_error_desc_484 = 0x7f0d0189;
  public static final int smssdk_error_desc_485 = 0x7f0d018a;
  public static final int smssdk_error_desc_486 = 0x7f0d018b;
  public static final int smssdk_error_desc_487 = 0x7f0d018c;
  public static final int smssdk_error_desc_489 = 0x7f0d018d;
  public static final int smssdk_error_desc_500 = 0x7f0d018e;
  public static final int smssdk_error_desc_501 = 0x7f0d018f;
  public static final int smssdk_error_desc_502 = 0x7f0d0190;
  public static final int smssdk_error_desc_503 = 0x7f0d0191;
  public static final int smssdk_error_desc_504 = 0x7f0d0192;
  public static final int smssdk_error_desc_505 = 0x7f0d0193;
  public static final int smssdk_error_desc_506 = 0x7f0d0194;
  public static final int smssdk_error_desc_507 = 0x7f0d0195;
  public static final int smssdk_error_desc_508 = 0x7f0d0196;
  public static final int smssdk_error_desc_510 = 0x7f0d0197;
  public static final int smssdk_error_desc_511 = 0x7f0d0198;
  public static final int smssdk_error_desc_600 = 0x7f0d0199;
  public static final int smssdk_error_desc_601 = 0x7f0d019a;
  public static final int smssdk_error_desc_602 = 0x7f0d019b;
  public static final int smssdk_error_desc_603 = 0x7f0d019c;
  public static final int smssdk_error_desc_604 = 0x7f0d019d;
  public static final int smssdk_error_desc_605 = 0x7f0d019e;
  public static final int smssdk_error_desc_606 = 0x7f0d019f;
  public static final int smssdk_error_desc_607 = 0x7f0d01a0;
  public static final int smssdk_error_desc_608 = 0x7f0d01a1;
  public static final int smssdk_error_desc_609 = 0x7f0d01a2;
  public static final int smssdk_error_desc_610 = 0x7f0d01a3;
  public static final int smssdk_error_desc_611 = 0x7f0d01a4;
  public static final int smssdk_error_desc_612 = 0x7f0d01a5;
  public static final int smssdk_error_desc_613 = 0x7f0d01a6;
  public static final int smssdk_error_desc_614 = 0x7f0d01a7;
  public static final int smssdk_error_desc_615 = 0x7f0d01a8;
  public static final int smssdk_error_desc_616 = 0x7f0d01a9;
  public static final int smssdk_error_desc_617 = 0x7f0d01aa;
  public static final int smssdk_error_desc_618 = 0x7f0d01ab;
  public static final int smssdk_error_desc_619 = 0x7f0d01ac;
  public static final int smssdk_error_desc_server_busy = 0x7f0d01ad;
  /**
   * The error_detail names carry the same 81 numeric suffixes as the error_desc names, and they
   * follow them because "des" is below "det". Each detail ID equals its desc ID plus 0x52, which
   * is 82, the size of the desc run: 0x15c plus 0x52 gives 0x1ae for 206, and 0x1ac plus 0x52
   * gives 0x1fe for 619. The offset holds only while both runs keep exactly these entries.
   */
  public static final int smssdk_error_detail_206 = 0x7f0d01ae;
  public static final int smssdk_error_detail_400 = 0x7f0d01af;
  public static final int smssdk_error_detail_401 = 0x7f0d01b0;
  public static final int smssdk_error_detail_402 = 0x7f0d01b1;
  public static final int smssdk_error_detail_403 = 0x7f0d01b2;
  public static final int smssdk_error_detail_404 = 0x7f0d01b3;
  public static final int smssdk_error_detail_405 = 0x7f0d01b4;
  public static final int smssdk_error_detail_406 = 0x7f0d01b5;
  public static final int smssdk_error_detail_407 = 0x7f0d01b6;
  public static final int smssdk_error_detail_408 = 0x7f0d01b7;
  public static final int smssdk_error_detail_418 = 0x7f0d01b8;
  public static final int smssdk_error_detail_419 = 0x7f0d01b9;
  public static final int smssdk_error_detail_420 = 0x7f0d01ba;
  public static final int smssdk_error_detail_450 = 0x7f0d01bb;
  public static final int smssdk_error_detail_451 = 0x7f0d01bc;
  public static final int smssdk_error_detail_452 = 0x7f0d01bd;
  public static final int smssdk_error_detail_453 = 0x7f0d01be;
  public static final int smssdk_error_detail_454 = 0x7f0d01bf;
  public static final int smssdk_error_detail_455 = 0x7f0d01c0;
  public static final int smssdk_error_detail_456 = 0x7f0d01c1;
  public static final int smssdk_error_detail_457 = 0x7f0d01c2;
  public static final int smssdk_error_detail_458 = 0x7f0d01c3;
  public static final int smssdk_error_detail_459 = 0x7f0d01c4;
  public static final int smssdk_error_detail_460 = 0x7f0d01c5;
  public static final int smssdk_error_detail_461 = 0x7f0d01c6;
  public static final int smssdk_error_detail_462 = 0x7f0d01c7;
  public static final int smssdk_error_detail_463 = 0x7f0d01c8;
  public static final int smssdk_error_detail_464 = 0x7f0d01c9;
  public static final int smssdk_error_detail_465 = 0x7f0d01ca;
  public static final int smssdk_error_detail_466 = 0x7f0d01cb;
  public static final int smssdk_error_detail_467 = 0x7f0d01cc;
  public static final int smssdk_error_detail_468 = 0x7f0d01cd;
  public static final int smssdk_error_detail_469 = 0x7f0d01ce;
  public static final int smssdk_error_detail_470 = 0x7f0d01cf;
  public static final int smssdk_error_detail_471 = 0x7f0d01d0;
  public static final int smssdk_error_detail_472 = 0x7f0d01d1;
  public static final int smssdk_error_detail_473 = 0x7f0d01d2;
  public static final int smssdk_error_detail_474 = 0x7f0d01d3;
  public static final int smssdk_error_detail_475 = 0x7f0d01d4;
  public static final int smssdk_error_detail_476 = 0x7f0d01d5;
  public static final int smssdk_error_detail_477 = 0x7f0d01d6;
  public static final int smssdk_error_detail_478 = 0x7f0d01d7;
  public static final int smssdk_error_detail_481 = 0x7f0d01d8;
  public static final int smssdk_error_detail_482 = 0x7f0d01d9;
  public static final int smssdk_error_detail_483 = 0x7f0d01da;
  public static final int smssdk_error_detail_484 = 0x7f0d01db;
  public static final int smssdk_error_detail_485 = 0x7f0d01dc;
  public static final int smssdk_error_detail_486 = 0x7f0d01dd;
  public static final int smssdk_error_detail_487 = 0x7f0d01de;
  public static final int smssdk_error_detail_489 = 0x7f0d01df;
  public static final int smssdk_error_detail_500 = 0x7f0d01e0;
  public static final int smssdk_error_detail_501 = 0x7f0d01e1;
  public static final int smssdk_error_detail_502 = 0x7f0d01e2;
  public static final int smssdk_error_detail_503 = 0x7f0d01e3;
  public static final int smssdk_error_detail_504 = 0x7f0d01e4;
  public static final int smssdk_error_detail_505 = 0x7f0d01e5;
  public static final int smssdk_error_detail_506 = 0x7f0d01e6;
  public static final int smssdk_error_detail_507 = 0x7f0d01e7;
  public static final int smssdk_error_detail_508 = 0x7f0d01e8;
  public static final int smssdk_error_detail_510 = 0x7f0d01e9;
  public static final int smssdk_error_detail_511 = 0x7f0d01ea;
  public static final int smssdk_error_detail_600 = 0x7f0d01eb;
  public static final int smssdk_error_detail_601 = 0x7f0d01ec;
  public static final int smssdk_error_detail_602 = 0x7f0d01ed;
  public static final int smssdk_error_detail_603 = 0x7f0d01ee;
  public static final int smssdk_error_detail_604 = 0x7f0d01ef;
  public static final int smssdk_error_detail_605 = 0x7f0d01f0;
  public static final int smssdk_error_detail_606 = 0x7f0d01f1;
  public static final int smssdk_error_detail_607 = 0x7f0d01f2;
  public static final int smssdk_error_detail_608 = 0x7f0d01f3;
  public static final int smssdk_error_detail_609 = 0x7f0d01f4;
  public static final int smssdk_error_detail_610 = 0x7f0d01f5;
  public static final int smssdk_error_detail_611 = 0x7f0d01f6;
  public static final int smssdk_error_detail_612 = 0x7f0d01f7;
  public static final int smssdk_error_detail_613 = 0x7f0d01f8;
  public static final int smssdk_error_detail_614 = 0x7f0d01f9;
  public static final int smssdk_error_detail_615 = 0x7f0d01fa;
  public static final int smssdk_error_detail_616 = 0x7f0d01fb;
  public static final int smssdk_error_detail_617 = 0x7f0d01fc;
  public static final int smssdk_error_detail_618 = 0x7f0d01fd;
  public static final int smssdk_error_detail_619 = 0x7f0d01fe;
  /**
   * get_phone_verifycode_today_frequentlly precedes get_verifycode_frequentlly because "get_p" is
   * below "get_v", even though the first name is longer.
   */
  public static final int smssdk_get_phone_verifycode_today_frequentlly = 0x7f0d01ff;
  public static final int smssdk_get_verifycode_frequentlly = 0x7f0d0200;
  public static final int smssdk_i_know = 0x7f0d0201;
  public static final int smssdk_identify_code = 0x7f0d0202;
  public static final int smssdk_identify_fail = 0x7f0d0203;
  public static final int smssdk_identify_num_page_resend = 0x7f0d0204;
  public static final int smssdk_identify_success = 0x7f0d0205;
  public static final int smssdk_input_phone = 0x7f0d0206;
  public static final int smssdk_invite = 0x7f0d0207;
  public static final int smssdk_invite_content = 0x7f0d0208;
  public static final int smssdk_invite_friend = 0x7f0d0209;
  /**
   * label_phone precedes label_phone2 by the prefix rule, taking 0x20a and 0x20b.
   */
  public static final int smssdk_label_phone = 0x7f0d020a;
  public static final int smssdk_label_phone2 = 0x7f0d020b;
  public static final int smssdk_make_sure_country_mobile = 0x7f0d020c;
  public static final int smssdk_make_sure_mobile_detail = 0x7f0d020d;
  public static final int smssdk_make_sure_mobile_num = 0x7f0d020e;
  public static final int smssdk_make_sure_send_sounds = 0x7f0d020f;
  public static final int smssdk_msg_profile_empty = 0x7f0d0210;
  public static final int smssdk_my_profile = 0x7f0d0211;
  public static final int smssdk_network_error = 0x7f0d0212;
  public static final int smssdk_next = 0x7f0d0213;
  public static final int smssdk_ok = 0x7f0d0214;
  public static final int smssdk_pick_avatar = 0x7f0d0215;
  public static final int smssdk_rebind_profile = 0x7f0d0216;
  public static final int smssdk_receive_msg = 0x7f0d0217;
  public static final int smssdk_regist = 0x7f0d0218;
  public static final int smssdk_resend_identify_code = 0x7f0d0219;
  public static final int smssdk_search = 0x7f0d021a;
  public static final int smssdk_search_contact = 0x7f0d021b;
  public static final int smssdk_selected = 0x7f0d021c;
  public static final int smssdk_send_invitation = 0x7f0d021d;
  public static final int smssdk_send_mobile_detail = 0x7f0d021e;
  public static final int smssdk_send_sounds = 0x7f0d021f;
  public static final int smssdk_send_sounds_identify_code = 0x7f0d0220;
  public static final int smssdk_send_sounds_success = 0x7f0d0221;
  public static final int smssdk_smart_verify_already = 0x7f0d0222;
  public static final int smssdk_smart_verify_tips = 0x7f0d0223;
  public static final int smssdk_submit = 0x7f0d0224;
  public static final int smssdk_unreceive_identify_code = 0x7f0d0225;
  public static final int smssdk_user_info_submited = 0x7f0d0226;
  public static final int smssdk_virificaition_code_sent = 0x7f0d0227;
  public static final int smssdk_virificaition_code_wrong = 0x7f0d0228;
  public static final int smssdk_voice_code = 0x7f0d0229;
  public static final int smssdk_wait = 0x7f0d022a;
  public static final int smssdk_write_identify_code = 0x7f0d022b;
  public static final int smssdk_write_mobile_phone = 0x7f0d022c;
  public static final int smssdk_write_right_mobile_phone = 0x7f0d022d;
  /**
   * The names after the long run of IDs ending at 0x22d follow it because "sm" is below "so", and
   * "so" is below "sp". The two so- names take 0x22e and 0x22f.
   */
  public static final int sohumicroblog = 0x7f0d022e;
  public static final int sohusuishenkan = 0x7f0d022f;
  public static final int splash_loading = 0x7f0d0230;
  /**
   * status_bar_notification_info_overflow at 0x231 precedes the str_ names because at the third
   * character 'a' is below 'r'. The six str_ names then take 0x232 through 0x237.
   */
  public static final int status_bar_notification_info_overflow = 0x7f0d0231;
  public static final int str_actvip_bindsms_msg = 0x7f0d0232;
  public static final int str_back = 0x7f0d0233;
  public static final int str_bindsms = 0x7f0d0234;
  public static final int str_cancel = 0x7f0d0235;
  public static final int str_ok = 0x7f0d0236;
  public static final int str_unbindsms = 0x7f0d0237;
  public static final int tags_hint = 0x7f0d0238;
  /**
   * task_list_loading precedes the task_status_ names because 'l' is below 's'. The seven statuses
   * then run busy, finished, mediadir_unmounted, paused, preparing, ready and running, ordered by
   * spelling alone, 0x23a through 0x240.
   */
  public static final int task_list_loading = 0x7f0d0239;
  public static final int task_status_busy = 0x7f0d023a;
  public static final int task_status_finished = 0x7f0d023b;
  public static final int task_status_mediadir_unmounted = 0x7f0d023c;
  public static final int task_status_paused = 0x7f0d023d;
  public static final int task_status_preparing = 0x7f0d023e;
  public static final int task_status_ready = 0x7f0d023f;
  public static final int task_status_running = 0x7f0d0240;
  public static final int tencentweibo = 0x7f0d0241;
  /**
   * text_btn_delTags comes first in its group because 'd' is the lowest letter after "text_btn_".
   * init, init1 and initAK then follow: init by the prefix rule, and init1 before initAK because
   * '1' (0x31) is below 'A' (0x41).
   */
  public static final int text_btn_delTags = 0x7f0d0242;
  public static final int text_btn_init = 0x7f0d0243;
  public static final int text_btn_init1 = 0x7f0d0244;
  public static final int text_btn_initAK = 0x7f0d0245;
  public static final int text_btn_rich = 0x7f0d0246;
  /**
   * text_btn_senior precedes text_btn_set because "sen" is below "set", and set precedes setTags
   * by the prefix rule.
   */
  public static final int text_btn_senior = 0x7f0d0247;
  public static final int text_btn_set = 0x7f0d0248;
  public static final int text_btn_setTags = 0x7f0d0249;
  public static final int text_media_title = 0x7f0d024a;
  /**
   * tips_delete, totalSize and the two following names are ordered by their second letters 'i',
   * 'o', 'u' and 'w'. totalSize takes 0x24c.
   */
  public static final int tips_delete = 0x7f0d024b;
  public static final int totalSize = 0x7f0d024c;
  public static final int tumblr = 0x7f0d024d;
  public static final int twitter = 0x7f0d024e;
  /**
   * This run starts at 0x24f. channel precedes the common_ names because 'h' is below 'o', and all
   * common_ names precede the fb_ names because 'c' is below 'f'.
   */
  public static final int umeng_channel = 0x7f0d024f;
  public static final int umeng_common_action_cancel = 0x7f0d0250;
  public static final int umeng_common_action_continue = 0x7f0d0251;
  public static final int umeng_common_action_info_exist = 0x7f0d0252;
  public static final int umeng_common_action_pause = 0x7f0d0253;
  public static final int umeng_common_download_failed = 0x7f0d0254;
  public static final int umeng_common_download_finish = 0x7f0d0255;
  public static final int umeng_common_download_notification_prefix = 0x7f0d0256;
  public static final int umeng_common_icon = 0x7f0d0257;
  public static final int umeng_common_info_interrupt = 0x7f0d0258;
  public static final int umeng_common_network_break_alert = 0x7f0d0259;
  public static final int umeng_common_patch_finish = 0x7f0d025a;
  public static final int umeng_common_pause_notification_prefix = 0x7f0d025b;
  public static final int umeng_common_silent_download_finish = 0x7f0d025c;
  public static final int umeng_common_start_download_notification = 0x7f0d025d;
  public static final int umeng_common_start_patch_notification = 0x7f0d025e;
  public static final int umeng_fb_back = 0x7f0d025f;
  public static final int umeng_fb_contact_info = 0x7f0d0260;
  public static final int umeng_fb_contact_info_hint = 0x7f0d0261;
  public static final int umeng_fb_contact_title = 0x7f0d0262;
  public static final int umeng_fb_contact_update_at = 0x7f0d0263;
  public static final int umeng_fb_notification_content_formatter_multiple_msg = 0x7f0d0264;
  public static final int umeng_fb_notification_content_formatter_single_msg = 0x7f0d0265;
  public static final int umeng_fb_notification_ticker_text = 0x7f0d0266;
  public static final int umeng_fb_powered_by = 0x7f0d0267;
  public static final int umeng_fb_reply_content_default = 0x7f0d0268;
  public static final int umeng_fb_reply_content_hint = 0x7f0d0269;
  public static final int umeng_fb_reply_date_default = 0x7f0d026a;
  public static final int umeng_fb_send = 0x7f0d026b;
  public static final int umeng_fb_title = 0x7f0d026c;
  /**
   * unknowexception precedes update_at because "un" is below "up". The run just before it ends at
   * 0x26c, so this name takes 0x26d.
   */
  public static final int unknowexception = 0x7f0d026d;
  public static final int update_at = 0x7f0d026e;
  /**
   * use_login_button and use_other_account_login precede all user names because '_' (0x5f) is
   * below 'r' (0x72). Later, user_token precedes uservipservice_go because '_' is below 'v'.
   */
  public static final int use_login_button = 0x7f0d026f;
  public static final int use_other_account_login = 0x7f0d0270;
  public static final int user_fav_album_prefername = 0x7f0d0271;
  public static final int user_fav_model_prefername = 0x7f0d0272;
  public static final int user_token = 0x7f0d0273;
  public static final int uservipservice_go = 0x7f0d0274;
  public static final int uservipservice_paychannel_title = 0x7f0d0275;
  /**
   * video_fullscreen_attr precedes video_progress_settings because 'f' is below 'p'.
   */
  public static final int video_fullscreen_attr = 0x7f0d0276;
  public static final int video_progress_settings = 0x7f0d0277;
  public static final int vkontakte = 0x7f0d0278;
  public static final int website = 0x7f0d0279;
  public static final int wechat = 0x7f0d027a;
  public static final int wechat_client_inavailable = 0x7f0d027b;
  public static final int wechatfavorite = 0x7f0d027c;
  public static final int wechatmoments = 0x7f0d027d;
  public static final int weibo_oauth_regiseter = 0x7f0d027e;
  public static final int weibo_upload_content = 0x7f0d027f;
  public static final int whatsapp = 0x7f0d0280;
  public static final int whatsapp_client_inavailable = 0x7f0d0281;
  public static final int yixin = 0x7f0d0282;
  public static final int yixin_client_inavailable = 0x7f0d0283;
  public static final int yixinmoments = 0x7f0d0284;
  /**
   * The last entry, 0x7f0d0285, has low half 645, so there are 646 fields in all and none has a
   * value above this one.
   */
  public static final int youdao = 0x7f0d0285;

  /**
   * Private and empty, so no code outside the class can create an instance, and nothing inside
   * does.
   */
  private R$string() {}
}
