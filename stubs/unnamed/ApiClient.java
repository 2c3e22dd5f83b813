// Stand-in for the Play services API client (GoogleApiClient) under the obfuscated name the chat uses: no service behind it, it only tracks being connected.
package unnamed;

import android.content.Context;
import android.support.v4.app.FragmentActivity;

import java.util.LinkedHashMap;
import java.util.Map;

public class ApiClient {
    public interface ConnectionFailedListener {
        void onConnectionFailed(ConnectionFailure result);
    }

    public static final class Builder {
        public int clientId = -1;
        public ConnectionFailedListener connectionFailedListener;
        public LifecycleActivityWrapper lifecycleActivity;
        private final Context context;
        private final Map<Object, Object> apis = new LinkedHashMap<>();

        public Builder(Context context) {
            this.context = context;
        }

        public Builder addApi(Object api, Object options) {
            apis.put(api, options);
            return this;
        }

        public ApiClient build() {
            return new ApiClient(context, apis);
        }
    }

    final Context context;
    final Map<Object, Object> apis;
    private boolean connected;

    private ApiClient(Context context, Map<Object, Object> apis) {
        this.context = context;
        this.apis = apis;
    }

    /**
     * Connecting here only sets a flag at once, with no service behind it; the real
     * GoogleApiClient connects asynchronously and reports connected only after its connection
     * callbacks run.
     */
    public void connect() {
        connected = true;
    }

    public void disconnect() {
        connected = false;
    }

    public boolean isConnected() {
        return connected;
    }

    public void stopAutoManage(FragmentActivity activity) {
        connected = false;
    }
}
