/*
 * Keeps the single FaceRegistrationStatus row, id 1. get returns null until a status has been
 * saved.
 */
package jp.soltara.tixpluslib.database.model;

import androidx.room.Dao;
import androidx.room.Query;
import androidx.room.Upsert;

import jp.soltara.tixpluslib.database.table.FaceRegistrationStatus;
import jp.soltara.tixpluslib.database.table.FaceRegistrationStatusType;

@Dao
public abstract class FaceRegistrationStatusDao {
    @Query("SELECT * FROM FaceRegistrationStatus WHERE id = 1")
    public abstract FaceRegistrationStatus get();

    /** The same row as get(). */
    public FaceRegistrationStatus getStatus() {
        return get();
    }

    @Upsert
    public abstract void upsert(FaceRegistrationStatus row);

    public void saveStatusType(FaceRegistrationStatusType type) {
        // The upsert inserts row 1 on the first save and overwrites its status afterwards, storing
        // the enum's value.
        upsert(new FaceRegistrationStatus(1, type.getValue()));
    }
}
