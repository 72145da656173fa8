/*
 * Runs the one-time member injection for each activity base class. Every base constructor
 * registers one instance with its own kind. When the activity's context becomes available, the
 * matching case casts the activity back to its base type, marks it injected, and passes it to that
 * activity's inject method on ActivityComponentImpl. The component is fetched through the base's
 * generatedComponent, which builds the base's component manager on first use.
 */
package app.callbacks;

import android.content.Context;

import androidx.activity.contextaware.OnContextAvailableListener;
import androidx.appcompat.app.AppCompatActivity;

import com.dralalin.stagvpn.BaseActivity;
import com.dralalin.stagvpn.activity.AccountActivity;
import com.dralalin.stagvpn.activity.LoginActivity;
import com.dralalin.stagvpn.activity.MainActivity;
import com.dralalin.stagvpn.activity.RegistrationActivity;
import com.dralalin.stagvpn.activity.ServerPickerActivity;
import com.dralalin.stagvpn.activity.StartActivity;
import com.dralalin.stagvpn.activity.SubscriptionActivityNew;
import com.dralalin.stagvpn.activity.VerificaitonActivity;
import com.dralalin.stagvpn.activity.VpnProfileControlActivity;
import com.dralalin.stagvpn.activity.WelcomeActivity;

/**
 * One listener per activity instance. The kind value picks the base class and the inject method to
 * use. Any value outside 0 to 9 does nothing.
 */
public final class ActivityInjector implements OnContextAvailableListener {
    /**
     * Fixed at construction. It selects the switch case and must match the runtime type of
     * activity, or the cast in that case throws ClassCastException.
     */
    public final int kind;
    /**
     * Stored as AppCompatActivity and narrowed to the base type inside each case.
     */
    public final AppCompatActivity activity;

    /**
     * Accepts any BaseActivity, so nothing here checks that kind fits the activity's type; a
     * mismatch only shows up when the listener fires.
     */
    public ActivityInjector(BaseActivity activity, int kind) {
        this.kind = kind;
        this.activity = activity;
    }

    @Override
    public final void onContextAvailable(Context context) {
        // Example: StartActivityBase passes kind 5, so a StartActivity reaching this switch takes
        // case 5 and calls injectStartActivity exactly once.
        switch (kind) {
            case 0:
                AccountActivityBase accountBase = (AccountActivityBase) activity;
                // The flag is set before the inject call. If the listener fires again for the same
                // instance, the case is skipped. If the inject call throws, the flag still stays
                // true.
                if (!accountBase.injected) {
                    accountBase.injected = true;
                    ((com.dralalin.stagvpn.ActivityComponentImpl) accountBase.generatedComponent()).injectAccountActivity((AccountActivity) accountBase);
                }
                break;
            case 1:
                // Kind 1 is registered only by LoginActivityBase's constructor.
                LoginActivityBase loginBase = (LoginActivityBase) activity;
                if (!loginBase.injected) {
                    loginBase.injected = true;
                    ((com.dralalin.stagvpn.ActivityComponentImpl) loginBase.generatedComponent()).injectLoginActivity((LoginActivity) loginBase);
                }
                break;
            case 2:
                // Kind 2 comes from MainActivityBase, whose onDestroy, unlike most bases, is not
                // final.
                MainActivityBase mainBase = (MainActivityBase) activity;
                if (!mainBase.injected) {
                    mainBase.injected = true;
                    ((com.dralalin.stagvpn.ActivityComponentImpl) mainBase.generatedComponent()).injectMainActivity((MainActivity) mainBase);
                }
                break;
            case 3:
                RegistrationActivityBase regBase = (RegistrationActivityBase) activity;
                if (!regBase.injected) {
                    regBase.injected = true;
                    ((com.dralalin.stagvpn.ActivityComponentImpl) regBase.generatedComponent()).injectRegistrationActivity((RegistrationActivity) regBase);
                }
                break;
            case 4:
                // Kind 4 comes from ServerPickerActivityBase and injects ServerPickerActivity.
                ServerPickerActivityBase pickerBase = (ServerPickerActivityBase) activity;
                if (!pickerBase.injected) {
                    pickerBase.injected = true;
                    ((com.dralalin.stagvpn.ActivityComponentImpl) pickerBase.generatedComponent()).injectServerPickerActivity((ServerPickerActivity) pickerBase);
                }
                break;
            case 5:
                StartActivityBase startBase = (StartActivityBase) activity;
                if (!startBase.injected) {
                    startBase.injected = true;
                    ((com.dralalin.stagvpn.ActivityComponentImpl) startBase.generatedComponent()).injectStartActivity((StartActivity) startBase);
                }
                break;
            case 6:
                // Kind 6 injects SubscriptionActivityNew, the type SubscriptionActivityBase's
                // constructor casts itself to.
                SubscriptionActivityBase subBase = (SubscriptionActivityBase) activity;
                if (!subBase.injected) {
                    subBase.injected = true;
                    ((com.dralalin.stagvpn.ActivityComponentImpl) subBase.generatedComponent()).injectSubscriptionActivity((SubscriptionActivityNew) subBase);
                }
                break;
            case 7:
                VerificationActivityBase verBase = (VerificationActivityBase) activity;
                if (!verBase.injected) {
                    verBase.injected = true;
                    ((com.dralalin.stagvpn.ActivityComponentImpl) verBase.generatedComponent()).injectVerificationActivity((VerificaitonActivity) verBase);
                }
                break;
            case 8:
                // Kinds 8 and 9 cast to HiltVpnProfileActivity and HiltWelcomeActivity rather than
                // to an ActivityBase type. Those classes must expose the same injected field and
                // generatedComponent method for these cases to compile.
                HiltVpnProfileActivity vpnBase = (HiltVpnProfileActivity) activity;
                if (!vpnBase.injected) {
                    vpnBase.injected = true;
                    ((com.dralalin.stagvpn.ActivityComponentImpl) vpnBase.generatedComponent()).injectVpnProfileControlActivity((VpnProfileControlActivity) vpnBase);
                }
                break;
            case 9:
                HiltWelcomeActivity welcomeBase = (HiltWelcomeActivity) activity;
                if (!welcomeBase.injected) {
                    welcomeBase.injected = true;
                    ((com.dralalin.stagvpn.ActivityComponentImpl) welcomeBase.generatedComponent()).injectWelcomeActivity((WelcomeActivity) welcomeBase);
                }
                break;
        }
    }
}
