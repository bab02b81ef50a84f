/*
 * Countdown for the subscription screen. On each tick it writes the whole seconds left into the
 * time-left text. When it runs out, it hides that text and reveals the close button.
 */
package app.billing;

import android.os.CountDownTimer;
import android.widget.TextView;

import androidx.appcompat.widget.AppCompatImageView;

import com.britetec.editorgif.ActivitySubscription;
import com.britetec.editorgif.R;

import kotlin.jvm.internal.Intrinsics;

public final class SubscriptionCountDownTimer extends CountDownTimer {
    public final ActivitySubscription subscription;

    public SubscriptionCountDownTimer(ActivitySubscription activitySubscription, long millisInFuture, long countDownInterval) {
        super(millisInFuture, countDownInterval);
        this.subscription = activitySubscription;
    }

    @Override
    public void onFinish() {
        TextView textView = (TextView) this.subscription.findCachedView(R.id.textTimeLeft);
        Intrinsics.checkNotNullExpressionValue(textView, "textTimeLeft");
        // 8 is View.GONE and the 0 below is View.VISIBLE, so the close control appears only after
        // the countdown ends.
        textView.setVisibility(8);
        AppCompatImageView appCompatImageView = (AppCompatImageView) this.subscription.findCachedView(R.id.imageClose);
        Intrinsics.checkNotNullExpressionValue(appCompatImageView, "imageClose");
        appCompatImageView.setVisibility(0);
    }

    @Override
    public void onTick(long millisUntilFinished) {
        TextView textView = (TextView) this.subscription.findCachedView(R.id.textTimeLeft);
        Intrinsics.checkNotNullExpressionValue(textView, "textTimeLeft");
        StringBuilder sb = new StringBuilder();
        // Integer division truncates, so 5999 ms left shows as 5; appending the empty string just
        // turns the number into text.
        sb.append(millisUntilFinished / 1000);
        sb.append("");
        textView.setText(sb.toString());
    }
}
