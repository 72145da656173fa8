/*
 * Room data-access interface for the Country table. Inserts of one row or a list replace any row
 * with the same key. Lookups go by id, by a substring of the country column, or pick one random
 * row.
 */
package com.dralalin.stagvpn.database.dao;

import androidx.room.Dao;
import androidx.room.Delete;
import androidx.room.Insert;
import androidx.room.OnConflictStrategy;
import androidx.room.Query;
import androidx.room.Update;

import com.dralalin.stagvpn.model.Country;

import java.util.ArrayList;
import java.util.List;

@Dao
public interface CountryDao {
    @Insert(onConflict = OnConflictStrategy.REPLACE)
    void insert(Country country);

    @Insert(onConflict = OnConflictStrategy.REPLACE)
    void insert(ArrayList<Country> countryList);

    @Update
    void update(Country country);

    @Delete
    void delete(Country country);

    @Query("DELETE FROM Country")
    void deleteAll();

    @Query("SELECT * FROM Country ORDER BY id ASC")
    List<Country> getAllCountry();

    @Query("SELECT * FROM Country WHERE id =:countryId")
    Country getCountry(long countryId);

    /**
     * The argument is wrapped in % wildcards, so any % or _ typed into it also acts as a wildcard.
     * A null argument makes the whole pattern null and matches no row.
     */
    @Query("SELECT * FROM Country WHERE country LIKE '%' || :country || '%'")
    List<Country> findCountries(String country);

    /**
     * Takes any one row at random. Room returns null when the table has no rows.
     */
    @Query("SELECT * FROM Country ORDER BY RANDOM() LIMIT 1")
    Country getRandomFreeCountry();
}
