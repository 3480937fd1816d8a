/*
 * Represents a point of interest with optional address, name and distance and a required
 * coordinate read from a comma-separated location field. Equality and hashing use the coordinate
 * alone.
 */
package app.model

import app.json.core.api.JsonObject
import java.io.Serializable

class PoiItem(
    val address: String?,
    val name: String?,
    var distance: Int?,
    val latitudeValue: Double,
    val longitudeValue: Double) : Serializable {

    companion object {
        fun parse(jsonObject: JsonObject): PoiItem? {
            val location: List<String>? = jsonObject.getString("location")?.split(",")
            if (location != null && location.isNotEmpty() && location.size == 2) {
                return PoiItem(
                    jsonObject.getString("address"),
                    jsonObject.getString("name"),
                    jsonObject.getObject("distance", Int::class.javaObjectType),
                    location[1].toDouble(),
                    location[0].toDouble()
                )
            } else {
                return null
            }
        }
    }

    override fun equals(other: Any?): Boolean {
        if (this === other) return true
        if (javaClass != other?.javaClass) return false

        other as PoiItem

        if (latitudeValue != other.latitudeValue) return false
        if (longitudeValue != other.longitudeValue) return false

        return true
    }

    override fun hashCode(): Int {
        var result = latitudeValue.hashCode()
        result = 31 * result + longitudeValue.hashCode()
        return result
    }

    override fun toString(): String {
        return "PoiItem(address=$address, name=$name, distance=$distance, latitudeValue=$latitudeValue, longitudeValue=$longitudeValue)"
    }


}
