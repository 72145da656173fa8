/*
 * Every button on the main screen is handled by one listener type. The constructor fixes an action
 * number, and onClick switches on it to send an analytics event whose label ends with the
 * activity's logTag, then opens a screen, the drawer or a dialog. Only numbers 0 to 6 have their
 * own branch. Any other number falls through to the login/profile branch, so an unexpected id
 * opens login or account instead of failing. The VPN branch reads vpnActive and writes
 * connectRequestedByUser on the activity before it connects or asks for confirmation, so those two
 * fields are state shared with the activity.
 */
package app.callbacks;

import app.ads.DismissDialogListener;

import app.util.CommonUtils;

import android.app.Dialog;
import android.content.Intent;
import android.graphics.drawable.ColorDrawable;
import android.net.Uri;
import android.view.View;
import android.widget.Toast;

import androidx.appcompat.app.AlertDialog;
import androidx.core.view.GravityCompat;

import com.dralalin.stagvpn.R;
import com.dralalin.stagvpn.activity.AccountActivity;
import com.dralalin.stagvpn.activity.LoginActivity;
import com.dralalin.stagvpn.activity.MainActivity;
import com.dralalin.stagvpn.activity.ServerPickerActivity;
import com.dralalin.stagvpn.activity.SubscriptionActivityNew;

import es.dmoral.toasty.Toasty;

/**
 * MainActivity 내 버튼 클릭 리스너 통합 클래스.
 *
 * 각 action 번호의 동작:
 *
 *   0 → btnPremium - 프리미엄 구독 화면 열기
 *
 *   1 → btnPremiumHomeFreeVpn - 이미 구독중이면 안내, 아니면 프리미엄 화면 열기
 *
 *   2 → btnOpenDrawer - 네비게이션 드로어 열기
 *
 *   3 → btnSelectServer - 서버 선택 화면 열기
 *
 *   4 → btnDisconnect / btnConnect - VPN 연결/해제 토글
 *       - 연결중이면 해제 다이얼로그, 아니면 즉시 연결
 *
 *   5 → btnRating - 구글 플레이스토어 앱 페이지 열기
 *
 *   6 → btnRatingEmojies - 구글 플레이스토어 앱 페이지 열기
 *
 *   그 외 → btnLogin / btnOpenProfile - 저장된 토큰이 없으면 로그인, 있으면 계정 화면 열기
 */
public final class MainClickListener implements View.OnClickListener
{
    /** 실행할 action 번호. */
    public final int id;
    
    /** Host activity with run-time members. */
    public final MainActivity mainActivity;
    
    /** Constructs callback instance.
     *
     * @param id integer meant to differentiate
     * @param mainActivity host activity instance
     *
     * @see MainClickListener
     */
    public MainClickListener(final MainActivity mainActivity, final int id)
    {
        // The action number is final, so each button needs its own instance; one listener cannot
        // be switched to another action later.
        this.id = id;
        this.mainActivity = mainActivity;
    }
    
    /**
     * @inheritDoc
     *
     * @see MainClickListener
     */
    @Override
    public final void onClick(final View view)
    {
        switch (id)
        {
            // Both premium branches open the same SubscriptionActivityNew. This branch always
            // opens it and never checks the subscription flag.
            case 0:
            {
                mainActivity.analyticsTracker.sendAnalytics("action_clicked",
                        "btnPremium_" + mainActivity.logTag);
            
                final Intent intent = new Intent(mainActivity, SubscriptionActivityNew.class);
                mainActivity.startActivity(intent);
            }
            break;
        
            case 1:
            {
                // When CommonUtils.ensureFlagSet() returns true, the user is treated as
                // subscribed. Only a warning toast is shown, and no analytics event is sent on
                // that path, unlike every other branch.
                if (CommonUtils.ensureFlagSet())
                {
                    Toasty.warning(mainActivity,
                            "You're already subscribed user",
                            Toast.LENGTH_SHORT)
                            .show();
                }
                else
                {
                    mainActivity.analyticsTracker.sendAnalytics("action_clicked",
                            "btnPremiumHomeFreeVpn_" + mainActivity.logTag);
                
                    final Intent intent = new Intent(mainActivity, SubscriptionActivityNew.class);
                    mainActivity.startActivity(intent);
                }
            }
            break;
        
            case 2:
            {
                mainActivity.analyticsTracker.sendAnalytics("action_clicked",
                        "btnOpenDrawer_" + mainActivity.logTag);
            
                // GravityCompat.START follows layout direction, so the drawer opens from the left
                // in left-to-right locales and from the right in right-to-left ones.
                mainActivity.navDrawer.openDrawer(GravityCompat.START);
            }
            break;
        
            case 3:
            {
                mainActivity.analyticsTracker.sendAnalytics("action_clicked",
                        "btnSelectServer_" + mainActivity.logTag);
            
                final Intent intent = new Intent(mainActivity, ServerPickerActivity.class);
                mainActivity.startActivity(intent);
            }
            break;
        
            case 4:
            {
                // vpnActive selects the branch. When it is true, disconnecting waits for a
                // confirmation dialog. When it is false, the connection starts immediately with no
                // prompt.
                if (mainActivity.vpnActive)
                {
                    mainActivity.analyticsTracker.sendAnalytics("action_clicked",
                            "btnDisconnect_" + mainActivity.logTag);
                
                    // The flag is cleared before the dialog appears, so it stays false even if the
                    // user then taps cancel and the VPN keeps running.
                    mainActivity.connectRequestedByUser = false;
                    
                    final AlertDialog.Builder builder = new AlertDialog.Builder(mainActivity);
                    final View dialogView = mainActivity.getLayoutInflater().inflate(R.layout.disconnect_diglog, null);
                    builder.setView(dialogView);
                    
                    final Dialog dialog = builder.create();
                    // getWindow() is only available once create() has built the dialog. A
                    // ColorDrawable of 0 is fully transparent, so only the inflated layout's own
                    // background is visible.
                    dialog.getWindow().setBackgroundDrawable(new ColorDrawable(0));
                    
                    // The disconnect listener receives the dialog instance, and the cancel view
                    // gets a DismissDialogListener with action 1. Both are wired before show() so
                    // neither button is briefly inactive.
                    dialogView.findViewById(R.id.btn_disconnect).setOnClickListener(new DisconnectClickListener(0, mainActivity, dialog));
                    dialogView.findViewById(R.id.txt_cancel).setOnClickListener(new DismissDialogListener(dialog, 1));
                    dialog.show();
                }
                else
                {
                    mainActivity.analyticsTracker.sendAnalytics("action_clicked",
                            "btnConnect_" + mainActivity.logTag);
                
                    // The flag is set to true before toggleVpn(false) runs, so it is already in
                    // place while the connect path executes.
                    mainActivity.connectRequestedByUser = true;
                    mainActivity.toggleVpn(false);
                }
            }
            break;
        
            case 5:
            {
                try
                {
                    mainActivity.analyticsTracker.sendAnalytics("action_clicked",
                            "btnRating_" + mainActivity.logTag);
        
                    // The store URL is built from the running package name. A VIEW intent on an
                    // https URL lets the system pick the store app or a browser. The catch below
                    // absorbs ActivityNotFoundException when nothing can handle it.
                    final Intent intent = new Intent("android.intent.action.VIEW", Uri.parse("https://play.google.com/store/apps/details?id=" + mainActivity.getPackageName()));
                    mainActivity.startActivity(intent);
                }
                catch (final Exception e)
                {
                    e.printStackTrace();
                }
            }
            break;
        
            case 6:
            {
                try
                {
                    mainActivity.analyticsTracker.sendAnalytics("action_clicked",
                            "btnRatingEmojies_" + mainActivity.logTag);
        
                    // The target is identical to case 5; only the analytics label differs.
                    final Intent intent = new Intent("android.intent.action.VIEW", Uri.parse("https://play.google.com/store/apps/details?id=" + mainActivity.getPackageName()));
                    mainActivity.startActivity(intent);
                }
                catch (final Exception e)
                {
                    e.printStackTrace();
                }
            }
            break;
        
            default:
            {
                // An empty stored token means no login, so LoginActivity opens. Any non-empty
                // token opens AccountActivity. A null token would throw here because isEmpty() is
                // called on it directly.
                if (CommonUtils.getStoredToken().isEmpty())
                {
                    mainActivity.analyticsTracker.sendAnalytics("action_clicked",
                            "btnLogin_" + mainActivity.logTag);
                
                    final Intent intent = new Intent(mainActivity, LoginActivity.class);
                    mainActivity.startActivity(intent);
                }
                else
                {
                    mainActivity.analyticsTracker.sendAnalytics("action_clicked",
                            "btnOpenProfile_" + mainActivity.logTag);
                
                    final Intent intent = new Intent(mainActivity, AccountActivity.class);
                    mainActivity.startActivity(intent);
                }
            }
            break;
        }
    }
}
