/*
 * Declares one deprecated call that takes a request and a map of additional headers and returns an
 * Apache HttpResponse, failing with IOException or zza.
 */
package unnamed;

import com.google.android.gms.internal.ads.zza;

import java.io.IOException;
import java.util.Map;

import org.apache.http.HttpResponse;

@Deprecated
public interface HttpStack {
    HttpResponse performRequest(Request<?> request, Map<String, String> additionalHeaders)
           throws IOException, zza;
}
