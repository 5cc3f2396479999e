/*
 * Builds full request URLs from three host bases (social, credit, static file) and hands each
 * request to HttpUtils, returning the server's reply as a Reader or, for downloads, a success
 * flag. The hosts are static fields that the set...HostUrl methods must fill before any call.
 * Every call method is static synchronized, so requests made through this class run one at a time
 * on the class lock. In the Reader-returning methods, an unset host or any exception gives a null
 * Reader instead of an exception.
 */
package fabrica.api.client;

import fabrica.social.constants.SocialEnums;
import fabrica.utils.HttpUtils;
import fabrica.utils.Log;

import java.io.File;
import java.io.Reader;
import java.util.HashMap;

/**
 * This is a helper/singleton class that client-side code can use to make HTTP
 * requests to the server. This will open a connection, call the appropriate
 * API endpoint, and return the json server response as a Reader.
 */
public class ClientAPIProxy
{
	public enum HttpMethod
	{
		GET, POST
	}
	
	
	/**
	 * Each base URL stays null until its setter is called; a null base makes the matching call
	 * methods fail.
	 */
	private static String	socialHostUrl;
	private static String	creditHostUrl;
	private static String	staticFileHostUrl;
	
	static
	{
		ClientAPIProxy.socialHostUrl = null;
		ClientAPIProxy.creditHostUrl = null;
		ClientAPIProxy.staticFileHostUrl = null;
	}
	
	public static void setSocialHostUrl(final String scHostUrl) {
		ClientAPIProxy.socialHostUrl = scHostUrl;
		if (ClientAPIProxy.socialHostUrl != null && !ClientAPIProxy.socialHostUrl.endsWith("/")) {
			ClientAPIProxy.socialHostUrl += "/";
		}
	}
	
	public static void setCreditHostUrl(final String crHostUrl) {
		ClientAPIProxy.creditHostUrl = crHostUrl;
		if (ClientAPIProxy.creditHostUrl != null && !ClientAPIProxy.creditHostUrl.endsWith("/")) {
			ClientAPIProxy.creditHostUrl += "/";
		}
	}
	
	public static void setStaticFileHostUrl(final String sfHostUrl) {
		ClientAPIProxy.staticFileHostUrl = sfHostUrl;
		if (ClientAPIProxy.staticFileHostUrl != null && !ClientAPIProxy.staticFileHostUrl.endsWith("/")) {
			ClientAPIProxy.staticFileHostUrl += "/";
		}
	}
	
	/**
	 * Use this to submit server request
	 */
	public static synchronized Reader callSocialAPI(final String relativeUrl, final HashMap<String, String> params, final HttpMethod httpMethod) {
		Reader reader = null;
		try {
			// This IllegalStateException is caught by the enclosing try, so an unset host returns
			// null just like a failed connection.
			if (ClientAPIProxy.socialHostUrl == null) {
				throw new IllegalStateException("socialHostUrl not intialized yet!");
			}
			final String url = ClientAPIProxy.socialHostUrl + relativeUrl;
			reader = HttpUtils.connect(url, params, httpMethod);
		} catch (Exception exception) {
			// failures are silent; the caller gets a null reader
		}
		return reader;
	}
	
	public static synchronized Reader postBinaryDataToSocialAPI(final String relativeUrl, final byte[] binaryData) {
		Reader reader = null;
		try {
			if (ClientAPIProxy.socialHostUrl == null) {
				throw new IllegalStateException("socialHostUrl not intialized yet!");
			}
			final String url = ClientAPIProxy.socialHostUrl + relativeUrl;
			reader = HttpUtils.postBinaryData(url, binaryData);
		} catch (Exception exception) {
			// failures are silent; the caller gets a null reader
		}
		return reader;
	}
	
	/**
	 * Same flow as callSocialAPI but against the credit host.
	 */
	public static synchronized Reader callCreditAPI(final String relativeUrl, final HashMap<String, String> params, final HttpMethod httpMethod) {
		Reader reader = null;
		try {
			if (ClientAPIProxy.creditHostUrl == null) {
				throw new IllegalStateException("creditHostUrl not intialized yet!");
			}
			final String url = ClientAPIProxy.creditHostUrl + relativeUrl;
			reader = HttpUtils.connect(url, params, httpMethod);
		} catch (Exception exception) {
			// Unlike the social and static-file calls, credit failures are logged, but only when
			// Log.verbose is set.
			if (Log.verbose) {
				Log.e("ClientAPIProxy: " + relativeUrl, exception);
			}
		}
		return reader;
	}
	
	public static synchronized Reader callStaticFileAPI(final String relativeUrl, final HashMap<String, String> params, final HttpMethod httpMethod, final File attachment) {
		Reader reader = null;
		try {
			if (ClientAPIProxy.staticFileHostUrl == null) {
				throw new IllegalStateException("staticFileHostUrl not intialized yet!");
			}
			final String url = ClientAPIProxy.staticFileHostUrl + relativeUrl;
			// Only a POST with a non-null file goes through HttpUtils.uploadFile; a GET with an
			// attachment ignores the file and connects normally.
			if (httpMethod == HttpMethod.POST && attachment != null) {
				reader = HttpUtils.uploadFile(url, params, attachment);
			} else {
				reader = HttpUtils.connect(url, params, httpMethod);
			}
		} catch (Exception exception) {
			// failures are silent; the caller gets a null reader
		}
		return reader;
	}
	
	public static synchronized boolean downloadFromStaticServer(final String relativeUrl, final SocialEnums.MediaType mediaType, final String fileKey, final String pathToDownloadedFile) {
		boolean result = false;
		// There is no try here: an unset host is logged and the method returns false, while
		// exceptions thrown by HttpUtils.downloadFile reach the caller.
		if (ClientAPIProxy.staticFileHostUrl == null) {
			Log.e("ClientAPIProxy: " + relativeUrl, new IllegalStateException("staticFileHostUrl not intialized yet!"));
		} else {
			final String url = ClientAPIProxy.staticFileHostUrl + relativeUrl;
			result = HttpUtils.downloadFile(url, mediaType, fileKey, pathToDownloadedFile);
		}
		return result;
	}
}
