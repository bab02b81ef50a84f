/*
 * One-argument Kotlin lambda taking the clicked View; it calls closeSelf on the held
 * TextStickerColorFragment and returns Unit.
 */
package editor.sticker.text.fragment;

import android.view.View;

import kotlin.Unit;
import kotlin.jvm.functions.Function1;
import kotlin.jvm.internal.Intrinsics;
import kotlin.jvm.internal.Lambda;

public final class CloseClickListener extends Lambda implements Function1<View, Unit> {
  public final TextStickerColorFragment fragment;

  @Override
  public Unit invoke(View o) {
    Intrinsics.e(o, "it");
    fragment.closeSelf();
    return Unit.INSTANCE;
  }


  public CloseClickListener(TextStickerColorFragment fragment) {

    // An arity of 1 matches Function1, which takes the clicked View.
    super(1);
    this.fragment = fragment;
  }
}
