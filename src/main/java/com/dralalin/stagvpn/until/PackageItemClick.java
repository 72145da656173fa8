package com.dralalin.stagvpn.until;

import com.dralalin.stagvpn.model.Package;

/** A tap on a package row of the package lists (adapter.PackageAdapter, adapter.PackageAdapterNew). */
public interface PackageItemClick {
    void clickedItem(Package _package, int position);
}
