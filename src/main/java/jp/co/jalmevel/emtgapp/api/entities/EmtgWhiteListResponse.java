/*
 * Maps a nested app, whitelist and item JSON structure onto four levels of classes, each item
 * carrying a url and a type string. It does not extend EmtgBaseResponse, so it has none of the
 * base class's fields.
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
public class EmtgWhiteListResponse {
    @Json(name = "app")
    private App mApp;

    @Getter
    @ToString
    @NoArgsConstructor
    @AllArgsConstructor
    public static class App {
        @Json(name = "whitelist")
        private WhiteList mWhiteList;

        @Getter
        @ToString
        @NoArgsConstructor
        @AllArgsConstructor
        public static class WhiteList {
            /**
             * mApp, mWhiteList or mItems is null when its key is absent, so reaching an item means
             * null-checking each level on the way down.
             */
            @Json(name = "item")
            private List<Item> mItems;

            @Getter
            @ToString
            @NoArgsConstructor
            @AllArgsConstructor
            public static class Item {
                @Json(name = "url")
                private String mUrl;
                @Json(name = "type")
                private String mType;
            }
        }
    }
}
