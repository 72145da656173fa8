/*
 * Copies a Config object into the app's key-value preferences through MyPref, then hands each
 * setting back through static getters that fall back to a literal default when the key was never
 * written. Before load has run, the getters see only those defaults, such as "vpn", 0, 1 or an
 * empty string. The same store also keeps the user's name, email, token and premium flag, and the
 * selected Server and Country. Each of those is flattened to one key per field and rebuilt into a
 * new object on every read. The class holds no state of its own; MyPref is the only shared state.
 */
package com.dralalin.stagvpn.helper;

import com.dralalin.stagvpn.model.Config;
import com.dralalin.stagvpn.model.Country;
import com.dralalin.stagvpn.model.Server;
import com.dralalin.stagvpn.until.MyPref;

public class ConfigManager {
    /**
     * A null config is ignored and every stored value stays as it was. Each field goes under a key
     * equal to its field name, and the getters below read those same keys. Renaming a key on one
     * side only makes that getter quietly return its default. Config fields such as is_premium and
     * the two rewarded units are not copied here.
     */
    public static void load(Config config){
        if(config != null){
            MyPref.putString("app_name", config.getApp_name());
            MyPref.putString("support_email", config.getSupport_email());
            MyPref.putString("onesignal_app_id", config.getOnesignal_app_id());
            MyPref.putInt("maintenance", config.getMaintenance());
            MyPref.putInt("app_version", config.getApp_version());
            MyPref.putInt("is_required_app_update", config.getIs_required_app_update());
            MyPref.putInt("is_show_ad", config.getIs_show_ad());
            MyPref.putInt("free_server_timer", config.getFree_server_timer());
            MyPref.putInt("is_show_app_open_ad", config.getIs_show_app_open_ad());
            MyPref.putInt("interstitial_ad_mode", config.getInterstitial_ad_mode());
            MyPref.putInt("banner_ad_mode", config.getBanner_ad_mode());
            MyPref.putInt("suspend_user", config.getSuspend_user());
            MyPref.putInt("device_count", config.getDevice_count());
            MyPref.putInt("max_login_device", config.getMax_login_device());
            MyPref.putString("user_device_id", config.getUser_device_id());
            MyPref.putString("app_notices", config.getApp_notices());
            MyPref.putString("admob_banner_unit", config.getAdmob_banner_unit());
            MyPref.putString("admob_interstitial_unit", config.getAdmob_interstitial_unit());
            MyPref.putString("admob_app_open_unit", config.getAdmob_app_open_unit());
            MyPref.putString("facebook_banner_unit", config.getFacebook_banner_unit());
            MyPref.putString("facebook_interstitial_unit", config.getFacebook_interstitial_unit());
        }
    }

    /**
     * Each getter returns the last stored value or the literal default. For example, before the
     * first load, app_name() gives "vpn", device_count() gives 1 and is_show_ad() gives 0.
     */
    public static String app_name(){ return MyPref.getString("app_name", "vpn"); }
    public static String onesignal_app_id(){ return MyPref.getString("onesignal_app_id", ""); }
    public static String support_email(){ return MyPref.getString("support_email", ""); }
    public static int maintenance(){ return MyPref.getInt("maintenance", 0); }
    public static int server_version(){ return MyPref.getInt("server_version", 1); }
    public static int app_version(){ return MyPref.getInt("app_version", 1); }
    /**
     * Unlike most flag getters here, this one defaults to 1, so before any load it reads as set.
     */
    public static int is_required_app_update(){ return MyPref.getInt("is_required_app_update", 1); }
    public static int is_show_ad(){ return MyPref.getInt("is_show_ad", 0); }
    public static int free_server_timer(){ return MyPref.getInt("free_server_timer", 0); }
    public static int is_show_app_open_ad(){ return MyPref.getInt("is_show_app_open_ad", 0); }
    public static int interstitial_ad_mode(){ return MyPref.getInt("interstitial_ad_mode", 0); }
    public static int banner_ad_mode(){ return MyPref.getInt("banner_ad_mode", 0); }
    public static int suspend_user(){ return MyPref.getInt("suspend_user", 0); }
    public static int device_count(){ return MyPref.getInt("device_count", 1); }
    public static int max_login_device(){ return MyPref.getInt("max_login_device", 1); }
    /**
     * The method name differs from the key, which is "app_notices", the same key load writes.
     */
    public static String appNotices(){ return MyPref.getString("app_notices", ""); }
    public static String admob_banner_unit(){ return MyPref.getString("admob_banner_unit", ""); }
    public static String admob_interstitial_unit(){ return MyPref.getString("admob_interstitial_unit", ""); }
    public static String admob_app_open_unit(){ return MyPref.getString("admob_app_open_unit", ""); }
    public static String facebook_banner_unit(){ return MyPref.getString("facebook_banner_unit", ""); }
    public static String facebook_interstitial_unit(){ return MyPref.getString("facebook_interstitial_unit", ""); }

    /**
     * The premium flag is a boolean under its own fixed key, separate from Config. It stays false
     * until setPremiumUser(true) is called, and load never changes it.
     */
    public static boolean isPremiumUser(){ return MyPref.getBoolean("123llsdhdgsfa234rtes", false); }
    public static void setPremiumUser(boolean value){ MyPref.putBoolean("123llsdhdgsfa234rtes", value); }

    public static String getUserName(){ return MyPref.getString("user_name", ""); }
    public static void setUserName(String value){ MyPref.putString("user_name", value);}

    public static String getUserEmail(){ return MyPref.getString("user_email", ""); }
    public static void setUserEmail(String value){ MyPref.putString("user_email", value);}

    /**
     * The getter and setter must use the identical key literal; the getter returns "" when no
     * token has been set.
     */
    public static String getUserToken(){ return MyPref.getString("123llustsdhdgsfa234rtes", ""); }
    /**
     * No setter writes this key; only load fills it, from Config.getUser_device_id().
     */
    public static String getUserDeviceId(){ return MyPref.getString("user_device_id", ""); }
    public static void setUserToken(String value){ MyPref.putString("123llustsdhdgsfa234rtes", value);}

    /**
     * Builds a new Server with the nine-argument constructor, so ikev2 credentials, protocol and
     * opnconfig come back null or 0. With nothing stored, the result has id 0, empty strings,
     * is_free 1 and ping 0.
     */
    public static Server getSelectedServer(){
        Server server = new Server(
                MyPref.getLong("selected_server_id", 0),
                MyPref.getLong("selected_server_country_id", 0),
                MyPref.getString("selected_server_ip", ""),
                MyPref.getString("selected_server_name", ""),
                MyPref.getString("selected_server_ovpn", ""),
                MyPref.getString("selected_server_ovpn_user_name", ""),
                MyPref.getString("selected_server_ovpn_user_password", ""),
                MyPref.getInt("selected_server_is_free", 1),
                MyPref.getInt("selected_server_ping", 0)
        );
        return  server;
    }

    /**
     * value must be non-null because it is dereferenced at once. Only the nine fields that
     * getSelectedServer reads back are written, and any other field of value is not kept.
     */
    public static void setSelectedServer(Server value){
        MyPref.putLong("selected_server_id", value.getId());
        MyPref.putLong("selected_server_country_id", value.getCountry_id());
        MyPref.putString("selected_server_name", value.getServer_name());
        MyPref.putString("selected_server_ip", value.getIp());
        MyPref.putString("selected_server_ovpn", value.getOvpn());
        MyPref.putString("selected_server_ovpn_user_name", value.getOvpn_user_name());
        MyPref.putString("selected_server_ovpn_user_password", value.getOvpn_user_password());
        MyPref.putInt("selected_server_ping", value.getPing());
        MyPref.putInt("selected_server_is_free", value.getIs_free());
    }

    /**
     * Returns a new Country each call; with nothing stored it has id 0 and empty country and
     * flag_url.
     */
    public static Country getSelectedCountry(){
        Country country = new Country(
            MyPref.getLong("selected_country_id", 0),
            MyPref.getString("selected_country_country", ""),
            MyPref.getString("selected_country_flag_url", "")
        );
        return country;
    }

    /**
     * value must be non-null; writes exactly the three keys getSelectedCountry reads.
     */
    public static void setSelectedCountry(Country value){
        MyPref.putLong("selected_country_id", value.getId());
        MyPref.putString("selected_country_country", value.getCountry());
        MyPref.putString("selected_country_flag_url", value.getFlag_url());
    }


}
