package app.chat;

import androidx.lifecycle.LiveData;
import androidx.lifecycle.MutableLiveData;
import androidx.lifecycle.ViewModel;

/**
 * Every field starts with no value, so observers receive nothing until the first set.
 */
public class UiStateViewModel extends ViewModel {

    private final MutableLiveData<Integer> progress = new MutableLiveData<>();
    private final MutableLiveData<Boolean> loading = new MutableLiveData<>();
    private final MutableLiveData<Boolean> error = new MutableLiveData<>();

    private final MutableLiveData<Boolean> completed = new MutableLiveData<>();

    public LiveData<Integer> getProgress() {
        return progress;
    }

    public LiveData<Boolean> getLoading() {
        return loading;
    }

    public LiveData<Boolean> getError() {
        return error;
    }

    /**
     * Posts rather than sets, so it may be called from a background thread. Progress and loading
     * must be set on the main thread.
     */
    public void setError(boolean error) {
        this.error.postValue(error);
    }

    public void setProgress(int progress) {
        this.progress.setValue(progress);
    }

    public void setLoading(boolean loading) {
        this.loading.setValue(loading);
    }
}
