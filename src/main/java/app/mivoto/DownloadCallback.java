package app.mivoto;

import android.content.Context;
import android.widget.Toast;

import androidx.recyclerview.widget.RecyclerView;

import com.britetec.editorgif.MyApp;
import com.britetec.editorgif.ui.modules.mivoto.MivoToFragment;

import app.edit.actions.ListPhotoPlayer;
import app.files.AdListenerWrapper;
import app.files.AdManager;
import app.files.MediaUtils;
import app.gallery.model.GifDownloadData;
import app.viewmodel.DownloadViewModel;

/**
 * Both outcomes clear isDownloading before refreshing the row. Otherwise bind keeps showing the
 * progress bar.
 */
public final  class DownloadCallback implements e.e.b {
        public final MivoToFragment fragment;
        public final GifDownloadData item;
        public final  String url;
        public final int position;

        @Override
        public void a() {
            this.item.downloaded = true;
            this.item.isDownloading = false;

            MyApp app = MyApp.AppHolder.getInstance();

            // The toast is shown only when the application instance exists.
            if (app != null) {
                Toast.makeText(app, "Download Successful!", Toast.LENGTH_SHORT).show();
            }

            // บอก Media Scanner ให้หาไฟล์ใหม่
            MediaUtils.instance.scanFile(MyApp.AppHolder.getInstance(),url, new k0.p.b.l<String,k0.k>() {
                // When scanning reports back, downloadFinished receives true so observers can
                // reload.
                @Override
                public k0.k b(String it) {
                    ((DownloadViewModel) DownloadCallback.this.fragment.viewModelLazy.getValue()).downloadFinished.j(true);
                    return k0.k.a;
                }
            });

            // The row refresh makes bind show the share icon now that downloaded is true.
            RecyclerView.e_2 adapter = this.fragment.adapter;
            if (adapter != null) adapter.e(this.position);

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
                    if (k0.p.c.h.a(ListPhotoPlayer.PlayerListener.MediaUtils.getPrefString("Status_Subscription", context), "Not_Subscription")
                            || k0.p.c.h.a(ListPhotoPlayer.PlayerListener.MediaUtils.getPrefString("Status_Subscription", context), ""))
                    {

                        e.f.b.c.a.l interstitial = new  e.f.b.c.a.l(context);
                        interstitial.c(AdManager.interstitialId);
                        interstitial.b(new AdListenerWrapper(interstitial));
                        e.f.b.c.a.e_2 adRequest = new e.f.b.c.a.e_2.a().a();
                        interstitial.a(adRequest);

                    }

                }
                // 1. เพิ่มค่า
                // 2. บันทึกค่าใหม่
                ListPhotoPlayer.PlayerListener.MediaUtils.putPrefInt("count_show", countShow + 1, context);


            }
        }

        /**
         * Resets both flags so the row shows the download button again.
         */
        @Override
        public void b(e.e.a error) {
            this.item.downloaded = false;
            this.item.isDownloading = false;


            MyApp app = MyApp.AppHolder.getInstance();

            if (app != null) {
                Toast.makeText(app, "Download failed! Please check your connection.", Toast.LENGTH_SHORT).show();
            }
            RecyclerView.e_2 adapter = this.fragment.adapter;
            if (adapter != null) adapter.e(this.position);
        }


        public DownloadCallback(MivoToFragment fragment, GifDownloadData item, String url, int position) {
            this.fragment = fragment;
            this.item = item;
            this.url = url;
            this.position = position;
        }
    }
