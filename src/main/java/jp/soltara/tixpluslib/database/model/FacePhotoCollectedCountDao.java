/*
 * Reads and writes the single FacePhotoCollectedCount row, id 1.
 */
package jp.soltara.tixpluslib.database.model;

import androidx.room.Dao;
import androidx.room.Query;
import androidx.room.Upsert;

import jp.soltara.tixpluslib.database.table.FacePhotoCollectedCount;

@Dao
public interface FacePhotoCollectedCountDao {
    @Query("SELECT * FROM FacePhotoCollectedCount WHERE id = 1")
    FacePhotoCollectedCount get();

    /**
     * Changes nothing while row 1 does not exist yet; upsert creates it.
     */
    @Query("UPDATE FacePhotoCollectedCount SET count = :count WHERE id = 1")
    void updateCount(int count);

    @Upsert
    void upsert(FacePhotoCollectedCount row);
}
