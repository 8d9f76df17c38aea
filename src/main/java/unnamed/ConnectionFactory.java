/*
 * Creates an HttpConnection for a URL; the mode argument does not change what is returned.
 */
package unnamed;

import java.io.IOException;

/**
 * Opens the HTTP connections LeaderboardClient asks for (as J2ME's Connector.open; mode 3 is
 * read/write, the only one used).
 */
public class ConnectionFactory {

    public static HttpConnection open(String url, int mode) throws IOException {
        return new HttpConnection(url);
    }
}
