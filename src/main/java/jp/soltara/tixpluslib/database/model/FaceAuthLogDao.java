package jp.soltara.tixpluslib.database.model;

import androidx.room.Dao;
import androidx.room.Insert;
import androidx.room.Query;

import java.util.List;

import jp.soltara.tixpluslib.database.table.FaceAuthLog;

@Dao
public interface FaceAuthLogDao {
    @Insert
    long insertFaceAuthLog(FaceAuthLog log);

    /** The logs not sent yet, oldest first. */
    @Query("SELECT * FROM FaceAuthLog WHERE deleted_at IS NULL ORDER BY id")
    List<FaceAuthLog> getSelectFaceAuthLogAll();

    /** Marks the logs as sent at completedAt (epoch seconds). */
    @Query("UPDATE FaceAuthLog SET deleted_at = :completedAt WHERE id IN (:ids)")
    void updateFaceAuthLogs(List<Long> ids, long completedAt);
}
