package app.mivoto;

import android.content.Context;
import android.widget.Toast;

import androidx.recyclerview.widget.RecyclerView;

import com.downloader.Error;
import com.downloader.OnDownloadListener;
import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.InterstitialAd;

import com.britetec.editorgif.MyApp;
import com.britetec.editorgif.ui.modules.mivoto.MivoToFragment;

import app.edit.actions.ListPhotoPlayer;
import app.files.AdListenerWrapper;
import app.files.AdManager;
import app.files.MediaUtils;
import app.gallery.model.GifDownloadData;
import app.viewmodel.DownloadViewModel;
import kotlin.Unit;
import kotlin.jvm.functions.Function1;
import kotlin.jvm.internal.Intrinsics;

/**
 * Both outcomes clear isDownloading before refreshing the row. Otherwise bind keeps showing the
 * progress bar.
 */
public final  class DownloadCallback implements OnDownloadListener {
        public final MivoToFragment fragment;
        public final GifDownloadData item;
        public final  String url;
        public final int position;

        @Override
        public void onDownloadComplete() {
            this.item.downloaded = true;
            this.item.isDownloading = false;

            MyApp app = MyApp.AppHolder.getInstance();

            // The toast is shown only when the application instance exists.
            if (app != null) {
                Toast.makeText(app, "Download Successful!", Toast.LENGTH_SHORT).show();
            }

            // บอก Media Scanner ให้หาไฟล์ใหม่
            MediaUtils.instance.scanFile(MyApp.AppHolder.getInstance(),url, new Function1<String, Unit>() {
                // When scanning reports back, downloadFinished receives true so observers can
                // reload.
                @Override
                public Unit invoke(String it) {
                    ((DownloadViewModel) DownloadCallback.this.fragment.viewModelLazy.getValue()).downloadFinished.postValue(true);
                    return Unit.INSTANCE;
                }
            });

            // The row refresh makes bind show the share icon now that downloaded is true.
            RecyclerView.Adapter adapter = this.fragment.adapter;
            if (adapter != null) adapter.notifyItemChanged(this.position);

            // Every second download shows an interstitial ad to users without a subscription
            Context context = MivoToFragment.getMainActivity(fragment);

            // Users with is_rate_country set skip the ad logic, and their counter never advances.
            if (!context.getSharedPreferences("GifMaker", Context.MODE_PRIVATE).getBoolean("is_rate_country", false)) {
                int countShow = context.getSharedPreferences("GifMaker", Context.MODE_PRIVATE).getInt("count_show", 0);

                // count_show counts successful downloads, not ads. For example, 0 shows an ad, 1
                // skips, 2 shows.
                if (countShow % 2 ==0) {
                    // An empty status counts as unsubscribed, so users with no saved status also
                    // see ads.
                    if (Intrinsics.areEqual(ListPhotoPlayer.PlayerListener.AppUtils.getPrefString("Status_Subscription", context), "Not_Subscription")
                            || Intrinsics.areEqual(ListPhotoPlayer.PlayerListener.AppUtils.getPrefString("Status_Subscription", context), ""))
                    {

                        InterstitialAd interstitial = new  InterstitialAd(context);
                        interstitial.setAdUnitId(AdManager.interstitialId);
                        interstitial.setAdListener(new AdListenerWrapper(interstitial));
                        AdRequest adRequest = new AdRequest.Builder().build();
                        interstitial.loadAd(adRequest);

                    }

                }
                // 1. เพิ่มค่า
                // 2. บันทึกค่าใหม่
                ListPhotoPlayer.PlayerListener.AppUtils.putPrefInt("count_show", countShow + 1, context);


            }
        }

        /**
         * Resets both flags so the row shows the download button again.
         */
        @Override
        public void onError(Error error) {
            this.item.downloaded = false;
            this.item.isDownloading = false;


            MyApp app = MyApp.AppHolder.getInstance();

            if (app != null) {
                Toast.makeText(app, "Download failed! Please check your connection.", Toast.LENGTH_SHORT).show();
            }
            RecyclerView.Adapter adapter = this.fragment.adapter;
            if (adapter != null) adapter.notifyItemChanged(this.position);
        }


        public DownloadCallback(MivoToFragment fragment, GifDownloadData item, String url, int position) {
            this.fragment = fragment;
            this.item = item;
            this.url = url;
            this.position = position;
        }
    }
