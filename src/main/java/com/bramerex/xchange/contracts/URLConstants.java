/*
 * Holds the server base address and endpoint paths as string constants; relative paths are meant
 * to follow BASE_URL, and those ending in "=" take a query value appended after them.
 */
package com.bramerex.xchange.contracts;

public final class URLConstants {

    public static final String BASE_IP = "https://xchange-api.example/Exchange/";
    public static final String BASE_URL = BASE_IP ; /**************************************************************************Main Url***********************************************************************************/
    public static final String APP_VERSION_URL = "Upgrade.php";
    /**
     * This and the other full https addresses already contain the host, so prefixing BASE_URL
     * would double it.
     */
    public static final String SaveReward_URL = "https://xchange-api.example/Exchange/AddRewards.php";
    public static final String GET_USERDATA = "Getstartdata.php?email=";
    public static final String GETPACKAGEDATAFROMSERVICE_URL = "GetAppDatafromService.php?pckg=";
    public static final String Register_URL = "https://xchange-api.example/Exchange/RegistrationService.php";
    public static final String GETREVIEWSBYUSER_URL = "get_reviews_given_by_user.php?email_id=";
    public static final String GETPOINTSBYUSER_URL = "get_user_points.php?email_id=";
    public static final String GET_LOGIN = "LoginService.php?user_email=";
    /**
     * Follows the email added after GET_LOGIN, giving BASE_URL + GET_LOGIN + email + GET_LOGIN_PWD
     * + password.
     */
    public static final String GET_LOGIN_PWD = "&user_pwd=";
    public static final String GETALLAPPDATA_URL = "get_all_apps_master.php?email_id=";
    public static final String GETPACKAGEDATA_URL = "GetAppdata.php?item_id=";
    public static final String AddApp_DATA_URL = "https://xchange-api.example/Exchange/Addappdatanoti.php";
    public static final String GET_MYAPPDATA = "get_user_apps.php?email_id=";
    public static final String AddAppReview_DATA_URL = "https://xchange-api.example/Exchange/Postappreviewdata.php";
}
