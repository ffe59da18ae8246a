package com.velvotia.neo;

public final class BuildConfig {
  public static final boolean DEBUG = false;
  public static final String APPLICATION_ID = "ir.velvotia.haftesobh";
  public static final String BUILD_TYPE = "release";
  public static final String FLAVOR = "hafteSobhGoogleplayMciKarinaApiChargingSevenmorningstyleFirebase";
  public static final int VERSION_CODE = 169;
  public static final String VERSION_NAME = "6.0.3";
  public static final String build_date = "1656865223348";
  public static final boolean ADVERTISEMENT = true;
  public static final boolean SLIDE_CATEGORIES = true;
  public static final String LIST_MODE = "list";
  public static final String ToolbarStyle = "logoandtitle";
  public static final String TIME_TYPE = "showPassedTime";
  public static final String MENU_STYLE = "BookmarksAndProfileInMenuList";
  public static final boolean BLUR_INACCESSIBLE_ITEMS = true;
  public static final boolean TOOLS_IN_CONTENT = true;
  public static final String ACTIVATE_TYPE = "PAGE";
  public static final boolean COMMENT = true;
  public static final boolean ENABLE_ENCOURAGE_STARTUP = true;
  public static final boolean FORCE_LOGIN = false;
  public static final boolean INTRO = false;
  public static final boolean ADVANCED_SEARCH = true;
  public static final boolean SHOW_LOGIN_AT_END_OF_SINGLE_NEWS = false;
  public static final boolean SHOW_DELAYED_LOGIN_AT_SINGLE_NEWS = true;
  public static final boolean IR_NAV = false;
  public static final String neo_version = "1.7.3";
  public static final String FLAVOR_app = "hafteSobh";
  public static final String FLAVOR_style = "sevenmorningstyle";
  public static final String FLAVOR_market = "googleplay";
  public static final String FLAVOR_operator = "mci";
  public static final String FLAVOR_contentprovider = "karina";
  public static final String FLAVOR_paymentType = "apiCharging";
  public static final String FLAVOR_primaryAnalytics = "firebase";
  public static final String paymentType = "api-charging";
}
