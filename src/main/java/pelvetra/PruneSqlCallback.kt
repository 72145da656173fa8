/*
 * Runs WorkDatabase's prune SQL on db through j. The finally block makes y run even if j or u
 * throws.
 */
package pelvetra

import androidx.room.G_2
import androidx.work.impl.WorkDatabase

class PruneSqlCallback : G_2() {
    override fun a(db: G0.a_2) {
        db.h()
        try {
            db.j(WorkDatabase.getPruneSQL())
            db.u()
        } finally {
            db.y()
        }
    }
}
