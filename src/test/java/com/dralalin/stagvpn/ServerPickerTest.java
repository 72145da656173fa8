/*
 * Robolectric tests for ServerPickerActivity: the list built from stored countries and servers,
 * picks of a free or a premium server, and pull-to-refresh from the Backend. setUp starts and
 * resets the Backend and empties both tables; storeServers then adds two countries, each with one
 * server. row() forces a layout pass so the RecyclerView has children to search. waitFor polls
 * with real sleeps for work that finishes off the main thread.
 */
package com.dralalin.stagvpn;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.os.Looper;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import com.dralalin.stagvpn.activity.ServerPickerActivity;
import com.dralalin.stagvpn.activity.SubscriptionActivityNew;
import com.dralalin.stagvpn.database.MyDatabase;
import com.dralalin.stagvpn.model.Country;
import com.dralalin.stagvpn.model.Server;
import com.dralalin.stagvpn.until.MyPref;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowToast;

import java.lang.reflect.Field;
import java.util.ArrayList;
import java.util.List;
import java.util.function.BooleanSupplier;

import backend.Backend;

/** The server picker, opened from the main screen's server button. */
@RunWith(RobolectricTestRunner.class)
public class ServerPickerTest {
    /**
     * Shared database handle, emptied in setUp and filled by storeServers or by the refresh.
     */
    private MyDatabase db;

    @Before
    public void setUp() {
        Backend.start();
        Backend.reset();
        db = MyDatabase.getInstance(RuntimeEnvironment.getApplication());
        // The database is one instance for the whole run: each test starts with empty tables.
        db.serverDao().deleteAll();
        db.countryDao().deleteAll();
    }

    private void storeServers() {
        ArrayList<Country> countries = new ArrayList<>(List.of(
                new Country(1, "Germany", "http://127.0.0.1:1/de.png"),
                new Country(2, "United States", "http://127.0.0.1:1/us.png")));
        // By the assertions below, Frankfurt is shown as a free server with ping 45 and New York
        // as a premium server with no ping.
        ArrayList<Server> servers = new ArrayList<>(List.of(
                new Server(1, 1, "127.0.0.21", "Frankfurt", "ovpn", "u", "p", 1, 45),
                new Server(3, 2, "127.0.0.22", "New York", "ovpn", "u", "p", 0, 0)));
        db.countryDao().insert(countries);
        db.serverDao().insert(servers);
    }

    private ServerPickerActivity open() {
        ServerPickerActivity activity = Robolectric.buildActivity(ServerPickerActivity.class).setup().get();
        // idle runs pending main-looper work without moving the clock, so the list is filled
        // before the test reads it.
        shadowOf(Looper.getMainLooper()).idle();
        return activity;
    }

    private static void waitFor(BooleanSupplier done) throws InterruptedException {
        // Up to 200 rounds of a 25 ms real sleep, about 5 seconds in all, each followed by a
        // looper idle so results posted from background threads are delivered; the final assertion
        // fails on timeout.
        for (int i = 0; i < 200 && !done.getAsBoolean(); i++) {
            Thread.sleep(25);
            shadowOf(Looper.getMainLooper()).idle();
        }
        assertTrue(done.getAsBoolean());
    }

    /** Lays the list out and returns the row showing the given text in the given view. */
    private static View row(RecyclerView list, int id, String text) {
        // A RecyclerView built under Robolectric has no child rows until it is measured and laid
        // out, so a fixed 1080×1920 pass runs first; if no row matches, the result is null and the
        // caller's next call throws.
        list.measure(View.MeasureSpec.makeMeasureSpec(1080, View.MeasureSpec.EXACTLY),
                View.MeasureSpec.makeMeasureSpec(1920, View.MeasureSpec.EXACTLY));
        list.layout(0, 0, 1080, 1920);
        for (int i = 0; i < list.getChildCount(); i++) {
            TextView view = list.getChildAt(i).findViewById(id);
            if (view != null && text.contentEquals(view.getText())) return list.getChildAt(i);
        }
        return null;
    }

    @Test
    public void listShowsStoredCountriesWithTheirServers() throws Exception {
        storeServers();
        ServerPickerActivity activity = open();
        RecyclerView list = activity.countryRecyclerView;

        // Four items: one heading for each of the two countries plus one row for each of the two
        // servers.
        assertEquals(4, list.getAdapter().getItemCount());
        assertEquals("Germany", ((TextView) row(list, R.id.txtheading, "Germany")).getText().toString());
        View free = row(list, R.id.txt_server_name, "Frankfurt");
        // The country label on a server row ends with a hyphen, and the ping shows as the number
        // followed by MS.
        assertEquals("Germany-", ((TextView) free.findViewById(R.id.txt_country_name)).getText().toString());
        assertEquals("45MS", ((TextView) free.findViewById(R.id.txt_ping)).getText().toString());
        View premium = row(list, R.id.txt_server_name, "New York");
        // The premium row hides its ping and shows the premium drawable.
        assertEquals(View.GONE, premium.findViewById(R.id.txt_ping).getVisibility());
        assertEquals(R.drawable.premium, shadowOf(((ImageView) premium.findViewById(R.id.img_status)).getDrawable()).getCreatedFromResId());
        // The row's IP label is filled by the background address lookup.
        TextView ip = premium.findViewById(R.id.txt_ip);
        // The test waits because the lookup result is posted back from another thread.
        waitFor(() -> "127.0.0.22".contentEquals(ip.getText()));
    }

    @Test
    public void freePickIsSavedFlaggedAndClosesThePicker() {
        storeServers();
        ServerPickerActivity activity = open();

        // A free pick saves both ids, raises server_change for the main screen to read on resume,
        // and finishes the picker.
        row(activity.countryRecyclerView, R.id.txt_server_name, "Frankfurt").performClick();

        assertEquals(1, MyPref.getLong("selected_server_id", 0));
        assertEquals(1, MyPref.getLong("selected_country_id", 0));
        assertTrue(MyPref.getBoolean("server_change", false));
        assertTrue(activity.isFinishing());
    }

    @Test
    public void premiumPickOpensSubscriptionForFreeUserOnly() {
        storeServers();
        ServerPickerActivity activity = open();

        // For a free user, the premium row opens the subscription screen and leaves the selection
        // unset, so the getter returns its default of 0.
        row(activity.countryRecyclerView, R.id.txt_server_name, "New York").performClick();

        Intent next = shadowOf(activity).getNextStartedActivity();
        assertEquals(SubscriptionActivityNew.class.getName(), next.getComponent().getClassName());
        assertEquals(0, MyPref.getLong("selected_server_id", 0));
        assertFalse(activity.isFinishing());

        // A premium user gets the server.
        MyPref.putBoolean("123llsdhdgsfa234rtes", true);
        // The row is looked up again after the preference is set; this time the pick saves server
        // 3 and closes the picker.
        row(activity.countryRecyclerView, R.id.txt_server_name, "New York").performClick();
        assertEquals(3, MyPref.getLong("selected_server_id", 0));
        assertTrue(activity.isFinishing());
    }

    @Test
    public void pullToRefreshLoadsTheListsFromTheBackend() throws Exception {
        ServerPickerActivity activity = open();
        // The tables are empty, so the list starts with no items.
        assertEquals(0, activity.countryRecyclerView.getAdapter().getItemCount());

        // SwipeRefreshLayout keeps its listener in a private field, read here by reflection so
        // onRefresh can be called as a pull gesture would; the spinner is set first so the test
        // can check that the refresh turns it off.
        Field listener = SwipeRefreshLayout.class.getDeclaredField("mListener");
        listener.setAccessible(true);
        activity.swipeRefreshLayout.setRefreshing(true);
        ((SwipeRefreshLayout.OnRefreshListener) listener.get(activity.swipeRefreshLayout)).onRefresh();

        // Three countries and four servers from the backend's data.
        waitFor(() -> activity.countryRecyclerView.getAdapter().getItemCount() == 7);
        // The per-country DAO counts show that the four servers were written to the database as
        // well as shown in the list.
        assertEquals(4, db.serverDao().getServersFormCountry(1).size() + db.serverDao().getServersFormCountry(2).size()
                + db.serverDao().getServersFormCountry(3).size());
        assertEquals("Successfully refresh server", ShadowToast.getTextOfLatestToast());
        // The spinner is off again after a successful refresh.
        assertFalse(activity.swipeRefreshLayout.isRefreshing());
    }
}
