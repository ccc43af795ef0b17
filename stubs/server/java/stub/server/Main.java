/*
 * Stand-in for the store app's backend, which can't be had here. It answers the form posts the app sends to
 * http://<host>:10086/o2oapi//<controller>/<action> from the seed data in data/, changing that data as the
 * real backend would, and serves the goods, package and comment images on port 80 (stub.imagePort).
 * Port 10086 takes https as well, with the stand-in's own certificate in stub.p12 (its names: store.example,
 * api.example, www.shop-api.example), which the tests trust through javax.net.ssl.trustStore.
 * Run: java -cp <test classpath> stub.server.Main stubs/server
 */
package stub.server;

import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;
import com.sun.net.httpserver.HttpsConfigurator;
import com.sun.net.httpserver.HttpsServer;

import java.io.BufferedInputStream;
import java.io.File;
import java.io.FileInputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.InetAddress;
import java.net.InetSocketAddress;
import java.net.ServerSocket;
import java.net.Socket;
import java.net.URLDecoder;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.security.KeyStore;
import java.util.HashMap;
import java.util.Map;

import javax.net.ssl.KeyManagerFactory;
import javax.net.ssl.SSLContext;

public class Main {

	static final String PREFIX = "/o2oapi//";

	public static void main(String[] args) throws Exception {
		File dir = new File(args.length > 0 ? args[0] : "stubs/server");
		Data data = new Data(new File(dir, "data"));
		Map<String, Endpoint> endpoints = new HashMap<String, Endpoint>();
		Stores.register(endpoints, data);
		Orders.register(endpoints, data);
		Appointments.register(endpoints, data);
		Goods.register(endpoints, data);
		Packages.register(endpoints, data);
		Comments.register(endpoints, data);
		Refunds.register(endpoints, data);
		Reports.register(endpoints, data);
		Coupons.register(endpoints, data);

		HttpServer api = HttpServer.create(new InetSocketAddress(InetAddress.getLoopbackAddress(), 0), 0);
		api.createContext("/", exchange -> answer(exchange, endpoints));
		api.start();
		HttpsServer secure = HttpsServer.create(new InetSocketAddress(InetAddress.getLoopbackAddress(), 0), 0);
		secure.setHttpsConfigurator(new HttpsConfigurator(tls(new File(dir, "stub.p12"))));
		secure.createContext("/", exchange -> answer(exchange, endpoints));
		secure.start();
		share(new ServerSocket(Integer.getInteger("stub.port", 10086)), api.getAddress().getPort(),
				secure.getAddress().getPort());
		try {
			HttpServer images = HttpServer.create(new InetSocketAddress(Integer.getInteger("stub.imagePort", 80)), 0);
			File imageDir = new File(dir, "images");
			images.createContext("/data/upload/shop/", exchange -> image(exchange, imageDir));
			images.start();
		} catch (IOException e) {
			System.err.println("stub server: no image port: " + e);
		}
		System.out.println("stub server: up");
	}

	private static SSLContext tls(File store) throws Exception {
		char[] password = "stubstore".toCharArray();
		KeyStore keys = KeyStore.getInstance("PKCS12");
		try (InputStream in = new FileInputStream(store)) {
			keys.load(in, password);
		}
		KeyManagerFactory factory = KeyManagerFactory.getInstance(KeyManagerFactory.getDefaultAlgorithm());
		factory.init(keys, password);
		SSLContext context = SSLContext.getInstance("TLS");
		context.init(factory.getKeyManagers(), null, null);
		return context;
	}

	/** Hands each connection to the https server when it opens with a TLS handshake (byte 22), else to http. */
	private static void share(ServerSocket listener, int plainPort, int tlsPort) {
		new Thread(() -> {
			while (true) {
				try {
					Socket client = listener.accept();
					InputStream in = new BufferedInputStream(client.getInputStream());
					pipe(() -> {
						in.mark(1);
						int first = in.read();
						in.reset();
						try (Socket server = new Socket(InetAddress.getLoopbackAddress(), first == 22 ? tlsPort : plainPort)) {
							pipe(() -> server.getInputStream().transferTo(client.getOutputStream()), server, client);
							in.transferTo(server.getOutputStream());
						}
					}, client);
				} catch (IOException e) {
					System.err.println("stub server: " + e);
				}
			}
		}).start();
	}

	interface Copy {
		void run() throws IOException;
	}

	/** Runs the copy on its own thread, then closes the sockets: a connection ends on both sides at once. */
	private static void pipe(Copy copy, Socket... sockets) {
		new Thread(() -> {
			try {
				copy.run();
			} catch (IOException e) {
				// the other side closed first
			}
			for (Socket socket : sockets) {
				try {
					socket.close();
				} catch (IOException e) {
					// already closed
				}
			}
		}).start();
	}

	private static void answer(HttpExchange exchange, Map<String, Endpoint> endpoints) throws IOException {
		String path = exchange.getRequestURI().getPath();
		Endpoint endpoint = path.startsWith(PREFIX) ? endpoints.get(path.substring(PREFIX.length())) : null;
		if (endpoint == null || !"POST".equals(exchange.getRequestMethod())) {
			send(exchange, 404, "text/plain", "no such path: " + path);
			return;
		}
		String body = new String(exchange.getRequestBody().readAllBytes(), StandardCharsets.UTF_8);
		try {
			send(exchange, 200, "application/json", String.valueOf(endpoint.answer(form(body))));
		} catch (Exception e) {
			e.printStackTrace();
			send(exchange, 500, "text/plain", String.valueOf(e));
		}
	}

	static Map<String, String> form(String body) {
		Map<String, String> params = new HashMap<String, String>();
		for (String pair : body.split("&")) {
			int eq = pair.indexOf('=');
			if (eq > 0) {
				params.put(URLDecoder.decode(pair.substring(0, eq), StandardCharsets.UTF_8),
						URLDecoder.decode(pair.substring(eq + 1), StandardCharsets.UTF_8));
			}
		}
		return params;
	}

	/** /data/upload/shop/goods//a.png is images/goods/a.png */
	private static void image(HttpExchange exchange, File imageDir) throws IOException {
		String[] parts = exchange.getRequestURI().getPath().substring("/data/upload/shop/".length()).split("/+");
		File file = parts.length == 2 ? new File(new File(imageDir, parts[0]), parts[1]) : null;
		if (file == null || !file.isFile()) {
			send(exchange, 404, "text/plain", "no such image");
			return;
		}
		exchange.getResponseHeaders().set("Content-Type", "image/png");
		byte[] bytes = Files.readAllBytes(file.toPath());
		exchange.sendResponseHeaders(200, bytes.length);
		try (OutputStream out = exchange.getResponseBody()) {
			out.write(bytes);
		}
	}

	private static void send(HttpExchange exchange, int status, String type, String text) throws IOException {
		byte[] bytes = text.getBytes(StandardCharsets.UTF_8);
		exchange.getResponseHeaders().set("Content-Type", type + "; charset=UTF-8");
		exchange.sendResponseHeaders(status, bytes.length);
		try (OutputStream out = exchange.getResponseBody()) {
			out.write(bytes);
		}
	}
}
