/*
 * Drag callback that moves the selected-photo panel vertically by each reported delta. It reads
 * the panel's current y, adds the delta, clamps the sum and writes the result back as the panel's
 * translationY.
 */
package app.photo.ui;

import android.widget.FrameLayout;

import com.britetec.editorgif.R;
import com.britetec.editorgif.ui.modules.photo.PhotoToGifFragment;

import kotlin.Unit;
import kotlin.jvm.functions.Function1;
import kotlin.jvm.internal.Intrinsics;
import kotlin.jvm.internal.Lambda;

public final class SelectedPhotoDragListener extends Lambda<Unit> implements Function1<Number, Unit> {
    public final PhotoToGifFragment $receiver;

    public SelectedPhotoDragListener(PhotoToGifFragment photoToGifFragment) {
        super(1);
        this.$receiver = photoToGifFragment;
    }

    // Moves the panel by the drag delta, clamped between 0 and two thirds of its height.
    @Override
    public Unit invoke(Number number) {
        float f;
        // Only the delta's float value is used, so any Number subtype works.
        Intrinsics.checkNotNullParameter(number, "it");
        FrameLayout frameLayout = (FrameLayout) this.$receiver.findCachedView(R.id.flSelectedPhoto);
        Intrinsics.checkNotNullExpressionValue(frameLayout, "flSelectedPhoto");
        float floatValue = frameLayout.getY() + number.floatValue();
        // A target at or below 0 leaves f at 0, so translationY becomes exactly 0.
        f = 0.0f;
        if (floatValue > f) {
            FrameLayout frameLayout2 = (FrameLayout) this.$receiver.findCachedView(R.id.flSelectedPhoto);
            Intrinsics.checkNotNullExpressionValue(frameLayout2, "flSelectedPhoto");
            float y = frameLayout2.getY() + number.floatValue();
            FrameLayout frameLayout3 = (FrameLayout) this.$receiver.findCachedView(R.id.flSelectedPhoto);
            Intrinsics.checkNotNullExpressionValue(frameLayout3, "flSelectedPhoto");
            // With a 300 px tall panel the cap is 2 * 300 / 3 = 200, so y 150 plus a delta of 80
            // gives 230, which is clamped to 200, while a delta of 30 gives 180, which is used as
            // is.
            if (y >= (((float) 2) * ((float) frameLayout3.getHeight())) / ((float) 3)) {
                FrameLayout frameLayout4 = (FrameLayout) this.$receiver.findCachedView(R.id.flSelectedPhoto);
                Intrinsics.checkNotNullExpressionValue(frameLayout4, "flSelectedPhoto");
                f = (((float) 2) * ((float) frameLayout4.getHeight())) / ((float) 3);
            } else {
                FrameLayout frameLayout5 = (FrameLayout) this.$receiver.findCachedView(R.id.flSelectedPhoto);
                Intrinsics.checkNotNullExpressionValue(frameLayout5, "flSelectedPhoto");
                f = frameLayout5.getY() + number.floatValue();
            }
        }
        FrameLayout frameLayout6 = (FrameLayout) this.$receiver.findCachedView(R.id.flSelectedPhoto);
        Intrinsics.checkNotNullExpressionValue(frameLayout6, "flSelectedPhoto");
        frameLayout6.setTranslationY(f);
        return Unit.INSTANCE;
    }
}
