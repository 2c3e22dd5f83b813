/*
 * Runs HTTP requests through HttpURLConnection, each wrapped by
 * FirebasePerfUrlConnection.instrument, to read a URL as lines, as one string or as JSON text, to
 * POST a push message, and to check connectivity. The two GET readers go through
 * prepareGetRequest, which sets timeouts and connects, and then through getRedirectLocation, which
 * follows one 301, 302 or 303 hop by opening a new connection on the Location header. The fetch
 * and POST methods catch every failure, log and report it, and return an empty or partial result
 * instead of throwing. The retry wrappers treat an empty result as their only sign of failure.
 */
package unnamed;

import android.content.Context;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;

import com.google.firebase.perf.network.FirebasePerfUrlConnection;
import com.talnotor.iss.exceptions.TranslatorUnavailableException;

import java.io.BufferedReader;
import java.io.FileNotFoundException;
import java.io.IOException;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.io.OutputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.util.ArrayList;
import java.util.Collections;
import java.util.List;
import java.util.Scanner;

import org.json.JSONObject;

public final class NetworkUtils {
    /**
     * Tries at most twice and returns the first non-empty list. fetchLines returns an empty list
     * on any error, so a body with no lines looks the same as a failure and is fetched a second
     * time.
     */
    public static List<String> fetchLinesWithRetry(String url) {

        List<String> result = new ArrayList<>();
        for (int i = 0; i < 2; i++) {
            result = fetchLines(url);
            if (!result.isEmpty()) return result;
        }
        return result;
    }

    /**
     * Same two-attempt rule for text: an empty body is retried too. A translator-error marker from
     * fetchText is non-empty, so it ends the loop on the first attempt.
     */
    public static String fetchTextWithRetry(String url) {
        String result = "";
        for (int i = 0; i < 2; i++) {
            result = fetchText(url);
            if (!result.isEmpty()) return result;
        }
        return result;
    }

    /**
     * Fetches text data from a given url as a list of lines
     *
     * @param urlString URL that data must be downloaded from.
     */
    private static List<String> fetchLines(String urlString) {
        // The null check only guards the log line; a null URL still reaches new URL below, throws
        // there, and ends in the catch with an empty list.
        if(urlString != null) {
            Logger.log("NetworkUtils", "Retrieving url as list: " + urlString);
        }

        List<String> lines = new ArrayList<>();

        try {
            URL url = new URL(urlString);
            // The cast only holds for http and https URLs; any other scheme throws here and is
            // handled by the catch.
            HttpURLConnection conn = (HttpURLConnection) FirebasePerfUrlConnection.instrument(url.openConnection());
            conn = prepareGetRequest(conn);

            // getResponseCode inside getRedirectLocation waits for the response headers. Only one
            // hop is followed: the second connection's status is not checked again.
            String location = getRedirectLocation(conn);
            if (!location.isEmpty()) {
                // location has the redirection url
                conn.disconnect();
                conn = (HttpURLConnection) FirebasePerfUrlConnection.instrument(new URL(location).openConnection());
                conn = prepareGetRequest(conn);
            }

            InputStream input = conn.getInputStream();

            // InputStreamReader is given no charset, so bytes are decoded with the platform
            // default.
            BufferedReader reader = new BufferedReader(new InputStreamReader(conn.getInputStream()));
            // The finally block closes the reader and stream and disconnects whether reading
            // finishes or throws. A read error then reaches the catch, and any lines already read
            // are dropped.
            try {
                String line;
                while ((line = reader.readLine()) != null) {
                    lines.add(line);
                }
            } finally {
                reader.close();
                input.close();
                conn.disconnect();
            }

        } catch (Exception e) {
            // Malformed URLs, timeouts and error statuses that make getInputStream throw all end
            // here. Collections.emptyList is immutable, so callers must not add to the result.
            Logger.log("InternetConnectivity", e.getMessage());
            Logger.log("InternetConnectivity", "url: " + urlString + " error: " + e.getMessage());
            ErrorReporter2.log("InternetConnectivity", "url: " + urlString + " error: " + e.getMessage());
            ErrorReporter2.logException(e);
            return Collections.emptyList();
        }

        return lines;
    }

    private static HttpURLConnection prepareGetRequest(HttpURLConnection conn) throws IOException {
        // With 10000 ms for both timeouts, one attempt can block about 10 s to connect plus up to
        // 10 s per stalled read, and the retry wrappers can double that.
        conn.setReadTimeout(10000 /* milliseconds */);
        conn.setConnectTimeout(10000 /* milliseconds */);
        conn.setRequestMethod("GET");
        conn.setDoInput(true);
        // Asks the server for an uncompressed body.
        conn.setRequestProperty("Accept-Encoding", "identity");
        // The check is made on the connection's own URL, so after a redirect the new URL is
        // checked again when this method runs a second time.
        if (conn.getURL().toString().contains("nasa"))
            conn.setRequestProperty("referer", "www.nasa.gov");
        // Method and headers can no longer be changed once the connection is made, so connect must
        // come last. Callers set any extra header before calling this.
        conn.connect();
        return conn;
    }

    /**
     * Fetches text data from a given url into a string
     *
     * @param urlString URL that data must be downloaded from.
     */
    private static String fetchText(String urlString) {

        if(urlString != null) {
            Logger.log("NetworkUtils", "Retrieving url as String: " + urlString);
        }
        StringBuilder result = new StringBuilder();

        try {
            URL url = new URL(urlString);
            HttpURLConnection conn = (HttpURLConnection) FirebasePerfUrlConnection.instrument(url.openConnection());

            // Set before prepareGetRequest connects. The connection opened after a redirect is
            // built without this header.
            conn.setRequestProperty("User-Agent", "Android");
            conn = prepareGetRequest(conn);

            String location = getRedirectLocation(conn);
            if (!location.isEmpty()) {
                // location has the redirection url
                conn.disconnect();
                conn = (HttpURLConnection) FirebasePerfUrlConnection.instrument(new URL(location).openConnection());
                conn = prepareGetRequest(conn);
            }

            InputStream input = conn.getInputStream();

            BufferedReader reader = new BufferedReader(new InputStreamReader(conn.getInputStream()));
            try {
                String line;
                while ((line = reader.readLine()) != null) {
                    // Lines are joined without separators, so a body of "a\nb" comes back as "ab".
                    result.append(line);
                }
            } finally {
                reader.close();
                input.close();
                conn.disconnect();
            }

        }
        catch(FileNotFoundException fnfe) {
            if(urlString.contains("translate.google"))
                result.append("_error_translator_unavailable_(#8485#94f");
            ErrorReporter2.logException(new TranslatorUnavailableException());
        }
        catch (Exception e) {
            Logger.log("UrlRetreiver", "doGet error " + e.getLocalizedMessage());
            Logger.log("InternetConnectivity", "url: " + urlString + " error: " + e.getMessage());
            ErrorReporter2.log("InternetConnectivity", "url: " + urlString + " error: " + e.getMessage());
            ErrorReporter2.logException(e);
        }

        return result.toString();
    }

    /**
     * Returns the Location header for 301, 302 or 303 and "" for any other status, including 307
     * and 308. It also returns "" when reading the status throws, because redirect stays false.
     * For example, a 302 response with a Location header gives that header's value.
     */
    private static String getRedirectLocation(HttpURLConnection conn) {
        boolean redirect = false;
        int status;
        try {
            status = conn.getResponseCode();
            if (status != HttpURLConnection.HTTP_OK) {
                if (status == HttpURLConnection.HTTP_MOVED_TEMP
                        || status == HttpURLConnection.HTTP_MOVED_PERM
                        || status == HttpURLConnection.HTTP_SEE_OTHER)
                    redirect = true;
            }

            System.out.println("Response Code ... " + status);

        } catch (Exception e) {
            ErrorReporter2.logException(e);
        }

        String location = "";
        if (redirect) {

            // get redirect url from "location" header field
            location = conn.getHeaderField("Location");
        }
        return location;
    }

    /**
     * Unlike fetchText, it sets its headers directly instead of using prepareGetRequest and
     * follows no redirect. Lines are joined without separators, and on any error the text read so
     * far, often empty, is returned.
     */
    public static String fetchJson(String url) {

        if(url != null) {
            Logger.log("NetworkUtils", "Retrieving url as String: " + url);
        }

        StringBuilder builder = new StringBuilder();

        try {
            URL location = new URL(url);
            /*
              Create an {@link HttpURLConnection} for {@link URL}
              and open the {@link HttpURLConnection} for communication via the URL
             */
            HttpURLConnection httpURLConnection = (HttpURLConnection) FirebasePerfUrlConnection.instrument(location.openConnection());
            //Set 'setRequestMethod' as GET
            httpURLConnection.setRequestMethod("GET");
            //Use the content-type in JSON
            httpURLConnection.setRequestProperty("Content-Type", "application/json; charset=UTF-8");
            //Set the desired response format to JSON
            httpURLConnection.setRequestProperty("Accept", "application/json");
            //Set the timeout for reading Input Stream to 10000 milliseconds
            httpURLConnection.setReadTimeout(10000);
            //Set the connect timeout to 10000 milliseconds
            httpURLConnection.setConnectTimeout(10000);
            // Connects only after the method, headers and timeouts are set, since they can't be
            // changed once connected.
            httpURLConnection.connect();

            //Initialize an Input Stream
            InputStream in = httpURLConnection.getInputStream();
            //Initialize the BufferReader to read from the InputStream
            BufferedReader bufferedReader = new BufferedReader(new InputStreamReader(httpURLConnection.getInputStream()));

            try {
                String line;
                while ((line = bufferedReader.readLine()) != null) {
                    builder.append(line);
                }
            } finally {
                bufferedReader.close();
                //Close the InputStream
                in.close();
                httpURLConnection.disconnect();
            }
        }
        catch (Exception e) {
            Logger.log("InternetConnectivity", "url: " + url + " error: " + e.getMessage());
            ErrorReporter2.log("InternetConnectivity", "url: " + url + " error: " + e.getMessage());
            ErrorReporter2.logException(e);
        }

        return builder.toString();
    }

    /**
     * Returns true for a network that is connected or still connecting. It returns false when no
     * network is active or when the lookup throws, for example a SecurityException without
     * network-state permission.
     */
    public static boolean isNetworkAvailable(Context context) {
        try {
            ConnectivityManager cm = (ConnectivityManager) context.getSystemService(Context.CONNECTIVITY_SERVICE);

            NetworkInfo activeNetwork = cm.getActiveNetworkInfo();
            return (activeNetwork != null && activeNetwork.isConnectedOrConnecting());
        }
        catch(Exception e) {
            Logger.log("InternetConnectivity", "isConnected? " + e.getMessage());
            ErrorReporter2.logException(e);
        }

        return false;
    }

    /**
     * Counts only a Wi-Fi network that is fully connected, not one that is still connecting.
     * Unlike isNetworkAvailable, it catches nothing, so lookup errors reach the caller.
     */
    public static boolean isWifiConnected(Context context) {
        ConnectivityManager connManager = (ConnectivityManager) context.getSystemService(Context.CONNECTIVITY_SERVICE);
        NetworkInfo mWifi = connManager.getNetworkInfo(ConnectivityManager.TYPE_WIFI);
        return mWifi != null && mWifi.isConnected();
    }

    /**
     * POSTs a JSON object with "to", "time_to_live" 0, "priority" "high" and a "data" object
     * holding type, destination_email, title and message, sending the key in an Authorization
     * header as "key=<authorizationKey>". Returns the whole response body, or the exception's
     * message on failure, which may be null.
     */
    public static String sendPushNotification(String urlStr,
                                              String authorizationKey,
                                              String to,
                                              String type,
                                              String title,
                                              String message,
                                              String destinationEmail) {
        String response = "";

        try {
            URL url = new URL(urlStr);

            HttpURLConnection conn = (HttpURLConnection) FirebasePerfUrlConnection.instrument(url.openConnection());

            // Needed so getOutputStream can send a request body.
            conn.setDoOutput(true);
            conn.setRequestProperty("Content-Type",
                    "application/json");
            conn.setRequestProperty("Authorization",
                    "key=" + authorizationKey);
            conn.setRequestMethod("POST");
            // Method and headers are set before connecting, and the body is written afterwards
            // through getOutputStream.
            conn.connect();

            JSONObject json = new JSONObject();
            JSONObject body = new JSONObject();
            json.put("to", to);
            json.put("time_to_live", 0);
            json.put("priority", "high");
            body.put("type", type);
            body.put("destination_email", destinationEmail);
            body.put("title", title);
            body.put("message", message);
            json.put("data", body);

            // Send FCM message content.
                OutputStream outputStream = conn.getOutputStream();
                outputStream.write(json.toString().getBytes("UTF-8"));
                outputStream.close();

            InputStream inputStream = conn.getInputStream();
            // The \A delimiter matches only the start of input, so the whole body is one token and
            // next() returns all of it. An empty body makes next() throw, which ends in the catch.
            response = new Scanner(inputStream, "UTF-8").useDelimiter("\\A").next();
            inputStream.close();
        }
        catch (Exception e) {
            ErrorReporter2.logException(e);
            response = e.getMessage();
            Logger.log("InternetConnectivity", e.getMessage());
        }

        return response;
    }

}
