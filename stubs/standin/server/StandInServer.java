// Stand-in for the app's back end (the teacher HTTP API at BASE_URL, the WEB_URL pages, the media
// files, the object-storage bucket, the SMS gateway and the captcha service), on loopback only.
// Settings (system properties): standin.port (8089), standin.seed (stubs/standin/server/seed.json),
// standin.signKey (SIGN_KEY_PLACEHOLDER), standin.ossSecret, standin.tokenTtlSeconds (7 days),
// standin.latestVersionCode (the seed's). BASE_URL = http://127.0.0.1:PORT/api/, WEB_URL = .../web/,
// media at .../media/NAME, the bucket at .../oss/ (the storage stand-in's "oss.endpoint").
package standin.server;

import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonPrimitive;
import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;

import java.io.IOException;
import java.io.OutputStream;
import java.io.UncheckedIOException;
import java.net.InetSocketAddress;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.nio.file.Path;
import java.nio.file.Paths;
import java.security.SecureRandom;
import java.util.HashMap;
import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

import standin.server.Store.Teacher;

public class StandInServer {
	/** What the SMS gateway stand-in last "sent", by mobile, and the captcha text by timestamp. */
	static final Map<String, String> SMS = new ConcurrentHashMap<>(), CAPTCHAS = new ConcurrentHashMap<>();

	interface Api {
		Object handle(Req r) throws Exception;
	}

	static class Raw {
		final byte[] data;
		final String type;

		Raw(byte[] data, String type) {
			this.data = data;
			this.type = type;
		}
	}

	final Store store;
	final String signKey = System.getProperty("standin.signKey", "SIGN_KEY_PLACEHOLDER");
	private final long tokenTtl = Long.getLong("standin.tokenTtlSeconds", 7 * 24 * 3600L) * 1000;
	private final Map<String, Api> routes = new HashMap<>();
	private final Map<String, long[]> tokens = new HashMap<>();
	private final HttpServer http;
	private final ExecutorService threads = Executors.newCachedThreadPool();
	final Media media;

	public static void main(String[] args) {
		StandInServer s = start(Integer.getInteger("standin.port", 8089));
		System.out.println("Stand-in server: BASE_URL " + s.base() + "api/, WEB_URL " + s.webBase() + " (teacher 13800000001 / 123456)");
	}

	public static StandInServer start(int port) {
		try {
			return new StandInServer(port);
		} catch (IOException e) {
			throw new UncheckedIOException(e);
		}
	}

	private static StandInServer current;

	/** Stops the server this class last started, if any, and starts a new one from the seed. */
	public static synchronized StandInServer restart(int port) {
		if (current != null) current.stop();
		SMS.clear();
		CAPTCHAS.clear();
		current = start(port);
		return current;
	}

	public static String lastSmsCode(String mobile) {
		return SMS.get(mobile);
	}

	public static String lastCaptcha(long timestamp) {
		return CAPTCHAS.get(String.valueOf(timestamp));
	}

	private StandInServer(int port) throws IOException {
		Path seed = Paths.get(System.getProperty("standin.seed", "stubs/standin/server/seed.json"));
		String seedText = Files.readString(seed, StandardCharsets.UTF_8);
		store = new Store(seedText);
		http = HttpServer.create(new InetSocketAddress("127.0.0.1", port), 0);
		media = new Media(this, seedText + store.gson.toJson(store.answers) + store.gson.toJson(store.studentHws));
		ClassApi classes = new ClassApi(this);
		new AccountApi(this);
		new HomeworkApi(this, classes);
		http.createContext("/", this::serve);
		http.setExecutor(threads);
		http.start();
	}

	public int port() {
		return http.getAddress().getPort();
	}

	public void stop() {
		http.stop(0);
		threads.shutdown();
	}

	String base() {
		return "http://127.0.0.1:" + port() + "/";
	}

	String webBase() {
		return base() + "web/";
	}

	void route(String endpoint, Api api) {
		routes.put(endpoint, api);
	}

	String issueToken(int teacherId) {
		byte[] b = new byte[16];
		new SecureRandom().nextBytes(b);
		StringBuilder token = new StringBuilder();
		for (byte x : b) token.append(String.format("%02x", x));
		tokens.put(token.toString(), new long[] {teacherId, Store.now()});
		return token.toString();
	}

	void dropTokens(int teacherId) {
		tokens.values().removeIf(v -> v[0] == teacherId);
	}

	Teacher teacherOf(String token) {
		long[] t = token == null ? null : tokens.get(token);
		if (t == null) throw new ApiError(100202, "登录信息无效，请重新登录");
		if (Store.now() - t[1] > tokenTtl) throw new ApiError(100203, "登录已过期，请重新登录");
		return store.teachers.get((int) t[0]);
	}

	Teacher auth(Req r) {
		return teacherOf(r.str("token"));
	}

	/** Stores an uploaded part under a new name; returns its "/media/" URL, or null when absent. */
	String saveUpload(Req r, String field, String prefix) throws IOException {
		Req.Part p = r.files.get(field);
		if (p == null || p.data.length == 0) return null;
		String name = p.filename == null ? "" : p.filename;
		String ext = name.contains(".") ? name.substring(name.lastIndexOf('.')) : p.contentType != null && p.contentType.startsWith("image") ? ".jpg" : ".aac";
		return media.save(prefix + "_" + store.newId() + ext.replaceAll("[^A-Za-z0-9.]", ""), p.data);
	}

	boolean stored(String name) {
		return media.uploaded(name);
	}

	private void serve(HttpExchange ex) throws IOException {
		String path = ex.getRequestURI().getPath();
		try {
			if (path.startsWith("/api/")) {
				Req r = new Req(ex, path.substring(5));
				Api api = routes.get(r.path);
				if (api == null) {
					send(ex, 404, "text/plain", ("no endpoint " + r.path).getBytes(StandardCharsets.UTF_8));
					return;
				}
				JsonObject reply = new JsonObject();
				Object out;
				try {
					synchronized (store) {
						out = api.handle(r);
					}
					if (out instanceof Raw) {
						send(ex, 200, ((Raw) out).type, ((Raw) out).data);
						return;
					}
					reply.addProperty("code", 0);
					reply.addProperty("message", "ok");
					((JsonObject) out).entrySet().forEach(e -> reply.add(e.getKey(), e.getValue()));
				} catch (ApiError e) {
					reply.addProperty("code", e.code);
					reply.addProperty("message", e.getMessage());
				}
				send(ex, 200, "application/json; charset=UTF-8", absolute(reply.deepCopy()).toString().getBytes(StandardCharsets.UTF_8));
			} else if (path.startsWith("/web/")) {
				Req r = new Req(ex, path.substring(5));
				String html;
				synchronized (store) {
					html = media.page(r);
				}
				send(ex, html == null ? 404 : 200, "text/html; charset=UTF-8", (html == null ? "not found" : html).getBytes(StandardCharsets.UTF_8));
			} else {
				media.serve(ex, path);
			}
		} catch (Exception e) {
			e.printStackTrace();
			send(ex, 500, "text/plain", String.valueOf(e).getBytes(StandardCharsets.UTF_8));
		}
	}

	/** Media paths are kept as "/media/NAME" and go out as absolute URLs on this server. */
	private JsonElement absolute(JsonElement e) {
		if (e.isJsonObject()) {
			e.getAsJsonObject().entrySet().forEach(en -> en.setValue(absolute(en.getValue())));
		} else if (e.isJsonArray()) {
			for (int i = 0; i < e.getAsJsonArray().size(); i++) e.getAsJsonArray().set(i, absolute(e.getAsJsonArray().get(i)));
		} else if (e.isJsonPrimitive() && e.getAsJsonPrimitive().isString() && e.getAsString().startsWith("/media/")) {
			return new JsonPrimitive(base() + e.getAsString().substring(1));
		}
		return e;
	}

	static void send(HttpExchange ex, int status, String type, byte[] data) throws IOException {
		ex.getResponseHeaders().set("Content-Type", type);
		ex.sendResponseHeaders(status, data.length == 0 ? -1 : data.length);
		try (OutputStream out = ex.getResponseBody()) {
			out.write(data);
		}
	}

	/** Gives a class to another teacher, as the school's office may do while the app is open. */
	public static synchronized void setClassTeacher(int classId, int teacherId) {
		synchronized (current.store) {
			current.store.classes.get(classId).teacherId = teacherId;
		}
	}
}
