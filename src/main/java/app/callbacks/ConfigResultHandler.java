/*
 * Handles a one-argument result whose meaning depends on the mode. Mode 0 copies a fetched Config
 * into MyPref and sets a boolean flag from a device-id comparison. It then launches the
 * splash-route coroutine in the StartActivity's lifecycle scope. Modes 1 and 2 pass a list and a
 * database connection to a DAO's static transaction insert. Every mode returns the same Unit
 * instance, and no result is sent back to the caller.
 */
package app.callbacks;

import androidx.lifecycle.LifecycleCoroutineScope;
import androidx.lifecycle.LifecycleOwnerKt;

import com.dralalin.stagvpn.activity.StartActivity;
import com.dralalin.stagvpn.database.dao.CountryDao_Impl;
import com.dralalin.stagvpn.database.dao.PackageDao_Impl;
import com.dralalin.stagvpn.model.Config;

import com.dralalin.stagvpn.until.MyPref;

import androidx.sqlite.SQLiteConnection;

import java.util.ArrayList;

/**
 * One callback class for several results; the mode decides what first, second and the argument
 * hold. Mode 0 takes a Config, a device id and a StartActivity. Modes 1 and 2 take a DAO, a list
 * and a database connection.
 */
public final class ConfigResultHandler implements kotlin.jvm.functions.Function1<Object, kotlin.Unit> {
    public final Object first;
    public final Object second;
    /**
     * Any value other than 0, 1 or 2 makes invoke do nothing and return Unit.
     */
    public final int mode;

    public ConfigResultHandler(int mode, Object first, Object second) {
        this.mode = mode;
        this.first = first;
        this.second = second;
    }

    @Override
    public final kotlin.Unit invoke(Object p1) {
        // Function1 must return kotlin.Unit, so every branch returns this one instance.
        kotlin.Unit unit = kotlin.Unit.INSTANCE;
        Object first = this.first;
        Object second = this.second;

        switch (mode) {
            case 0: {
                Config config = (Config) p1;
                // A null config skips every write, so the preferences keep their older values. The
                // flag check and the coroutine launch below still run.
                if (config != null) {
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
                    MyPref.putString("admob_rewarded_ad", config.getAdmob_rewarded());
                    MyPref.putString("admob_rewarded_intersitial", config.getAdmob_interstitial_rewarded());
                    MyPref.putString("facebook_banner_unit", config.getFacebook_banner_unit());
                    MyPref.putString("facebook_interstitial_unit", config.getFacebook_interstitial_unit());
                }

                // This read comes after the writes above, so with a non-null config it returns the
                // config's own user_device_id rather than an older saved one.
                String savedDeviceId = MyPref.preferences.getString("user_device_id", "");

                // The flag is true only when three things hold: the saved id differs from first,
                // the config is non-null, and is_premium is exactly 1. For example, saved "A" with
                // first "B" and is_premium 1 gives true, while equal ids give false.
                if (!savedDeviceId.equals(first)
                        && config != null && config.getIs_premium() == 1) {
                    // The flag is written on every call, so a true value from an earlier run is
                    // reset whenever the condition fails.
                    MyPref.putBoolean("123llsdhdgsfa234rtes", true);
                } else {
                    MyPref.putBoolean("123llsdhdgsfa234rtes", false);
                }

                int defaultFlag = StartActivity.defaultFlag;
                // In mode 0, second must be a StartActivity, or this cast throws
                // ClassCastException.
                StartActivity activity = (StartActivity) second;

                // lifecycleScope is bound to the activity's lifecycle, so the splash coroutine is
                // cancelled when the activity is destroyed. EmptyCoroutineContext keeps the
                // scope's own dispatcher.
                LifecycleCoroutineScope scope = LifecycleOwnerKt.getLifecycleScope(activity);
                kotlinx.coroutines.BuildersKt.launch(
                        scope,
                        kotlin.coroutines.EmptyCoroutineContext.INSTANCE,
                        kotlinx.coroutines.CoroutineStart.DEFAULT,
                        (scope1, cont) -> SplashRouteCoroutineKt.splashRouteCoroutine(activity, cont)
                );

                return unit;
            }

            case 1: {
                // Here p1 is the connection and second is the list, which is the opposite order
                // from mode 0's use of the argument.
                ArrayList countryList = (ArrayList) second;
                SQLiteConnection db = (SQLiteConnection) p1;
                // Modes 1 and 2 run the DAO's static insert with the list on the given connection.
                CountryDao_Impl.insertCountryListTx(
                        (CountryDao_Impl) first, countryList, db
                );
                return unit;
            }

            case 2: {
                // This mode has the same shape as mode 1, but uses the package DAO and its list.
                ArrayList packageList = (ArrayList) second;
                SQLiteConnection db = (SQLiteConnection) p1;
                PackageDao_Impl.insertPackageListTx(
                        (PackageDao_Impl) first, packageList, db
                );
                return unit;
            }

            default:
                return unit;
        }
    }
}
