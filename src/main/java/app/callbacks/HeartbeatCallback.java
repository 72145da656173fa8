package app.callbacks;

import android.util.Log;

import com.dralalin.stagvpn.activity.MainActivity;
import com.dralalin.stagvpn.server.response.DefaultResponse;

import java.io.IOException;
import java.net.UnknownHostException;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

import network.NetworkCallback;

/**
 * Heartbeat 요청 응답 콜백.
 *
 * 성공 응답이면 이벤트를 기록하고, 서버가 성공을 알리면 로그를 남김.
 * 실패 시에는 로그만 남김. As a NetworkCallback (repair) it shows the server's resolved address.
 */
public final class HeartbeatCallback implements NetworkCallback, Callback<DefaultResponse>
{
    /** Host activity with run-time members. */
    public final MainActivity mainActivity;
    
    /** Constructs callback instance.
     *
     * @param mainActivity host activity instance
     * @see HeartbeatCallback
     */
    public HeartbeatCallback(final MainActivity mainActivity)
    {
        this.mainActivity = mainActivity;
    }
    
    @Override
    public void onHostError(final UnknownHostException e)
    {
        // Only printed; no UI update follows an unknown host.
        e.printStackTrace();
    }
    
    @Override
    public void onAddressResolved(final String address)
    {
        mainActivity.runOnUiThread(() -> mainActivity.txt_ip.setText(address));
    }
    
    @Override
    public void onFailure(final Call call, final Throwable t)
    {
        // Failures are only logged; nothing retries from here.
        Log.e(mainActivity.logTag, "Heartbeat network error: " + t.getMessage(), t);
    }
    
    @Override
    public void onResponse(final Call call, final Response response)
    {
        // Needs both a 2xx status and a non-null body.
        if (response.isSuccessful() && response.body() != null)
        {
            Log.d(mainActivity.logTag, "Heartbeat sent successfully");
            mainActivity.analyticsTracker.sendAnalytics("response", "heartbeat_sent_successfully");
            // A body with isSuccess false is still logged as sent.
            if (((DefaultResponse) response.body()).isSuccess()) {
                Log.d(mainActivity.logTag, "Heartbeat accepted");
            }
        }
        else
        {
            String error = "Unknown error";
            try {
                if (response.errorBody() != null) error = response.errorBody().string();
            } catch (IOException e) {
                error = e.toString();
            }
            Log.e(mainActivity.logTag, "Heartbeat error: " + error);
        }
    }
}
