package com.dralalin.stagvpn.server.response;

import com.dralalin.stagvpn.model.Country;
import com.dralalin.stagvpn.model.Package;
import com.dralalin.stagvpn.model.Server;

import java.util.ArrayList;

/**
 * The app data call's answer: the server, country and package lists the app stores in its
 * database, plus the UI style and current event. A list left out of the answer stays null.
 */
public class ServerResponse {
    private boolean success;
    private String message;
    private ArrayList<Server> servers;
    private ArrayList<Server> ikev2servers;
    private ArrayList<Country> countries;
    private ArrayList<Package> packages;
    private ArrayList<Package> test_packages;
    private Style style;
    private Event event;

    public boolean isSuccess() {
        return success;
    }

    public String getMessage() {
        return message;
    }

    public ArrayList<Server> getServers() {
        return servers;
    }

    public ArrayList<Server> getIkev2servers() {
        return ikev2servers;
    }

    public ArrayList<Country> getCountries() {
        return countries;
    }

    public ArrayList<Package> getPackages() {
        return packages;
    }

    public ArrayList<Package> getTestPackages() {
        return test_packages;
    }

    public Style getStyle() {
        return style;
    }

    public Event getEvent() {
        return event;
    }

    public static class Style {
        private String name;

        public String getName() {
            return name;
        }
    }

    public static class Event {
        private String event;

        public String getEvent() {
            return event;
        }
    }
}
