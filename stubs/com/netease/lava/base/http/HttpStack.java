// Stand-in for the NERtc SDK's HTTP client (com.netease.lava.base.http), not served by any registry: only the
// members the tree's SDK classes call. Posts go through HttpURLConnection; the SNI form posts to the domain by
// name (no pinning to the given ip here). A failed connection answers null.
package com.netease.lava.base.http;

import java.io.ByteArrayOutputStream;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.util.List;
import java.util.Map;

/**
 * doPost sends one blocking POST and gathers the response headers as one "name: v1,v2" line each.
 * It decodes the body as UTF-8, reading the error stream from status 400 up. doPostSNI swaps the
 * first literal occurrence of ip in the URL for the domain.
 */
public class HttpStack {

    public static HttpStackResponse doPost(String url, Map<String, String> headers, byte[] body, int timeoutMs) {
        HttpURLConnection connection = null;
        try {
            connection = (HttpURLConnection) new URL(url).openConnection();
            connection.setRequestMethod("POST");
            connection.setConnectTimeout(timeoutMs);
            connection.setReadTimeout(timeoutMs);
            connection.setDoOutput(true);
            if (headers != null) {
                for (Map.Entry<String, String> header : headers.entrySet()) {
                    connection.setRequestProperty(header.getKey(), header.getValue());
                }
            }
            if (body != null) {
                OutputStream out = connection.getOutputStream();
                out.write(body);
                out.close();
            }
            HttpStackResponse response = new HttpStackResponse();
            response.code = connection.getResponseCode();
            StringBuilder headerText = new StringBuilder();
            for (Map.Entry<String, List<String>> field : connection.getHeaderFields().entrySet()) {
                if (field.getKey() != null) {
                    headerText.append(field.getKey()).append(": ").append(String.join(",", field.getValue())).append('\n');
                }
            }
            response.headers = headerText.toString();
            InputStream in = response.code < 400 ? connection.getInputStream() : connection.getErrorStream();
            if (in != null) {
                ByteArrayOutputStream bytes = new ByteArrayOutputStream();
                byte[] buffer = new byte[4096];
                int n;
                while ((n = in.read(buffer)) > 0) {
                    bytes.write(buffer, 0, n);
                }
                in.close();
                response.result = bytes.toString("UTF-8");
            }
            return response;
        } catch (Exception e) {
            return null;
        } finally {
            if (connection != null) {
                connection.disconnect();
            }
        }
    }

    public static HttpStackResponse doPostSNI(String url, Map<String, String> headers, byte[] body, int timeoutMs,
            String ip, String domain) {
        return doPost(url.replaceFirst(java.util.regex.Pattern.quote(ip), domain), headers, body, timeoutMs);
    }
}
