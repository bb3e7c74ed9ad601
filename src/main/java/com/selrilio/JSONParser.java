/*
 * Sends form-encoded parameters to a URL by POST or GET over HttpURLConnection, reads the whole
 * reply as UTF-8 text and parses it as one JSON object; any I/O or parse failure is logged under
 * the tag "JSON Parser".
 */
package com.selrilio;

import android.util.Log;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.net.URLEncoder;
import java.util.List;

import org.apache.http.NameValuePair;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * Sends a request to the app's API and returns its JSON reply. A failed request or an unparsable
 * reply gives an empty JSONObject, never null, so that callers fall into their own JSONException
 * handling.
 */
public class JSONParser {

    /**
     * Only the exact string "POST" sends a body; any other method, including "post", becomes a GET
     * with the parameters in the URL. params is iterated, so it must not be null.
     */
    public JSONObject makeHttpRequest(String url, String method, List<NameValuePair> params) {
        try {
            // a repeated name such as values[] stays repeated
            StringBuilder query = new StringBuilder();
            for (NameValuePair pair : params) {
                if (query.length() > 0) {
                    query.append('&');
                }
                // A null value is sent as empty, so the pairs ("name", "Ravi Kumar") and ("tag",
                // null) encode as name=Ravi+Kumar&tag=.
                String value = pair.getValue() == null ? "" : pair.getValue();
                query.append(URLEncoder.encode(pair.getName(), "UTF-8")).append('=')
                        .append(URLEncoder.encode(value, "UTF-8"));
            }

            HttpURLConnection connection;
            if (method.equals("POST")) {
                connection = (HttpURLConnection) new URL(url).openConnection();
                connection.setRequestMethod("POST");
                connection.setDoOutput(true);
                connection.setRequestProperty("Content-Type", "application/x-www-form-urlencoded");
                OutputStream out = connection.getOutputStream();
                out.write(query.toString().getBytes("UTF-8"));
                out.close();
            } else {
                // With no parameters the URL still ends in a bare "?".
                connection = (HttpURLConnection) new URL(url + "?" + query).openConnection();
            }

            // Getting the input stream sends the request and, for an HTTP error status, throws
            // IOException, so error replies also end in the catch.
            InputStream in = connection.getInputStream();
            ByteArrayOutputStream reply = new ByteArrayOutputStream();
            byte[] buffer = new byte[4096];
            for (int n; (n = in.read(buffer)) != -1; ) {
                reply.write(buffer, 0, n);
            }
            in.close();
            connection.disconnect();
            // A reply that is empty or is not a JSON object makes this throw JSONException.
            return new JSONObject(reply.toString("UTF-8"));
        } catch (IOException | JSONException e) {
            Log.e("JSON Parser", "Request to " + url + " failed: " + e);
            return new JSONObject();
        }
    }
}
