// Stand-in for AdMob's InitializationStatus: the status handed to the initialisation listener (no adapters).
package com.google.android.gms.ads.initialization;

public interface InitializationStatus {
}
