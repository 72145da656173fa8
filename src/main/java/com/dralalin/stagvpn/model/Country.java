/*
 * Room entity for one country of the server list: an id, the country name and a flag_url string.
 * It can be built empty and filled through setters, or with a constructor that takes all three.
 */
package com.dralalin.stagvpn.model;

import androidx.room.Entity;
import androidx.room.PrimaryKey;

/**
 * A country of the server list, a row of the Country table.
 */
@Entity
public class Country {

    @PrimaryKey
    private long id;
    private String country;
    private String flag_url;

    public Country() {
    }

    public Country(long id, String country, String flag_url) {
        this.id = id;
        this.country = country;
        this.flag_url = flag_url;
    }

    public long getId() {
        return id;
    }

    public void setId(long id) {
        this.id = id;
    }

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
