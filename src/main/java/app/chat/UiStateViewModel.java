package app.chat;

import androidx.lifecycle.LiveData;
import androidx.lifecycle.MutableLiveData;
import androidx.lifecycle.ViewModel;

/**
 * Every field starts with no value, so observers receive nothing until the first set.
 */
public class UiStateViewModel extends ViewModel {

    private final MutableLiveData<Integer> currentTab = new MutableLiveData<>();
    private final MutableLiveData<Boolean> swipeEnabled = new MutableLiveData<>();
    private final MutableLiveData<Boolean> disconnected = new MutableLiveData<>();

    private final MutableLiveData<Boolean> completed = new MutableLiveData<>();

    public LiveData<Integer> getCurrentTab() {
        return currentTab;
    }

    public LiveData<Boolean> getSwipeEnabled() {
        return swipeEnabled;
    }

    public LiveData<Boolean> getDisconnected() {
        return disconnected;
    }

    /**
     * Posts rather than sets, so it may be called from a background thread. The current tab and
     * the swipe setting must be set on the main thread.
     */
    public void setDisconnected(boolean disconnected) {
        this.disconnected.postValue(disconnected);
    }

    public void setCurrentTab(int currentTab) {
        this.currentTab.setValue(currentTab);
    }

    public void setSwipeEnabled(boolean swipeEnabled) {
        this.swipeEnabled.setValue(swipeEnabled);
    }
}
