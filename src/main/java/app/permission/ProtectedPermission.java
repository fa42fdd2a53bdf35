package app.permission;

import levels.PermissionLevel;
import levels.ProtectionLevels;

public final class ProtectedPermission extends PermissionLevel {
    /**
     * Shared instance with key "protected_static", marked static.
     */
    public static final ProtectedPermission PROTECTED_STATIC = new ProtectedPermission("protected_static", true);

    /**
     * key and isStatic go unchanged to PermissionLevel.
     */
    public ProtectedPermission(String key, boolean isStatic) {
        super(key, isStatic);
    }

    @Override
    public PermissionLevel getLevel() {
        return ProtectionLevels.ProtectedLevel.INSTANCE;
    }

    @Override
    public String describe() {
        return "protected/*protected static*/";
    }
}
