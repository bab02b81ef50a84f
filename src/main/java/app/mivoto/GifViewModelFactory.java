/*
 * Builds GifViewModel instances around one shared ServiceHolder for a ViewModelProvider.
 */
package app.mivoto;

import androidx.lifecycle.ViewModel;
import androidx.lifecycle.ViewModelProvider;

import app.editor.data.ServiceHolder;

public final class GifViewModelFactory extends ViewModelProvider.NewInstanceFactory {

    public final ServiceHolder repository;

    public GifViewModelFactory(ServiceHolder repository) {
        this.repository = repository;
    }

    @Override
    public <T extends ViewModel> T create(Class<T> modelClass) {

        // modelClass is not consulted; a GifViewModel is returned whatever class is asked for.
        return (T) new GifViewModel(this.repository);

    }
}
