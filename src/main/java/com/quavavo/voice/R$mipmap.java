/*
 * Holds one int constant per mipmap image resource, 246 in all, so code can name each image by a
 * compile-time id instead of a file path. Each value follows the Android resource id layout
 * 0xPPTTEEEE: 0x7f for the app's own package, 0x0d for the resource type all these entries share,
 * and a 16-bit entry index that counts up from zero in the order the names sort. The class holds
 * no state and no instance of it can be created.
 */
package com.quavavo.voice;

/**
 * Final, with only static constants, so it acts as a plain namespace; nothing in it runs at run
 * time except reading these values.
 */
public final class R$mipmap {
  /**
   * Entry index 0: the low 16 bits start at 0x0000 with the name that sorts first. Each field is a
   * static final int set from a literal, so javac copies the number into every class that reads
   * it. Changing a value here without recompiling those classes leaves them holding the old id.
   */
  public static final int bg_buy_vip = 0x7f0d0000;

  public static final int bg_conversation_exit = 0x7f0d0001;

  public static final int bg_day_tip = 0x7f0d0002;

  public static final int bg_goods_tips = 0x7f0d0003;

  public static final int bg_home_voice_tip = 0x7f0d0004;

  public static final int bg_ip = 0x7f0d0005;

  public static final int bg_lijian = 0x7f0d0006;

  public static final int bg_open_app = 0x7f0d0007;

  public static final int bg_open_title = 0x7f0d0008;

  public static final int bg_open_vip = 0x7f0d0009;

  public static final int bg_popmenu = 0x7f0d000a;

  public static final int bg_redpack = 0x7f0d000b;

  public static final int bg_upgrade = 0x7f0d000c;

  public static final int bg_voice_settings = 0x7f0d000d;

  /**
   * Names sort by ASCII code, where the underscore (0x5F) comes before lowercase letters, so
   * bg_voice_settings (0x0d) lands ahead of bgpay_success (0x0e).
   */
  public static final int bgpay_success = 0x7f0d000e;

  public static final int bgpay_success_content = 0x7f0d000f;

  public static final int btn_cropword_back = 0x7f0d0010;

  public static final int btn_open_vip_bg = 0x7f0d0011;

  public static final int btn_start_realvoice = 0x7f0d0012;

  public static final int btn_stop_realvoice = 0x7f0d0013;

  public static final int btn_vip_ljjs = 0x7f0d0014;

  public static final int buy_vip_title_bg = 0x7f0d0015;

  public static final int by_chat_my = 0x7f0d0016;

  public static final int by_chat_my2 = 0x7f0d0017;

  public static final int by_chat_other = 0x7f0d0018;

  public static final int by_chat_white = 0x7f0d0019;

  public static final int checkbox_select = 0x7f0d001a;

  public static final int checkbox_unselect = 0x7f0d001b;

  public static final int collect_arrow = 0x7f0d001c;

  public static final int default_avatar = 0x7f0d001d;

  public static final int dialog_close = 0x7f0d001e;

  public static final int empty_collect = 0x7f0d001f;

  public static final int home_conversation_text_bg = 0x7f0d0020;

  public static final int home_day_tip2 = 0x7f0d0021;

  public static final int home_top_bg = 0x7f0d0022;

  public static final int home_voice_more = 0x7f0d0023;

  /**
   * Worked index: 0x24 is 36, and ic_ai is the 37th constant counting bg_buy_vip as the first, so
   * the index equals the zero-based position in the sorted list, with no gaps.
   */
  public static final int ic_ai = 0x7f0d0024;

  public static final int ic_ai_bg = 0x7f0d0025;

  public static final int ic_auto_selectbox = 0x7f0d0026;

  public static final int ic_avatar_famale = 0x7f0d0027;

  public static final int ic_avatar_male = 0x7f0d0028;

  public static final int ic_billlist = 0x7f0d0029;

  public static final int ic_black_copy_originaltxt = 0x7f0d002a;

  public static final int ic_black_copy_transtxt = 0x7f0d002b;

  public static final int ic_camera_focus = 0x7f0d002c;

  public static final int ic_checked_red = 0x7f0d002d;

  public static final int ic_clear = 0x7f0d002e;

  /**
   * Digits sort below the underscore, which is why ic_clear3 (0x2f) sits between ic_clear (0x2e)
   * and ic_clear_history (0x30).
   */
  public static final int ic_clear3 = 0x7f0d002f;

  public static final int ic_clear_history = 0x7f0d0030;

  public static final int ic_conversation = 0x7f0d0031;

  public static final int ic_conversation_exit = 0x7f0d0032;

  public static final int ic_del = 0x7f0d0033;

  public static final int ic_dialog_loading = 0x7f0d0034;

  public static final int ic_dimond = 0x7f0d0035;

  public static final int ic_empty_audio = 0x7f0d0036;

  public static final int ic_export = 0x7f0d0037;

  public static final int ic_exportfile_pdf = 0x7f0d0038;

  public static final int ic_exportfile_word = 0x7f0d0039;

  public static final int ic_eye_off = 0x7f0d003a;

  public static final int ic_eye_on = 0x7f0d003b;

  public static final int ic_flashlight_off2 = 0x7f0d003c;

  /**
   * Names that differ only in a late letter stay adjacent: ic_flashlight_off2 is 0x3c and
   * ic_flashlight_on2 is 0x3d because 'f' < 'n'.
   */
  public static final int ic_flashlight_on2 = 0x7f0d003d;

  public static final int ic_full_selectbox = 0x7f0d003e;

  public static final int ic_global = 0x7f0d003f;

  public static final int ic_guest_avatar = 0x7f0d0040;

  public static final int ic_home_banner = 0x7f0d0041;

  public static final int ic_home_female = 0x7f0d0042;

  public static final int ic_home_male = 0x7f0d0043;

  public static final int ic_home_tool_audio = 0x7f0d0044;

  public static final int ic_import_help = 0x7f0d0045;

  public static final int ic_input_clear = 0x7f0d0046;

  public static final int ic_input_clear2 = 0x7f0d0047;

  public static final int ic_lang_arrow_down = 0x7f0d0048;

  public static final int ic_lang_arrow_down_main = 0x7f0d0049;

  public static final int ic_lang_arrow_down_white = 0x7f0d004a;

  public static final int ic_lang_arrow_up = 0x7f0d004b;

  /**
   * Every entry keeps the same 0x7f0d prefix and only the low half changes, so ic_launcher at
   * 0x004c is entry 76; two ids from this class differ only in their low 16 bits.
   */
  public static final int ic_launcher = 0x7f0d004c;

  public static final int ic_login_phone = 0x7f0d004d;

  public static final int ic_login_wx = 0x7f0d004e;

  public static final int ic_male = 0x7f0d004f;

  public static final int ic_menu_copy = 0x7f0d0050;

  public static final int ic_menu_edit = 0x7f0d0051;

  public static final int ic_menu_share = 0x7f0d0052;

  public static final int ic_more = 0x7f0d0053;

  public static final int ic_more_main2 = 0x7f0d0054;

  public static final int ic_no_time = 0x7f0d0055;

  public static final int ic_orginal_off = 0x7f0d0056;

  public static final int ic_orginal_on = 0x7f0d0057;

  public static final int ic_permission_audio = 0x7f0d0058;

  public static final int ic_permission_audio_bg = 0x7f0d0059;

  public static final int ic_permission_camera = 0x7f0d005a;

  public static final int ic_permission_camera_bg = 0x7f0d005b;

  public static final int ic_permission_close = 0x7f0d005c;

  public static final int ic_permission_storage = 0x7f0d005d;

  public static final int ic_permission_storage_bg = 0x7f0d005e;

  public static final int ic_personal_conversatioin = 0x7f0d005f;

  public static final int ic_personal_photo = 0x7f0d0060;

  public static final int ic_personal_text = 0x7f0d0061;

  public static final int ic_personal_voice = 0x7f0d0062;

  public static final int ic_phone = 0x7f0d0063;

  public static final int ic_record_arrow = 0x7f0d0064;

  public static final int ic_record_empty = 0x7f0d0065;

  public static final int ic_record_gallery = 0x7f0d0066;

  public static final int ic_redpack_close = 0x7f0d0067;

  public static final int ic_rotate_image = 0x7f0d0068;

  public static final int ic_search = 0x7f0d0069;

  public static final int ic_settings = 0x7f0d006a;

  public static final int ic_smscode = 0x7f0d006b;

  public static final int ic_sound_settings = 0x7f0d006c;

  public static final int ic_speakwave = 0x7f0d006d;

  public static final int ic_start_kgjl = 0x7f0d006e;

  public static final int ic_start_map = 0x7f0d006f;

  public static final int ic_start_realvoice = 0x7f0d0070;

  public static final int ic_start_tts = 0x7f0d0071;

  public static final int ic_start_voice = 0x7f0d0072;

  public static final int ic_switch_new = 0x7f0d0073;

  public static final int ic_switch_white = 0x7f0d0074;

  public static final int ic_switch_white2 = 0x7f0d0075;

  public static final int ic_takecamera = 0x7f0d0076;

  public static final int ic_takephoto = 0x7f0d0077;

  public static final int ic_text_collect = 0x7f0d0078;

  public static final int ic_text_copy = 0x7f0d0079;

  public static final int ic_text_fullscreen = 0x7f0d007a;

  public static final int ic_text_records = 0x7f0d007b;

  public static final int ic_text_share = 0x7f0d007c;

  public static final int ic_video_upload = 0x7f0d007d;

  public static final int ic_voicepack = 0x7f0d007e;

  /**
   * The ic_ group ends at 0x7e and icon_ begins at 0x7f because "ic_" sorts before "ico". Adding a
   * name anywhere in this list would raise the index of every name that sorts after it by one, so
   * all later values would change together.
   */
  public static final int icon_ai = 0x7f0d007f;

  public static final int icon_auto_split_off = 0x7f0d0080;

  public static final int icon_auto_split_on = 0x7f0d0081;

  public static final int icon_flash_off = 0x7f0d0082;

  public static final int icon_flash_on = 0x7f0d0083;

  public static final int icon_gallery = 0x7f0d0084;

  public static final int icon_home_buyvip = 0x7f0d0085;

  public static final int icon_login_close = 0x7f0d0086;

  /**
   * A name followed by the same name plus _s stays adjacent, as with icon_menu_home 0x87 and
   * icon_menu_home_s 0x88, because a string sorts before any longer string that starts with it.
   */
  public static final int icon_menu_home = 0x7f0d0087;

  public static final int icon_menu_home_s = 0x7f0d0088;

  public static final int icon_menu_personal = 0x7f0d0089;

  public static final int icon_menu_personal_s = 0x7f0d008a;

  public static final int icon_menu_photo = 0x7f0d008b;

  public static final int icon_menu_photo_s = 0x7f0d008c;

  public static final int icon_menu_realvoice = 0x7f0d008d;

  public static final int icon_menu_realvoice_s = 0x7f0d008e;

  public static final int icon_menu_text = 0x7f0d008f;

  public static final int icon_menu_text_s = 0x7f0d0090;

  public static final int icon_net = 0x7f0d0091;

  public static final int icon_pay_ali = 0x7f0d0092;

  public static final int icon_pay_wechat = 0x7f0d0093;

  public static final int icon_personal_aboutus = 0x7f0d0094;

  public static final int icon_personal_arrow = 0x7f0d0095;

  public static final int icon_personal_customer = 0x7f0d0096;

  public static final int icon_personal_feedback = 0x7f0d0097;

  public static final int icon_personal_help = 0x7f0d0098;

  public static final int icon_personal_upgrade = 0x7f0d0099;

  public static final int icon_playsound = 0x7f0d009a;

  public static final int icon_playsound_black = 0x7f0d009b;

  public static final int icon_playsound_white = 0x7f0d009c;

  /**
   * Numbered names icon_plus_1 to icon_plus_4 take consecutive indices 0x9d to 0xa0, in digit
   * order.
   */
  public static final int icon_plus_1 = 0x7f0d009d;

  public static final int icon_plus_2 = 0x7f0d009e;

  public static final int icon_plus_3 = 0x7f0d009f;

  public static final int icon_plus_4 = 0x7f0d00a0;

  public static final int icon_quci = 0x7f0d00a1;

  public static final int icon_records = 0x7f0d00a2;

  public static final int icon_sound_loading = 0x7f0d00a3;

  public static final int icon_sound_loading_black = 0x7f0d00a4;

  public static final int icon_switch_lang = 0x7f0d00a5;

  public static final int icon_switch_lang_new = 0x7f0d00a6;

  public static final int icon_trans_text_copy = 0x7f0d00a7;

  public static final int icon_trans_text_share = 0x7f0d00a8;

  public static final int icon_translate_to = 0x7f0d00a9;

  public static final int icon_vip = 0x7f0d00aa;

  public static final int icon_vip_no = 0x7f0d00ab;

  public static final int lang_arrow_black = 0x7f0d00ac;

  public static final int list_empty = 0x7f0d00ad;

  public static final int login_close = 0x7f0d00ae;

  public static final int login_topbg = 0x7f0d00af;

  public static final int logo_text = 0x7f0d00b0;

  public static final int menu_about = 0x7f0d00b1;

  public static final int menu_arrow = 0x7f0d00b2;

  public static final int menu_comments = 0x7f0d00b3;

  public static final int menu_delete = 0x7f0d00b4;

  public static final int menu_feedback = 0x7f0d00b5;

  public static final int menu_group = 0x7f0d00b6;

  public static final int menu_problem = 0x7f0d00b7;

  public static final int menu_records = 0x7f0d00b8;

  public static final int menu_settings = 0x7f0d00b9;

  public static final int menu_share = 0x7f0d00ba;

  public static final int menu_soundsettings = 0x7f0d00bb;

  public static final int menu_time = 0x7f0d00bc;

  public static final int menu_update = 0x7f0d00bd;

  /**
   * These ids are plain ints, so the Java type does not tell them apart from ids of other resource
   * types; only the type byte does, 0x0d here against 0x0e for the navigation ids.
   */
  public static final int navi_back = 0x7f0d00be;

  public static final int new_add = 0x7f0d00bf;

  public static final int newuser_bg = 0x7f0d00c0;

  public static final int newuser_top = 0x7f0d00c1;

  public static final int open_vip_arrow = 0x7f0d00c2;

  public static final int open_vip_bottom = 0x7f0d00c3;

  public static final int open_vip_top_bg = 0x7f0d00c4;

  /**
   * pay_banner1 to pay_banner4 (0xc5 to 0xc8) come before pay_bottom_bg (0xc9) because, after
   * "pay_b", 'a' < 'o'.
   */
  public static final int pay_banner1 = 0x7f0d00c5;

  public static final int pay_banner2 = 0x7f0d00c6;

  public static final int pay_banner3 = 0x7f0d00c7;

  public static final int pay_banner4 = 0x7f0d00c8;

  public static final int pay_bottom_bg = 0x7f0d00c9;

  public static final int pay_btn = 0x7f0d00ca;

  public static final int pay_close = 0x7f0d00cb;

  public static final int pay_comments = 0x7f0d00cc;

  public static final int pay_comments_star = 0x7f0d00cd;

  public static final int pay_plus_title = 0x7f0d00ce;

  public static final int pc_bg = 0x7f0d00cf;

  public static final int pc_bg_coupon = 0x7f0d00d0;

  public static final int pc_item_gou = 0x7f0d00d1;

  public static final int pc_origin_price_bg = 0x7f0d00d2;

  public static final int pc_pay_btn = 0x7f0d00d3;

  public static final int pc_pay_noselect = 0x7f0d00d4;

  public static final int pc_pay_select = 0x7f0d00d5;

  public static final int pc_shengji = 0x7f0d00d6;

  public static final int pc_sj_price_bg = 0x7f0d00d7;

  public static final int pc_vip_tips = 0x7f0d00d8;

  public static final int personal_bg = 0x7f0d00d9;

  /**
   * r_checked (0xda, entry 218) sorts before real_voice_arrowdown (0xdc) because the underscore
   * after "r" comes before 'e'.
   */
  public static final int r_checked = 0x7f0d00da;

  public static final int r_uncheck = 0x7f0d00db;

  public static final int real_voice_arrowdown = 0x7f0d00dc;

  public static final int real_voice_close = 0x7f0d00dd;

  public static final int real_voice_switch_lang = 0x7f0d00de;

  public static final int renew_tips = 0x7f0d00df;

  public static final int sample_1 = 0x7f0d00e0;

  public static final int sample_2 = 0x7f0d00e1;

  public static final int sample_3 = 0x7f0d00e2;

  public static final int sample_4 = 0x7f0d00e3;

  public static final int settings_sound_close = 0x7f0d00e4;

  public static final int settings_sound_people = 0x7f0d00e5;

  public static final int settings_sound_play_female = 0x7f0d00e6;

  public static final int settings_sound_play_male = 0x7f0d00e7;

  public static final int settings_sound_play_white = 0x7f0d00e8;

  public static final int speak = 0x7f0d00e9;

  public static final int speak2 = 0x7f0d00ea;

  public static final int speak3_black = 0x7f0d00eb;

  public static final int speak3_white = 0x7f0d00ec;

  /**
   * speak_2 (0xed) follows speak3_white (0xec) instead of sitting next to speak2 (0xea): the
   * character after "speak" is compared first, and '2' < '3' < '_'.
   */
  public static final int speak_2 = 0x7f0d00ed;

  public static final int text_realvoice_logo = 0x7f0d00ee;

  public static final int text_trans_logo = 0x7f0d00ef;

  public static final int upgrade_dialog_close = 0x7f0d00f0;

  public static final int user_arrow = 0x7f0d00f1;

  public static final int vip_tips = 0x7f0d00f2;

  public static final int vp_plus_title = 0x7f0d00f3;

  public static final int word_lock = 0x7f0d00f4;

  /**
   * Last entry, 0x00f5 = 245, so indices 0 through 245 give 246 constants, far below the 0xffff
   * limit of the 16-bit entry field.
   */
  public static final int word_unlock = 0x7f0d00f5;

  /**
   * The empty private constructor means no code outside the class can create an instance, and the
   * class never creates one itself, so all access goes through the static fields.
   */
  private R$mipmap() {}
}
