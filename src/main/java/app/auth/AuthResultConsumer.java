/*
 * Hands one authentication outcome to an SDK result callback. The constructor captures the flag,
 * user id and parameter map, and accept, given a DZAuthenticationResultCallback, passes it the
 * flag and an AuthResult built from the same three values.
 */
package app.auth;

import com.facebook.react.bridge.ReadableMap;

import java.util.function.Consumer;

import jp.co.melnoria.dzsdk.api.DZAuthenticationResultCallback;

public final class AuthResultConsumer implements Consumer {
    public final AuthEngineImpl module;
    public final boolean authenticated;
    public final Long userId;
    public final ReadableMap params;

    public AuthResultConsumer(AuthEngineImpl authEngineImpl, boolean z, Long l, ReadableMap readableMap) {
        this.module = authEngineImpl;
        this.authenticated = z;
        this.userId = l;
        this.params = readableMap;
    }

    @Override
    public final void accept(Object obj) {
        DZAuthenticationResultCallback dZAuthenticationResultCallback = (DZAuthenticationResultCallback) obj;
        this.module.getClass();
        Long l = this.userId;
        ReadableMap readableMap = this.params;
        boolean z = this.authenticated;
        // The flag goes out twice, once on its own and once inside the AuthResult.
        dZAuthenticationResultCallback.authenticationResultDelivered(z, new AuthResult(z, l, readableMap));
    }
}
