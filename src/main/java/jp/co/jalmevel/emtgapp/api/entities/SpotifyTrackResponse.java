/*
 * Binds one track's details from JSON: artist and track names, link, image and preview URLs, and a
 * start and end time, all kept as plain strings. It does not extend EmtgBaseResponse.
 */
package jp.co.jalmevel.emtgapp.api.entities;

import com.squareup.moshi.Json;

import lombok.AllArgsConstructor;
import lombok.Getter;
import lombok.NoArgsConstructor;
import lombok.ToString;

@Getter
@ToString
@NoArgsConstructor
@AllArgsConstructor
public class SpotifyTrackResponse {
    @Json(name = "artist_name")
    private String mArtistName;
    @Json(name = "track_name")
    private String mTrackName;
    @Json(name = "spotify_url")
    private String mSpotifyUrl;
    @Json(name = "image_url")
    private String mImageUrl;
    @Json(name = "preview_url")
    private String mPreviewUrl;
    @Json(name = "start_time")
    private String mStartTime;
    @Json(name = "end_time")
    private String mEndTime;

}
