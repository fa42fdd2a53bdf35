/*
 * Room database of the ticket SDK. It holds eleven entity tables, with BigDecimal columns stored
 * through Converters. getInstance hands out one shared instance per context, built lazily under a
 * lock. The six DAO accessors give the rest of the SDK its queries, and all of them run against
 * that shared instance.
 */
package jp.soltara.tixpluslib.database;

import android.content.Context;

import androidx.room.Database;
import androidx.room.Room;
import androidx.room.RoomDatabase;
import androidx.room.TypeConverters;

import jp.soltara.tixpluslib.SoltaraSDK;
import jp.soltara.tixpluslib.database.model.Converters;
import jp.soltara.tixpluslib.database.model.FaceAuthLogDao;
import jp.soltara.tixpluslib.database.model.FacePhotoCollectedCountDao;
import jp.soltara.tixpluslib.database.model.FaceRegistrationStatusDao;
import jp.soltara.tixpluslib.database.model.StampLogDao;
import jp.soltara.tixpluslib.database.model.TicketDao;
import jp.soltara.tixpluslib.database.model.TicketInfoDao;
import jp.soltara.tixpluslib.database.table.Artists;
import jp.soltara.tixpluslib.database.table.Concerts;
import jp.soltara.tixpluslib.database.table.FaceAuthLog;
import jp.soltara.tixpluslib.database.table.FacePhotoCollectedCount;
import jp.soltara.tixpluslib.database.table.FaceRegistrationStatus;
import jp.soltara.tixpluslib.database.table.StampLog;
import jp.soltara.tixpluslib.database.table.Stamps;
import jp.soltara.tixpluslib.database.table.TicketInfo;
import jp.soltara.tixpluslib.database.table.Tickets;
import jp.soltara.tixpluslib.database.table.Tours;
import jp.soltara.tixpluslib.database.table.UserTickets;

/**
 * The ticket SDK's database. The screens read it synchronously (ticket pages are built from it on
 * the main thread), so main-thread queries are allowed.
 */
@Database(
        entities = {
                Artists.class, Tours.class, Concerts.class, Tickets.class, UserTickets.class,
                TicketInfo.class, Stamps.class, StampLog.class, FaceAuthLog.class,
                FacePhotoCollectedCount.class, FaceRegistrationStatus.class
        },
        version = 1,
        exportSchema = false)
@TypeConverters(Converters.class)
public abstract class AppDatabase extends RoomDatabase {
    // File name of the database inside the app's database directory. Changing it opens a new,
    // empty database.
    private static final String NAME = "soltara_ticket.db";
    // volatile so that a thread reading it without the lock sees a fully published instance.
    private static volatile AppDatabase instance;
    /** The application the instance was opened for; the SDK installed in another one opens its own. */
    private static Context instanceContext;

    // Double-checked locking: a fast path without the lock, then a recheck inside it, so two
    // threads arriving together do not both build a database.
    public static AppDatabase getInstance() {
        Context context = SoltaraSDK.getContext();
        AppDatabase db = instance;
        // The context is compared by identity, so any different Context object returned by the SDK
        // leads to a new build.
        if (db == null || instanceContext != context) {
            synchronized (AppDatabase.class) {
                db = instance;
                // Rechecked after taking the lock, because another thread may have built the
                // instance for this context meanwhile.
                if (db == null || instanceContext != context) {
                    // Schema version 1 with no migrations: if the version changes, the fallback
                    // drops and recreates all tables, losing the stored tickets and logs.
                    db = Room.databaseBuilder(context, AppDatabase.class, NAME)
                            .allowMainThreadQueries()
                            .fallbackToDestructiveMigration()
                            .build();
                    instance = db;
                    instanceContext = context;
                }
            }
        }
        // Returns the local copy, which is the instance seen or built in this call, rather than
        // re-reading the field.
        return db;
    }

    // Room generates the implementations of these abstract accessors, and each DAO works on this
    // database.
    public abstract TicketDao ticketDao();

    public abstract TicketInfoDao ticketInfoDao();

    public abstract StampLogDao stampLogDao();

    public abstract FaceAuthLogDao faceAuthLogDao();

    public abstract FacePhotoCollectedCountDao facePhotoCollectedCountDao();

    public abstract FaceRegistrationStatusDao faceRegistrationStatusDao();
}
