/*
 * Robolectric tests showing that values written through CommonUtils, ConfigManager and MyPref are
 * read back through the others under shared keys: the selected server and country, the OpenVPN
 * configuration fallback, and the premium flag. setUp initialises MyPref with the test application
 * before any test uses it.
 */
package com.dralalin.stagvpn;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import com.dralalin.stagvpn.helper.ConfigManager;
import com.dralalin.stagvpn.model.Country;
import com.dralalin.stagvpn.model.Server;
import com.dralalin.stagvpn.until.MyPref;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import app.util.CommonUtils;

/** The shared preferences: what one screen's helper writes, another reads under the same key. */
@RunWith(RobolectricTestRunner.class)
public class PrefsTest {
    @Before
    public void setUp() {
        MyPref.initPref(RuntimeEnvironment.getApplication());
    }

    @Test
    public void selectionSavedByTheMainScreenIsReadByTheOtherScreens() {
        // The loaded server must keep the id, IKEv2 user name and ping given here, and
        // ConfigManager must see the same IP and country.
        CommonUtils.saveSelectedServer(new Server(7, 3, "10.0.0.7", "Paris", "ovpn", "ou", "op", "iu", "ip", 1, 25, 1, "conf"));
        CommonUtils.saveSelectedCountry(new Country(3, "France", "fr.png"));

        Server loaded = CommonUtils.loadSelectedServer();
        assertEquals(7, loaded.getId());
        assertEquals("iu", loaded.getIkev2_user_name());
        assertEquals(25, loaded.getPing());
        assertEquals("10.0.0.7", ConfigManager.getSelectedServer().getIp());
        assertEquals("France", ConfigManager.getSelectedCountry().getCountry());
    }

    @Test
    public void protocolTwoWithoutConfigFallsBackToTheOvpnText() {
        // A protocol-2 server with an empty configuration string loads back with the ovpn text as
        // its configuration, and that text is also stored under selected_server_opnconfig.
        CommonUtils.saveSelectedServer(new Server(8, 3, "10.0.0.8", "Lyon", "ovpn-text", "ou", "op", null, null, 1, 0, 2, ""));

        assertEquals("ovpn-text", CommonUtils.loadSelectedServer().getOpnconfig());
        assertEquals("ovpn-text", MyPref.getString("selected_server_opnconfig", ""));
    }

    @Test
    public void premiumHoldsOnlyOnceTheFlagIsStored() {
        // ensureFlagSet stays false until setPremiumUser(true) is stored, and after clearAll
        // isPremiumUser is false again, so the premium state is read from the preferences.
        assertFalse(CommonUtils.ensureFlagSet());
        ConfigManager.setPremiumUser(true);
        assertTrue(CommonUtils.ensureFlagSet());
        MyPref.clearAll();
        assertFalse(ConfigManager.isPremiumUser());
    }
}
