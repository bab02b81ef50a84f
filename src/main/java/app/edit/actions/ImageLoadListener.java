/*
 * Glide listener for the preview load that keeps the decoded GifDrawable on the fragment, so the
 * fragment's lifecycle code can start and stop the animation.
 */
package app.edit.actions;

import android.graphics.drawable.Drawable;

import com.bumptech.glide.load.DataSource;
import com.bumptech.glide.load.engine.GlideException;
import com.bumptech.glide.load.resource.gif.GifDrawable;
import com.bumptech.glide.request.RequestListener;
import com.bumptech.glide.request.target.Target;

public final class ImageLoadListener implements RequestListener<Drawable> {
    public final PreviewFragment fragment;

    public ImageLoadListener(PreviewFragment previewFragment) {
        this.fragment = previewFragment;
    }

    @Override
    public boolean onLoadFailed(GlideException exception, Object model, Target<Drawable> target, boolean isFirst) {
        // Returning false lets Glide handle the failure as usual.
        return false;
    }

    @Override
    public boolean onResourceReady(Drawable drawable, Object model, Target<Drawable> target, DataSource dataSource, boolean isFirst) {
        if (drawable != null && (drawable instanceof GifDrawable)) {
            this.fragment.gifDrawable = (GifDrawable) drawable;
        }
        // Returning false lets Glide still place the drawable into the image view; static images
        // leave gifDrawable unchanged.
        return false;
    }
}
