/*
 * Acts as a coroutine scope whose context is the main dispatcher plus one parentless Job made in
 * the constructor, so cancelling that job ends every coroutine started in it; it also holds a
 * LoadingView.
 */
package app.task;

import kotlin.coroutines.CoroutineContext;
import kotlinx.coroutines.CoroutineScope;
import kotlinx.coroutines.Dispatchers;
import kotlinx.coroutines.Job;
import kotlinx.coroutines.JobKt;

public final class LoadingPresenter implements CoroutineScope {
    public Job job;
    public LoadingView view;

    public LoadingPresenter(LoadingView loadingView) {
        this.view = loadingView;
        this.job = JobKt.Job(null);
    }

    @Override
    public CoroutineContext getCoroutineContext() {
        return Dispatchers.getMain().plus(this.job);
    }

    public interface LoadingView {
        void showLoading();

        void hideLoading();

        void clearLoading();
    }
}
