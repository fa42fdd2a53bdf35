/*
 * Holds the ID generation result as a boolean status plus a locally initialised request flag.
 */
package jp.co.jalmevel.emtgapp.api.entities;

import com.squareup.moshi.Json;

import lombok.AllArgsConstructor;
import lombok.Getter;
import lombok.NoArgsConstructor;
import lombok.ToString;

/**
 * 会員基盤ID自動生成レスポンス
 */
@Getter
@ToString
@NoArgsConstructor
@AllArgsConstructor
public class UidUniqueResponse extends EmtgBaseResponse {

    @Json(name = "status")
    private boolean mStatus;
    private boolean mReqok = true;

}
