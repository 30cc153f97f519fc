package com.dorlatra.tri_music_player.util;

import java.io.ByteArrayOutputStream;
import java.io.InputStream;
import java.net.HttpURLConnection;
import java.net.URI;
import java.net.URL;

public class HttpUtil {

    /**
     * Returns the body as UTF-8. Characters a URL may not hold, such as the spaces of a name, are
     * quoted first. An HTTP error status throws from getInputStream.
     */
    public static String doGet(String url) throws Exception {
        URL raw = new URL(url);
        URI quoted = new URI(raw.getProtocol(), null, raw.getHost(), raw.getPort(), raw.getPath(),
                raw.getQuery(), null);
        HttpURLConnection connection = (HttpURLConnection) new URL(quoted.toASCIIString()).openConnection();
        try (InputStream in = connection.getInputStream()) {
            ByteArrayOutputStream body = new ByteArrayOutputStream();
            byte[] buffer = new byte[8192];
            for (int n; (n = in.read(buffer)) != -1; ) {
                body.write(buffer, 0, n);
            }
            return body.toString("UTF-8");
        } finally {
            connection.disconnect();
        }
    }
}
