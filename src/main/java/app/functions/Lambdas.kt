/*
 * Supplies ready-made function objects for places that need a fixed callback: one that always
 * yields true, one that yields null, one that returns its argument, and several that accept one to
 * three arguments and do nothing. The two top-level objects are shared singletons, while the
 * classes must be instantiated.
 */
package app.functions

import kotlin.jvm.internal.Lambda

object Lambdas{
    /**
     * Returns boxed true for every input, null included.
     */
    val alwaysTrue: Function1<Any?, Any?> = TrueFunction
    object TrueFunction: Lambda<Any?>(1), Function1<Any?, Any?>{
        override fun invoke( value: Any?): Any? = true
    }
    val unitFunction3: Function3<Any?, Any?, Any?, Unit> = UnitFunction3
    object UnitFunction3: Lambda<Unit>(3), Function3<Any?, Any?, Any?, Unit>{
        override fun invoke(p1: Any?, p2: Any?, p3: Any?) {
            // do nothing
        }
    }

    /**
     * The number passed to Lambda is the arity, matching the FunctionN each class implements.
     */
    class NullFunction: Lambda<Any?>(1), Function1<Any?, Any?>{
        override fun invoke(value: Any?): Any? = null
    }
    class IdentityFunction: Lambda<Any?>(1), Function1<Any?, Any?>{
        override fun invoke(value: Any?): Any? = value
    }
    class UnitFunction1: Lambda<Unit>(1), Function1<Any?, Unit>{
        override fun invoke(p1: Any?) {
            // do nothing
        }
    }
    class UnitFunction2: Lambda<Unit>(2), Function2<Any?, Any?, Unit>{
        override fun invoke(p1: Any?, p2: Any?) {
            // do nothing
        }
    }
}
