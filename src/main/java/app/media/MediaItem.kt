package app.media

/** A DIDL-Lite item (photo, video or music track) that a renderer is told to play. */
typealias MediaItem = org.jupnp.support.model.item.Item
