package app.edit.actions;

import android.app.Dialog;
import android.graphics.RectF;
import android.widget.FrameLayout;

import com.britetec.editorgif.R;
import com.britetec.editorgif.ui.modules.edit.EditFragment;
import com.shashi.mysticker.StickerView;

import java.util.ArrayList;
import java.util.List;

import callbacks.ExportEventCallback;
import app.gallery.model.MaxSize;
import app.ui.dialog.SaveDialog;
import app.ui.dialog.SaveDialogListener;
import com.sticker.model.StickerInfo;
import com.sticker.model.StickerItem;
import kotlin.jvm.internal.Intrinsics;

/**
 * Bridges the save dialog and the edit screen: dialog changes are stored on the fragment, and
 * confirming starts the export with those values.
 */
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
        // The slider reports a percentage. At 50 with a maximum of 640x480, zoomScale is 0.5 and
        // the dialog shows "320x240". The int casts truncate fractions.
        this.fragment.zoomScale = ((float) progress) / 100.0f;
        int width = (int) (this.fragment.zoomScale * ((float) this.maxSize.maxWidth));
        int height = (int) (this.fragment.zoomScale * ((float) this.maxSize.maxHeight));
        SaveDialog saveDialog = this.fragment.saveDialog;
        if (saveDialog != null) {
            String sizeText = width + "x" + height;
            Intrinsics.e(sizeText, "<set-?>");
            saveDialog.sizeText = sizeText;
        }
    }

    @Override
    public void onConfirm() {
        this.fragment.saving = true;
        ExportEventCallback onStart = new ExportEventCallback(1, this.fragment);
        ExportStopCallback onStop = ExportStopCallback.INSTANCE;
        ExportCountCallback onCountResult = new ExportCountCallback(this.fragment);
        ExportEventCallback onFail = new ExportEventCallback(0, this.fragment);
        ExportSuccessCallback onSuccess = new ExportSuccessCallback(this.fragment);
        GifExporter exporter = this.fragment.exporter;
        if (exporter != null) {
            List<String> paths = this.fragment.getViewModel().imagePaths.d();
            // If no frame list was posted, an empty list is used, so frameCount becomes 0 and the
            // task gets no frames.
            List framePaths = paths == null ? new ArrayList<>() : paths;
            EditState editState = this.fragment.editState;
            int width = editState.width;
            int height = editState.height;
            float zoomScale = this.fragment.zoomScale;
            RectF cropRect = editState.cropRect;
            float cropRatio = editState.cropRatio;
            j0.a.a.a.a.f.g filter = editState.filter;
            int quality = this.fragment.quality;
            List<StickerItem> stickerItems = this.fragment.getViewModel().stickerItems.d();
            List<StickerInfo> stickerInfos = this.fragment.getViewModel().stickerInfos.d();
            FrameLayout stickerView = (StickerView) this.fragment.findViewCached(R.id.sticker_view);
            // If the sticker view is not found, this size is 0.
            int stickerWidth = stickerView != null ? stickerView.getWidth() : 0;
            FrameLayout stickerViewAgain = (StickerView) this.fragment.findViewCached(R.id.sticker_view);
            int stickerHeight = stickerViewAgain != null ? stickerViewAgain.getHeight() : 0;
            EditState currentState = this.fragment.editState;
            boolean flipHorizontal = currentState.flipHorizontal;
            boolean flipVertical = currentState.flipVertical;
            // The running flag is set before the thread starts, so it is already true when the
            // task begins.
            exporter.running = true;
            // A new processor replaces any earlier one on every confirm. Its settings are reset
            // here, before the task is created.
            j0.a.a.a.a.d renderSettings = (exporter.processor = new j0.a.a.a.a.a(exporter.context)).a_4;
            renderSettings.y = 1.0F;
            renderSettings.v = 0.0F;
            renderSettings.w = 0.0F;
            renderSettings.x = 0.0F;
            exporter.frameCount = framePaths.size();
            // the export itself runs off the UI thread
            new Thread(new ExportTask(exporter, width, height, zoomScale, cropRatio, cropRect, stickerWidth, stickerItems,
                    stickerInfos, onStart, quality, framePaths, onCountResult, filter, stickerHeight, flipHorizontal,
                    flipVertical, onSuccess, onFail, onStop))
                    .start();
        }
        // The dialog closes whether or not an export was started.
        Dialog saveDialog = this.fragment.saveDialog;
        if (saveDialog != null) {
            saveDialog.dismiss();
        }
    }

    @Override
    public void onQualityChanged(int quality) {
        // Quality is only stored here. It is read when the user confirms.
        this.fragment.quality = quality;
    }
}
