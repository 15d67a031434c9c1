/*
 * Stub HTTP server shared by the whole test JVM. The first start binds to the host and port of
 * mainDomain and serves files under stubs/server, resolved from the working directory. Every start
 * clears the recorded requests and overrides, so each test begins clean. Each request's path,
 * without its leading slash, is recorded and answered from an override, else from the file, else
 * with 404.
 */
package com.zenvabex.live.tv.android;

import com.sun.net.httpserver.HttpServer;

import java.net.InetSocketAddress;
import java.net.URI;
import java.nio.file.Files;
import java.nio.file.Path;
import java.nio.file.Paths;
import java.util.List;
import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;
import java.util.concurrent.CopyOnWriteArrayList;
import java.util.concurrent.Executors;

/**
 * Test helper: serves stubs/server on the main_domain setting's address, records each path asked
 * for, and answers an overridden path with the status and body a test sets.
 */
final class StubServer {
	static final List<String> requests = new CopyOnWriteArrayList<>();
	/**
	 * Each value is {Integer status, String body}.
	 */
	static final Map<String, Object[]> overrides = new ConcurrentHashMap<>();
	private static HttpServer server;
	
	static synchronized void start(String mainDomain) throws Exception {
		requests.clear();
		overrides.clear();
		// After the first call, later calls only reset state; a different mainDomain keeps the
		// first address.
		if (server != null) {
			return;
		}
		URI uri = URI.create(mainDomain);
		Path root = Paths.get("stubs/server");
		server = HttpServer.create(new InetSocketAddress(uri.getHost(), uri.getPort()), 0);
		// Daemon threads so the server never keeps the JVM alive.
		server.setExecutor(Executors.newCachedThreadPool(r -> {
			Thread t = new Thread(r);
			t.setDaemon(true);
			return t;
		}));
		server.createContext("/", exchange -> {
			// "/slider.json" becomes "slider.json", the key used for requests and overrides;
			// getPath excludes any query.
			String path = exchange.getRequestURI().getPath().substring(1);
			requests.add(path);
			Object[] override = overrides.get(path);
			Path file = root.resolve(path);
			// An override wins even when the file exists; a missing file answers 404 with "not
			// found".
			byte[] body = override != null ? ((String) override[1]).getBytes("UTF-8") : Files.isRegularFile(file) ? Files.readAllBytes(file) : "not found".getBytes();
			int status = override != null ? (Integer) override[0] : Files.isRegularFile(file) ? 200 : 404;
			// An empty override body gives length 0, which HttpServer treats as a chunked
			// response.
			exchange.sendResponseHeaders(status, body.length);
			exchange.getResponseBody().write(body);
			exchange.close();
		});
		server.start();
	}
	
	/**
	 * Lasts until the next start clears overrides.
	 */
	static void override(String path, int status, String body) {
		overrides.put(path, new Object[]{status, body});
	}
}
