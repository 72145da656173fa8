package app.callbacks;

import android.util.Log;

import com.dralalin.stagvpn.activity.MainActivity;
import com.google.android.play.core.install.zza;

/**
 * GooglePlay 앱 업데이트 설치 상태 콜백.
 *
 * 각 InstallStatus 상태 값:
 *
 *   InstallStatus.DOWNLOADED (11) → completeAppUpdate() 호출
 *
 *   InstallStatus.INSTALLED (4) → 리스너 해제
 *
 *   그 외 → 상태 로그 출력
 */
public final class InstallStateListener
{
    /** Host activity with run-time members. */
    public final MainActivity mainActivity;
    
    /** Constructs callback instance.
     *
     * @param mainActivity host activity instance
     * @see InstallStateListener
     */
    public InstallStateListener(final MainActivity mainActivity)
    {
        this.mainActivity = mainActivity;
    }
    
    /** Callback for getting state update.
     *
     * @param state update state variant
     * @see InstallStateListener
     */
    public final void onInstallStateUpdated(final zza state)
    {
        final int status = state.a;
        
        // There is no guard, so every DOWNLOADED callback calls completeAppUpdate again.
        if (status == 11)
        {
            // 다운로드 완료
            mainActivity.completeAppUpdate();
        }
        else if (status == 4)
        {
            // 설치 완료 → 리스너 해제
            if (mainActivity.appUpdateManager != null) {
                // If appUpdateManager is null, the listener is never unregistered here.
                mainActivity.appUpdateManager.unregisterListener(mainActivity.updateListener);
            }
        }
        else
        {
            // Every other status is only logged, with an empty tag.
            Log.i("", "InstallStateUpdatedListener: state: " + status);
        }
    }
}
