/*
 * Holds the insert statement for one of the three tables and binds an entity through the
 * DeleteUpdateAdapter helpers, whose column order matches these column lists one to one.
 */
package query;

import androidx.room.EntityInsertAdapter;
import androidx.sqlite.SQLiteStatement;

import com.dralalin.stagvpn.model.Country;
import com.dralalin.stagvpn.model.Package;
import com.dralalin.stagvpn.model.Server;

/**
 * Room's insert adapters of the three tables: kind 0 Country, 1 Package, 2 Server. A row with an
 * id already stored replaces it.
 */
public final class InsertAdapter extends EntityInsertAdapter<Object> {
    public final int kind;

    public InsertAdapter(int kind) {
        this.kind = kind;
    }

    @Override
    protected String createQuery() {
        // Any kind other than 0 or 1 is the Server insert.
        switch (kind) {
            case 0:
                // OR REPLACE removes the conflicting row and inserts the new one, so a list
                // holding a stored id overwrites it, as DatabaseTest checks with Country 2.
                return "INSERT OR REPLACE INTO `Country` (`id`,`country`,`flag_url`) VALUES (?,?,?)";
            case 1:
                return "INSERT OR REPLACE INTO `Package` (`id`,`package_id`,`title`,`price`,`message_1`,`message_2`,`message_3`,`message_3_color`,`message_4`,`device`) VALUES (?,?,?,?,?,?,?,?,?,?)";
            default:
                return "INSERT OR REPLACE INTO `Server` (`id`,`country_id`,`ip`,`server_name`,`ovpn`,`ovpn_user_name`,`ovpn_user_password`,`ikev2_user_name`,`ikev2_user_password`,`is_free`,`ping`,`protocol`,`opnconfig`) VALUES (?,?,?,?,?,?,?,?,?,?,?,?,?)";
        }
    }

    @Override
    protected void bind(SQLiteStatement statement, Object entity) {
        // An insert has no WHERE, so unlike the update adapters no id is bound after the columns.
        switch (kind) {
            case 0:
                DeleteUpdateAdapter.bindCountry(statement, (Country) entity);
                break;
            case 1:
                DeleteUpdateAdapter.bindPackage(statement, (Package) entity);
                break;
            default:
                DeleteUpdateAdapter.bindServer(statement, (Server) entity);
        }
    }
}
