package app.volume

/** The phone's audio streams whose volume the app follows and sets. */
enum class VolumeType {
    MEDIA,
    RING,
    CALL
}
