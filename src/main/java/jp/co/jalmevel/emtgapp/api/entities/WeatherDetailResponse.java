/*
 * Binds a weather forecast for one area code: a list of hourly entries for today and tomorrow and
 * a list of weekly entries, each a flat set of strings.
 */
package jp.co.jalmevel.emtgapp.api.entities;

import com.squareup.moshi.Json;

import java.util.List;

import lombok.AllArgsConstructor;
import lombok.Getter;
import lombok.NoArgsConstructor;
import lombok.ToString;

@Getter
@ToString
@NoArgsConstructor
@AllArgsConstructor
public class WeatherDetailResponse extends EmtgBaseResponse {
    @Json(name = "area_code")
    private String mAreaCode;   // 地域コード

    @Json(name = "hours")
    private List<HourItem> mHours;  // 当日・翌日 天気情報

    @Json(name = "weekly")
    private List<WeeklyItem> mWeekly;   // 今週の天気情報

    @Getter
    @ToString
    @NoArgsConstructor
    @AllArgsConstructor
    public static class HourItem {
        /**
         * Code and name come as a pair, both strings; any lookup on the code happens outside this
         * class.
         */
        @Json(name = "weather_code")
        private String mWeatherCode;

        @Json(name = "weather_name")
        private String mWeatherName;

        /**
         * Temperature is a string, not a number, so any arithmetic on it needs parsing first.
         */
        @Json(name = "temperature")
        private String mTemperature;

        @Json(name = "announce_time")
        private String mAnnounceTime;
    }


    @Getter
    @ToString
    @NoArgsConstructor
    @AllArgsConstructor
    public static class WeeklyItem {
        @Json(name = "casual_weather_code")
        private String mCasualWeatherCode;

        @Json(name = "casual_weather_name")
        private String mCasualWeatherName;

        /**
         * High, low and rainfall values are all strings, so ordering or arithmetic on them needs
         * parsing, and a missing key leaves null.
         */
        @Json(name = "high_temperature")
        private String mHighTemperature;

        @Json(name = "low_temperature")
        private String mLowTemperature;

        @Json(name = "rainfall_probability")
        private String mRainfallProbability;

        /**
         * The weekly item carries an announce date where the hourly item carries an announce time,
         * and both stay unparsed.
         */
        @Json(name = "announce_date")
        private String mAnnounceDate;
    }
}
