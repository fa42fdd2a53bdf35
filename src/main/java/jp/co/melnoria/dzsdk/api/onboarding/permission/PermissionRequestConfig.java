package jp.co.melnoria.dzsdk.api.onboarding.permission;

import java.util.LinkedHashMap;
import java.util.Map;

/**
 * Texts shown where the onboarding explains why a permission is needed, by permission name.
 */
public final class PermissionRequestConfig {

    public final Map<String, String> explanations;

    public PermissionRequestConfig(Map<String, String> explanations) {
        this.explanations = explanations;
    }

    public static final class Builder {
        private final LinkedHashMap<String, String> explanations = new LinkedHashMap<>();

        public Builder() {
        }

        /** Starts from a copy of the given config. */
        public Builder(PermissionRequestConfig config) {
            if (config != null && config.explanations != null) {
                explanations.putAll(config.explanations);
            }
        }

        public Builder explanation(String permission, String text) {
            explanations.put(permission, text);
            return this;
        }

        public PermissionRequestConfig build() {
            return new PermissionRequestConfig(new LinkedHashMap<>(explanations));
        }
    }
}
