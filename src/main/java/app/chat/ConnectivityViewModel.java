/*
 * Watches network connectivity and keeps an AppConfig LiveData current: while a network is
 * available the encrypted app info is fetched, decrypted, parsed, stored in the application and
 * posted, and a lost network or any failure posts null. The constructor registers a network
 * callback and makes the first fetch itself, using the initializing flag so the callback does not
 * start another fetch meanwhile. The callback stays registered until stopMonitoring unregisters
 * it.
 */
package app.chat;

import android.app.Application;
import android.content.Context;
import android.net.ConnectivityManager;
import android.net.Network;
import android.net.NetworkCapabilities;
import android.net.NetworkInfo;
import android.net.NetworkRequest;
import android.os.Build;
import android.util.Pair;

import androidx.lifecycle.AndroidViewModel;
import androidx.lifecycle.MutableLiveData;
import androidx.lifecycle.MediatorLiveData;

import com.google.gson.Gson;
import com.google.gson.JsonSyntaxException;
import com.pririnex.educational.career.EduCareerApplication;

import app.util3.AesCrypto;

import app.net.ApiRequest;

import java.util.HashMap;

import app.model.AppConfig;

public class ConnectivityViewModel extends AndroidViewModel
{
    private final String tag;
    private MediatorLiveData<Pair<Boolean, AppConfig>> resultLiveData;
    private final MutableLiveData<AppConfig> appInfoLiveData;
    /**
     * True only while the constructor runs; onAvailable ignores events until it turns false.
     */
    private boolean initializing;
    private final ConnectivityManager connectivityManager;
    private ConnectivityManager.NetworkCallback networkCallback;
    
    public ConnectivityViewModel(final Application application) {
        super(application);
        this.tag = "MASSAR_CONNECTIVITY";
        this.resultLiveData = new MediatorLiveData<>();
        this.appInfoLiveData = new MutableLiveData<>();
        this.initializing = true;
        this.connectivityManager = (ConnectivityManager)application.getSystemService(Context.CONNECTIVITY_SERVICE);
        if (this.connectivityManager != null) {
            // A request with several transport types matches networks that have any one of them:
            // cellular, Wi-Fi, Ethernet or Bluetooth.
            final NetworkRequest request = new NetworkRequest.Builder().addTransportType(NetworkCapabilities.TRANSPORT_CELLULAR).addTransportType(NetworkCapabilities.TRANSPORT_WIFI).addTransportType(NetworkCapabilities.TRANSPORT_ETHERNET).addTransportType(NetworkCapabilities.TRANSPORT_BLUETOOTH).build();
            this.networkCallback = new ConnectivityManager.NetworkCallback() {
                @Override
                public void onAvailable(final Network network) {
                    if (!ConnectivityViewModel.this.initializing) {
                        ConnectivityViewModel.this.fetchAppInfo();
                    }
                }
                
                @Override
                public void onLost(final Network network) {
                    // Null marks lost connectivity; fetchAppInfo posts the same value on failure.
                    ConnectivityViewModel.this.appInfoLiveData.postValue(null);
                }
                
                @Override
                public void onUnavailable() {
                    ConnectivityViewModel.this.appInfoLiveData.postValue(null);
                }
            };
            this.connectivityManager.registerNetworkCallback(request, this.networkCallback);
            // The first fetch depends on the current active network rather than on a callback
            // event.
            if (isNetworkAvailable(this.connectivityManager)) {
                this.fetchAppInfo();
            }
            else {
                this.appInfoLiveData.postValue(null);
            }
            this.initializing = false;
        }
        else {
            // Without a ConnectivityManager nothing is monitored and the info is fetched once.
            this.fetchAppInfo();
        }
    }
    
    /**
     * Unregisters the network callback and drops resultLiveData. Exceptions are printed rather
     * than thrown, so a second call, where unregisterNetworkCallback throws
     * IllegalArgumentException for an unregistered callback, is absorbed.
     */
    public void stopMonitoring() {
        try {
            this.getAppInfo().removeObserver(appConfig -> this.appInfoLiveData.postValue(appConfig));
            if (this.connectivityManager != null) {
                if (this.networkCallback != null) {
                    this.connectivityManager.unregisterNetworkCallback(this.networkCallback);
                }
            }
            if (this.resultLiveData != null) {
                this.resultLiveData = null;
            }
        }
        catch (Exception ex) {
            ex.printStackTrace();
        }
    }
    
    public MutableLiveData<AppConfig> getAppInfo() {
        return this.appInfoLiveData;
    }
    
    /**
     * Stores the parsed config globally through EduCareerApplication.setAppConfig before posting
     * it, so by the time observers run the application already holds it.
     */
    private void fetchAppInfo() {
        final ApiRequest request = new ApiRequest();
        request.execute("GET", "https://backend.example/apps/educationalcareer/scripts/get_app_info.php", "", new ApiRequest.ResponseCallback() {
            @Override
            public void onResponse(final String url, final String response, final int code, final HashMap<String, Object> headers) {
                try {
                    final String decoded = AesCrypto.decrypt(response);
                    if (decoded == null) {
                        ConnectivityViewModel.this.appInfoLiveData.postValue(null);
                        return;
                    }
                    final AppConfig appConfig = new Gson().fromJson(decoded, AppConfig.class);
                    EduCareerApplication.setAppConfig(appConfig);
                    ConnectivityViewModel.this.appInfoLiveData.postValue(appConfig);
                }
                catch (JsonSyntaxException | NullPointerException ex) {
                    ConnectivityViewModel.this.appInfoLiveData.postValue(null);
                }
            }
            
            @Override
            public void onFailure(final String url, final String error) {
                ConnectivityViewModel.this.appInfoLiveData.postValue(null);
            }
        });
    }
    
    /**
     * From API 23 checks the active network's capabilities for one of the four transports the
     * callback listens for; older versions use NetworkInfo.isConnected. Returns false when there
     * is no active network.
     */
    public static boolean isNetworkAvailable(final ConnectivityManager connectivityManager) {
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
            final Network activeNetwork = connectivityManager.getActiveNetwork();
            if (activeNetwork == null) {
                return false;
            }
            final NetworkCapabilities networkCapabilities = connectivityManager.getNetworkCapabilities(activeNetwork);
            return networkCapabilities != null && (networkCapabilities.hasTransport(NetworkCapabilities.TRANSPORT_WIFI) || networkCapabilities.hasTransport(NetworkCapabilities.TRANSPORT_CELLULAR) || networkCapabilities.hasTransport(NetworkCapabilities.TRANSPORT_ETHERNET) || networkCapabilities.hasTransport(NetworkCapabilities.TRANSPORT_BLUETOOTH));
        }
        final NetworkInfo activeNetworkInfo = connectivityManager.getActiveNetworkInfo();
        return activeNetworkInfo != null && activeNetworkInfo.isConnected();
    }
}
