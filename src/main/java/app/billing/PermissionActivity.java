package app.billing;

import android.content.Intent;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;

import com.karumi.dexter.Dexter;
import com.karumi.dexter.MultiplePermissionsReport;
import com.karumi.dexter.PermissionToken;
import com.karumi.dexter.listener.PermissionDeniedResponse;
import com.karumi.dexter.listener.PermissionRequest;
import com.karumi.dexter.listener.multi.MultiplePermissionsListener;

import java.util.List;

import k0.k;

/**
 * Base activity that inflates the subclass layout and asks for permissions through Dexter.
 */
public abstract class PermissionActivity extends h0.b.c.h {
    /**
     * The full set does not include READ_EXTERNAL_STORAGE. The storage-only set asks for both read
     * and write.
     */
    public static final List<String> requiredPermissions = k0.l.f.c(new String[]{"android.permission.WRITE_EXTERNAL_STORAGE", "android.permission.RECORD_AUDIO", "android.permission.CAMERA"});
    public static final List<String> storagePermissions = k0.l.f.c(new String[]{"android.permission.READ_EXTERNAL_STORAGE", "android.permission.WRITE_EXTERNAL_STORAGE"});
    public h0.b.c.g delegate;

    public abstract int getLayoutResId();

    public void setupViews() {
    }

    public final void openAppSettings() {
        // 268435456 is FLAG_ACTIVITY_NEW_TASK. The data URI points settings at this app's own
        // package.
        Intent data = new Intent("android.settings.APPLICATION_DETAILS_SETTINGS").addFlags(268435456).setData(Uri.fromParts("package", getPackageName(), null));
        k0.p.c.h.d(data, "Intent(Settings.ACTION_A\u2026age\", packageName, null))");
        startActivity(data);
    }

    @Override
    public void onCreate(Bundle bundle) {
        super.onCreate(bundle);
        // The layout must be set before setupViews() so subclasses can find their views.
        setContentView(getLayoutResId());
        setupViews();
    }

    public final void checkPermissions(boolean storageOnly, k0.p.b.a<k> onAllow, k0.p.b.a<k> onDenied) {
        k0.p.c.h.e(onAllow, "onAllow");
        k0.p.c.h.e(onDenied, "onDenied");
        // Exactly one of onAllow or onDenied runs per check, and none at all if the activity is
        // finishing or the report shows no denial. onSameThread() keeps the listener on the
        // calling thread.
        Dexter.withContext(this).withPermissions(storageOnly ? storagePermissions : requiredPermissions).withListener(new MultiplePermissionsListener() {
            @Override
            public void onPermissionRationaleShouldBeShown(List<PermissionRequest> list, PermissionToken token) {
                if (token != null) {
                    // No explanation is shown. The request simply continues.
                    token.continuePermissionRequest();
                }
            }

            @Override
            public void onPermissionsChecked(MultiplePermissionsReport report) {
                // Skips both callbacks once the activity is closing.
                if (!PermissionActivity.this.isFinishing()) {
                    k0.p.b.a callback;
                    if (report == null || !report.areAllPermissionsGranted()) {
                        List<PermissionDeniedResponse> deniedPermissionResponses;
                        if ((report == null
                                || (deniedPermissionResponses = report.getDeniedPermissionResponses()) == null
                                || deniedPermissionResponses.isEmpty())
                                && (report == null || !report.isAnyPermissionPermanentlyDenied())) {
                            // Not all granted, yet nothing denied or permanently denied: neither
                            // callback runs.
                            return;
                        }
                        // On API 29+, a denial of WRITE_EXTERNAL_STORAGE alone still counts as allowed
                        if (Build.VERSION.SDK_INT >= 29 && report.getDeniedPermissionResponses().size() == 1) {
                            // Exactly one denial is required. For example, on API 30 with the
                            // storage-only set, denying only WRITE calls onAllow, while denying
                            // READ calls onDenied.
                            Object denied = report.getDeniedPermissionResponses().get(0);
                            k0.p.c.h.d(denied, "report.deniedPermissionResponses[0]");
                            if (k0.p.c.h.a(((PermissionDeniedResponse) denied).getPermissionName(),
                                    "android.permission.WRITE_EXTERNAL_STORAGE")) {
                                callback = onAllow;
                            } else {
                                callback = onDenied;
                            }
                        } else {
                            callback = onDenied;
                        }
                    } else {
                        callback = onAllow;
                    }
                    callback.invoke();
                }
            }
        }).onSameThread().check();
    }
}
