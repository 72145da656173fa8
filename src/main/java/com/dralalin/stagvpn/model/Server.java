/*
 * Holds one server's connection fields, used both as a Room row and as the source of
 * ConfigManager's selected-server keys. The longer constructor chains to the nine-argument one and
 * then adds ikev2 credentials, protocol and opnconfig. country and flag_url are left out of the
 * table and get values only through their setters.
 */
package com.dralalin.stagvpn.model;

import androidx.room.Entity;
import androidx.room.Ignore;
import androidx.room.PrimaryKey;

/**
 * One VPN server entry, a row of the Server table. ConfigManager persists each field under its
 * own "selected_server_" key.
 */
@Entity
public class Server {

    @PrimaryKey
    private long id;
    private long country_id;
    private String ip;
    private String server_name;
    private String ovpn;
    private String ovpn_user_name;
    private String ovpn_user_password;
    /**
     * An int flag; ConfigManager defaults it to 1 when unset.
     */
    private int is_free;
    private int ping;
    /**
     * This field and the three after it are not kept by ConfigManager.setSelectedServer.
     */
    private String ikev2_user_name;
    private String ikev2_user_password;
    private int protocol;
    private String opnconfig;
    /** Not stored: the country's name and flag, for a list that shows them beside the server. */
    @Ignore
    private String country;
    @Ignore
    private String flag_url;

    /**
     * Leaves longs and ints at 0 and Strings null until setters fill them.
     */
    public Server() {
    }

    /**
     * getSelectedServer uses this constructor, so ikev2 fields, protocol and opnconfig stay null
     * or 0.
     */
    public Server(long id, long country_id, String ip, String server_name, String ovpn, String ovpn_user_name, String ovpn_user_password, int is_free, int ping) {
        this.id = id;
        this.country_id = country_id;
        this.ip = ip;
        this.server_name = server_name;
        this.ovpn = ovpn;
        this.ovpn_user_name = ovpn_user_name;
        this.ovpn_user_password = ovpn_user_password;
        this.is_free = is_free;
        this.ping = ping;
    }

    /**
     * The argument order differs from the shorter constructor: the ikev2 credentials come before
     * is_free and ping. Delegating first sets the nine shared fields the same way both
     * constructors do.
     */
    public Server(long id, long country_id, String ip, String server_name, String ovpn, String ovpn_user_name, String ovpn_user_password, String ikev2_user_name, String ikev2_user_password, int is_free, int ping, int protocol, String opnconfig) {
        this(id, country_id, ip, server_name, ovpn, ovpn_user_name, ovpn_user_password, is_free, ping);
        this.ikev2_user_name = ikev2_user_name;
        this.ikev2_user_password = ikev2_user_password;
        this.protocol = protocol;
        this.opnconfig = opnconfig;
    }

    public long getId() {
        return id;
    }

    public void setId(long id) {
        this.id = id;
    }

    public long getCountry_id() {
        return country_id;
    }

    public void setCountry_id(long country_id) {
        this.country_id = country_id;
    }

    public String getIp() {
        return ip;
    }

    public void setIp(String ip) {
        this.ip = ip;
    }

    public String getServer_name() {
        return server_name;
    }

    public void setServer_name(String server_name) {
        this.server_name = server_name;
    }

    public String getOvpn() {
        return ovpn;
    }

    public void setOvpn(String ovpn) {
        this.ovpn = ovpn;
    }

    public String getOvpn_user_name() {
        return ovpn_user_name;
    }

    public void setOvpn_user_name(String ovpn_user_name) {
        this.ovpn_user_name = ovpn_user_name;
    }

    public String getOvpn_user_password() {
        return ovpn_user_password;
    }

    public void setOvpn_user_password(String ovpn_user_password) {
        this.ovpn_user_password = ovpn_user_password;
    }

    public int getIs_free() {
        return is_free;
    }

    public void setIs_free(int is_free) {
        this.is_free = is_free;
    }

    public int getPing() {
        return ping;
    }

    public void setPing(int ping) {
        this.ping = ping;
    }

    public String getIkev2_user_name() {
        return ikev2_user_name;
    }

    public void setIkev2_user_name(String ikev2_user_name) {
        this.ikev2_user_name = ikev2_user_name;
    }

    public String getIkev2_user_password() {
        return ikev2_user_password;
    }

    public void setIkev2_user_password(String ikev2_user_password) {
        this.ikev2_user_password = ikev2_user_password;
    }

    public int getProtocol() {
        return protocol;
    }

    public void setProtocol(int protocol) {
        this.protocol = protocol;
    }

    public String getOpnconfig() {
        return opnconfig;
    }

    public void setOpnconfig(String opnconfig) {
        this.opnconfig = opnconfig;
    }

    /**
     * Filled only through setCountry, since the field is not loaded from the table.
     */
    public String getCountry() {
        return country;
    }

    public void setCountry(String country) {
        this.country = country;
    }

    public String getFlag_url() {
        return flag_url;
    }

    public void setFlag_url(String flag_url) {
        this.flag_url = flag_url;
    }
}
