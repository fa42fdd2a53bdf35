package typesystem

/**
 * A pair of lower- and upper-bound values.
 */
data class ApproximationBounds<T>(val lower: T, val upper: T)
