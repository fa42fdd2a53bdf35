/*
 * Moshi maps the JSON keys area_code and area_name to the two fields, and Lombok generates their
 * getters.
 */
package jp.co.jalmevel.emtgapp.api.entities.region;

import com.squareup.moshi.Json;

import lombok.Getter;
import lombok.NoArgsConstructor;
import lombok.ToString;

/** One area of the weather area list. */
@Getter
@ToString
@NoArgsConstructor
public class Region {
    @Json(name = "area_code")
    private String mAreaCode;
    @Json(name = "area_name")
    private String mAreaName;
}
