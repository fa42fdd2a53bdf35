/*
 * Carries the JSON reply of getAddPointResponse in IEmtgApi; its one mapped key, retcode, is kept
 * as text in mReturnCode.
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
public class EmtgAddPointResponse extends EmtgBaseResponse {
    @Json(name = "retcode")
    private String mReturnCode;
}
