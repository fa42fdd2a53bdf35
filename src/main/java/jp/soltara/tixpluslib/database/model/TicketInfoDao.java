/*
 * Reads and writes orders keyed by order_no, split into lists by past_flg.
 */
package jp.soltara.tixpluslib.database.model;

import androidx.room.Dao;
import androidx.room.Query;
import androidx.room.Upsert;

import java.util.List;

import jp.soltara.tixpluslib.database.table.TicketInfo;

@Dao
public interface TicketInfoDao {
    @Query("SELECT * FROM TicketInfo WHERE order_no = :orderNo")
    TicketInfo getTicketInfoByOrderNo(String orderNo);

    /** The orders of one list (past_flg 0 future, 1 past). */
    @Query("SELECT * FROM TicketInfo WHERE past_flg = :pastFlg")
    List<TicketInfo> getTicketInfoByPastFlg(int pastFlg);

    @Upsert
    void upsert(List<TicketInfo> rows);

    /**
     * Deleting a list before upserting its new rows drops orders the server no longer sends.
     */
    @Query("DELETE FROM TicketInfo WHERE past_flg = :pastFlg")
    void deleteByPastFlg(int pastFlg);
}
