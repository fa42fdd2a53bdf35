/*
 * Holds the parsed top-screen payload. Moshi maps each JSON key named in an @Json annotation onto
 * its field, and Lombok supplies the getters, toString and both constructors. Parsing walks from
 * this class into the nested TopResponse (with its Images), FleetResponse and LoginInfoResponse
 * classes, which mirror the nested JSON objects. A key missing from the JSON leaves its field at
 * the Java default: null for strings, objects and lists, and 0 for the two float sizes.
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
public class EmtgTopResponse extends EmtgBaseResponse{

    /**
     * Each element is one top content entry; the list is null when the key is absent, so callers
     * check it before iterating.
     */
    @Json(name = "top")
    private List<TopResponse> mTopResponse;          // トップコンテンツ情報
    @Json(name = "fleet")
    private List<FleetResponse> mFleetResponse;      // 新着ファミリー情報
    @Json(name = "login_info")
    private LoginInfoResponse mLoginInfoResponse;    // ユーザー情報

    @Getter
    @ToString
    @NoArgsConstructor
    @AllArgsConstructor
    public static class FleetResponse {
        @Json(name = "writer_id")
        private String mWriterId;       // 会員ID
        @Json(name = "writer_name")
        private String mWriterName;     // ニックネーム
        @Json(name = "writer_image")
        private String mWriterImage;    // プロフィール画像
        @Json(name = "detail_url")
        private String mDetailUrl;      // ファミリーの詳細URL
    }

    @Getter
    @ToString
    @NoArgsConstructor
    @AllArgsConstructor
    public static class LoginInfoResponse{
        /**
         * The login flags are kept as raw strings, so any test of them is a string comparison done
         * where the getters are read.
         */
        @Json(name = "app_logged_in")
        private String appLoggedIn;         // ログイン中フラグ
        @Json(name = "logged_in")
        private String loggedIn;            // モバイルログイン中フラグ
        @Json(name = "plus_member_id")
        private String plusMemberId;        // Plus会員フラグ
        @Json(name = "tid")
        private String tid;                 // 会員ID
        @Json(name = "nickname")
        private String nickname;            // ニックネーム
    }

    @Getter
    @ToString
    @NoArgsConstructor
    @AllArgsConstructor
    public static class TopResponse {
        @Json(name = "id")
        private String mIndex;                      // コンテンツID
        @Json(name = "contents_type_id")
        private String mContentTypeId;              // コンテンツタイプID
        @Json(name = "icon_kind_id")
        private String mIconKindId;                 // アイコン種別ID
        @Json(name = "logged_in")
        private String mLoggedIn;                   // ログインフラグ
        @Json(name = "category_name")
        private String mCategoryName;               // カテゴリー名
        @Json(name = "title")
        private String mTitle;                      // タイトル
        @Json(name = "sub_title")
        private String mSubTitle;                   // サブタイトル
        @Json(name = "body")
        private String mBody;                       // 本文
        @Json(name = "place")
        private String mPlace;                      // 配信場所情報
        /**
         * Start and end times stay unparsed strings; any date parsing or comparison happens
         * outside this class.
         */
        @Json(name = "start_time")
        private String mStartTime;                  // 配信開始日時
        @Json(name = "end_time")
        private String mEndTime;                    // 配信終了日時
        @Json(name = "event_start_time")
        private String mEventStartTime;             // イベント配信開始日時
        @Json(name = "event_end_time")
        private String mEventEndTime;               // イベント配信終了日時
        @Json(name = "thumbnail")
        private String mThumbnail;                  // 画像URL
        @Json(name = "player_url")
        private String mPlayerUrl;                  // 動画URL
        @Json(name = "detail_url")
        private String mDetailUrl;                  // 詳細URL
        @Json(name = "next_live_exists")
        private String mNextLiveExists;             // 次のライブが存在するか
        /**
         * Inside TopResponse the simple name Images resolves to the nested TopResponse.Images
         * below, not the top-level Images class of the same package, though both bind the same two
         * keys.
         */
        @Json(name = "images")
        private List<Images> mImages;               // 画像
        @Json(name = "is_members_only")
        private String mMemberOnly;                 // メンバー限定特典フラグ

        /**
         * These are primitive floats, so a width or height missing from the JSON stays 0 rather
         * than null, and a zero size looks the same as an absent one.
         */
        @Json(name = "width")
        private float mWidth;                      // 横幅
        @Json(name = "height")
        private float mHeight;                     // 縦幅

        @Getter
        @ToString
        @NoArgsConstructor
        @AllArgsConstructor
        public static class Images {
            @Json(name = "image")
            private String mImage;     // 画像のURL
            @Json(name = "title")
            private String mTitle;     // 画像のタイトル
        }
    }
}
