/*
 * Immutable DetailedResult that holds an authentication outcome and its judgement time, and keeps
 * a React Native map from which the Japanese rationale summary is read.
 */
package app.auth;

import com.facebook.react.bridge.ReadableMap;

import jp.co.melnoria.dzsdk.api.DZAuthenticationResultCallback;

public final class AuthResult implements DZAuthenticationResultCallback.DetailedResult {
   public final boolean authenticated;
   public final Long judgementTimestamp;
   public final ReadableMap resultMap;

   public AuthResult(boolean authenticated, Long judgementTimestamp, ReadableMap resultMap) {
      this.authenticated = authenticated;
      this.judgementTimestamp = judgementTimestamp;
      this.resultMap = resultMap;
   }

   @Override
   public final boolean isUserAuthenticated() {
      return this.authenticated;
   }

   @Override
   public final long judgementTimestamp() {
      // The Long is auto-unboxed, so a null judgementTimestamp throws NullPointerException here
      // rather than in the constructor.
      return this.judgementTimestamp;
   }

   @Override
   public final String resultRationaleSummary_ja() {
      // The map is read on every call, not cached at construction.
      return this.resultMap.getString("rationaleSummary_ja");
   }
}
