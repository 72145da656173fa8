// Stand-in for Audience Network's AdSize: the full-width 50 dp banner size.
package com.facebook.ads;

public class AdSize {
    public static final AdSize BANNER_HEIGHT_50 = new AdSize(-1, 50);

    public AdSize(int width, int height) {
    }
}
