/*
 * Pairs a name with package names. Equality, hashing and toString go through the array contents,
 * because a plain array compares by identity.
 */
package app.model

class TripartiteAppInfo(
    private val name: String,
    val openPkgArray: Array<String>
) {

    override fun equals(other: Any?): Boolean {
        if (this === other) return true
        if (javaClass != other?.javaClass) return false

        other as TripartiteAppInfo

        if (name != other.name) return false
        // Order matters: the same packages in another order are not equal.
        if (!openPkgArray.contentEquals(other.openPkgArray)) return false

        return true
    }

    override fun hashCode(): Int {
        var result = name.hashCode()
        result = 31 * result + openPkgArray.contentHashCode()
        return result
    }

    override fun toString(): String {
        return "TripartiteAppInfo(name=$name, openPkgArray=${openPkgArray.contentToString()})"
    }

}
