/*
 * Room data-access interface for the Server table. Its three random pickers each return one row,
 * or null when nothing matches. They choose from one country's free servers, from all free
 * servers, or from any server of a country. The other queries list a country's servers, all
 * servers in id order, or servers by name substring.
 */
package com.dralalin.stagvpn.database.dao;

import androidx.room.Dao;
import androidx.room.Delete;
import androidx.room.Insert;
import androidx.room.OnConflictStrategy;
import androidx.room.Query;
import androidx.room.Update;

import com.dralalin.stagvpn.model.Server;

import java.util.ArrayList;
import java.util.List;

@Dao
public interface ServerDao {
    @Insert(onConflict = OnConflictStrategy.REPLACE)
    void insert(Server server);

    @Insert(onConflict = OnConflictStrategy.REPLACE)
    void insert(ArrayList<Server> serverList);

    @Delete
    void delete(Server server);

    @Update
    void update(Server server);

    @Query("DELETE FROM Server")
    void deleteAll();

    /**
     * Only rows whose is_free holds exactly 1 count as free. ORDER BY RANDOM() LIMIT 1 shuffles
     * the matches and keeps the first.
     */
    @Query("SELECT * FROM Server WHERE country_id =:countryId AND is_free = 1 ORDER BY RANDOM() LIMIT 1")
    Server getServersByCountryIsFree(long countryId);

    @Query("SELECT * FROM Server WHERE is_free = 1 ORDER BY RANDOM() LIMIT 1")
    Server getRandomFreeServer();

    @Query("SELECT * FROM Server WHERE country_id =:countryId ORDER BY RANDOM() LIMIT 1")
    Server getServersByCountryIsPaid(long countryId);

    @Query("SELECT * FROM Server WHERE country_id =:countryId")
    List<Server> getServersFormCountry(long countryId);

    @Query("SELECT * FROM Server ORDER BY id ASC")
    List<Server> getAllSerer();

    @Query("SELECT * FROM Server WHERE id =:id")
    Server getServer(long id);

    /**
     * Same % wrapping as the country search: wildcard characters in the argument stay active, and
     * a null argument matches nothing.
     */
    @Query("SELECT * FROM Server WHERE server_name LIKE '%' || :nameServer || '%'")
    List<Server> findServers(String nameServer);
}
