package app.gif.editor.files.audio

/**
 * The audio helper under the name the studio preview uses.
 */
typealias AudioHelper = app.files.audio.AudioHelper
