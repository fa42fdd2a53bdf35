package schedule;

/** Tells the home feed that the schedule changed, so it fetches its first page again. */
public final class ScheduleResult {
}
