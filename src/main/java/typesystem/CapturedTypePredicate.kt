package typesystem

import captured.CapturedTypeConstructor
import types.UnwrappedType

/**
 * A predicate which returns `true` when the constructor of the given
 * [UnwrappedType] is a [CapturedTypeConstructor].
 */
object CapturedTypePredicate : (UnwrappedType?) -> Boolean {
    /**
     * A null argument throws, since the type is asserted non-null.
     */
    override fun invoke(type: UnwrappedType?): Boolean = type!!.getConstructor() is CapturedTypeConstructor
}
