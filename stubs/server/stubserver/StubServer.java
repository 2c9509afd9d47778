// Stand-in for the app's backend, which can't be had here: an HTTP server on 127.0.0.1 answering the
// app's SOAP calls, form POSTs, pages and files by path (clients reach it as their HTTP proxy).
package stubserver;

import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;

import org.w3c.dom.Element;
import org.w3c.dom.Node;

import java.io.ByteArrayInputStream;
import java.io.ByteArrayOutputStream;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.InetSocketAddress;
import java.net.URLDecoder;
import java.nio.charset.StandardCharsets;
import java.util.HashMap;
import java.util.Map;

import javax.xml.parsers.DocumentBuilderFactory;

public final class StubServer {

	private static final String SOAP_PATH = "/axis2/services/CPPCC";
	private static final String CONTROLLER = "/ZhXie/app/mobileController/";

	private static HttpServer sServer;
	private static volatile Backend sBackend;

	private StubServer() {
	}

	/** Starts on an ephemeral port if not running, reloads the seed, and returns the port. */
	public static synchronized int start() {
		return start(0);
	}

	private static synchronized int start(int port) {
		try {
			System.setProperty("java.awt.headless", "true");
			sBackend = new Backend();
			if (sServer == null) {
				sServer = HttpServer.create(new InetSocketAddress("127.0.0.1", port), 0);
				sServer.createContext("/", StubServer::handle);
				sServer.start();
			}
			return sServer.getAddress().getPort();
		} catch (Exception e) {
			throw new RuntimeException(e);
		}
	}

	public static synchronized void stop() {
		if (sServer != null) {
			sServer.stop(0);
			sServer = null;
		}
	}

	public static void main(String[] args) {
		int port = start(args.length > 0 ? Integer.parseInt(args[0]) : 8089);
		System.out.println("stand-in server on 127.0.0.1:" + port);
	}

	/** Runs on the server's one dispatcher thread, so calls never overlap. */
	private static void handle(HttpExchange ex) {
		try {
			String path = ex.getRequestURI().getPath();
			byte[] body = read(ex.getRequestBody());
			Backend b = sBackend;
			if (path.equals(SOAP_PATH) && "POST".equals(ex.getRequestMethod())) {
				soap(ex, b, body);
			} else if (path.startsWith(CONTROLLER)) {
				String name = path.substring(CONTROLLER.length());
				Map<String, String> p = form(ex.getRequestURI().getRawQuery());
				if ("POST".equals(ex.getRequestMethod()))
					p.putAll(form(new String(body, StandardCharsets.UTF_8)));
				String json = b.http(name, p);
				if (json != null) {
					send(ex, 200, "application/json;charset=UTF-8", json.getBytes(StandardCharsets.UTF_8));
				} else {
					String html = b.page(name, p);
					send(ex, html == null ? 404 : 200, "text/html; charset=utf-8",
							(html == null ? "not found" : html).getBytes(StandardCharsets.UTF_8));
				}
			} else {
				byte[] file = b.files.get(path);
				send(ex, file == null ? 404 : 200, file == null ? "text/plain" : type(path), file == null ? new byte[0] : file);
			}
		} catch (Exception e) {
			e.printStackTrace();
			try {
				send(ex, 500, "text/plain", String.valueOf(e).getBytes(StandardCharsets.UTF_8));
			} catch (Exception ignored) {
			}
		} finally {
			ex.close();
		}
	}

	/** Answers a SOAP 1.1 call: the first element in Body names the method, its children the parameters. */
	private static void soap(HttpExchange ex, Backend b, byte[] body) throws Exception {
		DocumentBuilderFactory f = DocumentBuilderFactory.newInstance();
		f.setNamespaceAware(true);
		Element call = null;
		for (Node n = first(f.newDocumentBuilder().parse(new ByteArrayInputStream(body)).getDocumentElement()); n != null; n = next(n))
			if ("Body".equals(n.getLocalName()))
				call = (Element) first(n);
		String method = call == null ? "" : call.getLocalName();
		Map<String, String> p = new HashMap<String, String>();
		for (Node n = call == null ? null : first(call); n != null; n = next(n)) {
			Element e = (Element) n;
			boolean nil = false;
			for (int i = 0; i < e.getAttributes().getLength(); i++) {
				Node a = e.getAttributes().item(i);
				nil |= ("null".equals(a.getLocalName()) || "nil".equals(a.getLocalName())) && "true".equals(a.getNodeValue());
			}
			p.put(e.getLocalName(), nil ? null : e.getTextContent());
		}
		String result = b.soap(method, p);
		String env = "<soapenv:Envelope xmlns:soapenv=\"http://schemas.xmlsoap.org/soap/envelope/\"><soapenv:Body>";
		if (result == null) {
			env += "<soapenv:Fault><faultcode>soapenv:Server</faultcode><faultstring>" + method
					+ " failed</faultstring></soapenv:Fault></soapenv:Body></soapenv:Envelope>";
		} else {
			env += "<ns:" + method + "Response xmlns:ns=\"http://cppcc.example\"><ns:return>"
					+ result.replace("&", "&amp;").replace("<", "&lt;").replace(">", "&gt;") + "</ns:return></ns:" + method
					+ "Response></soapenv:Body></soapenv:Envelope>";
		}
		send(ex, result == null ? 500 : 200, "text/xml; charset=utf-8", env.getBytes(StandardCharsets.UTF_8));
	}

	private static Node first(Node parent) {
		Node n = parent.getFirstChild();
		return n == null || n.getNodeType() == Node.ELEMENT_NODE ? n : next(n);
	}

	private static Node next(Node n) {
		do {
			n = n.getNextSibling();
		} while (n != null && n.getNodeType() != Node.ELEMENT_NODE);
		return n;
	}

	private static Map<String, String> form(String s) throws Exception {
		Map<String, String> p = new HashMap<String, String>();
		if (s != null && !s.isEmpty())
			for (String pair : s.split("&")) {
				int eq = pair.indexOf('=');
				if (eq > 0)
					p.put(URLDecoder.decode(pair.substring(0, eq), "UTF-8"), URLDecoder.decode(pair.substring(eq + 1), "UTF-8"));
			}
		return p;
	}

	private static String type(String path) {
		return path.endsWith(".png") ? "image/png" : path.endsWith(".pdf") ? "application/pdf"
				: path.endsWith(".mp4") ? "video/mp4" : "image/jpeg";
	}

	private static byte[] read(InputStream in) throws Exception {
		ByteArrayOutputStream out = new ByteArrayOutputStream();
		byte[] buf = new byte[8192];
		for (int n; (n = in.read(buf)) > 0; )
			out.write(buf, 0, n);
		return out.toByteArray();
	}

	private static void send(HttpExchange ex, int code, String type, byte[] body) throws Exception {
		ex.getResponseHeaders().set("Content-Type", type);
		ex.sendResponseHeaders(code, body.length == 0 ? -1 : body.length);
		OutputStream out = ex.getResponseBody();
		out.write(body);
		out.close();
	}
}
