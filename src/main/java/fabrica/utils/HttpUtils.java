/*
 * Sends HTTP requests with HttpURLConnection and returns the reply body as a UTF-8 reader. Methods
 * that take params turn them into a query through encode, open sets the method and timeouts, post
 * writes a fixed-length body, and reply picks the normal or the error stream by status.
 * downloadFile differs: it writes the body to a file and reports the outcome as a boolean.
 */
package fabrica.utils;

import fabrica.api.client.ClientAPIProxy;
import fabrica.social.constants.SocialEnums;

import java.io.File;
import java.io.IOException;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.io.OutputStream;
import java.io.Reader;
import java.net.HttpURLConnection;
import java.net.URL;
import java.net.URLEncoder;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.nio.file.Paths;
import java.nio.file.StandardCopyOption;
import java.util.HashMap;
import java.util.Map;

/**
 * Plain HTTP for the client library. Replies are returned whatever their status code, as the
 * server's envelope carries the outcome.
 */
public class HttpUtils {
	/**
	 * Connecting may take up to 10 seconds and each read may wait up to 30; past either, the
	 * connection throws an IOException to the caller.
	 */
	private static final int CONNECT_TIMEOUT_MS = 10000;
	private static final int READ_TIMEOUT_MS = 30000;

	/**
	 * GET sends the params as the query string, POST as a form body. Params without a value are
	 * left out.
	 */
	public static Reader connect(String url, HashMap<String, String> params, ClientAPIProxy.HttpMethod httpMethod) throws IOException {
		String query = encode(params);
		if (httpMethod == ClientAPIProxy.HttpMethod.GET) {
			// An empty query leaves the URL untouched, so no bare "?" is added.
			return reply(open(query.isEmpty() ? url : url + "?" + query, "GET"));
		}
		return post(url, "application/x-www-form-urlencoded", query.getBytes(StandardCharsets.UTF_8));
	}

	public static Reader postBinaryData(String url, byte[] binaryData) throws IOException {
		return post(url, "application/octet-stream", binaryData);
	}

	/**
	 * Sends the file's bytes as the body, and the params and the file's name in the query string.
	 */
	public static Reader uploadFile(String url, HashMap<String, String> params, File file) throws IOException {
		// Copies into a new map, so the caller's map is not changed and a null one becomes empty.
		HashMap<String, String> query = new HashMap<String, String>(params == null ? new HashMap<String, String>() : params);
		// Set after the copy, so it replaces any filename the caller passed.
		query.put("filename", file.getName());
		return post(url + "?" + encode(query), "application/octet-stream", Files.readAllBytes(file.toPath()));
	}

	/**
	 * Saves the file under fileKey to path; false when the server has none or cannot be reached.
	 */
	public static boolean downloadFile(String url, SocialEnums.MediaType mediaType, String fileKey, String path) {
		HashMap<String, String> params = new HashMap<String, String>();
		// A null media type puts a null value, which encode leaves out of the query.
		params.put("mediaType", mediaType == null ? null : mediaType.toString());
		params.put("fileKey", fileKey);
		try {
			HttpURLConnection connection = open(url + "?" + encode(params), "GET");
			// Any status other than 200 counts as no file, and nothing is written.
			if (connection.getResponseCode() != HttpURLConnection.HTTP_OK) {
				return false;
			}
			try (InputStream in = connection.getInputStream()) {
				Files.copy(in, Paths.get(path), StandardCopyOption.REPLACE_EXISTING);
			}
			return true;
		} catch (IOException e) {
			if (Log.verbose) {
				Log.e("HttpUtils: " + url, e);
			}
			return false;
		}
	}

	private static Reader post(String url, String contentType, byte[] body) throws IOException {
		HttpURLConnection connection = open(url, "POST");
		connection.setDoOutput(true);
		connection.setRequestProperty("Content-Type", contentType);
		// Sends a Content-Length of body.length and streams the body instead of buffering it.
		connection.setFixedLengthStreamingMode(body.length);
		try (OutputStream out = connection.getOutputStream()) {
			out.write(body);
		}
		return reply(connection);
	}

	private static HttpURLConnection open(String url, String method) throws IOException {
		HttpURLConnection connection = (HttpURLConnection) new URL(url).openConnection();
		connection.setRequestMethod(method);
		connection.setConnectTimeout(CONNECT_TIMEOUT_MS);
		connection.setReadTimeout(READ_TIMEOUT_MS);
		return connection;
	}

	private static Reader reply(HttpURLConnection connection) throws IOException {
		// For a status of 400 or above getInputStream throws, so the error stream is read instead
		// to get the server's envelope.
		InputStream in = connection.getResponseCode() < 400 ? connection.getInputStream() : connection.getErrorStream();
		// getErrorStream is null when there is no body to read, so that case becomes an
		// IOException.
		if (in == null) {
			throw new IOException("No reply body, HTTP " + connection.getResponseCode());
		}
		return new InputStreamReader(in, StandardCharsets.UTF_8);
	}

	private static String encode(Map<String, String> params) {
		StringBuilder sb = new StringBuilder();
		if (params != null) {
			for (Map.Entry<String, String> param : params.entrySet()) {
				if (param.getValue() == null) {
					continue;
				}
				if (sb.length() > 0) {
					sb.append('&');
				}
				// Encodes keys and values as UTF-8 form data; for example {a: "x y", b: null}
				// gives "a=x+y".
				sb.append(URLEncoder.encode(param.getKey(), StandardCharsets.UTF_8)).append('=')
						.append(URLEncoder.encode(param.getValue(), StandardCharsets.UTF_8));
			}
		}
		return sb.toString();
	}
}
