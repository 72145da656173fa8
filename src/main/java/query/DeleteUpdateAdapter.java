/*
 * Holds the delete and update statements for the three tables and binds an entity's fields to
 * their placeholders. kind is fixed at construction and picks both the SQL in createQuery and the
 * binding in bind, so the two switches must keep the same numbering. The static bind helpers are
 * also used by InsertAdapter, so their column order serves the UPDATE lists here and the INSERT
 * lists there.
 */
package query;

import androidx.room.EntityDeleteOrUpdateAdapter;
import androidx.sqlite.SQLiteStatement;

import com.dralalin.stagvpn.model.Country;
import com.dralalin.stagvpn.model.Package;
import com.dralalin.stagvpn.model.Server;

/**
 * Room's delete and update adapters, by id: kinds 0 and 1 delete and update a Country, 2 and 3 a
 * Package, 4 and 5 a Server.
 */
public final class DeleteUpdateAdapter extends EntityDeleteOrUpdateAdapter<Object> {
    /**
     * Values outside 0 to 4 all take the default branches, which are the Server update.
     */
    public final int kind;

    public DeleteUpdateAdapter(int kind) {
        this.kind = kind;
    }

    @Override
    protected String createQuery() {
        switch (kind) {
            case 0:
                return "DELETE FROM `Country` WHERE `id` = ?";
            case 1:
                // UPDATE OR ABORT makes a constraint failure abort this statement instead of
                // replacing a row, unlike the INSERT OR REPLACE of InsertAdapter.
                return "UPDATE OR ABORT `Country` SET `id` = ?,`country` = ?,`flag_url` = ? WHERE `id` = ?";
            case 2:
                return "DELETE FROM `Package` WHERE `id` = ?";
            case 3:
                return "UPDATE OR ABORT `Package` SET `id` = ?,`package_id` = ?,`title` = ?,`price` = ?,`message_1` = ?,`message_2` = ?,`message_3` = ?,`message_3_color` = ?,`message_4` = ?,`device` = ? WHERE `id` = ?";
            case 4:
                return "DELETE FROM `Server` WHERE `id` = ?";
            default:
                return "UPDATE OR ABORT `Server` SET `id` = ?,`country_id` = ?,`ip` = ?,`server_name` = ?,`ovpn` = ?,`ovpn_user_name` = ?,`ovpn_user_password` = ?,`ikev2_user_name` = ?,`ikev2_user_password` = ?,`is_free` = ?,`ping` = ?,`protocol` = ?,`opnconfig` = ? WHERE `id` = ?";
        }
    }

    @Override
    protected void bind(SQLiteStatement statement, Object entity) {
        // Placeholder indexes must match createQuery: a delete has one, the id; an update binds
        // every column through the shared helper, then the id again for the WHERE.
        switch (kind) {
            case 0:
                statement.bindLong(1, ((Country) entity).getId());
                break;
            case 1:
                bindCountry(statement, (Country) entity);
                // For a Country update, columns fill 1 to 3 and the WHERE id is 4; both the SET id
                // and the WHERE id come from getId, so an update never changes a row's id.
                statement.bindLong(4, ((Country) entity).getId());
                break;
            case 2:
                statement.bindLong(1, ((Package) entity).getId());
                break;
            case 3:
                bindPackage(statement, (Package) entity);
                // Package: ten SET columns, so the WHERE id lands at 11.
                statement.bindLong(11, ((Package) entity).getId());
                break;
            case 4:
                statement.bindLong(1, ((Server) entity).getId());
                break;
            default:
                bindServer(statement, (Server) entity);
                // Server: thirteen SET columns, so the WHERE id lands at 14.
                statement.bindLong(14, ((Server) entity).getId());
        }
    }

    /**
     * Order is id, country, flag_url, as in both Country column lists; a reorder here must be
     * matched in the update and insert SQL alike.
     */
    static void bindCountry(SQLiteStatement statement, Country entity) {
        statement.bindLong(1, entity.getId());
        bindText(statement, 2, entity.getCountry());
        bindText(statement, 3, entity.getFlag_url());
    }

    static void bindPackage(SQLiteStatement statement, Package entity) {
        statement.bindLong(1, entity.getId());
        bindText(statement, 2, entity.getPackage_id());
        bindText(statement, 3, entity.getTitle());
        bindText(statement, 4, entity.getPrice());
        bindText(statement, 5, entity.getMessage_1());
        bindText(statement, 6, entity.getMessage_2());
        bindText(statement, 7, entity.getMessage_3());
        bindText(statement, 8, entity.getMessage_3_color());
        bindText(statement, 9, entity.getMessage_4());
        // device is numeric and bound as a long; the text fields before it may be null.
        statement.bindLong(10, entity.getDevice());
    }

    static void bindServer(SQLiteStatement statement, Server entity) {
        statement.bindLong(1, entity.getId());
        statement.bindLong(2, entity.getCountry_id());
        bindText(statement, 3, entity.getIp());
        bindText(statement, 4, entity.getServer_name());
        bindText(statement, 5, entity.getOvpn());
        bindText(statement, 6, entity.getOvpn_user_name());
        bindText(statement, 7, entity.getOvpn_user_password());
        bindText(statement, 8, entity.getIkev2_user_name());
        bindText(statement, 9, entity.getIkev2_user_password());
        statement.bindLong(10, entity.getIs_free());
        statement.bindLong(11, entity.getPing());
        statement.bindLong(12, entity.getProtocol());
        bindText(statement, 13, entity.getOpnconfig());
    }

    /**
     * A null field is stored as SQL NULL rather than text, which is how the null flag_url of Japan
     * in DatabaseTest reads back as null.
     */
    private static void bindText(SQLiteStatement statement, int index, String value) {
        if (value == null) {
            statement.bindNull(index);
        } else {
            statement.bindText(index, value);
        }
    }
}
