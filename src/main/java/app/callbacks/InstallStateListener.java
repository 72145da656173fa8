package app.callbacks;

import android.util.Log;

import com.dralalin.stagvpn.activity.MainActivity;
import com.google.android.play.core.install.InstallState;
import com.google.android.play.core.install.InstallStateUpdatedListener;
import com.google.android.play.core.install.model.InstallStatus;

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
public final class InstallStateListener implements InstallStateUpdatedListener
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
    @Override
    public final void onStateUpdate(final InstallState state)
    {
        final int status = state.installStatus();
        
        // There is no guard, so every DOWNLOADED callback calls completeAppUpdate again.
        if (status == InstallStatus.DOWNLOADED)
        {
            // 다운로드 완료
            mainActivity.completeAppUpdate();
        }
        else if (status == InstallStatus.INSTALLED)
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
