package jp.co.melnoria.dzsdk.api.onboarding.style;

import java.util.LinkedHashMap;
import java.util.Map;

/**
 * Style values of the onboarding screens (colours, fonts), by style name.
 */
public final class OnboardingStyles {

    public final Map<String, String> values;

    public OnboardingStyles(Map<String, String> values) {
        this.values = values;
    }

    public static final class Builder {
        private final LinkedHashMap<String, String> values = new LinkedHashMap<>();

        public Builder() {
        }

        /** Starts from a copy of the given styles. */
        public Builder(OnboardingStyles styles) {
            if (styles != null && styles.values != null) {
                values.putAll(styles.values);
            }
        }

        public Builder value(String name, String value) {
            values.put(name, value);
            return this;
        }

        public OnboardingStyles build() {
            return new OnboardingStyles(new LinkedHashMap<>(values));
        }
    }
}
