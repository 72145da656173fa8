/*
 * Room entity for one subscription package. The constructor fixes its package_id, title, price,
 * four messages, a colour string for the third message and an int device. Only the price can
 * change afterwards.
 */
package com.dralalin.stagvpn.model;

import androidx.room.Entity;
import androidx.room.PrimaryKey;

/**
 * A subscription package offered on the subscription screen, a row of the Package table.
 */
@Entity
public class Package {

    @PrimaryKey
    private long id;
    private String package_id;
    private String title;
    private String price;
    private String message_1;
    private String message_2;
    private String message_3;
    private String message_3_color;
    private String message_4;
    private int device;

    /**
     * This is the only constructor, so Room builds rows through it, matching each parameter to the
     * field of the same name.
     */
    public Package(long id, String package_id, String title, String price, String message_1, String message_2, String message_3, String message_3_color, String message_4, int device) {
        this.id = id;
        this.package_id = package_id;
        this.title = title;
        this.price = price;
        this.message_1 = message_1;
        this.message_2 = message_2;
        this.message_3 = message_3;
        this.message_3_color = message_3_color;
        this.message_4 = message_4;
        this.device = device;
    }

    public long getId() { return id; }
    public String getPackage_id() { return package_id; }
    public String getTitle() { return title; }
    public String getPrice() { return price; }
    /**
     * The one setter: price is the only field that can be replaced after construction.
     */
    public void setPrice(String price) { this.price = price; }
    public String getMessage_1() { return message_1; }
    public String getMessage_2() { return message_2; }
    public String getMessage_3() { return message_3; }
    public String getMessage_3_color() { return message_3_color; }
    public String getMessage_4() { return message_4; }
    public int getDevice() { return device; }
}
