package app.map.camera

/**
 * Map type for display. Each base type (default, alternative, 3d) has a bicycle variant.
 */
enum class MapType {
    /**
     * Entries come in pairs: each base type, then its bicycle variant. withBicycle,
     * withoutBicycle, isBicycle and fromId must be updated whenever a pair is added.
     */
    MAP_TYPE_DEFAULT,
    MAP_TYPE_DEFAULT_BICYCLE,
    MAP_TYPE_ALTERNATIVE,
    MAP_TYPE_ALTERNATIVE_BICYCLE,
    MAP_TYPE_3D,
    MAP_TYPE_3D_BICYCLE;

    /**
     * Variant with bicycle style for the same base (default/alternative/3d).
     */
    fun withBicycle(): MapType = when (this) {
        // A type that is already bicycle maps to itself, so repeated calls give the same result.
        MAP_TYPE_DEFAULT, MAP_TYPE_DEFAULT_BICYCLE -> MAP_TYPE_DEFAULT_BICYCLE
        MAP_TYPE_ALTERNATIVE, MAP_TYPE_ALTERNATIVE_BICYCLE -> MAP_TYPE_ALTERNATIVE_BICYCLE
        MAP_TYPE_3D, MAP_TYPE_3D_BICYCLE -> MAP_TYPE_3D_BICYCLE
    }

    /**
     * Variant without bicycle style for the same base.
     */
    fun withoutBicycle(): MapType = when (this) {
        MAP_TYPE_DEFAULT, MAP_TYPE_DEFAULT_BICYCLE -> MAP_TYPE_DEFAULT
        MAP_TYPE_ALTERNATIVE, MAP_TYPE_ALTERNATIVE_BICYCLE -> MAP_TYPE_ALTERNATIVE
        MAP_TYPE_3D, MAP_TYPE_3D_BICYCLE -> MAP_TYPE_3D
    }

    /**
     * Whether this variant uses the bicycle style.
     */
    fun isBicycle(): Boolean = this == MAP_TYPE_DEFAULT_BICYCLE || this == MAP_TYPE_ALTERNATIVE_BICYCLE || this == MAP_TYPE_3D_BICYCLE

    companion object {
        /**
         * Ids follow declaration order, so fromId(t.ordinal) == t for every entry. 0 and any
         * unknown id give MAP_TYPE_DEFAULT.
         */
        fun fromId(id: Int): MapType = when (id) {
            1 -> MAP_TYPE_DEFAULT_BICYCLE
            2 -> MAP_TYPE_ALTERNATIVE
            3 -> MAP_TYPE_ALTERNATIVE_BICYCLE
            4 -> MAP_TYPE_3D
            5 -> MAP_TYPE_3D_BICYCLE
            else -> MAP_TYPE_DEFAULT
        }
    }
}
