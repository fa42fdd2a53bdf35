/*
 * Carries a registration result whose only field, the return code under app.retcode, is read as a
 * string; a missing app object leaves mApp null.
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
public class RegistrationResponse extends EmtgBaseResponse {
    @Json(name = "app")
    private App mApp;

    @Getter
    @ToString
    @NoArgsConstructor
    @AllArgsConstructor
    public static class App {
        @Json(name = "retcode")
        private String mReturnCode;
    }
}
