package app.task;

import app.sticker.ComparatorUtils;

import e0.a.a.o;
import e0.a.d1;
import e0.a.m0_2;
import e0.a.z;

import kotlin.coroutines.CoroutineContext;
import kotlinx.coroutines.CoroutineScope;

public final class LoadingPresenter implements CoroutineScope {
    public d1 job;
    public LoadingView view;

    public LoadingPresenter(LoadingView loadingView) {
        this.view = loadingView;
        // Each presenter owns its own job, so its coroutines can be cancelled together.
        this.job = ComparatorUtils.newJob(null, 1, null);
    }

    @Override
    public CoroutineContext getCoroutineContext() {
        z dispatcher = m0_2.a;
        // Adding job to the context makes every coroutine launched in this scope a child of it.
        return o.b.plus(this.job);
    }

    public interface LoadingView {
        void showLoading();

        void hideLoading();

        void clearLoading();
    }
}
