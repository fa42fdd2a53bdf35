/*
 * A Visibility subtype for protected static members. Through normalize it is treated as plain
 * Protected, while its display name stays fixed whatever key it was created with.
 */
package app.permission;

import kotlin.reflect.jvm.internal.impl.descriptors.Visibilities;
import kotlin.reflect.jvm.internal.impl.descriptors.Visibility;

public final class ProtectedPermission extends Visibility {
    /**
     * Shared instance with key "protected_static"; true is passed to Visibility as isPublicAPI.
     */
    public static final ProtectedPermission PROTECTED_STATIC = new ProtectedPermission("protected_static", true);

    /**
     * key and isStatic go unchanged to Visibility (its name and isPublicAPI).
     */
    public ProtectedPermission(String key, boolean isStatic) {
        super(key, isStatic);
    }

    @Override
    public Visibility normalize() {
        return Visibilities.Protected.INSTANCE;
    }

    @Override
    public String getInternalDisplayName() {
        return "protected/*protected static*/";
    }
}
