/*
 * Runs one round trip through the shared Room database: clears the three tables, inserts
 * countries, servers and packages as lists, reads them back through the screens' queries, then
 * checks that reinserting a stored id replaces the row.
 */
package com.dralalin.stagvpn;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;

import com.dralalin.stagvpn.database.MyDatabase;
import com.dralalin.stagvpn.model.Country;
import com.dralalin.stagvpn.model.Package;
import com.dralalin.stagvpn.model.Server;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

/** The Room database the screens share, through its DAOs and the queries the screens run. */
@RunWith(RobolectricTestRunner.class)
public class DatabaseTest {
    @Test
    public void listsStoredFromTheServerAreReadBackByTheScreensQueries() {
        MyDatabase db = MyDatabase.getInstance(RuntimeEnvironment.getApplication());
        // The instance is shared, so the tables are cleared first and counts depend only on this
        // test.
        db.serverDao().deleteAll();
        db.countryDao().deleteAll();
        db.packageDao().deleteAll();
        // With no servers the random free pick returns null.
        assertNull(db.serverDao().getRandomFreeServer());

        // Japan's null flag_url checks that null text reads back as null.
        db.countryDao().insert(new ArrayList<>(Arrays.asList(new Country(1, "Germany", "de.png"), new Country(2, "Japan", null))));
        // Server 10 fills all thirteen columns, including the ikev2 and opnconfig ones read back
        // below; 11 and 12 leave them null.
        db.serverDao().insert(new ArrayList<>(Arrays.asList(
                new Server(10, 1, "10.0.0.1", "Berlin", "ovpn-a", "u", "p", "ik", "ikp", 0, 30, 2, "conf"),
                new Server(11, 1, "10.0.0.2", "Munich", "ovpn-b", "u", "p", null, null, 1, 40, 1, null),
                new Server(12, 2, "10.0.0.3", "Tokyo", "ovpn-c", "u", "p", null, null, 0, 50, 1, null))));
        // Id 2 goes in before id 1, so the order read back comes from the query, not from
        // insertion.
        db.packageDao().insert(new ArrayList<>(Arrays.asList(
                new Package(2, "package_2", "Year", "9.99", "m1", "m2", "m3", "#fff", "m4", 5),
                new Package(1, "package_1", "Month", "1.99", "m1", "m2", "m3", "#000", "m4", 1))));

        // Only one server is free, so the random free pick is always it.
        assertEquals(11, db.serverDao().getRandomFreeServer().getId());
        List<Server> german = db.serverDao().getServersFormCountry(1);
        assertEquals(2, german.size());
        // The query's row order is not assumed, so Berlin is picked out by id.
        Server berlin = german.get(0).getId() == 10 ? german.get(0) : german.get(1);
        assertEquals("ikp", berlin.getIkev2_user_password());
        assertEquals(2, berlin.getProtocol());
        assertEquals("conf", berlin.getOpnconfig());
        assertEquals("Japan", db.countryDao().getCountry(2).getCountry());
        assertNull(db.countryDao().getCountry(2).getFlag_url());
        List<Package> packages = db.packageDao().getAllPackages();
        assertEquals("package_1", packages.get(0).getPackage_id());
        assertEquals(5, packages.get(1).getDevice());

        // A second list with a stored id replaces that row.
        db.countryDao().insert(new ArrayList<>(Arrays.asList(new Country(2, "Nippon", "jp.png"))));
        assertEquals("Nippon", db.countryDao().getCountry(2).getCountry());
        // Still two countries: the replacement added no row.
        assertEquals(2, db.countryDao().getAllCountry().size());
    }
}
