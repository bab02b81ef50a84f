package app.mivoto;

import h0.o.b0;
import h0.o.z;

import app.editor.data.ServiceHolder;

public final class GifViewModelFactory extends b0.d {

    public final ServiceHolder repository;

    public GifViewModelFactory(ServiceHolder repository) {
        this.repository = repository;
    }

    /**
     * modelClass is ignored and a GifViewModel is always built from repository. Use this factory
     * only for that class.
     */
    @Override
    public <T extends z> T a(Class<T> modelClass) {

        return (T) new GifViewModel(this.repository);

    }
}
