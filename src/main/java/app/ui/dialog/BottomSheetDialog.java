/*
 * Bottom sheet that offers four media sources. onCreate inflates its layout, stretches the window
 * to full width and wires each button to a MenuClickAction. The action's index picks the
 * BottomSheetListener callback: 0 camera, 1 photo, 2 video, 3 GIFs. The listener is public and may
 * stay null, and then a tap only dismisses the sheet.
 */
package app.ui.dialog;

import android.content.Context;
import android.os.Bundle;
import android.view.Window;

import androidx.annotation.NonNull;

import com.britetec.editorgif.R;
import com.britetec.editorgif.ui.widgets.ImageClickAnimView;

import app.edit.actions.MediaUtils;

import kotlin.jvm.internal.Intrinsics;

public final class BottomSheetDialog extends com.google.android.material.bottomsheet.BottomSheetDialog {

	/**
	 * Read when a button is tapped, so the caller can assign it after onCreate.
	 */
	public BottomSheetListener listener;

	public BottomSheetDialog(@NonNull Context context) {
		super(context);
	}

	public interface BottomSheetListener {

		void onPhotoSelected();

		void onCameraSelected();

		void onVideoSelected();

		void onGifsSelected();
	}

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);

		setContentView(R.layout.dialog_bottom_sheet);

		Window window = this.getWindow();
		if (window != null) {
			// -1 is MATCH_PARENT width and -2 is WRAP_CONTENT height.
			window.setLayout(-1, -2);
		}
		ImageClickAnimView btnCameraToAdd = (ImageClickAnimView) findViewById(R.id.btnCameraToAdd);
		// Throws at once if the layout lacks this view, instead of failing later on a click.
		Intrinsics.checkExpressionValueIsNotNull(btnCameraToAdd, "btnCameraToAdd");
		MediaUtils.Companion.INSTANCE.setDebouncedClickDefault(btnCameraToAdd, /* delay */ 0L, new MenuClickAction(0,
						this), 1);
		ImageClickAnimView btnPhotoToAdd = (ImageClickAnimView) findViewById(R.id.btnPhotoToAdd);
		Intrinsics.checkExpressionValueIsNotNull(btnPhotoToAdd, "btnPhotoToAdd");
		MediaUtils.Companion.INSTANCE.setDebouncedClickDefault(btnPhotoToAdd, /* delay */ 0L, new MenuClickAction(1,
				this), 1);
		ImageClickAnimView btnVideoToAdd = (ImageClickAnimView) findViewById(R.id.btnVideoToAdd);
		Intrinsics.checkExpressionValueIsNotNull(btnVideoToAdd, "btnVideoToAdd");
		MediaUtils.Companion.INSTANCE.setDebouncedClickDefault(btnVideoToAdd, /* delay */ 0L, new MenuClickAction(2,
				this), 1);
		ImageClickAnimView btnGifsToAdd = (ImageClickAnimView) findViewById(R.id.btnGifsToAdd);
		Intrinsics.checkExpressionValueIsNotNull(btnGifsToAdd, "btnGifsToAdd");
		MediaUtils.Companion.INSTANCE.setDebouncedClickDefault(btnGifsToAdd, /* delay */ 0L, new MenuClickAction(3,
				this), 1);
	}

}
