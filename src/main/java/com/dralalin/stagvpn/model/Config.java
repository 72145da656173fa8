/*
 * Holds the app settings as plain fields with getters and setters, and ConfigManager.load copies
 * most of them into preferences. Flags and counts are ints rather than booleans, and ConfigManager
 * stores them with putInt. There are 25 fields, and the full constructor sets 23 of them. The two
 * rewarded ad units have getters but no setters, so no code in this file assigns them. No accessor
 * validates or converts, so any value set here reaches preferences as it is.
 */
package com.dralalin.stagvpn.model;

public class Config {
    private String app_name;
    private String support_email;
    private String onesignal_app_id;
    /**
     * Stored as "maintenance" by load, and ConfigManager.maintenance() defaults it to 0.
     */
    private int maintenance;
    /**
     * ConfigManager.load does not copy this field into preferences.
     */
    private int server_version;
    private int app_version;
    /**
     * ConfigManager reads this back with a default of 1, unlike most int flags there.
     */
    private int is_required_app_update;
    /**
     * Stored under "app_notices" and read back by ConfigManager.appNotices().
     */
    private String app_notices;
    private int is_show_ad;
    /**
     * Copied as an int to "free_server_timer", and the ConfigManager getter defaults it to 0.
     */
    private int free_server_timer;
    private int is_show_app_open_ad;
    private int interstitial_ad_mode;
    private int banner_ad_mode;
    /**
     * The ad unit strings go to preferences under their field names, and an unset one reads back
     * as "".
     */
    private String admob_banner_unit;
    private String admob_interstitial_unit;
    private String admob_app_open_unit;
    private String facebook_banner_unit;
    private String facebook_interstitial_unit;
    /**
     * Neither constructor sets this or the next field, and there are no setters, so both stay null
     * unless assigned outside the shown methods.
     */
    private String admob_rewarded;
    private String admob_interstitial_rewarded;
    private int suspend_user;
    /**
     * device_count and max_login_device both default to 1 in ConfigManager when never stored.
     */
    private int device_count;
    private int max_login_device;
    /**
     * load does not copy this field; the premium status ConfigManager reports is a separate
     * boolean written only by setPremiumUser.
     */
    private int is_premium;
    /**
     * load copies this to "user_device_id", and ConfigManager.getUserDeviceId() reads it back.
     */
    private String user_device_id;

    /**
     * Leaves every int at 0 and every String null, so a load of a default Config writes 0 for each
     * int setting.
     */
    public Config() {
    }

    /**
     * Parameters follow field order but skip the two rewarded fields. Many adjacent arguments
     * share a type, so swapping two ints or two Strings compiles without error.
     */
    public Config(String app_name, String support_email, String onesignal_app_id, int maintenance, int server_version, int app_version, int is_required_app_update, String app_notices, int is_show_ad, int free_server_timer, int is_show_app_open_ad, int interstitial_ad_mode, int banner_ad_mode, String admob_banner_unit, String admob_interstitial_unit, String admob_app_open_unit, String facebook_banner_unit, String facebook_interstitial_unit, int suspend_user, int device_count, int max_login_device, int is_premium, String user_device_id) {
        this.app_name = app_name;
        this.support_email = support_email;
        this.onesignal_app_id = onesignal_app_id;
        this.maintenance = maintenance;
        this.server_version = server_version;
        this.app_version = app_version;
        this.is_required_app_update = is_required_app_update;
        this.app_notices = app_notices;
        this.is_show_ad = is_show_ad;
        this.free_server_timer = free_server_timer;
        this.is_show_app_open_ad = is_show_app_open_ad;
        this.interstitial_ad_mode = interstitial_ad_mode;
        this.banner_ad_mode = banner_ad_mode;
        this.admob_banner_unit = admob_banner_unit;
        this.admob_interstitial_unit = admob_interstitial_unit;
        this.admob_app_open_unit = admob_app_open_unit;
        this.facebook_banner_unit = facebook_banner_unit;
        this.facebook_interstitial_unit = facebook_interstitial_unit;
        this.suspend_user = suspend_user;
        this.device_count = device_count;
        this.max_login_device = max_login_device;
        this.is_premium = is_premium;
        this.user_device_id = user_device_id;
    }

    /**
     * Plain field access; the value is handed to MyPref.putString by load without checks.
     */
    public String getApp_name() {
        return app_name;
    }

    public void setApp_name(String app_name) {
        this.app_name = app_name;
    }

    public String getSupport_email() {
        return support_email;
    }

    public void setSupport_email(String support_email) {
        this.support_email = support_email;
    }

    public String getOnesignal_app_id() {
        return onesignal_app_id;
    }

    public void setOnesignal_app_id(String onesignal_app_id) {
        this.onesignal_app_id = onesignal_app_id;
    }

    public int getMaintenance() {
        return maintenance;
    }

    public void setMaintenance(int maintenance) {
        this.maintenance = maintenance;
    }

    /**
     * Nothing in ConfigManager.load calls this getter.
     */
    public int getServer_version() {
        return server_version;
    }

    public void setServer_version(int server_version) {
        this.server_version = server_version;
    }

    public int getApp_version() {
        return app_version;
    }

    public void setApp_version(int app_version) {
        this.app_version = app_version;
    }

    public int getIs_required_app_update() {
        return is_required_app_update;
    }

    public void setIs_required_app_update(int is_required_app_update) {
        this.is_required_app_update = is_required_app_update;
    }

    public String getApp_notices() {
        return app_notices;
    }

    public void setApp_notices(String app_notices) {
        this.app_notices = app_notices;
    }

    public int getIs_show_ad() {
        return is_show_ad;
    }

    public void setIs_show_ad(int is_show_ad) {
        this.is_show_ad = is_show_ad;
    }

    public int getFree_server_timer() {
        return free_server_timer;
    }

    public void setFree_server_timer(int free_server_timer) {
        this.free_server_timer = free_server_timer;
    }

    public int getIs_show_app_open_ad() {
        return is_show_app_open_ad;
    }

    public void setIs_show_app_open_ad(int is_show_app_open_ad) {
        this.is_show_app_open_ad = is_show_app_open_ad;
    }

    public int getInterstitial_ad_mode() {
        return interstitial_ad_mode;
    }

    public void setInterstitial_ad_mode(int interstitial_ad_mode) {
        this.interstitial_ad_mode = interstitial_ad_mode;
    }

    public int getBanner_ad_mode() {
        return banner_ad_mode;
    }

    public void setBanner_ad_mode(int banner_ad_mode) {
        this.banner_ad_mode = banner_ad_mode;
    }

    public String getAdmob_banner_unit() {
        return admob_banner_unit;
    }

    public void setAdmob_banner_unit(String admob_banner_unit) {
        this.admob_banner_unit = admob_banner_unit;
    }

    public String getAdmob_interstitial_unit() {
        return admob_interstitial_unit;
    }

    public void setAdmob_interstitial_unit(String admob_interstitial_unit) {
        this.admob_interstitial_unit = admob_interstitial_unit;
    }

    public String getAdmob_app_open_unit() {
        return admob_app_open_unit;
    }

    public void setAdmob_app_open_unit(String admob_app_open_unit) {
        this.admob_app_open_unit = admob_app_open_unit;
    }

    public String getFacebook_banner_unit() {
        return facebook_banner_unit;
    }

    public void setFacebook_banner_unit(String facebook_banner_unit) {
        this.facebook_banner_unit = facebook_banner_unit;
    }

    public String getFacebook_interstitial_unit() {
        return facebook_interstitial_unit;
    }

    public void setFacebook_interstitial_unit(String facebook_interstitial_unit) {
        this.facebook_interstitial_unit = facebook_interstitial_unit;
    }

    public int getSuspend_user() {
        return suspend_user;
    }

    public void setSuspend_user(int suspend_user) {
        this.suspend_user = suspend_user;
    }

    public int getDevice_count() {
        return device_count;
    }

    public void setDevice_count(int device_count) {
        this.device_count = device_count;
    }

    public int getMax_login_device() {
        return max_login_device;
    }

    public void setMax_login_device(int max_login_device) {
        this.max_login_device = max_login_device;
    }

    /**
     * load never reads this value.
     */
    public int getIs_premium() {
        return is_premium;
    }

    public void setIs_premium(int is_premium) {
        this.is_premium = is_premium;
    }

    public String getUser_device_id() {
        return user_device_id;
    }

    public void setUser_device_id(String user_device_id) {
        this.user_device_id = user_device_id;
    }

    /**
     * Returns null unless the field was assigned outside the shown constructors.
     */
    public String getAdmob_rewarded() {
        return admob_rewarded;
    }

    public String getAdmob_interstitial_rewarded() {
        return admob_interstitial_rewarded;
    }
}
