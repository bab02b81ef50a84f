package unnamed;

import android.content.Intent;
import android.view.View;

import com.britetec.editorgif.ActivitySubscription;
import com.britetec.editorgif.ui.modules.home.MainFragment;

import app.ui.dialog.RateDialog;
import app.ui.home.SelectGifMode;

import androidx.fragment.app.FragmentActivity;

import kotlin.Unit;
import kotlin.jvm.functions.Function1;
import kotlin.jvm.internal.Intrinsics;
import kotlin.jvm.internal.Lambda;

/**
 * Action 0 posts SEE_ALL to the action view model; action 1 opens the subscription screen or a
 * rating dialog.
 */
public final class MainFragmentClickHandler extends Lambda<Unit> implements Function1<View, Unit> {
  public final int action;
  public final Object fragment;

  @Override
  public final Unit invoke(View view) {
    Intent intent;
    FragmentActivity activity;
    switch (action) {
      case 0:
        Intrinsics.checkNotNullParameter(view, "it");
        ((MainFragment) fragment).getActionViewModel().selectAction.setValue(
                SelectGifMode.SEE_ALL);
        return Unit.INSTANCE;
      case 1:
        Intrinsics.checkNotNullParameter(view, "it");
        // Where isRateCountry is false, the subscription screen opens with ShowPremium set to
        // false; otherwise a RateDialog is shown.
        if (!((MainFragment) fragment).isRateCountry) {
          activity = ((MainFragment) fragment).getActivity();
          intent = new Intent(activity,
                  ActivitySubscription.class)
                  .putExtra("ShowPremium", false);
          ((MainFragment) fragment).startActivity(intent);
          return Unit.INSTANCE;
        }

        activity = ((MainFragment) fragment).getActivity();
        // The rating path needs the fragment to be attached to an activity.
        Intrinsics.checkNotNull(activity);
        Intrinsics.checkNotNullExpressionValue(activity, "activity!!");
        (new RateDialog(activity)).show();
        return Unit.INSTANCE;
      default:
        // Any other action throws NullPointerException.
        throw null;
    }
  }

  public MainFragmentClickHandler(final int action,
          final Object fragment) {
    super(1);
    this.action = action;
    this.fragment = fragment;
  }
}
