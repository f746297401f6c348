package unnamed

/** A record that can describe its own fields. */
interface Introspectable {
    fun getIntrospectionData(): IntrospectionData
}
