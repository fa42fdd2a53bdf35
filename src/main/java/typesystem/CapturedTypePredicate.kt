package typesystem

import kotlin.reflect.jvm.internal.impl.resolve.calls.inference.CapturedTypeConstructor
import kotlin.reflect.jvm.internal.impl.types.UnwrappedType

/**
 * A predicate which returns `true` when the constructor of the given
 * [UnwrappedType] is a [CapturedTypeConstructor].
 */
object CapturedTypePredicate : (UnwrappedType?) -> Boolean {
    /**
     * A null argument throws, since the type is asserted non-null.
     */
    override fun invoke(type: UnwrappedType?): Boolean = type!!.constructor is CapturedTypeConstructor
}
