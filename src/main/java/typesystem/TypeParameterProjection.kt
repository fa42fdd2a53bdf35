package typesystem

import kotlin.reflect.jvm.internal.impl.descriptors.TypeParameterDescriptor
import kotlin.reflect.jvm.internal.impl.types.KotlinType

/**
 * Type projection containing prepared in- and
 * out-projections for a certain type parameter.
 */
class TypeParameterProjection(val typeParameter: TypeParameterDescriptor, val inProjection: KotlinType, val outProjection: KotlinType)
