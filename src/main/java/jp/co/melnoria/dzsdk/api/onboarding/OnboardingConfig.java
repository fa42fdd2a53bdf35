/*
 * Holds the fixed choices of a custom onboarding: whether informative screens are skipped, the two
 * flow flavors and the styles. A Builder collects them. The Builder keeps sub-builders rather than
 * built values and builds each one only in build(), so a part that was never configured comes out
 * null in the config.
 */
package jp.co.melnoria.dzsdk.api.onboarding;

import java.util.function.Consumer;

import jp.co.melnoria.dzsdk.api.onboarding.flow.AuthTemplateCollectionFlowFlavor;
import jp.co.melnoria.dzsdk.api.onboarding.flow.FullOnboardingFlowFlavor;
import jp.co.melnoria.dzsdk.api.onboarding.style.OnboardingStyles;

/**
 * What a custom onboarding shows. It is handed to the onboarding screen as JSON.
 */
public final class OnboardingConfig {

    public final boolean skipInformativeScreens;
    public final FullOnboardingFlowFlavor fullOnboardingFlowFlavor;
    public final AuthTemplateCollectionFlowFlavor authTemplateCollectionFlowFlavor;
    public final OnboardingStyles styles;

    public OnboardingConfig(boolean skipInformativeScreens, FullOnboardingFlowFlavor fullOnboardingFlowFlavor,
                            AuthTemplateCollectionFlowFlavor authTemplateCollectionFlowFlavor, OnboardingStyles styles) {
        this.skipInformativeScreens = skipInformativeScreens;
        this.fullOnboardingFlowFlavor = fullOnboardingFlowFlavor;
        this.authTemplateCollectionFlowFlavor = authTemplateCollectionFlowFlavor;
        this.styles = styles;
    }

    public static final class Builder {
        private boolean skipInformativeScreens;
        private FullOnboardingFlowFlavor.Builder fullOnboardingFlowFlavor;
        private AuthTemplateCollectionFlowFlavor.Builder authTemplateCollectionFlowFlavor;
        private OnboardingStyles.Builder stylesBuilder;

        public Builder skipInformativeScreens(boolean skip) {
            this.skipInformativeScreens = skip;
            return this;
        }

        /** The flavor builder is kept, so later calls add to the same flavor. */
        public Builder fullOnboardingFlowFlavor(Consumer<FullOnboardingFlowFlavor.Builder> configure) {
            // The flavor builder is created lazily on the first call. It starts with no kind, so a
            // flavor that was configured with nothing still builds, with a null kind.
            if (fullOnboardingFlowFlavor == null) {
                fullOnboardingFlowFlavor = new FullOnboardingFlowFlavor.Builder();
            }
            configure.accept(fullOnboardingFlowFlavor);
            return this;
        }

        public Builder authTemplateCollectionFlowFlavor(Consumer<AuthTemplateCollectionFlowFlavor.Builder> configure) {
            if (authTemplateCollectionFlowFlavor == null) {
                authTemplateCollectionFlowFlavor = new AuthTemplateCollectionFlowFlavor.Builder();
            }
            configure.accept(authTemplateCollectionFlowFlavor);
            return this;
        }

        /**
         * The styles builder is stored as given, not copied, so changes made to it before build()
         * still reach the config. A second call replaces the first.
         */
        public Builder stylesBuilder(OnboardingStyles.Builder stylesBuilder) {
            this.stylesBuilder = stylesBuilder;
            return this;
        }

        public OnboardingConfig build() {
            // Each build() call makes fresh flavor and style objects from the current builders, so
            // one Builder can produce several configs.
            return new OnboardingConfig(skipInformativeScreens,
                    fullOnboardingFlowFlavor == null ? null : fullOnboardingFlowFlavor.build(),
                    authTemplateCollectionFlowFlavor == null ? null : authTemplateCollectionFlowFlavor.build(),
                    stylesBuilder == null ? null : stylesBuilder.build());
        }
    }
}
