/*
 * Glide size callback that copies the reported width and height into two shared int holders.
 * PreviewImageLoadListener reads those holders after asking its target for the size.
 */
package app.ui.studio;

import com.bumptech.glide.request.target.SizeReadyCallback;

import kotlin.jvm.internal.Ref;

public final class SizeCallback implements SizeReadyCallback {
   public final Ref.IntRef widthRef;
   public final Ref.IntRef heightRef;

   public SizeCallback(Ref.IntRef widthRef, Ref.IntRef heightRef) {
      this.widthRef = widthRef;
      this.heightRef = heightRef;
   }

   @Override
   public final void onSizeReady(int w, int h) {
      this.widthRef.element = w;
      this.heightRef.element = h;
   }
}
