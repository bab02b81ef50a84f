package app.viewmodel;

import androidx.lifecycle.LifecycleOwner;
import androidx.lifecycle.MutableLiveData;
import androidx.lifecycle.Observer;

/**
 * The view model's LiveData. Its users call setValue, postValue, getValue and observe as i, j, d and e.
 */
public class SharedLiveData<T> extends MutableLiveData<T> {

    public SharedLiveData() {
        super();
    }

    public SharedLiveData(T value) {
        super(value);
    }

    public final void i(T value) {
        setValue(value);
    }

    public final void j(T value) {
        postValue(value);
    }

    public final T d() {
        return getValue();
    }

    public final void e(LifecycleOwner owner, Observer<? super T> observer) {
        observe(owner, observer);
    }
}
