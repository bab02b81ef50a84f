package unnamed;

import android.content.Intent;
import android.view.View;

import com.britetec.editorgif.ActivitySubscription;
import com.britetec.editorgif.ui.modules.home.MainFragment;

import app.ui.dialog.RateDialog;
import app.ui.home.SelectGifMode;

import h0.l.b.e_2;

/**
 * Action 0 posts SEE_ALL to the action view model; action 1 opens the subscription screen or a
 * rating dialog.
 */
public final class MainFragmentClickHandler extends k0.p.c.i implements k0.p.b.l<View, k0.k> {
  public final int action;
  public final Object fragment;

  @Override
  public final Object b(Object view) {
    Intent intent;
    e_2 activity;
    switch (action) {
      case 0:
        k0.p.c.h.e((View) view, "it");
        ((MainFragment) fragment).getActionViewModel().selectAction.i(
                SelectGifMode.SEE_ALL);
        return k0.k.a;
      case 1:
        k0.p.c.h.e((View) view, "it");
        // Where isRateCountry is false, the subscription screen opens with ShowPremium set to
        // false; otherwise a RateDialog is shown.
        if (!((MainFragment) fragment).isRateCountry) {
          activity = ((MainFragment) fragment).N();
          intent = new Intent(activity,
                  ActivitySubscription.class)
                  .putExtra("ShowPremium", false);
          ((MainFragment) fragment).d1(intent);
          return k0.k.a;
        }

        activity = ((MainFragment) fragment).N();
        // The rating path needs the fragment to be attached to an activity.
        k0.p.c.h.c(activity);
        k0.p.c.h.d(activity, "activity!!");
        (new RateDialog(activity)).show();
        return k0.k.a;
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
