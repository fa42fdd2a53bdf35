package typesystem

import descriptors.TypeParameterDescriptor
import types.KotlinType

/**
 * Type projection containing prepared in- and
 * out-projections for a certain type parameter.
 */
class TypeParameterProjection(val typeParameter: TypeParameterDescriptor, val inProjection: KotlinType, val outProjection: KotlinType)
