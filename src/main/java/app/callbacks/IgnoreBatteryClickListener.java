package app.callbacks;

import android.annotation.SuppressLint;
import android.content.ActivityNotFoundException;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.net.Uri;

import com.dralalin.stagvpn.activity.MainActivity;

/**
 * '최적화 해제' 버튼 클릭 콜백.
 *
 * 시스템 배터리 최적화 예외 설정 화면을 연다.
 */
public final class IgnoreBatteryClickListener implements DialogInterface.OnClickListener
{
    /** Host activity with run-time members. */
    public final MainActivity mainActivity;
    
    /** Constructs callback instance.
     *
     * @param mainActivity host activity instance
     * @see IgnoreBatteryClickListener
     */
    public IgnoreBatteryClickListener(final MainActivity mainActivity)
    {
        this.mainActivity = mainActivity;
    }
    
    @Override
    public final void onClick(final DialogInterface dialog, final int which)
    {
        final Context context = mainActivity;
        final String packageName = context.getPackageName();
        
        // 1차: 시스템 다이얼로그로 배터리 최적화 예외 요청
        @SuppressLint("BatteryLife") final Intent directIntent = new Intent(
            "android.settings.REQUEST_IGNORE_BATTERY_OPTIMIZATIONS",
            Uri.parse("package:" + packageName));
        
        // Only ActivityNotFoundException is caught, and only around the first launch.
        try
        {
            context.startActivity(directIntent);
        }
        catch (ActivityNotFoundException e)
        {
            // 2차 폴백: 배터리 최적화 설정 목록화면으로 이동
            final Intent listIntent = new Intent(
                "android.settings.IGNORE_BATTERY_OPTIMIZATION_SETTINGS");
            // The list screen is launched only if something resolves it.
            if (listIntent.resolveActivity(context.getPackageManager()) != null) {
                context.startActivity(listIntent);
            } else {
                // 3차 폴백: 앱 상세설정 화면으로 이동
                context.startActivity(
                    new Intent("android.settings.APPLICATION_DETAILS_SETTINGS",
                    Uri.parse("package:" + packageName)));
            }
        }
    }
}
