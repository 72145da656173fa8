/*
 * Handles the answer to the server picker's refresh request. Success needs an HTTP success code, a
 * body, and that body's own success flag. In that case storing is handed to ServerRefreshTask on
 * the database executor, and the spinner is not stopped here. Every other outcome stops the
 * spinner here and shows an error toast.
 */
package app.provider;

import android.widget.Toast;

import app.callbacks.ServerRefreshTask;

import com.dralalin.stagvpn.R;
import com.dralalin.stagvpn.activity.ServerPickerActivity;
import com.dralalin.stagvpn.database.MyDatabase;
import com.dralalin.stagvpn.server.response.ServerResponse;

import es.dmoral.toasty.Toasty;
import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

/**
 * The server picker's pull-to-refresh answer. A successful list is stored by ServerRefreshTask,
 * run on the database executor; otherwise the refresh stops and the error is shown.
 */
public final class ServerListRefreshCallback implements Callback<ServerResponse> {
    /**
     * owner must be a ServerPickerActivity, since both callbacks cast it.
     */
    public final Object owner;

    public ServerListRefreshCallback(Object owner) {
        this.owner = owner;
    }

    @Override
    public void onResponse(Call<ServerResponse> call, Response<ServerResponse> response) {
        ServerPickerActivity activity = (ServerPickerActivity) owner;
        ServerResponse body = response.body();
        if (response.isSuccessful() && body != null && body.isSuccess()) {
            MyDatabase.getInstance(activity).getExecutor().execute(new ServerRefreshTask(this, response, 0));
        } else {
            activity.swipeRefreshLayout.setRefreshing(false);
            // A body whose success flag is false shows its own message; a missing body shows the
            // generic string.
            Toasty.error(activity, body != null ? body.getMessage() : activity.getString(R.string.something_is_wrong_please_try_again), Toast.LENGTH_SHORT).show();
        }
    }

    @Override
    public void onFailure(Call<ServerResponse> call, Throwable t) {
        ServerPickerActivity activity = (ServerPickerActivity) owner;
        activity.swipeRefreshLayout.setRefreshing(false);
        Toasty.error(activity, activity.getString(R.string.something_is_wrong_please_try_again), Toast.LENGTH_SHORT).show();
    }
}
