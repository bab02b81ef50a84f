/*
 * Applies one of five crop ratio choices on click, picked by the ratio code. It reports a numeric
 * value to the static crop listener and then marks the matching ratio image in the CropFragment as
 * selected. The static listener is cast to EditFragment, so it must be one. When the listener is
 * null the click does nothing at all, not even the highlight. Any code outside 0 to 4 throws
 * NullPointerException.
 */
package unnamed;

import android.view.View;
import android.widget.ImageView;

import com.britetec.editorgif.R;
import com.britetec.editorgif.ui.modules.edit.EditFragment;

import app.ui.effects.CropFragment;
import app.ui.effects.EffectCallback;

import kotlin.jvm.internal.Intrinsics;

public final class CropRatioClickListener implements View.OnClickListener {
    public final int ratio;
    public final Object fragment;

    @Override
    public final void onClick(View view) {
        EffectCallback callback;
        CropFragment cropFragment;
        ImageView ratioView;
        // Code to reported value and view: 0 gives 1 with imgCropFree, 1 gives 2 with imgCrop1_1,
        // 2 gives 5 with imgCrop3_2, 3 gives 3 with imgCrop3_4, and 4 gives 4 with imgCrop16_9.
        // Only codes 3 and 4 report their own number.
        switch (ratio) {
            default:
                throw null;
            case 0:
                callback = CropFragment.listener;
                if (callback != null) {
                    // The ratio is reported before the highlight changes, and the listener
                    // receives itself as the edit fragment argument.
                    callback.onCropRatioSelected((EditFragment) callback, 1);
                    cropFragment = (CropFragment) fragment;
                    ratioView = (ImageView) cropFragment.findViewCached(R.id.imgCropFree);
                    // A missing ratio view fails here with NullPointerException, after the ratio
                    // has already been reported.
                    Intrinsics.checkNotNullExpressionValue(ratioView, "imgCropFree");
                    cropFragment.selectRatioView(ratioView);
                }
                break;
            case 1:
                callback = CropFragment.listener;
                if (callback != null) {
                    callback.onCropRatioSelected((EditFragment) callback, 2);
                    cropFragment = (CropFragment) fragment;
                    ratioView = (ImageView) cropFragment.findViewCached(R.id.imgCrop1_1);
                    Intrinsics.checkNotNullExpressionValue(ratioView, "imgCrop1_1");
                    cropFragment.selectRatioView(ratioView);
                }
                break;
            case 2:
                callback = CropFragment.listener;
                if (callback != null) {
                    callback.onCropRatioSelected((EditFragment) callback, 5);
                    cropFragment = (CropFragment) fragment;
                    ratioView = (ImageView) cropFragment.findViewCached(R.id.imgCrop3_2);
                    Intrinsics.checkNotNullExpressionValue(ratioView, "imgCrop3_2");
                    cropFragment.selectRatioView(ratioView);
                }
                break;
            case 3:
                callback = CropFragment.listener;
                if (callback != null) {
                    callback.onCropRatioSelected((EditFragment) callback, 3);
                    cropFragment = (CropFragment) fragment;
                    ratioView = (ImageView) cropFragment.findViewCached(R.id.imgCrop3_4);
                    Intrinsics.checkNotNullExpressionValue(ratioView, "imgCrop3_4");
                    cropFragment.selectRatioView(ratioView);
                }
                break;
            case 4:
                callback = CropFragment.listener;
                if (callback != null) {
                    callback.onCropRatioSelected((EditFragment) callback, 4);
                    cropFragment = (CropFragment) fragment;
                    ratioView = (ImageView) cropFragment.findViewCached(R.id.imgCrop16_9);
                    Intrinsics.checkNotNullExpressionValue(ratioView, "imgCrop16_9");
                    cropFragment.selectRatioView(ratioView);
                }
                break;
        }

    }

    public CropRatioClickListener(final int ratio,
            final Object fragment) {
        this.ratio = ratio;
        this.fragment = fragment;
    }
}
