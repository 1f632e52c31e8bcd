// Stand-in for the teacher API server's request side: parameters from the query string, a
// url-encoded form or a multipart body, as loopj's RequestParams sends them.
package standin.server;

import com.google.gson.JsonParser;
import com.sun.net.httpserver.HttpExchange;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.net.URLDecoder;
import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

class Req {
	final String path;
	final byte[] body;
	final Map<String, List<String>> params = new LinkedHashMap<>();
	final Map<String, Part> files = new HashMap<>();
	final HttpExchange ex;

	static class Part {
		String filename;
		String contentType;
		byte[] data;
	}

	Req(HttpExchange ex, String path) throws IOException {
		this.ex = ex;
		this.path = path;
		this.body = readAll(ex.getRequestBody());
		parseForm(ex.getRequestURI().getRawQuery());
		String type = ex.getRequestHeaders().getFirst("Content-Type");
		if (type != null && type.startsWith("application/x-www-form-urlencoded")) {
			parseForm(new String(body, StandardCharsets.UTF_8));
		} else if (type != null && type.startsWith("multipart/form-data")) {
			parseMultipart(type.substring(type.indexOf("boundary=") + 9).replace("\"", ""));
		}
	}

	static byte[] readAll(InputStream in) throws IOException {
		ByteArrayOutputStream out = new ByteArrayOutputStream();
		in.transferTo(out);
		return out.toByteArray();
	}

	/** name[0]=a&name[1]=b and name=a&name=b both gather under "name". */
	private void add(String name, String value) {
		int b = name.indexOf('[');
		if (b > 0) name = name.substring(0, b);
		params.computeIfAbsent(name, k -> new ArrayList<>()).add(value);
	}

	private void parseForm(String s) {
		if (s == null || s.isEmpty()) return;
		for (String pair : s.split("&")) {
			int eq = pair.indexOf('=');
			if (eq < 0) continue;
			add(URLDecoder.decode(pair.substring(0, eq), StandardCharsets.UTF_8),
					URLDecoder.decode(pair.substring(eq + 1), StandardCharsets.UTF_8));
		}
	}

	private void parseMultipart(String boundary) {
		byte[] sep = ("--" + boundary).getBytes(StandardCharsets.ISO_8859_1);
		int pos = indexOf(body, sep, 0);
		while (pos >= 0) {
			int start = pos + sep.length;
			if (start + 1 < body.length && body[start] == '-' && body[start + 1] == '-') break;
			int headEnd = indexOf(body, "\r\n\r\n".getBytes(StandardCharsets.ISO_8859_1), start);
			int next = indexOf(body, sep, headEnd);
			if (headEnd < 0 || next < 0) break;
			String head = new String(body, start, headEnd - start, StandardCharsets.UTF_8);
			byte[] data = java.util.Arrays.copyOfRange(body, headEnd + 4, next - 2);
			String name = attr(head, "name"), filename = attr(head, "filename");
			if (filename == null) {
				add(name, new String(data, StandardCharsets.UTF_8));
			} else {
				Part p = new Part();
				p.filename = filename;
				p.data = data;
				for (String line : head.split("\r\n")) {
					if (line.toLowerCase().startsWith("content-type:")) p.contentType = line.substring(13).trim();
				}
				files.put(name, p);
			}
			pos = next;
		}
	}

	private static String attr(String head, String key) {
		int i = head.indexOf(" " + key + "=\"");
		if (i < 0) i = head.indexOf(";" + key + "=\"");
		if (i < 0) return null;
		int s = i + key.length() + 3;
		return head.substring(s, head.indexOf('"', s));
	}

	private static int indexOf(byte[] a, byte[] b, int from) {
		outer:
		for (int i = Math.max(from, 0); i <= a.length - b.length; i++) {
			for (int j = 0; j < b.length; j++) {
				if (a[i + j] != b[j]) continue outer;
			}
			return i;
		}
		return -1;
	}

	String str(String name) {
		List<String> v = params.get(name);
		return v == null || v.isEmpty() ? null : v.get(0);
	}

	String need(String name) {
		String v = str(name);
		if (v == null || v.isEmpty()) throw new ApiError(100001, "缺少参数" + name);
		return v;
	}

	int num(String name) {
		try {
			return Integer.parseInt(need(name).trim());
		} catch (NumberFormatException e) {
			throw new ApiError(100001, "参数格式错误" + name);
		}
	}

	Integer optNum(String name) {
		return str(name) == null || str(name).isEmpty() ? null : num(name);
	}

	Long optLong(String name) {
		String v = str(name);
		return v == null || v.isEmpty() ? null : Long.valueOf(v.trim());
	}

	/** An indexed list, repeated keys, or one JSON array text "[1,2]". */
	List<Integer> nums(String name) {
		List<Integer> out = new ArrayList<>();
		List<String> v = params.get(name);
		if (v == null) return out;
		for (String s : v) {
			if (s.trim().startsWith("[")) {
				JsonParser.parseString(s).getAsJsonArray().forEach(e -> out.add(e.getAsInt()));
			} else if (!s.trim().isEmpty()) {
				out.add(Integer.parseInt(s.trim()));
			}
		}
		return out;
	}
}
