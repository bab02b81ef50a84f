/*
 * Five-star rating prompt. onCreate sets the dialog_rate layout, clears the window focus flags,
 * underlines the maybe-later text and makes this dialog the click listener for the five stars and
 * that text. A tap on stars 1 to 3 redraws the stars up to the tapped one and closes the dialog. A
 * tap on star 4 or 5 also opens the app's store page and records is_rate. Maybe-later just closes
 * the dialog.
 */
package app.ui.dialog;

import android.app.AlertDialog;
import android.content.ActivityNotFoundException;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.graphics.Paint;
import android.net.Uri;
import android.os.Bundle;
import android.view.View;
import android.view.WindowManager;
import android.widget.TextView;

import androidx.appcompat.widget.AppCompatImageView;

import com.britetec.editorgif.R;

import org.jetbrains.annotations.NotNull;

import kotlin.jvm.internal.Intrinsics;

public final class RateDialog extends AlertDialog implements View.OnClickListener {


	public RateDialog(@NotNull Context context) {
		super(context);
	}

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.dialog_rate);
		if (this.getWindow() != null) {
			if (this.getWindow() != null) {
				this.getWindow().clearFlags(WindowManager.LayoutParams.FLAG_NOT_FOCUSABLE
						| WindowManager.LayoutParams.FLAG_ALT_FOCUSABLE_IM);

			}
			try {
				requestWindowFeature(/* FEATURE_NO_TITLE */ 1);
			} catch (Exception e) {
				e.printStackTrace();
			}
		}
		TextView maybeLater = (TextView) this.findViewById(R.id.maybeLater);
		Intrinsics.checkExpressionValueIsNotNull(maybeLater, "maybeLater");
		TextView maybeLater1 = (TextView) this.findViewById(R.id.maybeLater);
		Intrinsics.checkExpressionValueIsNotNull(maybeLater1, "maybeLater");
		// OR-ing in UNDERLINE_TEXT_FLAG keeps the existing paint flags and only adds the
		// underline.
		maybeLater.setPaintFlags(maybeLater1.getPaintFlags()
				| Paint.UNDERLINE_TEXT_FLAG);
		((AppCompatImageView) this.findViewById(R.id.imgStar1)).setOnClickListener(this);
		((AppCompatImageView) this.findViewById(R.id.imgStar2)).setOnClickListener(this);
		((AppCompatImageView) this.findViewById(R.id.imgStar3)).setOnClickListener(this);
		((AppCompatImageView) this.findViewById(R.id.imgStar4)).setOnClickListener(this);
		((AppCompatImageView) this.findViewById(R.id.imgStar5)).setOnClickListener(this);
		((TextView) this.findViewById(R.id.maybeLater)).setOnClickListener(this);
	}

	@Override
	public void onClick(View view) {
		// Boxed so that a null view gives a null id. Each check below treats a null id as no
		// match, so it falls through to the early return.
		Integer viewId = view != null ? view.getId() : null;
		if (viewId == null || viewId.intValue() != R.id.imgStar1) {
			if (viewId == null || viewId.intValue() != R.id.imgStar2) {
				if (viewId == null || viewId.intValue() != R.id.imgStar3) {
					// Stars 4 and 5 share the else branch. Any id that is neither of them nor
					// maybe-later returns without closing the dialog.
					if ((viewId == null || viewId.intValue() != R.id.imgStar4) && (viewId == null ||
							viewId.intValue() != R.id.imgStar5)) {
						if (viewId == null || viewId.intValue() != R.id.maybeLater) {
							return;
						}
					} else {
						// Resets all five stars, then sets stars 1 to 4 to ic_star2; a tap on star
						// 5 takes this same path.
						resetStars();
						((AppCompatImageView) this.findViewById(R.id.imgStar4))
								.setImageResource(R.drawable.ic_star2);
						((AppCompatImageView) this.findViewById(R.id.imgStar3))
								.setImageResource(R.drawable.ic_star2);
						((AppCompatImageView) this.findViewById(R.id.imgStar2))
								.setImageResource(R.drawable.ic_star2);
						((AppCompatImageView) this.findViewById(R.id.imgStar1))
								.setImageResource(R.drawable.ic_star2);

						Context context = this.getContext();
						Intrinsics.checkExpressionValueIsNotNull(context, "context");
						// First tries the store app's market scheme, keyed by this app's package
						// name.
						Uri uri = Uri.parse("market://details?id=" + context.getPackageName());
						Intent goToMarket = new Intent(Intent.ACTION_VIEW, uri);
						goToMarket.addFlags(/* flags */ 1208483840);
						try {
							// If no activity handles the market link, the catch opens the store's
							// web page for the same package instead.
							this.getContext().startActivity(goToMarket);
						} catch (ActivityNotFoundException e) {
							Context context1 = this.getContext();
							StringBuilder builder = (new StringBuilder())
									.append("http://play.google.com/store/apps/details?id=");
							Context context2 = this.getContext();
							Intrinsics.checkExpressionValueIsNotNull(context2, "context");
							Uri uri1 = Uri.parse(builder.append(context2.getPackageName())
									.toString());
							context1.startActivity(new Intent("android.intent.action.VIEW", uri1));
						}

						// Written only after one of the launches has started, marking that the
						// user was sent to rate.
						SharedPreferences preferences =
								this.getContext().getSharedPreferences("GifMaker", /* mode */ 0);
						SharedPreferences.Editor editor =
								preferences.edit().putBoolean("is_rate", true);
						editor.apply();
					}

					// Shared exit for star 4, star 5 and maybe-later.
					dismiss();
					return;
				}

				// Star 3 sets stars 1 to 3 after the reset and closes without opening the store.
				this.resetStars();
				((AppCompatImageView) this.findViewById(R.id.imgStar3))
						.setImageResource(R.drawable.ic_star2);
				((AppCompatImageView) this.findViewById(R.id.imgStar2))
						.setImageResource(R.drawable.ic_star2);
				((AppCompatImageView) this.findViewById(R.id.imgStar1))
						.setImageResource(R.drawable.ic_star2);
				dismiss();
				return;
			}

			// Star 2 follows the same pattern for stars 1 and 2.
			this.resetStars();
			((AppCompatImageView) this.findViewById(R.id.imgStar2))
					.setImageResource(R.drawable.ic_star2);
			((AppCompatImageView) this.findViewById(R.id.imgStar1))
					.setImageResource(R.drawable.ic_star2);
			dismiss();
			return;
		}

		// Star 1 sets only the first star before closing.
		this.resetStars();
		((AppCompatImageView) this.findViewById(R.id.imgStar1))
				.setImageResource(R.drawable.ic_star2);
		dismiss();
	}

	/**
	 * Sets every star to ic_star2. Each star branch calls this first, so the images never depend
	 * on earlier taps.
	 */
	public final void resetStars() {

		((AppCompatImageView) this.findViewById(R.id.imgStar1)).setImageResource(R.drawable.ic_star2);
		((AppCompatImageView) this.findViewById(R.id.imgStar2)).setImageResource(R.drawable.ic_star2);
		((AppCompatImageView) this.findViewById(R.id.imgStar3)).setImageResource(R.drawable.ic_star2);
		((AppCompatImageView) this.findViewById(R.id.imgStar4)).setImageResource(R.drawable.ic_star2);
		((AppCompatImageView) this.findViewById(R.id.imgStar5)).setImageResource(R.drawable.ic_star2);
	}


}
