/*
 * Holds the server addresses the app requests, built once during static initialization from the
 * tlgj.server system property, with fixed fallbacks. There are three bases: URL_BASE for most of
 * the older endpoints, URL_BASE2 for the portal endpoint, and HOST (with /v1 appended) for the
 * train, order and user endpoints. All three read the same property, so setting it points every
 * group at one server. Each constant is built by string concatenation, so a base must be declared
 * above the constants that use it. extendImgUrl turns a relative image path from a response into
 * an absolute one.
 */
package com.dorsatec.data.Network;

/**
 * 所有请求的URL
 */
public class RequestURL {

    public static final String HTTP = "http://";
    public static final String IP = "203.0.113.1";
    public static final String IP2="203.0.113.2";
    public static final String PORT = "";

    // 服务器地址取自系统属性 tlgj.server（如 http://127.0.0.1:8080，无结尾斜杠），未设置时用固定地址
    public static final String URL_BASE = System.getProperty("tlgj.server", HTTP + IP);
    /**
     * When tlgj.server is set, this equals URL_BASE; the second fixed address applies only when
     * the property is absent.
     */
    public static final String URL_BASE2 = System.getProperty("tlgj.server", HTTP + IP2);
    /**
     * phone sign in
     */
    public static final String URL_USR_SIGNIN = URL_BASE + "/s/user/signup/mobile/";
    /**
     * get verify code
     */
    public static final String URL_USR_GET_CODE = URL_BASE + "/s/user/signup/get_code/";
    /**
     * sign up
     */
    public static final String URL_USR_SET_PASSWORD = URL_BASE + "/s/user/signup/set_password/";
    /**
     * get forget password code
     */
    public static final String URL_USR_GET_FORGET_PWD_CODE = URL_BASE + "/s/user/signup/get_forget_pwd_code/";
    /**
     * change password
     */
    public static final String URL_USR_CHANGE_PASSWD = URL_BASE + "/s/user/changePassword/";
    /**
     * sign out
     */
    public static final String URL_USR_SIGNOUT = URL_BASE + "/s/user/signout/";
    /**
     * wifi URL
     */
    public static String URL_WIFI_GET_WIFI_CODE = URL_BASE + "/s/wifi/get_wifi_code/";
    /**
     * The constants declared without final can be reassigned at runtime by other code; the final
     * ones cannot.
     */
    public static String URL_WIFI_GET_WIFI = URL_BASE + "/s/wifi/get_wifi/";
    public static String URL_WIFI_GET_VISIT_TIME = URL_BASE + "/s/wifi/query_visit_time/";
    /**
     * This holds only a path with no base in front of it, so a caller must join it to a base
     * before requesting it.
     */
    public static String URL_WIFI_OFFLINE = "/s/wifi/offline/";
    public static final String URL_WIFI_GET_WIFI_INFO = URL_BASE + "/s/wifi/get_wifi_info/";
    /**
     * stations URL
     */
    public static String URL_GET_STATIONS = URL_BASE + "/s/stations/get_stations/";
    /**
     * wifi device URL
     */
    public static String URL_GET_WIFI_DEVICE = URL_BASE2 + "/portal/";
    /**
     * store URL
     */
    public static String URL_GET_APP = URL_BASE + "/s/store/get_app/";
    public static String URL_DOWNLOAD_NOTICE = URL_BASE + "/s/store/download_notice/";
    public static String URL_INSTALL_NOTICE = URL_BASE + "/s/store/install_notice/";
    public static String URL_PRIZE_DETAIL = URL_BASE + "/s/store/prize_detail/";
    /**
     * advertisement URL
     */
    public static String URL_BANNERS = URL_BASE + "/s/ad/banners/";
    public static String URL_NAV_PAGES = URL_BASE + "/s/ad/nav_pages/";
    public static String URL_START_PAGES = URL_BASE + "/s/ad/start_pages/";
    /**
     * membership center
     */
    public static String URL_START_PAGE_PIC = URL_BASE + "/s/my/start_page_pic";
    public static String URL_MSG = URL_BASE + "/s/my/msg/";
    public static String URL_INVATATION_COUNT = URL_BASE + "/s/my/invatation_count/";
    public static String URL_INVATATION = URL_BASE + "/s/my/invatation/";
    public static String URL_COMMENT = URL_BASE + "/s/my/comment/";
    public static String URL_GET_VERSION = URL_BASE + "/s/my/get_version/";
    public static String URL_GET_INFOR = URL_BASE + "/s/my/get_info";
    /**
     * These web paths also have no base in front of them; the caller chooses which base to join
     * them to.
     */
    public static final String URL_ABOUT = "/s/web/about/";
    public static final String URL_SERVICE_TERMS = "/s/web/app_terms/";
    public static final String URL_RAILWAY_SERVICE = "/s/web/railway_service/";

    //======================================
    private static final String HOST = System.getProperty("tlgj.server", "http://203.0.113.3:8080") + "/v1";


    /**
     * The /v1 constants append to HOST, whose fallback has a port and differs from URL_BASE. For
     * example, a property value S makes this S + "/v1/train/stations".
     */
    public static final String URL_CITY_LIST = HOST + "/train/stations";
    public static final String URL_USER_LOGIN = HOST + "/user/login/validate";
    public static final String URL_USER_VERIFY_CODE = HOST + "/user/login/sms";
    /**
     * Braced segments such as {uid} are literal text here, and nothing in this class fills them
     * in, so the caller must replace each one before sending.
     */
    public static final String URL_USER_INFO = HOST + "/user/{uid}/profile";
    public static final String URL_PASSENGER = HOST + "/user/{uid}/passenger";
    public static final String URL_STAY_INFO = HOST + "/train/stay/{train_no}";
    public static final String URL_SURPLUS_TICKET = HOST + "/train/ticket/left";
    public static final String URL_WAIT_INFO = HOST + "/train/waiting/{station_code}";
    public static final String URL_WAIT_SITE = HOST + "/train/stations/waiting";
    public static final String URL_MY_ORDER_INFO = HOST + "/order/{order_id}";
    public static final String URL_MY_ORDER_LIST = HOST + "/order/user/{uid}";
    public static final String URL_SELECT_SEAT = HOST + "/train/ticket/seat";
    public static final String URL_SUBMIT_ORDER=HOST+"/order";
    /**
     * Both {way} and {order_no} need replacing.
     */
    public static final String URL_PAY_ORDER=HOST+"/pay/{way}/{order_no}";
    public static final String URL_ORDER_REFUND=HOST+"/order/refund";

    //===========================
    public static final String URL_INSURANCE_INFO=HOST+"/insurance";

    /**
     * get WiFi
     */
    public static final String URL_WIFI_LOGIN = HOST + "/user/{uid}/wifi/login";
    public static final String URL_WIFI_VERIFY = HOST + "/user/{uid}/wifi/sms";

    /**
     * 解析图片抓好保持成绝对路经
     */
    public static String extendImgUrl(String URL) {
        // Null or empty input gives "" instead of a bare base address. Any other value is appended
        // to URL_BASE as it is, so "/img/a.png" becomes URL_BASE + "/img/a.png".
        if (URL != null && !URL.isEmpty())
            return URL_BASE + URL;
        else
            return "";
    }
}
