// Stand-in for the teacher API server's account endpoints: login, captcha, SMS codes (the SMS
// gateway's stand-in prints them), register, password reset and change, profile, portrait, update check.
package standin.server;

import com.google.gson.JsonObject;

import java.awt.Color;
import java.awt.Font;
import java.awt.Graphics2D;
import java.awt.image.BufferedImage;
import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.security.MessageDigest;
import java.security.SecureRandom;
import java.util.Map;
import java.util.TreeMap;
import javax.imageio.ImageIO;

import standin.server.Store.Teacher;

/**
 * Registers each account handler on the server's route table in its constructor and serves it from
 * the shared Store, finding a teacher by mobile with a linear scan. Captcha text is made once per
 * timestamp into the shared CAPTCHAS map, printed to standard output and drawn into a 120×44 PNG,
 * but only when the request's sign equals an MD5 of the sorted parameters plus the server's sign
 * key. Sending an SMS needs that text, matched case-insensitively, and stores a six-digit code per
 * mobile; register and reset consume the code once it matches. Reset and password change drop the
 * teacher's tokens, and change then issues a fresh one.
 */
class AccountApi {
	private final StandInServer srv;
	private final Store db;
	private final SecureRandom random = new SecureRandom();

	AccountApi(StandInServer srv) {
		this.srv = srv;
		this.db = srv.store;
		srv.route("teacher/login", this::login);
		srv.route("teacher/captcha", this::captcha);
		srv.route("teacher/register/smscode/send", r -> sendSms(r, true));
		srv.route("teacher/info/password/reset/smscode/send", r -> sendSms(r, false));
		srv.route("teacher/register", this::register);
		srv.route("teacher/info/password/reset", this::reset);
		srv.route("teacher/info", r -> info(srv.auth(r)));
		srv.route("teacher/info/update", this::update);
		srv.route("teacher/info/password/update", this::changePassword);
		srv.route("teacher/portrait/upload", this::portrait);
		srv.route("teacher/android/update/check", this::checkUpdate);
	}

	private Teacher byMobile(String mobile) {
		return db.teachers.values().stream().filter(t -> t.mobile.equals(mobile)).findFirst().orElse(null);
	}

	private JsonObject login(Req r) {
		Teacher t = byMobile(r.need("mobile"));
		if (t == null || !t.password.equals(r.need("password"))) throw new ApiError(100101, "手机号或密码错误");
		JsonObject o = new JsonObject();
		o.add("teacher", withToken(t));
		return o;
	}

	private JsonObject withToken(Teacher t) {
		JsonObject o = db.teacher(t);
		o.addProperty("token", srv.issueToken(t.id));
		return o;
	}

	static String sign(Map<String, String> params, String key) throws Exception {
		StringBuilder sb = new StringBuilder();
		for (Map.Entry<String, String> e : new TreeMap<>(params).entrySet()) sb.append(e.getKey()).append('=').append(e.getValue()).append('&');
		byte[] md5 = MessageDigest.getInstance("MD5").digest((sb + "key=" + key).getBytes("UTF-8"));
		StringBuilder hex = new StringBuilder();
		for (byte b : md5) hex.append(String.format("%02x", b));
		return hex.toString();
	}

	/** The captcha image for a timestamp; its text is printed, as a person reads it off the picture. */
	private Object captcha(Req r) throws Exception {
		String ts = r.need("timestamp");
		if (!sign(Map.of("timestamp", ts), srv.signKey).equals(r.str("sign"))) throw new ApiError(100102, "签名错误");
		String text = StandInServer.CAPTCHAS.computeIfAbsent(ts, k -> {
			String s = "";
			for (int i = 0; i < 4; i++) s += "ABCDEFGHJKLMNPQRSTUVWXYZ23456789".charAt(random.nextInt(32));
			System.out.println("Captcha " + ts + ": " + s);
			return s;
		});
		BufferedImage img = new BufferedImage(120, 44, BufferedImage.TYPE_INT_RGB);
		Graphics2D g = img.createGraphics();
		g.setColor(new Color(0xEEF3F8));
		g.fillRect(0, 0, 120, 44);
		g.setColor(new Color(0x2B5F9E));
		g.setFont(new Font(Font.SANS_SERIF, Font.BOLD, 26));
		for (int i = 0; i < 4; i++) g.drawString(text.substring(i, i + 1), 12 + i * 26, 32 + (i % 2) * 4);
		g.dispose();
		ByteArrayOutputStream out = new ByteArrayOutputStream();
		ImageIO.write(img, "png", out);
		return new StandInServer.Raw(out.toByteArray(), "image/png");
	}

	private JsonObject sendSms(Req r, boolean register) {
		String mobile = r.need("mobile");
		if (!mobile.matches("1\\d{10}")) throw new ApiError(100103, "发送短信失败2请求参数格式错误");
		String expected = StandInServer.CAPTCHAS.get(r.need("timestamp"));
		if (expected == null || !expected.equalsIgnoreCase(r.need("captcha").trim())) throw new ApiError(100104, "图形验证码错误");
		if (register && byMobile(mobile) != null) throw new ApiError(100105, "该手机号已注册");
		if (!register && byMobile(mobile) == null) throw new ApiError(100106, "该手机号未注册");
		String code = String.format("%06d", random.nextInt(1000000));
		StandInServer.SMS.put(mobile, code);
		System.out.println("SMS to " + mobile + ": " + code);
		return new JsonObject();
	}

	private void checkSms(String mobile, String code) {
		if (code == null || !code.equals(StandInServer.SMS.get(mobile))) throw new ApiError(100107, "短信验证码错误");
		StandInServer.SMS.remove(mobile);
	}

	private JsonObject register(Req r) {
		String mobile = r.need("mobile"), password = r.need("password");
		if (byMobile(mobile) != null) throw new ApiError(100105, "该手机号已注册");
		checkSms(mobile, r.need("smsCode"));
		Teacher t = new Teacher();
		t.id = db.newId();
		t.mobile = mobile;
		t.password = password;
		t.name = "老师" + mobile.substring(7);
		db.teachers.put(t.id, t);
		JsonObject o = info(t);
		o.add("teacher", withToken(t));
		return o;
	}

	private JsonObject reset(Req r) {
		Teacher t = byMobile(r.need("mobile"));
		if (t == null) throw new ApiError(100106, "该手机号未注册");
		String password = r.need("newPassword");
		checkSms(t.mobile, r.need("smsCode"));
		t.password = password;
		srv.dropTokens(t.id);
		return new JsonObject();
	}

	private JsonObject info(Teacher t) {
		JsonObject o = new JsonObject();
		o.add("teacher", db.teacher(t));
		if (t.organizationId != null) o.add("organization", db.organizations.get(t.organizationId));
		return o;
	}

	private JsonObject update(Req r) {
		Teacher t = srv.auth(r);
		if (r.str("name") != null) t.name = r.str("name");
		if (r.str("alias") != null) t.alias = r.str("alias");
		if (r.str("sex") != null) t.sex = Byte.valueOf(r.str("sex"));
		if (r.str("birthday") != null) t.birthday = r.optLong("birthday");
		return new JsonObject();
	}

	private JsonObject changePassword(Req r) {
		Teacher t = srv.auth(r);
		if (!t.password.equals(r.need("originalPassword"))) throw new ApiError(100108, "原密码错误");
		t.password = r.need("newPassword");
		srv.dropTokens(t.id);
		JsonObject o = new JsonObject();
		o.add("teacher", withToken(t));
		return o;
	}

	private JsonObject portrait(Req r) throws IOException {
		Teacher t = srv.auth(r);
		t.portraitUrl = srv.saveUpload(r, "file", "portrait_" + t.id);
		if (t.portraitUrl == null) throw new ApiError(100001, "缺少参数file");
		JsonObject o = new JsonObject();
		o.addProperty("portraitUrl", t.portraitUrl);
		return o;
	}

	private JsonObject checkUpdate(Req r) {
		int latest = Integer.getInteger("standin.latestVersionCode", db.update.get("versionCode").getAsInt());
		JsonObject o = new JsonObject();
		o.addProperty("hasUpdate", r.num("versionCode") < latest);
		if (r.num("versionCode") < latest) {
			o.add("updateDetail", db.update.get("updateDetail"));
			o.add("downloadAddress", db.update.get("downloadAddress"));
		}
		return o;
	}
}
