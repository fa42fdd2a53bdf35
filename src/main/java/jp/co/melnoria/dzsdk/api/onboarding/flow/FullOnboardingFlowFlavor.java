/*
 * Carries only the flow kind, which has a single value. The Builder's kind stays null until it is
 * set, and build() passes that null through.
 */
package jp.co.melnoria.dzsdk.api.onboarding.flow;

/**
 * How the full onboarding flow runs.
 */
public final class FullOnboardingFlowFlavor {

    public enum Kind {
        DzpassExperimental
    }

    public final Kind kind;

    public FullOnboardingFlowFlavor(Kind kind) {
        this.kind = kind;
    }

    public static final class Builder {
        private Kind kind;

        public Builder kind(Kind kind) {
            this.kind = kind;
            return this;
        }

        public FullOnboardingFlowFlavor build() {
            return new FullOnboardingFlowFlavor(kind);
        }
    }
}
