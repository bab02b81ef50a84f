package app.gif.editor.files.query

/**
 * The media query under the name the studio list uses.
 */
typealias MediaQuerier = app.files.query.MediaQuery
