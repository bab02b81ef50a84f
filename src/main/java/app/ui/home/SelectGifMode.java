/*
 * Eight GIF selection modes; ordinals follow declaration order, NONE being 0 and EDIT_GIF 7.
 */
package app.ui.home;

public enum SelectGifMode {
  NONE,
  CAMERA_TO_GIF,
  PHOTO_TO_GIF,
  VIDEO_TO_GIF,
  SEE_ALL,
  PREVIEW_GIF,
  GIF_DOWNLOAD,
  EDIT_GIF,
}
