/*
 * Base class for activities: onCreate sets the layout a subclass names through getLayoutResId and
 * then calls its setupViews hook. It also offers a Dexter-based permission check that reports its
 * outcome through one of two callbacks. Other helpers send the user to this app's system settings
 * page or pop the editor off the navigation stack.
 */
package com.britetec.editorgif;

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

import androidx.appcompat.app.AppCompatActivity;
import androidx.appcompat.app.AppCompatDelegate;
import androidx.navigation.Navigation;

import java.util.Arrays;
import java.util.List;

import kotlin.Unit;
import kotlin.jvm.functions.Function0;
import kotlin.jvm.internal.Intrinsics;

public abstract class BaseActivity extends AppCompatActivity {
    /**
     * Used when checkPermissions gets storageOnly false; the storage-only call asks for read and
     * write storage instead.
     */
    public static final List<String> requiredPermissions = Arrays.asList(new String[]{"android.permission.WRITE_EXTERNAL_STORAGE", "android.permission.RECORD_AUDIO", "android.permission.CAMERA"});
    public static final List<String> storagePermissions = Arrays.asList(new String[]{"android.permission.READ_EXTERNAL_STORAGE", "android.permission.WRITE_EXTERNAL_STORAGE"});
    public AppCompatDelegate delegate;

    public abstract int getLayoutResId();

    public void setupViews() {
    }

    public final void openAppSettings() {
        // 268435456 is FLAG_ACTIVITY_NEW_TASK; the package URI points the settings screen at this
        // app's own details page.
        Intent data = new Intent("android.settings.APPLICATION_DETAILS_SETTINGS").addFlags(268435456).setData(Uri.fromParts("package", getPackageName(), null));
        Intrinsics.checkNotNullExpressionValue(data, "Intent(Settings.ACTION_A\u2026age\", packageName, null))");
        startActivity(data);
    }

    public final void openAppDetails() {
        openAppSettings();
    }

    /**
     * Asking again leads to the app's settings, where refused permissions can be granted.
     */
    public final void askPermissions() {
        openAppSettings();
    }

    /**
     * Leaves the editor: pops it, with whatever stands above it, off the navigation stack.
     */
    public void closeEditor() {
        Navigation.findNavController(this, R.id.nav_host_fragment).popBackStack(R.id.editFragment, true);
    }

    @Override
    public void onCreate(Bundle bundle) {
        super.onCreate(bundle);
        // The layout is set before setupViews, so subclass overrides can already look up their
        // views.
        setContentView(getLayoutResId());
        setupViews();
    }

    public final void checkPermissions(boolean storageOnly, Function0<Unit> onAllow, Function0<Unit> onDenied) {
        Intrinsics.checkNotNullParameter(onAllow, "onAllow");
        Intrinsics.checkNotNullParameter(onDenied, "onDenied");
        // storageOnly picks which list is requested; onSameThread has Dexter deliver listener
        // callbacks on the thread that called check.
        Dexter.withContext(this).withPermissions(storageOnly ? storagePermissions : requiredPermissions).withListener(new MultiplePermissionsListener() {
            @Override
            public void onPermissionRationaleShouldBeShown(List<PermissionRequest> list, PermissionToken token) {
                // Continues the request without showing any rationale, so the system prompt
                // appears again.
                if (token != null) {
                    token.continuePermissionRequest();
                }
            }

            @Override
            public void onPermissionsChecked(MultiplePermissionsReport report) {
                // A finishing activity gets neither callback.
                if (!BaseActivity.this.isFinishing()) {
                    Function0<Unit> callback;
                    if (report == null || !report.areAllPermissionsGranted()) {
                        List<PermissionDeniedResponse> deniedPermissionResponses;
                        // Reached when not all permissions were granted. With a null report, or
                        // with no denied responses and none permanently denied, it returns and
                        // neither callback runs.
                        if ((report == null
                                || (deniedPermissionResponses = report.getDeniedPermissionResponses()) == null
                                || deniedPermissionResponses.isEmpty())
                                && (report == null || !report.isAnyPermissionPermanentlyDenied())) {
                            return;
                        }
                        // On API 29+, a denial of WRITE_EXTERNAL_STORAGE alone still counts as allowed
                        if (Build.VERSION.SDK_INT >= 29 && report.getDeniedPermissionResponses().size() == 1) {
                            // Trace: on API 29 with only WRITE_EXTERNAL_STORAGE denied, onAllow
                            // runs; with only CAMERA denied, or with two denials, onDenied runs.
                            Object denied = report.getDeniedPermissionResponses().get(0);
                            Intrinsics.checkNotNullExpressionValue(denied, "report.deniedPermissionResponses[0]");
                            if (Intrinsics.areEqual(((PermissionDeniedResponse) denied).getPermissionName(),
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
                    // At most one of the two callbacks runs per check.
                    callback.invoke();
                }
            }
        }).onSameThread().check();
    }
}
