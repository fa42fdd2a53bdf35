/*
 * Queues stamp logs per project code. insert returns the new id, and reads come back in id order,
 * so entries stay in the order they were recorded.
 */
package jp.soltara.tixpluslib.database.model;

import androidx.room.Dao;
import androidx.room.Insert;
import androidx.room.Query;

import java.util.List;

import jp.soltara.tixpluslib.database.table.StampLog;

@Dao
public interface StampLogDao {
    @Insert
    long insert(StampLog log);

    @Query("SELECT * FROM StampLog WHERE project_code = :projectCode ORDER BY id")
    List<StampLog> getByProjectCode(String projectCode);

    @Query("DELETE FROM StampLog WHERE id IN (:ids)")
    void delete(List<Long> ids);
}
