/*
 * Marker interface with no members, implemented by ApplicationComponentImpl.
 */
package com.dralalin.stagvpn;

public interface ApplicationComponent {
}
