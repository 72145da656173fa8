/*
 * Applies a refreshed server list in two steps. Mode 0 only reposts this task as mode 1 onto the
 * database handler, so the database writes run there rather than on the caller's thread. Mode 1
 * reads the ServerResponse body and replaces each table whose list is present. It then saves the
 * style name, posts a DispatchRunnable with code 10, and shows a success toast.
 */
package app.callbacks;

import android.widget.Toast;

import com.dralalin.stagvpn.MyApplication;
import com.dralalin.stagvpn.activity.ServerPickerActivity;
import com.dralalin.stagvpn.database.MyDatabase;
import com.dralalin.stagvpn.model.Server;
import com.dralalin.stagvpn.server.response.ServerResponse;

import es.dmoral.toasty.Toasty;

import java.util.ArrayList;

import retrofit2.Response;

import com.dralalin.stagvpn.until.MyPref;
import app.dispatch.DispatchRunnable;
import app.provider.ServerListRefreshCallback;

public final class ServerRefreshTask implements Runnable {
    public final ServerListRefreshCallback callback;
    /**
     * This is a Retrofit response whose body must be a ServerResponse. The body is cast again at
     * each read.
     */
    public final Response response;
    public final int mode;

    public ServerRefreshTask(ServerListRefreshCallback callback, Response response, int mode) {
        this.mode = mode;
        this.callback = callback;
        this.response = response;
    }

    @Override
    public final void run() {
        Response response = this.response;
        ServerListRefreshCallback callback = this.callback;
        switch (mode) {
            case 0: {
                // callback.owner must be a ServerPickerActivity, or this cast throws.
                MyDatabase.getInstance((ServerPickerActivity) callback.owner)
                        .getHandler()
                        .post(new ServerRefreshTask(callback, response, 1));
                break;
            }
            default: {
                // The body must be non-null here, or calling the getter throws.
                ArrayList<Server> ikev2Server = ((ServerResponse) response.body()).getIkev2servers();

                ServerPickerActivity serverPickerActivity = (ServerPickerActivity) callback.owner;
                // Each table is cleared and refilled only when its list is non-null. A null list
                // leaves the old rows in place, while an empty list empties the table.
                if (ikev2Server != null) {
                    MyDatabase.getInstance(serverPickerActivity).serverDao().deleteAll();
                    MyDatabase.getInstance(serverPickerActivity).serverDao()
                            .insert(((ServerResponse) response.body()).getIkev2servers());
                }

                if (((ServerResponse) response.body()).getCountries() != null) {
                    MyDatabase.getInstance(serverPickerActivity).countryDao().deleteAll();
                    MyDatabase.getInstance(serverPickerActivity).countryDao()
                            .insert(((ServerResponse) response.body()).getCountries());
                }

                if (((ServerResponse) response.body()).getPackages() != null) {
                    MyDatabase.getInstance(serverPickerActivity).packageDao().deleteAll();
                    MyDatabase.getInstance(serverPickerActivity).packageDao()
                            .insert(((ServerResponse) response.body()).getPackages());
                }

                // Test packages use the same package table and clear it first. When both lists are
                // present, the test packages replace the packages inserted just above.
                if (((ServerResponse) response.body()).getTestPackages() != null) {
                    MyDatabase.getInstance(serverPickerActivity).packageDao().deleteAll();
                    MyDatabase.getInstance(serverPickerActivity).packageDao()
                            .insert(((ServerResponse) response.body()).getTestPackages());
                }

                // The style name is saved only when a style object came back.
                if (((ServerResponse) response.body()).getStyle() != null) {
                    MyPref.putString("style", ((ServerResponse) response.body()).getStyle().getName());
                }

                // This handler is reached through the application instance rather than through the
                // picker activity.
                MyDatabase.getInstance(
                        MyApplication.getInstance()
                )
                        .getHandler()
                        .post(new DispatchRunnable(serverPickerActivity, 10));

                // The toast is first tried with an icon. If that throws, the exception is printed
                // and the same toast is shown without the icon.
                try {
                    Toasty.info(
                            serverPickerActivity.getApplicationContext(),
                            "Successfully refresh server",
                            Toast.LENGTH_SHORT, true
                    ).show();
                } catch (Exception ex) {
                    ex.printStackTrace();
                    Toasty.info(
                            serverPickerActivity.getApplicationContext(),
                            "Successfully refresh server",
                            Toast.LENGTH_SHORT, false
                    ).show();
                }
            }
        }
    }
}
