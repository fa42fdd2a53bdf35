package jp.soltara.tixpluslib.database.model;

import androidx.room.TypeConverter;

import java.math.BigDecimal;

/** BigDecimal columns are stored as their text, so no precision is lost. */
public class Converters {
    @TypeConverter
    public static String fromBigDecimal(BigDecimal value) {
        return value == null ? null : value.toPlainString();
    }

    @TypeConverter
    public static BigDecimal toBigDecimal(String value) {
        return value == null ? null : new BigDecimal(value);
    }
}
