package app.files.q

/**
 * The media query and its row type under the names the video picker uses.
 */
typealias ItemLoader = app.files.query.MediaQuery
typealias LoadableItem = app.files.media.MediaItem
