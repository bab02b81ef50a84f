/*
 * Enumerates three GIF sources; ordinals follow declaration order, 0 to 2.
 */
package app.ui.home;

public enum  GifSource {
  CREATE,
  GIPHY,
  EDIT_GIF
}
