/*
 * STAND-IN: the analytics event server and the crash report server are not rebuilt. This plain
 * local replacement listens on one of their ports on this machine (the event server's 8249, the
 * report server's 7369), over HTTPS when given a TLS context, answers every request with 200 and
 * records it, in order, for reading.
 */
package gameserver;

import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;
import com.sun.net.httpserver.HttpsConfigurator;
import com.sun.net.httpserver.HttpsServer;

import java.io.IOException;
import java.net.InetAddress;
import java.net.InetSocketAddress;
import java.nio.charset.StandardCharsets;
import java.util.Map;
import java.util.concurrent.BlockingQueue;
import java.util.concurrent.LinkedBlockingQueue;

import javax.net.ssl.SSLContext;

public class ReportServerStandIn {
	public static final int EVENT_PORT = 8249;
	public static final int CRASH_REPORT_PORT = 7369;

	/** A request as it arrived: method, path and its query and form parameters. */
	public static class Request {
		public final String method, path;
		public final Map<String, String> params;

		Request(String method, String path, Map<String, String> params) {
			this.method = method;
			this.path = path;
			this.params = params;
		}
	}

	/** Requests received, oldest first. */
	public final BlockingQueue<Request> received = new LinkedBlockingQueue<Request>();
	private final HttpServer server;

	public ReportServerStandIn(int port) throws IOException {
		this(port, null);
	}

	public ReportServerStandIn(int port, SSLContext tls) throws IOException {
		InetSocketAddress address = new InetSocketAddress(InetAddress.getLoopbackAddress(), port);
		if (tls == null) {
			server = HttpServer.create(address, 0);
		} else {
			HttpsServer https = HttpsServer.create(address, 0);
			https.setHttpsConfigurator(new HttpsConfigurator(tls));
			server = https;
		}
		server.createContext("/", this::handle);
		server.start();
	}

	public void stop() {
		server.stop(0);
	}

	private void handle(HttpExchange exchange) throws IOException {
		Map<String, String> params = GameServerStandIn.parseForm(exchange.getRequestURI().getRawQuery());
		params.putAll(GameServerStandIn.parseForm(new String(GameServerStandIn.readAll(exchange.getRequestBody()), StandardCharsets.UTF_8)));
		received.add(new Request(exchange.getRequestMethod(), exchange.getRequestURI().getPath(), params));
		GameServerStandIn.send(exchange, 200, "text/plain", "OK".getBytes(StandardCharsets.UTF_8));
	}
}
