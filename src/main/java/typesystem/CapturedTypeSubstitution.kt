package typesystem

import captured.CapturedTypeConstructor
import types.TypeConstructor
import types.TypeConstructorSubstitution
import types.TypeProjection
import types.TypeProjectionImpl
import types.Variance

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
        if (it.getProjection().isStarProjection()) {
            // The star projection's own type becomes an out-projected bound.
            return@let TypeProjectionImpl(it.getProjection().getType(), Variance.OUT_VARIANCE)
        }

        return@let it.getProjection()
    }
}
