/*
 * Callback with one no-argument method announcing a selection change.
 */
package editor.preview.photos;

public interface SelectionListener {
    void onSelectionChanged();
}
