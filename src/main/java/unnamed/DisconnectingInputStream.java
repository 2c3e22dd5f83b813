/*
 * Streams a response from an HTTP connection through StreamWrappers.wrap and, on close, closes
 * that stream before disconnecting the connection.
 */
package unnamed;

import java.io.FilterInputStream;
import java.io.IOException;
import java.net.HttpURLConnection;

final class DisconnectingInputStream extends FilterInputStream {
    private final HttpURLConnection connection;

    DisconnectingInputStream(HttpURLConnection connection) {
        super(StreamWrappers.wrap(connection));
        this.connection = connection;
    }

    @Override
    public final void close() throws IOException {
        super.close();
        // Skipped when super.close throws.
        this.connection.disconnect();
    }
}
