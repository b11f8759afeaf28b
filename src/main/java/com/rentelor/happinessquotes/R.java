package com.rentelor.happinessquotes;

public final class R {
  private R() {}

  public static final class attr {
    private attr() {}

    public static final int centered = 2130968784;

    public static final int clipPadding = 2130968831;

    public static final int fadeDelay = 2130969078;

    public static final int fadeLength = 2130969079;

    public static final int fades = 2130969080;

    public static final int fillColor = 2130969086;

    public static final int footerColor = 2130969134;

    public static final int footerIndicatorHeight = 2130969135;

    public static final int footerIndicatorStyle = 2130969136;

    public static final int footerIndicatorUnderlinePadding = 2130969137;

    public static final int footerLineHeight = 2130969138;

    public static final int footerPadding = 2130969139;

    public static final int gapWidth = 2130969145;

    public static final int linePosition = 2130969318;

    public static final int lineWidth = 2130969320;

    public static final int pageColor = 2130969511;

    public static final int radius = 2130969551;

    public static final int selectedBold = 2130969584;

    public static final int selectedColor = 2130969585;

    public static final int snap = 2130969625;

    public static final int strokeColor = 2130969658;

    public static final int strokeWidth = 2130969659;

    public static final int titlePadding = 2130969812;

    public static final int topPadding = 2130969828;

    public static final int unselectedColor = 2130969854;

    public static final int vpiCirclePageIndicatorStyle = 2130969869;

    public static final int vpiIconPageIndicatorStyle = 2130969870;

    public static final int vpiLinePageIndicatorStyle = 2130969871;

    public static final int vpiTabPageIndicatorStyle = 2130969872;

    public static final int vpiTitlePageIndicatorStyle = 2130969873;

    public static final int vpiUnderlinePageIndicatorStyle = 2130969874;
  }

  public static final class color {
    private color() {}

    public static final int black = 2131099713;

    public static final int purple_200 = 2131100423;

    public static final int purple_500 = 2131100424;

    public static final int purple_700 = 2131100425;

    public static final int teal_200 = 2131100438;

    public static final int teal_700 = 2131100439;

    public static final int white = 2131100442;
  }

  public static final class drawable {
    private drawable() {}

    public static final int amazon = 2131230893;

    public static final int banner1 = 2131230985;

    public static final int banner2 = 2131230986;

    public static final int bhim = 2131230987;

    public static final int board = 2131230988;

    public static final int bonus = 2131230989;

    public static final int border = 2131230990;

    public static final int button = 2131230999;

    public static final int captcha = 2131231000;

    public static final int copy = 2131231020;

    public static final int give = 2131231026;

    public static final int giveaway = 2131231027;

    public static final int global = 2131231028;

    public static final int googlebtn = 2131231029;

    public static final int googleplay = 2131231032;

    public static final int header = 2131231033;

    public static final int icon = 2131231047;

    public static final int icon1 = 2131231048;

    public static final int icon2 = 2131231049;

    public static final int maths = 2131231071;

    public static final int note = 2131231110;

    public static final int orange = 2131231123;

    public static final int orangelogo = 2131231124;

    public static final int paytm = 2131231125;

    public static final int phone = 2131231126;

    public static final int phonepe = 2131231127;

    public static final int policy = 2131231128;

    public static final int rabbit = 2131231129;

    public static final int redeempoints = 2131231130;

    public static final int share = 2131231131;

    public static final int socialmedia = 2131231132;

    public static final int tele = 2131231133;

    public static final int telegram = 2131231134;

    public static final int toolbar = 2131231136;

    public static final int use = 2131231139;

    public static final int wallet = 2131231140;

    public static final int wallpaper = 2131231141;
  }

  public static final class id {
    private id() {}

    public static final int adview = 2131361871;

    public static final int alert = 2131361914;

    public static final int animation_view = 2131361924;

    public static final int bal = 2131361956;

    public static final int bdy = 2131361963;

    public static final int bottom = 2131361968;

    public static final int box = 2131361973;

    public static final int btn = 2131361979;

    public static final int captcha = 2131361985;

    public static final int contact = 2131362008;

    public static final int copy = 2131362017;

    public static final int drawer_layout = 2131362056;

    public static final int edit = 2131362063;

    public static final int email = 2131362066;

    public static final int gg = 2131362104;

    public static final int google = 2131362108;

    public static final int image = 2131362127;

    public static final int indicator = 2131362133;

    public static final int invite = 2131362138;

    public static final int mainview = 2131362160;

    public static final int math = 2131362185;

    public static final int menu = 2131362188;

    public static final int method = 2131362191;

    public static final int name = 2131362228;

    public static final int navigation = 2131362232;

    public static final int none = 2131362245;

    public static final int num1 = 2131362251;

    public static final int num2 = 2131362252;

    public static final int num3 = 2131362253;

    public static final int num4 = 2131362254;

    public static final int orange1 = 2131362259;

    public static final int orange2 = 2131362260;

    public static final int orange3 = 2131362261;

    public static final int orange4 = 2131362262;

    public static final int point = 2131362287;

    public static final int policy = 2131362288;

    public static final int recyclerview = 2131362299;

    public static final int recyclerviw = 2131362300;

    public static final int redeem = 2131362301;

    public static final int refer = 2131362302;

    public static final int rupee = 2131362317;

    public static final int share = 2131362356;

    public static final int shayari = 2131362359;

    public static final int sliderview = 2131362370;

    public static final int status = 2131362396;

    public static final int submit = 2131362402;

    public static final int tele = 2131362420;

    public static final int telegram = 2131362421;

    public static final int text = 2131362422;

    public static final int title = 2131362440;

    public static final int today = 2131362444;

    public static final int toolbar = 2131362446;

    public static final int top = 2131362447;

    public static final int triangle = 2131362457;

    public static final int underline = 2131362459;

    public static final int use = 2131362464;

    public static final int view_pager = 2131362469;
  }

  public static final class layout {
    private layout() {}

    public static final int activity_game = 2131558428;

    public static final int activity_home = 2131558429;

    public static final int activity_main = 2131558430;

    public static final int activity_redeem = 2131558431;

    public static final int activity_splash = 2131558432;

    public static final int captcha_game = 2131558452;

    public static final int category = 2131558453;

    public static final int giveaway_code = 2131558471;

    public static final int header = 2131558472;

    public static final int history = 2131558473;

    public static final int loader = 2131558474;

    public static final int math_game = 2131558494;

    public static final int option = 2131558561;

    public static final int orange_game = 2131558562;

    public static final int pay = 2131558563;

    public static final int payment = 2131558564;

    public static final int quotes = 2131558565;

    public static final int redeem_dialog = 2131558566;

    public static final int redeem_fragment = 2131558567;

    public static final int refer_dialog = 2131558568;

    public static final int slider = 2131558572;

    public static final int website_visit = 2131558574;
  }

  public static final class menu {
    private menu() {}

    public static final int menu = 2131689474;
  }

  public static final class mipmap {
    private mipmap() {}

    public static final int logo = 2131755008;

    public static final int logo_round = 2131755009;
  }

  public static final class string {
    private string() {}

    public static final int app_name = 2131951698;

    public static final int banner = 2131951730;

    public static final int contact = 2131951759;

    public static final int contact_us = 2131951760;

    public static final int contnue = 2131951761;

    public static final int default_web_client_id = 2131951763;

    public static final int gcm_defaultSenderId = 2131951773;

    public static final int google_api_key = 2131951774;

    public static final int google_app_id = 2131951775;

    public static final int google_crash_reporting_api_key = 2131951776;

    public static final int google_storage_bucket = 2131951777;

    public static final int how_to_use = 2131951779;

    public static final int interstitial = 2131951781;

    public static final int invite = 2131951782;

    public static final int join_telegram = 2131951784;

    public static final int jon_telegram = 2131951785;

    public static final int orange_wallet = 2131951891;

    public static final int privacy_policy = 2131951900;

    public static final int project_id = 2131951901;

    public static final int redeem_history = 2131951902;

    public static final int redeem_now = 2131951903;

    public static final int refer_code_optional = 2131951904;

    public static final int referral_code = 2131951905;

    public static final int request = 2131951906;

    public static final int rewarded = 2131951907;

    public static final int share_text = 2131951911;

    public static final int telegram = 2131951915;

    public static final int todo = 2131951916;

    public static final int use = 2131951917;

    public static final int validate = 2131951918;
  }

  public static final class style {
    private style() {}

    public static final int Theme_OrangeWallet = 2132017808;
  }

  public static final class styleable {
    private styleable() {}

    public static final int[] CirclePageIndicator = {
      16842948, 16842964, 2130968784,
      2130969086, 2130969511, 2130969551,
      2130969625, 2130969658, 2130969659
    };

    public static final int CirclePageIndicator_android_background = 1;

    public static final int CirclePageIndicator_android_orientation = 0;

    public static final int CirclePageIndicator_centered = 2;

    public static final int CirclePageIndicator_fillColor = 3;

    public static final int CirclePageIndicator_pageColor = 4;

    public static final int CirclePageIndicator_radius = 5;

    public static final int CirclePageIndicator_snap = 6;

    public static final int CirclePageIndicator_strokeColor = 7;

    public static final int CirclePageIndicator_strokeWidth = 8;

    public static final int[] LinePageIndicator = {
      16842964, 2130968784, 2130969145,
      2130969320, 2130969585, 2130969659,
      2130969854
    };

    public static final int LinePageIndicator_android_background = 0;

    public static final int LinePageIndicator_centered = 1;

    public static final int LinePageIndicator_gapWidth = 2;

    public static final int LinePageIndicator_lineWidth = 3;

    public static final int LinePageIndicator_selectedColor = 4;

    public static final int LinePageIndicator_strokeWidth = 5;

    public static final int LinePageIndicator_unselectedColor = 6;

    public static final int[] TitlePageIndicator = {
      16842901, 16842904, 16842964,
      2130968831, 2130969134, 2130969135,
      2130969136, 2130969137, 2130969138,
      2130969139, 2130969318, 2130969584,
      2130969585, 2130969812, 2130969828
    };

    public static final int TitlePageIndicator_android_background = 2;

    public static final int TitlePageIndicator_android_textColor = 1;

    public static final int TitlePageIndicator_android_textSize = 0;

    public static final int TitlePageIndicator_clipPadding = 3;

    public static final int TitlePageIndicator_footerColor = 4;

    public static final int TitlePageIndicator_footerIndicatorHeight = 5;

    public static final int TitlePageIndicator_footerIndicatorStyle = 6;

    public static final int TitlePageIndicator_footerIndicatorUnderlinePadding = 7;

    public static final int TitlePageIndicator_footerLineHeight = 8;

    public static final int TitlePageIndicator_footerPadding = 9;

    public static final int TitlePageIndicator_linePosition = 10;

    public static final int TitlePageIndicator_selectedBold = 11;

    public static final int TitlePageIndicator_selectedColor = 12;

    public static final int TitlePageIndicator_titlePadding = 13;

    public static final int TitlePageIndicator_topPadding = 14;

    public static final int[] UnderlinePageIndicator = {
      16842964, 2130969078, 2130969079,
      2130969080, 2130969585
    };

    public static final int UnderlinePageIndicator_android_background = 0;

    public static final int UnderlinePageIndicator_fadeDelay = 1;

    public static final int UnderlinePageIndicator_fadeLength = 2;

    public static final int UnderlinePageIndicator_fades = 3;

    public static final int UnderlinePageIndicator_selectedColor = 4;

    public static final int[] ViewPagerIndicator = {
      2130969869, 2130969870, 2130969871,
      2130969872, 2130969873, 2130969874
    };

    public static final int ViewPagerIndicator_vpiCirclePageIndicatorStyle = 0;

    public static final int ViewPagerIndicator_vpiIconPageIndicatorStyle = 1;

    public static final int ViewPagerIndicator_vpiLinePageIndicatorStyle = 2;

    public static final int ViewPagerIndicator_vpiTabPageIndicatorStyle = 3;

    public static final int ViewPagerIndicator_vpiTitlePageIndicatorStyle = 4;

    public static final int ViewPagerIndicator_vpiUnderlinePageIndicatorStyle = 5;
  }

  public static final class xml {
    private xml() {}

    public static final int backup_rules = 2132148224;

    public static final int data_extraction_rules = 2132148225;
  }
}
