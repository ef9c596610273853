/*
 * The tape library stand-in's web interface (see TapeLibrary): a small HTTP/1.1 server, one
 * request a connection, that takes request lines as the library does, unescaped characters
 * included.
 */
package standin;

import java.io.BufferedInputStream;
import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.InetAddress;
import java.net.ServerSocket;
import java.net.Socket;
import java.net.URLDecoder;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.nio.file.Path;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.UUID;

import javax.net.ssl.SSLContext;

import org.json.simple.JSONValue;

public class Web implements Runnable {

	private final TapeLibrary library;
	private final ServerSocket server;

	public Web(TapeLibrary library, SSLContext ssl, int port, InetAddress address) throws IOException {
		this.library = library;
		this.server = ssl == null ? new ServerSocket(port, 50, address)
				: ssl.getServerSocketFactory().createServerSocket(port, 50, address);
	}

	public void run() {
		while (true) {
			try {
				Socket socket = server.accept();
				new Thread(() -> serve(socket)).start();
			} catch (IOException e) {
				e.printStackTrace();
			}
		}
	}

	private void serve(Socket socket) {
		try (Socket s = socket) {
			InputStream in = new BufferedInputStream(s.getInputStream());
			String[] request = readLine(in).split(" ");
			Map<String, String> headers = new HashMap<String, String>();
			for (String line = readLine(in); !line.isEmpty(); line = readLine(in)) {
				int colon = line.indexOf(':');
				headers.put(line.substring(0, colon).trim().toLowerCase(), line.substring(colon + 1).trim());
			}
			byte[] body = in.readNBytes(Integer.parseInt(headers.getOrDefault("content-length", "0")));
			String target = request[1].replaceAll("/+", "/");
			int q = target.indexOf('?');
			String path = q < 0 ? target : target.substring(0, q);
			Map<String, String> query = form(q < 0 ? "" : target.substring(q + 1).replace("+", "%2B"));
			answer(s.getOutputStream(), request[0], path, target, query, headers, body);
		} catch (Exception e) {
			e.printStackTrace();
		}
	}

	private void answer(OutputStream out, String method, String path, String target, Map<String, String> query,
			Map<String, String> headers, byte[] body) throws IOException {
		if (path.equals("/web") || path.equals("/web/")) {
			send(out, 200, "", "<html><body>Tape library</body></html>");
		} else if (path.equals("/web/login") && method.equals("POST")) {
			Map<String, String> login = form(new String(body, StandardCharsets.UTF_8));
			if (library.checkLogin(login.get("user"), login.get("password")))
				send(out, 200, "Set-Cookie: JSESSIONID=" + UUID.randomUUID() + "; Path=/web\r\n", "{\"status\":\"OK\"}");
			else
				send(out, 200, "", "{\"status\":\"NOT_OK\"}");
		} else if (path.equals("/web/CLIHandler")) {
			library.log(target, query.get("action"));
			Object entry = library.actions.get(query.get("action"));
			// An entry with "by" answers per value of that parameter, e.g. per volser
			if (entry instanceof Map && ((Map<?, ?>) entry).containsKey("by")) {
				Object value = ((Map<?, ?>) entry).get(query.get(((Map<?, ?>) entry).get("by")));
				entry = value == null ? "Empty data set" : value;
			}
			// An entry with "sequence" answers the element of the state the library is in: it moves
			// on to the next with each request of one of the actions under "moves"
			if (entry instanceof Map && ((Map<?, ?>) entry).containsKey("sequence"))
				entry = library.state((List<?>) ((Map<?, ?>) entry).get("sequence"), (List<?>) ((Map<?, ?>) entry).get("moves"));
			if (entry == null)
				send(out, 200, "", "{\"returnCode\":0,\"ascAscq\":0}");
			else
				send(out, 200, "", entry instanceof String ? (String) entry : JSONValue.toJSONString(entry));
		} else if ((path.equals("/web/CLIUpload") || path.equals("/web/FileUploadServlet")) && method.equals("POST")) {
			String name = upload(headers.get("content-type"), body);
			library.log(path + " file=" + name);
			send(out, 200, "", "{\"returnCode\":0}");
		} else if (path.equals("/web/DownloadServlet")) {
			library.log(target);
			Object file = library.downloads.get(query.get("type"));
			if (file == null)
				send(out, 404, "", "");
			else
				send(out, 200, "", file.toString());
		} else {
			send(out, 404, "", "");
		}
	}

	/*
	 * Keeps the multipart part named "file" in /mnt/scratch under its own name
	 */
	private String upload(String contentType, byte[] body) throws IOException {
		String boundary = "--" + contentType.substring(contentType.indexOf("boundary=") + 9).split(";")[0].replace("\"", "");
		String text = new String(body, StandardCharsets.ISO_8859_1);
		for (String part : text.split(boundary)) {
			int end = part.indexOf("\r\n\r\n");
			if (end < 0 || !part.substring(0, end).contains("name=\"file\""))
				continue;
			String head = part.substring(0, end);
			int start = head.indexOf("filename=\"") + 10;
			String name = Path.of(head.substring(start, head.indexOf('"', start))).getFileName().toString();
			String content = part.substring(end + 4, part.length() - 2);
			Files.write(Path.of("/mnt/scratch", name), content.getBytes(StandardCharsets.ISO_8859_1));
			return name;
		}
		return "";
	}

	private static Map<String, String> form(String text) {
		Map<String, String> values = new HashMap<String, String>();
		for (String pair : text.split("&")) {
			int eq = pair.indexOf('=');
			if (eq > 0)
				values.putIfAbsent(pair.substring(0, eq), decode(pair.substring(eq + 1)));
		}
		return values;
	}

	private static String decode(String value) {
		try {
			return URLDecoder.decode(value, StandardCharsets.UTF_8);
		} catch (IllegalArgumentException e) {
			return value;
		}
	}

	private static void send(OutputStream out, int status, String headers, String body) throws IOException {
		byte[] bytes = body.getBytes(StandardCharsets.UTF_8);
		out.write(("HTTP/1.1 " + status + (status == 200 ? " OK" : " Not Found") + "\r\nContent-Type: "
				+ (body.startsWith("<") ? "text/html" : "application/json") + "\r\nContent-Length: " + bytes.length
				+ "\r\nConnection: close\r\n" + headers + "\r\n").getBytes(StandardCharsets.ISO_8859_1));
		out.write(bytes);
		out.flush();
	}

	private static String readLine(InputStream in) throws IOException {
		ByteArrayOutputStream line = new ByteArrayOutputStream();
		for (int c = in.read(); c != '\n' && c != -1; c = in.read()) {
			if (c != '\r')
				line.write(c);
		}
		return line.toString(StandardCharsets.ISO_8859_1);
	}
}
