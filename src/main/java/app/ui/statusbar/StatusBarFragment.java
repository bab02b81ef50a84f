/*
 * Base fragment that styles the status bar and tracks its own resumed state. When its view is
 * created, it applies the subclass's color and light or dark appearance through
 * applyStatusBarStyle. While the view exists, system back is routed to onBackPressed. Any
 * pendingAction runs once on the next resume.
 */
package app.ui.statusbar;

import android.app.Activity;
import android.os.Build;
import android.os.Bundle;
import android.view.View;
import android.view.Window;
import android.view.WindowInsetsController;
import android.view.WindowManager;

import androidx.activity.ComponentActivity;
import androidx.annotation.CallSuper;
import androidx.annotation.ColorInt;
import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.fragment.app.Fragment;

import kotlin.Unit;
import kotlin.jvm.functions.Function0;
import kotlin.jvm.internal.Intrinsics;

public abstract class StatusBarFragment extends Fragment {
    /**
     * 状态栏样式的定义
     */
    public enum Appearance{
        /**
         * 亮色形态，底色较白
         */
        Light,
        /**
         * 暗色形态，底色较深
         */
        Dark,
    }

    /**
     * 挂起的操作
     */
    public Function0<Unit> pendingAction = null;

    /**
     * 是否处于 Resumed 状态
     */
    public boolean isResumed = false;

    /**
     * The same state under the name the edit screen reads.
     */
    public final boolean isViewResumed() {
        return isResumed;
    }

    @Override
    public void onResume() {
        super.onResume();
        {
            // Set before pendingAction runs, so the action sees the fragment as resumed.
            isResumed = true;
        }

        if (pendingAction != null) {
            if (pendingAction != null) {
                Function0<Unit> runnable = pendingAction;
                Unit law = runnable != null ? runnable.invoke() : null;
            }
            // Cleared after the call, so the action runs at most once, and a new pendingAction
            // stored during the call is dropped too.
            pendingAction = null;
        }
    }

    @Override
    public void onPause() {
        super.onPause();
        {
            // Cleared on pause, so isViewResumed is true only between onResume and onPause.
            isResumed = false;
        }
    }

    /**
     * 显示时的回调
     */
    @CallSuper
    public void onShow() {

    }

    @Override
    public void onActivityCreated(@Nullable Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        // requireActivity throws if the fragment is not attached. The callback is bound to the
        // view lifecycle, so it is removed when the view is destroyed, and a recreated view adds a
        // fresh one.
        final ComponentActivity activity = requireActivity();

        // 系统级别的返回被拦截了
        activity.getOnBackPressedDispatcher().addCallback(getViewLifecycleOwner(), new StatusBarBackCallback(this, true));
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();

        // onShow runs each time the view is destroyed; subclasses that override it must call
        // super.
        onShow();
    }

    /**
     * 视图绑定成功后
     *
     * @param view               view
     * @param savedInstanceState 状态集
     */
    @CallSuper
    @Override
    public void onViewCreated(@NonNull View view, @Nullable Bundle savedInstanceState) {
        Intrinsics.checkNotNullParameter(view, "view");
        // Style is reapplied on every view creation from the subclass's current color and
        // appearance.
        applyStatusBarStyle(getStatusBarColor(), getAppearance());
    }

    @ColorInt
    public abstract int getStatusBarColor();

    public abstract Appearance getAppearance();

    public void onBackPressed() {

    }

    /**
     * 修改状态栏样式
     */
    public final void applyStatusBarStyle(int color, Appearance state) {
        Intrinsics.checkNotNullParameter(state, "state");

        final int osVersion = android.os.Build.VERSION.SDK_INT;
        Window window;
        // API 23 to 29 use decor view system UI flags; API 30 and later use
        // WindowInsetsController.
        if (osVersion >= 23 && osVersion < 30) {
            final Activity activity = getActivity();
            if (activity == null || (window = activity.getWindow()) == null) {
                // Returning here also skips the color update at the end.
                return; // 未附着在 Activity 上
            }

            // Translucent status must be off and system bar background drawing on for
            // setStatusBarColor to take effect.
            window.clearFlags(WindowManager.LayoutParams.FLAG_TRANSLUCENT_STATUS);
            window.addFlags(WindowManager.LayoutParams.FLAG_DRAWS_SYSTEM_BAR_BACKGROUNDS);

            final int oldFlags = window.getDecorView().getSystemUiVisibility();
            // Only the light-status-bar bit changes and other visibility flags are kept: Light
            // sets it for dark icons, Dark clears it.
            final int newFlags = state == Appearance.Light ?
                    oldFlags | View.SYSTEM_UI_FLAG_LIGHT_STATUS_BAR :
                    oldFlags & (~View.SYSTEM_UI_FLAG_LIGHT_STATUS_BAR);
            window.getDecorView().setSystemUiVisibility(newFlags);
        } else if (osVersion >= 30) {
            final Activity activity = getActivity();
            if (activity == null || (window = activity.getWindow()) == null) {
                return; // 未附着在 Activity 上
            }

            // 暗色样式清除浅色状态栏标志，亮色样式设置该标志
            if (state == Appearance.Dark) {
                WindowInsetsController controller = window.getDecorView().getWindowInsetsController();
                if (controller != null) {
                    // Value 0 under the light mask clears just that bit.
                    controller.setSystemBarsAppearance(
                            0, WindowInsetsController.APPEARANCE_LIGHT_STATUS_BARS
                    );
                }
            } else {
                WindowInsetsController controller = window.getDecorView().getWindowInsetsController();
                if (controller != null) {
                    // Passing the bit as both value and mask sets only that bit.
                    controller.setSystemBarsAppearance(
                            WindowInsetsController.APPEARANCE_LIGHT_STATUS_BARS,
                            WindowInsetsController.APPEARANCE_LIGHT_STATUS_BARS
                    );
                }
            }
        } else {
            // Below API 23, neither the appearance nor the color changes.
            return; // 手机的系统版本过低
        }
        window.setStatusBarColor(color);

    }
}
