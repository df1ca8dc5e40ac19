package cast.media

/** What is cast: the DIDL-Lite class the renderer is told the file has. */
enum class MediaType {
    TYPE_IMAGE,
    TYPE_VIDEO,
    TYPE_AUDIO
}
