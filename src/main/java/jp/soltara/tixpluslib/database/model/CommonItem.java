/*
 * Flat holder for the fields shared by every ticket of one concert. It is filled by
 * TicketDao.getCommonItemByCid, whose column aliases match these field names. Room maps result
 * columns to fields by name through the setters. Renaming a field therefore means renaming its
 * alias in that query, or the field stays null.
 */
package jp.soltara.tixpluslib.database.model;

/** What every ticket of one concert shows: names, date, times and the concert colour. */
public class CommonItem {
    /**
     * Taken from Artists.name_visible, not Artists.name. It is null when the concert's tour or the
     * tour's artist is not stored, because the query uses left joins.
     */
    private String artistName;
    private String concertName;
    private String venue;
    /**
     * The opTime and stTime pairs copy the Concerts columns op_time_* and st_time_* unchanged.
     * They stay strings, for example "18" and "30", as the server sent them.
     */
    private String opTimeHour;
    private String opTimeMinute;
    private String stTimeHour;
    private String stTimeMinute;
    /**
     * The start date comes in four text parts, with the weekday kept as sent. The concertEndDate
     * group below mirrors it from the concert_end_date_* columns.
     */
    private String concertDateYear;
    private String concertDateMonth;
    private String concertDateDay;
    private String concertDateWeekOfDay;
    private String concertEndDateYear;
    private String concertEndDateMonth;
    private String concertEndDateDay;
    private String concertEndDateWeekOfDay;
    /**
     * Concert colour text exactly as stored in Concerts.concert_color.
     */
    private String concertColor;

    public String getArtistName() { return artistName; }
    public void setArtistName(String v) { artistName = v; }
    public String getConcertName() { return concertName; }
    public void setConcertName(String v) { concertName = v; }
    public String getVenue() { return venue; }
    public void setVenue(String v) { venue = v; }
    public String getOpTimeHour() { return opTimeHour; }
    public void setOpTimeHour(String v) { opTimeHour = v; }
    public String getOpTimeMinute() { return opTimeMinute; }
    public void setOpTimeMinute(String v) { opTimeMinute = v; }
    public String getStTimeHour() { return stTimeHour; }
    public void setStTimeHour(String v) { stTimeHour = v; }
    public String getStTimeMinute() { return stTimeMinute; }
    public void setStTimeMinute(String v) { stTimeMinute = v; }
    public String getConcertDateYear() { return concertDateYear; }
    public void setConcertDateYear(String v) { concertDateYear = v; }
    public String getConcertDateMonth() { return concertDateMonth; }
    public void setConcertDateMonth(String v) { concertDateMonth = v; }
    public String getConcertDateDay() { return concertDateDay; }
    public void setConcertDateDay(String v) { concertDateDay = v; }
    public String getConcertDateWeekOfDay() { return concertDateWeekOfDay; }
    public void setConcertDateWeekOfDay(String v) { concertDateWeekOfDay = v; }
    public String getConcertEndDateYear() { return concertEndDateYear; }
    public void setConcertEndDateYear(String v) { concertEndDateYear = v; }
    public String getConcertEndDateMonth() { return concertEndDateMonth; }
    public void setConcertEndDateMonth(String v) { concertEndDateMonth = v; }
    public String getConcertEndDateDay() { return concertEndDateDay; }
    public void setConcertEndDateDay(String v) { concertEndDateDay = v; }
    public String getConcertEndDateWeekOfDay() { return concertEndDateWeekOfDay; }
    public void setConcertEndDateWeekOfDay(String v) { concertEndDateWeekOfDay = v; }
    public String getConcertColor() { return concertColor; }
    public void setConcertColor(String v) { concertColor = v; }
}
