/*
 * Passes auth results from DZIncomeEventModule on to every live registered usage. Each
 * onAuthResult builds an AuthResultConsumer for the result and walks the engine's usages2 through
 * a kind-0 WeakRefConsumer, which skips collected or unasserted holders.
 */
package app.auth;

import com.facebook.react.bridge.ReadableMap;

import jp.co.melnoria.priv.dzsdk.jsbridge.DZIncomeEventModule;

public final class IncomeEventListener implements DZIncomeEventModule.AuthResultListener {
    public final AuthEngineImpl engine;

    public IncomeEventListener(AuthEngineImpl authEngineImpl) {
        this.engine = authEngineImpl;
    }

    @Override
    public final void onAuthResult(boolean authenticated, Long userId, ReadableMap params) {
        AuthEngineImpl authEngineImpl = this.engine;
        authEngineImpl.getClass();
        AuthResultConsumer authResultConsumer = new AuthResultConsumer(authEngineImpl, authenticated, userId, params);
        WeakRefConsumer weakRefConsumer = new WeakRefConsumer(authResultConsumer, 0);
        authEngineImpl.usages2.forEach(weakRefConsumer);
    }
}
