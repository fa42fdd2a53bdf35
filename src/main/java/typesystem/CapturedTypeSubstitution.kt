package typesystem

import kotlin.reflect.jvm.internal.impl.resolve.calls.inference.CapturedTypeConstructor
import kotlin.reflect.jvm.internal.impl.types.TypeConstructor
import kotlin.reflect.jvm.internal.impl.types.TypeConstructorSubstitution
import kotlin.reflect.jvm.internal.impl.types.TypeProjection
import kotlin.reflect.jvm.internal.impl.types.TypeProjectionImpl
import kotlin.reflect.jvm.internal.impl.types.Variance

/**
 * A type substitution which maps a captured type constructor to its projection.
 * A star projection is replaced by an `out` projection of its type.
 * Other type constructors are not substituted.
 */
class CapturedTypeSubstitution : TypeConstructorSubstitution() {
    /**
     * Any key that is not a captured type constructor yields null.
     */
    override fun get(key: TypeConstructor): TypeProjection? = (key as? CapturedTypeConstructor)?.let {
        if (it.projection.isStarProjection()) {
            // The star projection's own type becomes an out-projected bound.
            return@let TypeProjectionImpl(Variance.OUT_VARIANCE, it.projection.getType())
        }

        return@let it.projection
    }
}
