/*
 * Relays the save dialog's events to the edit fragment. Size and quality changes are stored on the
 * fragment. Confirming copies them, with the current stickers and texts, into the fragment's gif
 * generator and then shows the save options. The fragment's zoomScale and quality fields are the
 * shared state, so onSizeChanged and onQualityChanged must run before onConfirm for their values
 * to reach the export.
 */
package app.edit.actions;

import android.app.Dialog;
import android.graphics.RectF;
import android.widget.FrameLayout;

import com.britetec.editorgif.R;
import com.britetec.editorgif.ui.modules.edit.EditFragment;
import com.shashi.mysticker.StickerView;

import java.util.ArrayList;
import java.util.List;

import app.gallery.model.MaxSize;
import app.ui.dialog.SaveDialog;
import app.ui.dialog.SaveDialog.SaveDialogListener;
import kotlin.jvm.internal.Intrinsics;

public final class ExportCallback implements SaveDialogListener {

    public final EditFragment fragment;
    public final MaxSize maxSize;

    public ExportCallback(EditFragment fragment, MaxSize maxSize) {
        this.fragment = fragment;
        this.maxSize = maxSize;
    }

    @Override
    public void onCancel() {
        Dialog saveDialog = this.fragment.saveDialog;
        if (saveDialog != null) {
            saveDialog.dismiss();
        }
    }

    @Override
    public void onSizeChanged(int progress, boolean fromUser) {
        // Slider progress is read as a percentage. For example, 50 with a max size of 480x270
        // gives a scale of 0.5, width 240 and height 135, shown as 240x135; the int casts drop any
        // fractional pixels.
        this.fragment.zoomScale = ((float) progress) / 100.0f;
        int width = (int) (this.fragment.zoomScale * ((float) this.maxSize.maxWidth));
        int height = (int) (this.fragment.zoomScale * ((float) this.maxSize.maxHeight));
        SaveDialog saveDialog = this.fragment.saveDialog;
        if (saveDialog != null) {
            String sizeText = width + "x" + height;
            Intrinsics.checkNotNullParameter(sizeText, "<set-?>");
            saveDialog.sizeText = sizeText;
        }
    }

    @Override
    public void onConfirm() {
        GifGenerator exporter = this.fragment.gifGenerator;
        // Without a generator nothing is configured and no save options appear, but the dialog
        // below is still dismissed.
        if (exporter != null) {
            float zoomScale = this.fragment.zoomScale;
            int quality = this.fragment.quality;
            FrameLayout stickerView = (StickerView) this.fragment.findViewCached(R.id.sticker_view);
            // Falls back to 0 when the sticker view is not in the layout.
            int stickerWidth = stickerView != null ? stickerView.getWidth() : 0;
            exporter.running = true;
            // The dialog's size and quality, the image stickers, the texts and the progress go to
            // the generator; the frames and their edits come from the player.
            exporter.scale = zoomScale;
            exporter.quality = quality;
            exporter.stickerWidth = stickerWidth;
            exporter.stickers = this.fragment.getViewModel().stickerItems.getValue();
            exporter.texts = this.fragment.getViewModel().stickerInfos.getValue();
            exporter.onProgress = new ProgressUpdater(this.fragment);
            // the export itself runs off the UI thread, after the storage permission
            this.fragment.showSaveOptions();
        }
        Dialog saveDialog = this.fragment.saveDialog;
        if (saveDialog != null) {
            saveDialog.dismiss();
        }
    }

    @Override
    public void onQualityChanged(int quality) {
        // Only stored here; onConfirm later copies it to the generator.
        this.fragment.quality = quality;
    }
}
