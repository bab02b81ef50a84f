/*
 * One-argument Kotlin function used as the debounced click action of the BottomSheetDialog
 * buttons. The index fixed at construction picks the BottomSheetListener method: 0 camera, 1
 * photo, 2 video, 3 GIFs. Each handled branch checks the clicked view, calls the listener if one
 * is set, then dismisses the sheet, so any valid choice closes it.
 */
package app.ui.dialog;

import android.view.View;

import kotlin.Unit;
import kotlin.jvm.functions.Function1;
import kotlin.jvm.internal.Intrinsics;
import kotlin.jvm.internal.Lambda;

public final class MenuClickAction extends Lambda<Unit> implements Function1<View, Unit> {
    public final int index;
    /**
     * Stored as Object and cast on each click; if it is not a BottomSheetDialog, invoke throws
     * ClassCastException.
     */
    public final Object sheet;

    public MenuClickAction(int i, Object obj) {
        // Arity 1 tells the Kotlin runtime that this function takes one argument.
        super(1);
        index = i;
        sheet = obj;
    }

    @Override
    public Unit invoke(final View objectValue) {
        switch (index) {
            case 0:
                // Throws on a null view before any listener call.
                Intrinsics.checkNotNullParameter(objectValue, "it");
                BottomSheetDialog.BottomSheetListener listener
                        = ((BottomSheetDialog) sheet).listener;
                if (listener != null) {
                    listener.onCameraSelected();
                }
                ((BottomSheetDialog) sheet).dismiss();
                return Unit.INSTANCE;
            case 1:
                Intrinsics.checkNotNullParameter(objectValue, "it");
                BottomSheetDialog.BottomSheetListener listener1
                        = ((BottomSheetDialog) sheet).listener;
                if (listener1 != null) {
                    listener1.onPhotoSelected();
                }
                ((BottomSheetDialog) sheet).dismiss();
                return Unit.INSTANCE;
            case 2:
                Intrinsics.checkNotNullParameter(objectValue, "it");
                BottomSheetDialog.BottomSheetListener listener2
                        = ((BottomSheetDialog) sheet).listener;
                if (listener2 != null) {
                    listener2.onVideoSelected();
                }
                ((BottomSheetDialog) sheet).dismiss();
                return Unit.INSTANCE;
            case 3:
                Intrinsics.checkNotNullParameter(objectValue, "it");
                BottomSheetDialog.BottomSheetListener listener3
                        = ((BottomSheetDialog) sheet).listener;
                if (listener3 != null) {
                    listener3.onGifsSelected();
                }
                ((BottomSheetDialog) sheet).dismiss();
                return Unit.INSTANCE;
            default:
                // An index outside 0 to 3 throws a NullPointerException.
                throw null;
        }
    }
}
