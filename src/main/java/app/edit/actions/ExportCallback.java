package app.edit.actions;

import android.app.Dialog;

import com.britetec.editorgif.R;
import com.britetec.editorgif.ui.modules.edit.EditFragment;
import com.shashi.mysticker.DrawableSticker;
import com.shashi.mysticker.StickerView;
import com.shashi.mysticker.TextSticker;

import java.util.List;

import app.gallery.model.MaxSize;
import app.ui.dialog.SaveDialog;
import kotlin.jvm.internal.Intrinsics;

/**
 * Bridges the save dialog and the edit screen: dialog changes are stored here, and confirming
 * starts the export with those values.
 */
public final class ExportCallback implements SaveDialog.SaveDialogListener {

    public final EditFragment fragment;
    public final MaxSize maxSize;
    public float zoomScale = 1f;
    public int quality;

    public ExportCallback(EditFragment fragment, MaxSize maxSize) {
        this.fragment = fragment;
        this.maxSize = maxSize;
    }

    @Override
    public void onCancel() {
        Dialog saveDialog = this.fragment.getSaveDialog();
        if (saveDialog != null) {
            saveDialog.dismiss();
        }
    }

    @Override
    public void onSizeChanged(int progress, boolean fromUser) {
        // The slider reports a percentage. At 50 with a maximum of 640x480, zoomScale is 0.5 and
        // the dialog shows "320x240". The int casts truncate fractions.
        this.zoomScale = ((float) progress) / 100.0f;
        int width = (int) (this.zoomScale * ((float) this.maxSize.maxWidth));
        int height = (int) (this.zoomScale * ((float) this.maxSize.maxHeight));
        SaveDialog saveDialog = this.fragment.getSaveDialog();
        if (saveDialog != null) {
            String sizeText = width + "x" + height;
            Intrinsics.checkNotNullParameter(sizeText, "<set-?>");
            saveDialog.sizeText = sizeText;
        }
    }

    @Override
    public void onConfirm() {
        ProgressUpdater onCountResult = new ProgressUpdater(this.fragment);
        GifGenerator exporter = this.fragment.getGifGenerator();
        if (exporter != null) {
            // Image stickers are the view model's textStickers, texts its stickers.
            List<DrawableSticker> stickerItems = this.fragment.getViewModel().textStickers.getValue();
            List<TextSticker> stickerInfos = this.fragment.getViewModel().stickers.getValue();
            StickerView stickerView = (StickerView) this.fragment.findCachedView(R.id.sticker_view);
            // If the sticker view is not found, this size is 0.
            int stickerWidth = stickerView != null ? stickerView.getWidth() : 0;
            exporter.scale = this.zoomScale;
            exporter.quality = this.quality;
            exporter.stickerWidth = stickerWidth;
            exporter.stickers = stickerItems;
            exporter.texts = stickerInfos;
            exporter.onProgress = onCountResult;
            // the export itself runs off the UI thread
            this.fragment.exportGif();
        }
        // The dialog closes whether or not an export was started.
        Dialog saveDialog = this.fragment.getSaveDialog();
        if (saveDialog != null) {
            saveDialog.dismiss();
        }
    }

    @Override
    public void onQualityChanged(int quality) {
        // Quality is only stored here. It is read when the user confirms.
        this.quality = quality;
    }
}
