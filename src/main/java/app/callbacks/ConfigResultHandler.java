package app.callbacks;

import androidx.lifecycle.LifecycleCoroutineScope;
import androidx.lifecycle.LifecycleOwnerKt;

import com.dralalin.stagvpn.activity.StartActivity;
import com.dralalin.stagvpn.database.dao.CountryDao_Impl;
import com.dralalin.stagvpn.database.dao.PackageDao_Impl;
import com.dralalin.stagvpn.database.dao.ServerDao_Impl;
import com.dralalin.stagvpn.model.Config;

import app.common.Objects2;

import java.util.ArrayList;

/**
 * One callback class for several results; the mode decides what first, second and the argument
 * hold. Mode 0 takes a Config, a device id and a StartActivity. Modes 1–3 take a DAO, a list and a
 * database. Modes 4 and up ignore their Throwable argument.
 */
public final class ConfigResultHandler implements Q6.l_2 {
    public final Object first;
    public final Object second;
    public final int mode;

    public ConfigResultHandler(int mode, Object first, Object second) {
        this.mode = mode;
        this.first = first;
        this.second = second;
    }

    @Override
    public final Object invoke(Object p1) {
        B6.z_2 unit = B6.z_2.a;
        Object first = this.first;
        Object second = this.second;

        switch (mode) {
            case 0: {
                Config config = (Config) p1;
                // A null config skips every write, so earlier stored values stay. The flag below
                // is still recomputed and becomes false.
                if (config != null) {
                    Objects2.putString("app_name", config.getApp_name());
                    Objects2.putString("support_email", config.getSupport_email());
                    Objects2.putString("onesignal_app_id", config.getOnesignal_app_id());
                    // putInt takes the value first and the key second, the reverse of putString.
                    Objects2.putInt(config.getMaintenance(), "maintenance");
                    Objects2.putInt(config.getApp_version(), "app_version");
                    Objects2.putInt(config.getIs_required_app_update(), "is_required_app_update");
                    Objects2.putInt(config.getIs_show_ad(), "is_show_ad");
                    Objects2.putInt(config.getFree_server_timer(), "free_server_timer");
                    Objects2.putInt(config.getIs_show_app_open_ad(), "is_show_app_open_ad");
                    Objects2.putInt(config.getInterstitial_ad_mode(), "interstitial_ad_mode");
                    Objects2.putInt(config.getBanner_ad_mode(), "banner_ad_mode");
                    Objects2.putInt(config.getSuspend_user(), "suspend_user");
                    Objects2.putInt(config.getDevice_count(), "device_count");
                    Objects2.putInt(config.getMax_login_device(), "max_login_device");
                    Objects2.putString("user_device_id", config.getUser_device_id());
                    Objects2.putString("app_notices", config.getApp_notices());
                    Objects2.putString("admob_banner_unit", config.getAdmob_banner_unit());
                    Objects2.putString("admob_interstitial_unit", config.getAdmob_interstitial_unit());
                    Objects2.putString("admob_app_open_unit", config.getAdmob_app_open_unit());
                    Objects2.putString("admob_rewarded_ad", config.getAdmob_rewarded());
                    Objects2.putString("admob_rewarded_intersitial", config.getAdmob_interstitial_rewarded());
                    Objects2.putString("facebook_banner_unit", config.getFacebook_banner_unit());
                    Objects2.putString("facebook_interstitial_unit", config.getFacebook_interstitial_unit());
                }

                // When config is non-null, the stored id was just overwritten with the server's
                // value. This compares that id with first. Example: server id "a1", first "b2" and
                // is_premium 1 write true; matching ids write false.
                String savedDeviceId = Objects2.preferences.getString("user_device_id", "");

                if (!savedDeviceId.equals(first)
                        && config != null && config.getIs_premium() == 1) {
                    // True only for a non-null config with is_premium 1 and a stored id different
                    // from first. Every other case writes false, so no earlier true survives.
                    Objects2.putBoolean("123llsdhdgsfa234rtes", true);
                } else {
                    Objects2.putBoolean("123llsdhdgsfa234rtes", false);
                }

                int defaultFlag = StartActivity.defaultFlag;
                StartActivity activity = (StartActivity) second;

                LifecycleCoroutineScope scope = LifecycleOwnerKt.getLifecycleScope(activity);
                // Routing starts only after all preferences above are written, so the next screen
                // reads the new values.
                c7.F_2.C(
                        scope,
                        null,
                        null,
                        new SplashRouteCoroutine(activity, null),
                        3
                );

                return unit;
            }

            case 1: {
                ArrayList countryList = (ArrayList) second;
                F0.a_2 db = (F0.a_2) p1;
                // Modes 1–3 run the DAO's static insert with the list on the given database and
                // return its result unchanged.
                return CountryDao_Impl.insertCountryListTx(
                        (CountryDao_Impl) first, countryList, db
                );
            }

            case 2: {
                ArrayList packageList = (ArrayList) second;
                F0.a_2 db = (F0.a_2) p1;
                return PackageDao_Impl.insertPackageListTx(
                        (PackageDao_Impl) first, packageList, db
                );
            }

            case 3: {
                ArrayList serverList = (ArrayList) second;
                F0.a_2 db = (F0.a_2) p1;
                return ServerDao_Impl.insertServerList(
                        (ServerDao_Impl) first, serverList, db
                );
            }

            case 4: {
                // The Throwable is not inspected, so the pending Runnable is removed whether or
                // not there was an error.
                Throwable ignored = (Throwable) p1;
                ((d7.c_2) first).a.removeCallbacks((Runnable) second);
                return unit;
            }

            default: {
                Throwable ignored = (Throwable) p1;
                l7.b_2 owner = (l7.b_2) second;
                l7.c_2 cont = (l7.c_2) first;
                Object value = owner.b;
                cont.s(value);
                return unit;
            }
        }
    }
}
