/*
 * Room data-access interface for the Package table. It offers replace-on-conflict inserts, update,
 * delete and clearing the table. It also lists all rows in id order and looks up one row by its
 * package_id string.
 */
package com.dralalin.stagvpn.database.dao;

import androidx.room.Dao;
import androidx.room.Delete;
import androidx.room.Insert;
import androidx.room.OnConflictStrategy;
import androidx.room.Query;
import androidx.room.Update;

import com.dralalin.stagvpn.model.Country;
import com.dralalin.stagvpn.model.Package;

import java.util.ArrayList;
import java.util.List;

@Dao
public interface PackageDao {
    @Insert(onConflict = OnConflictStrategy.REPLACE)
    void insert(Package paymentPackage);

    @Insert(onConflict = OnConflictStrategy.REPLACE)
    void insert(ArrayList<Package> paymentPackageArrayList);

    @Update
    void update(Package model);

    @Delete
    void delete(Package model);

    @Query("DELETE FROM Package")
    void deleteAll();

    @Query("SELECT * FROM Package ORDER BY id ASC")
    List<Package> getAllPackages();

    /**
     * Matches package_id exactly and case-sensitively. Room returns null when no row has that
     * value.
     */
    @Query("SELECT * FROM Package WHERE package_id =:packageId")
    Country getPackage(String packageId);
}
