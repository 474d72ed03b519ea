/*
 * For each test, starts a JDK HttpServer on a free loopback port. The server echoes the request
 * body inside a JSON object, answering 200 on path /ok and 500 on any other path. The test checks
 * that HttpRequest.post parses the JSON from a 200 reply and returns null for the 500 reply.
 */
package com.mivitra.utils;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;

import com.sun.net.httpserver.HttpServer;
import java.net.InetSocketAddress;
import org.json.JSONObject;
import org.junit.After;
import org.junit.Before;
import org.junit.Test;

public class HttpRequestTest {
	private HttpServer server;
	private String base;

	@Before
	public void start() throws Exception {
		// Port 0 lets the system choose a free port, and base is built from the port actually
		// bound.
		server = HttpServer.create(new InetSocketAddress("127.0.0.1", 0), 0);
		server.createContext("/", ex -> {
			String body = new String(ex.getRequestBody().readAllBytes(), "UTF-8");
			boolean ok = ex.getRequestURI().getPath().equals("/ok");
			// The body is inserted into the JSON unescaped, so test bodies must not contain quote
			// characters.
			byte[] out = ("{\"status\":0,\"echo\":\"" + body + "\"}").getBytes("UTF-8");
			// The content length is the byte count of the UTF-8 output, not its character count.
			ex.sendResponseHeaders(ok ? 200 : 500, out.length);
			ex.getResponseBody().write(out);
			ex.close();
		});
		server.start();
		base = "http://127.0.0.1:" + server.getAddress().getPort() + "/";
	}

	@After
	public void stop() {
		// A delay of 0 closes the server at once, and each test binds its own new port.
		server.stop(0);
	}

	@Test
	public void postReadsJsonOnlyFromA200Reply() throws Exception {
		JSONObject json = HttpRequest.post(base + "ok", "name=a&password=b");
		assertEquals(0, json.getInt("status"));
		assertEquals("name=a&password=b", json.getString("echo"));
		assertNull(HttpRequest.post(base + "fail", "x=1"));
	}
}
