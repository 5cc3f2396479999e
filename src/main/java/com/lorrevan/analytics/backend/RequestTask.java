/*
 * A caller builds the task with a method and its parameter list, then executes it with the target
 * URL as the first argument. doInBackground encodes the parameters once, then either appends them
 * to the URL or writes them as the request body, and hands the status code back through AsyncTask.
 */
package com.lorrevan.analytics.backend;

import android.os.AsyncTask;

import java.io.OutputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.net.URLEncoder;
import java.nio.charset.StandardCharsets;
import java.util.List;

import org.apache.http.NameValuePair;

/**
 * Sends one HTTP request off the UI thread and forgets it: GET puts the parameters in the query,
 * POST sends them as a form; parameters without a value are left out. The result is the HTTP
 * status, or -1 if the request failed.
 */
public class RequestTask extends AsyncTask<String, Void, Integer> {
    /**
     * Used for both connecting and reading. A stalled server makes the call throw after about 10 s
     * in either phase, which ends as -1.
     */
    private static final int TIMEOUT_MS = 10000;

    private AnalyticsEnums.HttpMethod method;
    private List<NameValuePair> params;

    public RequestTask(AnalyticsEnums.HttpMethod method, List<NameValuePair> params) {
        this.method = method;
        this.params = params;
    }

    @Override
    protected Integer doInBackground(String... urls) {
        HttpURLConnection connection = null;
        try {
            StringBuilder form = new StringBuilder();
            for (NameValuePair param : params) {
                if (param.getValue() != null) {
                    // "&" goes only between kept entries, so skipped null values leave no stray
                    // separator. For example (a,1),(b,null),(c,"x y") gives a=1&c=x+y, since
                    // URLEncoder turns a space into '+'.
                    form.append(form.length() > 0 ? "&" : "").append(URLEncoder.encode(param.getName(), "UTF-8"))
                            .append('=').append(URLEncoder.encode(param.getValue(), "UTF-8"));
                }
            }
            boolean post = method == AnalyticsEnums.HttpMethod.POST;
            connection = (HttpURLConnection) new URL(post ? urls[0] : urls[0] + "?" + form).openConnection();
            connection.setConnectTimeout(TIMEOUT_MS);
            connection.setReadTimeout(TIMEOUT_MS);
            connection.setRequestMethod(method.name());
            if (post) {
                connection.setDoOutput(true);
                connection.setRequestProperty("Content-Type", "application/x-www-form-urlencoded; charset=UTF-8");
                try (OutputStream out = connection.getOutputStream()) {
                    out.write(form.toString().getBytes(StandardCharsets.UTF_8));
                }
            }
            // Reading the status code is what makes HttpURLConnection send a GET at all. For POST
            // it waits for the reply after the body has been written.
            return connection.getResponseCode();
        } catch (Exception e) {
            e.printStackTrace();
            return -1;
        } finally {
            // Runs after either return, so the connection is released on success and on failure
            // alike.
            if (connection != null) {
                connection.disconnect();
            }
        }
    }
}
