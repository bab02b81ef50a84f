/*
 * Decides after a save whether to show RateDialog, using preference counters. dayRate holds the
 * day of the year last seen, count_day the number of distinct days, and countShowRate the calls on
 * the current day. The first call on a new day acts only while count_day is at most 4. The second
 * and third calls on the same day act whatever count_day is. Acting shows RateDialog when is_rate
 * is false; otherwise, for the two subscription statuses checked, it builds an object with
 * AdManager.interstitialAdId and an AdListenerWrapper.
 */
package app.edit.actions;

import com.britetec.editorgif.MainActivity;
import com.britetec.editorgif.ui.modules.edit.EditFragment;

import app.files.AdListenerWrapper;
import app.files.AdManager;
import app.ui.dialog.RateDialog;
import helpers.CommonUtils;

import java.util.Calendar;

public final class RateDialogTask implements Runnable {
    public final VideoPathHandler owner;

    public RateDialogTask(VideoPathHandler videoPathHandler) {
        this.owner = videoPathHandler;
    }

    @Override
    public final void run() {
        EditFragment fragment = this.owner.fragment;
        boolean ok = fragment.canShowRate;
        if (!ok) {
            return;
        }
        MainActivity _ctx = fragment.getMainActivity();
        int last_day = CommonUtils.INSTANCE.getPrefInt("dayRate", _ctx, 0);
        int counting = CommonUtils.INSTANCE.getPrefInt("count_day", this.owner.fragment.getMainActivity(), 0);
        // The incremented count is stored before the branch. The new-day branch then overwrites it
        // with 1.
        int m = CommonUtils.INSTANCE.getPrefInt("countShowRate", this.owner.fragment.getMainActivity(), 0) + 1;
        CommonUtils.INSTANCE.putPrefInt("countShowRate", m, this.owner.fragment.getMainActivity());
        // Field 6 is Calendar.DAY_OF_YEAR, which runs from 1. A first run with the stored default
        // 0 therefore always takes the new-day branch. The same date a year later counts as the
        // same day.
        int today = Calendar.getInstance().get(6);

        if (last_day != today) {
            // new day
            CommonUtils.INSTANCE.putPrefInt("dayRate", Calendar.getInstance().get(6), this.owner.fragment.getMainActivity());
            counting += 1;
            CommonUtils.INSTANCE.putPrefInt("count_day", counting, this.owner.fragment.getMainActivity());
            if (counting <= 4) {
                if (!CommonUtils.INSTANCE.getPrefBoolean("is_rate", this.owner.fragment.getMainActivity())) {
                    MainActivity _main = this.owner.fragment.getMainActivity();
                    RateDialog rate = new RateDialog(_main);
                    rate.show();
                } else {
                    MainActivity _main = this.owner.fragment.getMainActivity();
                    String _status = CommonUtils.INSTANCE.getPrefString("Status_Subscription", _main);
                    if (k0.p.c.h.a(_status, "Not_Subscription") || k0.p.c.h.a(_status, "")) {
                        e.f.b.c.a.l ad = new e.f.b.c.a.l(_main);
                        AdManager _mgr = AdManager.INSTANCE;
                        ad.c(AdManager.interstitialAdId);
                        ad.b(new AdListenerWrapper(ad));
                        e.f.b.c.a.e_2 ad_req = new e.f.b.c.a.e_2.a().a();
                        ad.a(ad_req);
                    }
                }
            }
            // This call counts as the day's first, so the next two calls get m 2 and 3 and act.
            CommonUtils.INSTANCE.putPrefInt("countShowRate", 1, this.owner.fragment.getMainActivity());
        } else if (m <= 3) {
            // same day
            if (!CommonUtils.INSTANCE.getPrefBoolean("is_rate", this.owner.fragment.getMainActivity())) {
                MainActivity _main = this.owner.fragment.getMainActivity();
                RateDialog rate = new RateDialog(_main);
                rate.show();
            } else {
                MainActivity _main = this.owner.fragment.getMainActivity();
                String _status = CommonUtils.INSTANCE.getPrefString("Status_Subscription", _main);
                if (k0.p.c.h.a(_status, "Not_Subscription") || k0.p.c.h.a(_status, "")) {
                    e.f.b.c.a.l ad = new e.f.b.c.a.l(_main);
                    AdManager _mgr = AdManager.INSTANCE;
                    ad.c(AdManager.interstitialAdId);
                    ad.b(new AdListenerWrapper(ad));
                    e.f.b.c.a.e_2 ad_req = new e.f.b.c.a.e_2.a().a();
                    ad.a(ad_req);
                }
            }
        }
    }

}
