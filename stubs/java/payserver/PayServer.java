/*
 * Stand-in for the game's pay server: serves /xlwsysdk/get_balance.php and pay.php on 127.0.0.1,
 * records each request with its query and answers each with the result code it was started with.
 */
package payserver;

import com.sun.net.httpserver.HttpServer;

import java.io.IOException;
import java.net.InetSocketAddress;
import java.util.List;
import java.util.concurrent.CopyOnWriteArrayList;

public class PayServer {
	public final List<String> requests = new CopyOnWriteArrayList<>();
	private final HttpServer server = HttpServer.create(new InetSocketAddress("127.0.0.1", 0), 0);

	public PayServer(int resultCode) throws IOException {
		for (String php : List.of("get_balance", "pay")) {
			server.createContext("/xlwsysdk/" + php + ".php", exchange -> {
				requests.add(php + "?" + exchange.getRequestURI().getRawQuery());
				byte[] body = String.valueOf(resultCode).getBytes();
				exchange.sendResponseHeaders(200, body.length);
				exchange.getResponseBody().write(body);
				exchange.close();
			});
		}
		server.start();
	}

	/** host:port, for the system property xlws.pay.server. */
	public String address() {
		return "127.0.0.1:" + server.getAddress().getPort();
	}

	public void stop() {
		server.stop(0);
	}
}
