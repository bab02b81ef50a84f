/*
 * Back-press hook. While enabled, it takes the system back action from the activity's default
 * handling and passes it to the owning StatusBarFragment's onBackPressed, which does nothing
 * unless a subclass overrides it.
 */
package app.ui.statusbar;

import androidx.activity.OnBackPressedCallback;

/**
 * 状态栏返回回调
 */
public final class StatusBarBackCallback extends OnBackPressedCallback {
    /**
     * 所属的宿主对象
     */
    public final StatusBarFragment owner;

    /**
     * @param owner   宿主对象
     * @param enabled 是否启用
     */
    public StatusBarBackCallback(StatusBarFragment owner, boolean enabled) {
        super(enabled);
        this.owner = owner;
    }

    /**
     * 拦截系统级别的返回操作
     */
    @Override
    public void handleOnBackPressed() {
        owner.onBackPressed();
    }
}
