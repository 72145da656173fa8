// Stand-in for Audience Network's Ad: what every ad object has.
package com.facebook.ads;

public interface Ad {
    void destroy();
}
