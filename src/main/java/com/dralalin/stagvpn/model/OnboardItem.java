/*
 * Plain holder for one onboarding slide, filled through setters only; text left unset stays null.
 */
package com.dralalin.stagvpn.model;

/** One onboarding slide: heading, description and a drawable resource id. */
public class OnboardItem {
    private String hading;
    private String des;
    /**
     * A drawable resource id; it stays 0 until setImage is called.
     */
    private int image;

    public String getHading() {
        return hading;
    }

    public void setHading(String hading) {
        this.hading = hading;
    }

    public String getDes() {
        return des;
    }

    public void setDes(String des) {
        this.des = des;
    }

    public int getImage() {
        return image;
    }

    public void setImage(int image) {
        this.image = image;
    }
}
