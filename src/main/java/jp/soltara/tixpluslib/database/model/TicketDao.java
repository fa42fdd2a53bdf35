/*
 * Room access to the order and ticket tables. Lookups go from an order number to its concert id
 * through TicketInfo, then to that concert's Tickets row and its UserTickets by branch. The update
 * queries change stamp, vaccine, blur and warning state in place. replaceOrders swaps in freshly
 * received rows for a set of orders within one transaction.
 */
package jp.soltara.tixpluslib.database.model;

import androidx.room.Dao;
import androidx.room.Query;
import androidx.room.Transaction;
import androidx.room.Upsert;

import java.util.List;

import jp.soltara.tixpluslib.database.table.Artists;
import jp.soltara.tixpluslib.database.table.Concerts;
import jp.soltara.tixpluslib.database.table.Stamps;
import jp.soltara.tixpluslib.database.table.Tickets;
import jp.soltara.tixpluslib.database.table.Tours;
import jp.soltara.tixpluslib.database.table.UserTickets;

/** Orders, their tickets and everything the tickets show. */
@Dao
public abstract class TicketDao {
    /**
     * Returns Integer, not int, so an unknown order number yields null instead of failing.
     */
    @Query("SELECT mst_concert_id FROM TicketInfo WHERE order_no = :orderNo")
    public abstract Integer getCidByOrderNo(String orderNo);

    /**
     * Picks the concert's Tickets row with the smallest precede_id. precede_id is text, so it is
     * ordered as text: "10" comes before "9".
     */
    @Query("SELECT * FROM Tickets WHERE mst_concert_id = :cid ORDER BY precede_id LIMIT 1")
    public abstract Tickets getTicketsByConcertId(int cid);

    /**
     * Exact lookup on the composite primary key. It returns null when there is no such row.
     */
    @Query("SELECT * FROM Tickets WHERE mst_concert_id = :cid AND precede_id = :precedeId")
    public abstract Tickets getTicketsWithConcertIDPrecedeID(int cid, String precedeId);

    @Query("SELECT * FROM UserTickets WHERE order_no = :orderNo ORDER BY branch_no")
    public abstract List<UserTickets> getUserTicketsByOrderNo(String orderNo);

    /**
     * Room expands branchNos into the IN list. An empty list matches nothing and returns an empty
     * list.
     */
    @Query("SELECT * FROM UserTickets WHERE order_no = :orderNo AND branch_no IN (:branchNos) ORDER BY branch_no")
    public abstract List<UserTickets> getUserTicketsByBranchNo(String orderNo, List<Integer> branchNos);

    @Query("SELECT * FROM UserTickets WHERE user_ticket_id = :userTicketId")
    public abstract UserTickets getUserTicket(int userTicketId);

    /**
     * Results are not ordered here, unlike the order-number queries, so callers get them in
     * whatever order SQLite returns.
     */
    @Query("SELECT * FROM UserTickets WHERE user_ticket_id IN (:userTicketIds)")
    public abstract List<UserTickets> getUserTickets(List<Integer> userTicketIds);

    @Query("SELECT * FROM Concerts WHERE mst_concert_id = :cid")
    public abstract Concerts getConcert(int cid);

    @Query("SELECT * FROM Tours WHERE mst_tour_id = :tourId")
    public abstract Tours getTour(int tourId);

    @Query("SELECT * FROM Artists WHERE mst_artist_id = :artistId")
    public abstract Artists getArtist(int artistId);

    @Query("SELECT * FROM Stamps WHERE mst_stamp_id = :stampId")
    public abstract Stamps getStamp(int stampId);

    /**
     * Left joins keep a concert whose tour or artist is missing; artistName is then null. An
     * unknown cid returns null. The aliases must match the CommonItem fields.
     */
    @Query("SELECT a.name_visible AS artistName, c.name AS concertName, c.venue AS venue,"
            + " c.op_time_hour AS opTimeHour, c.op_time_minute AS opTimeMinute,"
            + " c.st_time_hour AS stTimeHour, c.st_time_minute AS stTimeMinute,"
            + " c.concert_date_year AS concertDateYear, c.concert_date_month AS concertDateMonth,"
            + " c.concert_date_day AS concertDateDay, c.concert_date_week_of_day AS concertDateWeekOfDay,"
            + " c.concert_end_date_year AS concertEndDateYear, c.concert_end_date_month AS concertEndDateMonth,"
            + " c.concert_end_date_day AS concertEndDateDay, c.concert_end_date_week_of_day AS concertEndDateWeekOfDay,"
            + " c.concert_color AS concertColor"
            + " FROM Concerts c LEFT JOIN Tours t ON t.mst_tour_id = c.mst_tour_id"
            + " LEFT JOIN Artists a ON a.mst_artist_id = t.mst_artist_id"
            + " WHERE c.mst_concert_id = :cid")
    public abstract CommonItem getCommonItemByCid(int cid);

    /**
     * Stamps every listed ticket in one statement with the same time. The date parts are stored as
     * text next to the milliseconds, so the ticket can show them without converting again.
     */
    @Query("UPDATE UserTickets SET stamped_at_milli = :stampedAtMilli, stamped_mst_id = :stampedMstId,"
            + " stamped_at_year = :year, stamped_at_month = :month, stamped_at_day = :day,"
            + " stamped_at_hour = :hour, stamped_at_minute = :minute WHERE user_ticket_id IN (:userTicketIds)")
    public abstract void updateStamped(List<Integer> userTicketIds, long stampedAtMilli, String stampedMstId,
            String year, String month, String day, String hour, String minute);

    @Query("UPDATE UserTickets SET vaccine_status = :status WHERE user_ticket_id = :userTicketId")
    public abstract void updateVaccineStatus(int userTicketId, int status);

    /**
     * blur_status holds an enum ordinal, so reordering that enum changes the meaning of values
     * already stored.
     */
    @Query("UPDATE UserTickets SET blur_status = :blurStatus WHERE user_ticket_id IN (:userTicketIds)")
    public abstract void updateBlurStatus(List<Integer> userTicketIds, int blurStatus);

    /**
     * Only the one sales class of the concert, identified by precede_id, is changed.
     */
    @Query("UPDATE Tickets SET warning_message_status = :status WHERE mst_concert_id = :cid AND precede_id = :precedeId")
    public abstract void updateWarningMessageStatus(int cid, String precedeId, int status);

    /**
     * The upserts insert new rows and update existing rows by primary key. They never delete.
     */
    @Upsert
    public abstract void upsertArtists(List<Artists> rows);

    @Upsert
    public abstract void upsertTours(List<Tours> rows);

    @Upsert
    public abstract void upsertConcerts(List<Concerts> rows);

    @Upsert
    public abstract void upsertTickets(List<Tickets> rows);

    @Upsert
    public abstract void upsertUserTickets(List<UserTickets> rows);

    @Upsert
    public abstract void upsertStamps(List<Stamps> rows);

    /**
     * Deletes only UserTickets rows. The orders' TicketInfo rows and the shared concert data stay.
     */
    @Query("DELETE FROM UserTickets WHERE order_no IN (:orderNos)")
    public abstract void deleteUserTicketsOfOrders(List<String> orderNos);

    /** Replaces the tickets of the given orders by the rows just received. */
    @Transaction
    public void replaceOrders(List<String> orderNos, List<Artists> artists, List<Tours> tours, List<Concerts> concerts,
            List<Tickets> tickets, List<UserTickets> userTickets, List<Stamps> stamps) {
        // Deleting first removes tickets that are no longer in the received order; upserting alone
        // would leave them behind.
        deleteUserTicketsOfOrders(orderNos);
        // @Transaction makes the delete and the six upserts apply together or not at all. Artists,
        // tours, concerts, tickets and stamps are only upserted, so rows no longer sent remain.
        upsertArtists(artists);
        upsertTours(tours);
        upsertConcerts(concerts);
        upsertTickets(tickets);
        upsertUserTickets(userTickets);
        upsertStamps(stamps);
    }
}
