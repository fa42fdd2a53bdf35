/*
 * Receives the result of a Google Play receipt check: a numeric status that stays 0 when absent,
 * and an error message left null if its key is missing.
 */
package jp.co.jalmevel.emtgapp.api.entities;

import com.squareup.moshi.Json;

import lombok.AllArgsConstructor;
import lombok.Getter;
import lombok.NoArgsConstructor;
import lombok.ToString;

/**
 * Google Playレシート検証 レスポンス
 */
@Getter
@ToString
@NoArgsConstructor
@AllArgsConstructor
public class EmtgVerifyGooglePlayReceiptResponse extends EmtgBaseResponse{
    @Json(name = "status")
    private int mStatus;

    @Json(name = "error_message")
    private String mErrorMessage;
}
