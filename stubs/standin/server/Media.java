// Stand-in for the back end's file side: the media files (generated on first request: pictures
// drawn with java.awt, sound and video made by /usr/bin/ffmpeg when present), files the app
// uploads, the object-storage bucket (token, file name, signed PUT), and the WEB_URL pages.
package standin.server;

import com.google.gson.JsonObject;
import com.sun.net.httpserver.HttpExchange;

import java.awt.Color;
import java.awt.Font;
import java.awt.Graphics2D;
import java.awt.image.BufferedImage;
import java.io.File;
import java.io.IOException;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.nio.file.Path;
import java.nio.file.Paths;
import java.nio.file.StandardCopyOption;
import java.security.MessageDigest;
import java.util.Base64;
import java.util.HashSet;
import java.util.List;
import java.util.Set;
import java.util.regex.Matcher;
import java.util.regex.Pattern;
import java.util.stream.Collectors;
import javax.crypto.Mac;
import javax.crypto.spec.SecretKeySpec;
import javax.imageio.ImageIO;

import standin.server.Store.StudentHw;
import standin.server.Store.Teacher;

class Media {
	static final String BUCKET = "teacher-media";
	private final StandInServer srv;
	private final Store db;
	private final Path dir = Files.createTempDirectory("standin-files");
	private final Set<String> known = new HashSet<>(), uploads = new HashSet<>();
	private final String ossSecret = System.getProperty("standin.ossSecret", "standin-oss-secret");

	Media(StandInServer srv, String references) throws IOException {
		this.srv = srv;
		this.db = srv.store;
		Matcher m = Pattern.compile("/media/([\\w.-]+)").matcher(references);
		while (m.find()) known.add(m.group(1));
		srv.route("teacher/oss/authority", this::authority);
		srv.route("teacher/oss/filename/encode", this::encode);
	}

	synchronized String save(String name, byte[] data) throws IOException {
		Files.write(dir.resolve(name), data);
		known.add(name);
		uploads.add(name);
		return "/media/" + name;
	}

	synchronized boolean uploaded(String name) {
		return uploads.contains(name);
	}

	void serve(HttpExchange ex, String path) throws IOException {
		String method = ex.getRequestMethod();
		if (path.startsWith("/media/") && method.equals("GET")) {
			String name = path.substring(7);
			byte[] data = name.matches("[\\w.-]+") ? file(name) : null;
			if (data == null) {
				StandInServer.send(ex, 404, "text/plain", "no such file".getBytes(StandardCharsets.UTF_8));
			} else {
				StandInServer.send(ex, 200, type(name), data);
			}
		} else if (path.startsWith("/oss/") && method.equals("PUT")) {
			put(ex, path.substring(5));
		} else {
			StandInServer.send(ex, 404, "text/plain", ("not found " + path).getBytes(StandardCharsets.UTF_8));
		}
	}

	private static String type(String name) {
		String ext = name.substring(name.lastIndexOf('.') + 1).toLowerCase();
		switch (ext) {
			case "jpg": return "image/jpeg";
			case "png": return "image/png";
			case "aac": return "audio/aac";
			case "mp4": return "video/mp4";
			case "apk": return "application/vnd.android.package-archive";
			default: return "application/octet-stream";
		}
	}

	/** A stored file, or a known name made now: a picture of its name, or a 6 s sound or video. */
	private synchronized byte[] file(String name) throws IOException {
		Path p = dir.resolve(name);
		if (Files.exists(p)) return Files.readAllBytes(p);
		if (!known.contains(name)) return null;
		if (name.endsWith(".jpg") || name.endsWith(".png")) {
			BufferedImage img = new BufferedImage(640, 360, BufferedImage.TYPE_INT_RGB);
			Graphics2D g = img.createGraphics();
			g.setColor(Color.getHSBColor((name.hashCode() & 0xff) / 255f, 0.35f, 0.95f));
			g.fillRect(0, 0, 640, 360);
			g.setColor(Color.DARK_GRAY);
			g.setFont(new Font(Font.SANS_SERIF, Font.BOLD, 36));
			g.drawString(name.substring(0, name.lastIndexOf('.')), 40, 190);
			g.dispose();
			ImageIO.write(img, name.substring(name.length() - 3).replace("jpg", "jpeg"), p.toFile());
		} else if (name.endsWith(".aac") || name.endsWith(".mp4")) {
			Files.copy(template(name.substring(name.length() - 3)), p);
		} else {
			Files.write(p, ("stand-in file " + name + "\n").getBytes(StandardCharsets.UTF_8));
		}
		return Files.readAllBytes(p);
	}

	/** One sound and one video, made once per machine by ffmpeg; a few placeholder bytes without it. */
	private static Path template(String ext) throws IOException {
		Path cache = Paths.get(System.getProperty("java.io.tmpdir"), "standin-media");
		Files.createDirectories(cache);
		Path out = cache.resolve("template." + ext);
		if (Files.exists(out)) return out;
		Path tmp = cache.resolve("making." + ext);
		String cmd = ext.equals("aac")
				? "-f lavfi -i sine=frequency=440:duration=6 -c:a aac -b:a 32k -ac 1"
				: "-f lavfi -i testsrc=size=320x180:rate=10:duration=6 -f lavfi -i sine=frequency=660:duration=6"
				+ " -c:v mpeg4 -q:v 12 -pix_fmt yuv420p -c:a aac -b:a 32k -ac 1 -shortest -movflags +faststart";
		boolean made = false;
		if (new File("/usr/bin/ffmpeg").canExecute()) {
			List<String> args = new java.util.ArrayList<>(List.of("/usr/bin/ffmpeg", "-y", "-loglevel", "error"));
			args.addAll(List.of(cmd.split(" ")));
			args.add(tmp.toString());
			try {
				made = new ProcessBuilder(args).inheritIO().start().waitFor() == 0;
			} catch (InterruptedException e) {
				Thread.currentThread().interrupt();
			}
		}
		if (!made) Files.write(tmp, ("stand-in " + ext + " (no ffmpeg)\n").getBytes(StandardCharsets.UTF_8));
		Files.move(tmp, out, StandardCopyOption.REPLACE_EXISTING);
		return out;
	}

	private String hmac(String content) throws Exception {
		Mac mac = Mac.getInstance("HmacSHA1");
		mac.init(new SecretKeySpec(ossSecret.getBytes(StandardCharsets.UTF_8), "HmacSHA1"));
		return "standin:" + Base64.getEncoder().encodeToString(mac.doFinal(content.getBytes(StandardCharsets.UTF_8)));
	}

	/** Signs the storage client's string-to-sign for a logged-in teacher. */
	private JsonObject authority(Req r) throws Exception {
		srv.auth(r);
		JsonObject o = new JsonObject();
		o.addProperty("token", hmac(r.need("content")));
		return o;
	}

	/** A new object name in the bucket for a local file, keeping its extension. */
	private JsonObject encode(Req r) {
		Teacher t = srv.auth(r);
		String local = new File(r.need("fileName")).getName();
		String ext = local.contains(".") ? local.substring(local.lastIndexOf('.')).replaceAll("[^A-Za-z0-9.]", "") : "";
		JsonObject o = new JsonObject();
		o.addProperty("bucketName", BUCKET);
		o.addProperty("fileName", "oss_" + t.id + "_" + db.newId() + ext);
		return o;
	}

	/** PUT /oss/BUCKET/KEY, signed like the storage service: "OSS " + the authority token. */
	private void put(HttpExchange ex, String path) throws IOException {
		byte[] body = Req.readAll(ex.getRequestBody());
		String md5 = ex.getRequestHeaders().getFirst("Content-MD5"), type = ex.getRequestHeaders().getFirst("Content-Type");
		String date = ex.getRequestHeaders().getFirst("Date"), auth = ex.getRequestHeaders().getFirst("Authorization");
		String key = path.substring(path.indexOf('/') + 1);
		String problem = null;
		try {
			if (!path.startsWith(BUCKET + "/") || !key.matches("[\\w.-]+")) {
				problem = "NoSuchBucket or bad key";
			} else if (md5 == null || !md5.equals(Base64.getEncoder().encodeToString(MessageDigest.getInstance("MD5").digest(body)))) {
				problem = "BadDigest";
			} else if (auth == null || !auth.equals("OSS " + hmac("PUT\n" + md5 + "\n" + (type == null ? "" : type) + "\n" + date + "\n/" + path))) {
				problem = "SignatureDoesNotMatch";
			}
		} catch (Exception e) {
			problem = e.toString();
		}
		if (problem != null) {
			// Every failure here gets status 403 with a plain-text body, whereas the storage
			// service answers with an XML error document and varies the status, for example 404
			// for a missing bucket.
			StandInServer.send(ex, 403, "text/plain", problem.getBytes(StandardCharsets.UTF_8));
			return;
		}
		save(key, body);
		StandInServer.send(ex, 200, "text/plain", new byte[0]);
	}

	/** WEB_URL pages: student/stat (the teacher's token), and the two shared pages. */
	String page(Req r) {
		try {
			if (r.path.equals("student/stat") || r.path.equals("student/stat/share")) {
				int id = r.num("studentId");
				if (r.path.equals("student/stat")) {
					Teacher t = srv.teacherOf(r.str("token"));
					if (db.classes.values().stream().noneMatch(c -> c.teacherId == t.id && c.students.contains(id))) throw new ApiError(100404, "学生不存在");
				}
				return stat(id);
			}
			if (r.path.equals("student/hw/share")) {
				StudentHw sh = db.studentHws.get(r.num("studentHwId"));
				if (sh == null) throw new ApiError(100404, "作业不存在");
				String status = new String[] {"", "未提交", "待批改", "已批改", "已放弃"}[sh.status];
				return html(db.students.get(sh.studentId).name + "的作业", "<h2>" + esc(sh.title) + "</h2><p>" + status
						+ (sh.score == null ? "" : " · 得分 " + sh.score) + "</p><p>" + esc(sh.comment == null ? "" : sh.comment) + "</p>");
			}
			return null;
		} catch (ApiError e) {
			return html("学习报告", "<p class=err>" + esc(e.getMessage()) + "</p>");
		}
	}

	private String stat(int id) {
		Store.Student s = db.students.get(id);
		if (s == null) throw new ApiError(100404, "学生不存在");
		List<StudentHw> hws = db.studentHws.values().stream().filter(h -> h.studentId == id)
				.sorted((a, b) -> Long.compare(b.createTime, a.createTime)).collect(Collectors.toList());
		int[] n = new int[5];
		int total = 0;
		for (StudentHw h : hws) {
			n[h.status]++;
			if (h.score != null) total += h.score;
		}
		String classes = db.classes.values().stream().filter(c -> c.students.contains(id)).map(c -> c.info).collect(Collectors.joining("、"));
		StringBuilder b = new StringBuilder("<h2>" + esc(s.name) + " <small>" + esc(s.alias == null ? "" : s.alias) + "</small></h2><p>" + esc(classes) + "</p><table>")
				.append("<tr><td>作业总数</td><td id=total>").append(hws.size()).append("</td></tr>")
				.append("<tr><td>已提交</td><td id=finished>").append(n[2] + n[3]).append("</td></tr>")
				.append("<tr><td>已批改</td><td id=judged>").append(n[3]).append("</td></tr>")
				.append("<tr><td>未提交</td><td id=unfinished>").append(n[1]).append("</td></tr>")
				.append("<tr><td>已放弃</td><td id=giveup>").append(n[4]).append("</td></tr>")
				.append("<tr><td>平均分</td><td id=average>").append(n[3] == 0 ? "-" : String.valueOf(total / n[3])).append("</td></tr>")
				.append("<tr><td>积分</td><td id=credit>").append(s.credit).append("</td></tr></table><h3>最近作业</h3><ul>");
		hws.stream().limit(10).forEach(h -> b.append("<li>").append(esc(h.title)).append(h.score == null ? "" : " · " + h.score + "分").append("</li>"));
		return html(s.name + "的学习报告", b.append("</ul>").toString());
	}

	private static String html(String title, String body) {
		return "<!DOCTYPE html><html><head><meta charset=utf-8><meta name=viewport content=\"width=device-width\"><title>" + esc(title)
				+ "</title><style>body{font-family:sans-serif;margin:16px}td{padding:4px 12px}.err{color:#FF5650}</style></head><body>" + body + "</body></html>";
	}

	private static String esc(String s) {
		return s.replace("&", "&amp;").replace("<", "&lt;").replace(">", "&gt;");
	}
}
