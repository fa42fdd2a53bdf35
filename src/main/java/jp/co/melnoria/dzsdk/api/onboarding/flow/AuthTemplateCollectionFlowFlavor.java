/*
 * Pairs a flow kind with optional permission-request texts. The Builder holds the texts' builder
 * and builds it only when the flavor is built, so the texts are null if no builder was given.
 */
package jp.co.melnoria.dzsdk.api.onboarding.flow;

import jp.co.melnoria.dzsdk.api.onboarding.permission.PermissionRequestConfig;

/**
 * How the flow that collects the face templates runs, with the texts of its permission requests.
 */
public final class AuthTemplateCollectionFlowFlavor {

    public enum Kind {
        SneakyDzsdk4
    }

    public final Kind kind;
    public final PermissionRequestConfig permissionRequestConfig;

    public AuthTemplateCollectionFlowFlavor(Kind kind, PermissionRequestConfig permissionRequestConfig) {
        this.kind = kind;
        this.permissionRequestConfig = permissionRequestConfig;
    }

    public static final class Builder {
        private Kind kind;
        private PermissionRequestConfig.Builder permissionRequestConfigBuilder;

        public Builder kind(Kind kind) {
            this.kind = kind;
            return this;
        }

        /**
         * The builder is stored without copying. A later call replaces it, and edits made to it
         * before build() are kept.
         */
        public Builder permissionRequestConfigBuilder(PermissionRequestConfig.Builder builder) {
            this.permissionRequestConfigBuilder = builder;
            return this;
        }

        public AuthTemplateCollectionFlowFlavor build() {
            return new AuthTemplateCollectionFlowFlavor(kind,
                    permissionRequestConfigBuilder == null ? null : permissionRequestConfigBuilder.build());
        }
    }
}
