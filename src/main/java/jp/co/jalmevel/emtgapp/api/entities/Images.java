/*
 * Binds one image entry, its URL and title, from JSON; TopResponse declares its own nested class
 * that binds the same two keys.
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
public class Images {
    @Json(name = "image")
    private String mImage;     // 画像のURL
    @Json(name = "title")
    private String mTitle;     // 画像のタイトル
}
