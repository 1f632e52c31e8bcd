// Stand-in for the teacher API server's database: the state loaded from seed.json, kept in memory,
// and the JSON views of it under the field names of the app's response/vo classes.
package standin.server;

import com.google.gson.Gson;
import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;
import com.google.gson.JsonPrimitive;
import com.google.gson.reflect.TypeToken;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Comparator;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.stream.Collectors;

class Store {
	static final long DAY = 24L * 3600 * 1000;
	final Gson gson = new Gson();
	final long started = now() / 3600000 * 3600000;
	int lastId = 10000;

	JsonObject update;
	JsonArray defaultComments;
	final Map<Integer, JsonObject> organizations = new LinkedHashMap<>(), grades = new LinkedHashMap<>();
	final Map<Integer, JsonObject> books = new LinkedHashMap<>(), topics = new LinkedHashMap<>(), questions = new LinkedHashMap<>();
	final Map<Integer, Teacher> teachers = new LinkedHashMap<>();
	final Map<Integer, Student> students = new LinkedHashMap<>();
	final Map<Integer, Clazz> classes = new LinkedHashMap<>();
	final List<ClassStudent> classStudents = new ArrayList<>();
	final Map<Integer, Homework> homeworks = new LinkedHashMap<>();
	final Map<Integer, ClassHw> classHws = new LinkedHashMap<>();
	final Map<Integer, StudentHw> studentHws = new LinkedHashMap<>();
	final Map<Integer, Answer> answers = new LinkedHashMap<>();

	static class Teacher { int id; String mobile, password, name, alias, portraitUrl; Byte sex; Long birthday; byte status = 1; Byte role = 1; Integer organizationId; int credit = 300; }
	static class Student { int id; String name, alias, mobile, portraitUrl; Byte sex; long birthday; Byte status = 1; int credit; }
	static class Clazz { int id, teacherId, gradeId; String info, invitationCode, portraitUrl; Long createTime; Byte status = 1; List<Integer> students = new ArrayList<>(); }
	static class ClassStudent { int id, classId, studentId, sequence; boolean rewarded; }
	static class MediaData { String mediaUrl; Integer length; MediaData(String u, Integer l) { mediaUrl = u; length = l; } }
	static class Homework { int id, teacherId = 1; byte type, mode; String info, hwDesc, coverUrl, mediaUrl; Integer bookId, gradeId; int fullScore = 100; long createTime;
		List<Integer> topicIds, questionIds; MediaData audioDescData; Byte answerType; int playConfig = 1, translateConfig = 1, showOtherConfig = 1; }
	static class ClassHw { int id, classId, homeworkId, teacherId = 1; String title; long createTime, judgeTime; Long deadlineTime; byte status = 1; List<Integer> statuses; }
	static class StudentHw { int id, classHomeworkId, studentId, homeworkId; Integer classId; String title, comment, rejectText; byte status; long publishTime, createTime;
		Long deadlineTime, finishTime, judgeTime, lastRemindTime; Integer score, suggestScore, medalType; MediaData audioCmtData, rejectAudioData; }
	static class WordScore { String word; double score; WordScore(String w, double s) { word = w; score = s; } }
	static class Answer { int id, studentHwId, questionId, topicId, studentId; byte type, status = 1; long createTime, judgeTime; String mediaUrl, imageUrl, comment, commentUrl;
		Double machineScore; List<WordScore> wordScores; Integer score; Byte commentType; MediaData answerMediaData, commentMediaData; Selection answerSelectionData; }
	static class Selection { List<String> selectionIds; Selection(List<String> ids) { selectionIds = ids; } }

	Store(String seedText) {
		JsonObject seed = JsonParser.parseString(seedText).getAsJsonObject();
		dates(seed);
		update = seed.getAsJsonObject("update");
		defaultComments = seed.getAsJsonArray("defaultComments");
		seed.getAsJsonArray("organizations").forEach(e -> organizations.put(id(e), e.getAsJsonObject()));
		seed.getAsJsonArray("grades").forEach(e -> grades.put(id(e), e.getAsJsonObject()));
		for (Teacher t : list(seed, "teachers", Teacher.class)) teachers.put(t.id, t);
		for (Student s : list(seed, "students", Student.class)) students.put(s.id, s);
		for (Clazz c : list(seed, "classes", Clazz.class)) {
			classes.put(c.id, c);
			List<Integer> ids = c.students;
			c.students = new ArrayList<>();
			ids.forEach(sid -> join(c, sid));
		}
		for (JsonElement b : seed.getAsJsonArray("books")) {
			books.put(id(b), b.getAsJsonObject());
			for (JsonElement l : b.getAsJsonObject().getAsJsonArray("lessons")) {
				l.getAsJsonObject().addProperty("bookId", id(b));
				l.getAsJsonObject().addProperty("status", 1);
				for (JsonElement t : l.getAsJsonObject().getAsJsonArray("topics")) {
					JsonObject topic = t.getAsJsonObject();
					topic.addProperty("status", 1);
					topic.addProperty("bookId", id(b));
					topic.addProperty("questionCount", topic.getAsJsonArray("questions").size());
					topics.put(id(t), topic);
					for (JsonElement q : topic.getAsJsonArray("questions")) {
						q.getAsJsonObject().addProperty("topicId", id(t));
						q.getAsJsonObject().addProperty("status", 1);
						questions.put(id(q), q.getAsJsonObject());
					}
				}
			}
		}
		for (Homework h : list(seed, "homeworks", Homework.class)) homeworks.put(h.id, h);
		for (ClassHw ch : list(seed, "classHomeworks", ClassHw.class)) {
			classHws.put(ch.id, ch);
			List<Integer> ids = classes.get(ch.classId).students;
			for (int i = 0; i < ids.size(); i++) {
				StudentHw sh = assign(ch, ids.get(i), ch.id * 100 + i + 1);
				seedStatus(sh, ch.statuses.get(i));
			}
		}
		for (JsonElement e : seed.getAsJsonArray("selfHomeworks")) {
			JsonObject o = e.getAsJsonObject();
			StudentHw sh = new StudentHw();
			sh.id = id(o);
			sh.studentId = o.get("studentId").getAsInt();
			sh.homeworkId = o.get("homeworkId").getAsInt();
			sh.title = o.get("title").getAsString();
			sh.publishTime = sh.createTime = o.get("createTime").getAsLong();
			studentHws.put(sh.id, sh);
			seedStatus(sh, o.get("status").getAsInt());
		}
	}

	private <T> List<T> list(JsonObject seed, String key, Class<T> type) {
		return gson.fromJson(seed.get(key), TypeToken.getParameterized(List.class, type).getType());
	}

	static int id(JsonElement e) {
		return e.getAsJsonObject().get("id").getAsInt();
	}

	/** Seed times: "yyyy-MM-dd" or "-12d"/"+3d" (days from the server's start, on the hour). */
	private void dates(JsonElement e) {
		if (e.isJsonObject()) {
			for (Map.Entry<String, JsonElement> en : e.getAsJsonObject().entrySet()) {
				JsonElement v = en.getValue();
				if (v.isJsonPrimitive() && v.getAsJsonPrimitive().isString()) {
					String s = v.getAsString();
					if (s.matches("[+-]\\d+d")) {
						en.setValue(new JsonPrimitive(started + Long.parseLong(s.substring(0, s.length() - 1).replace("+", "")) * DAY));
					} else if (s.matches("\\d{4}-\\d\\d-\\d\\d")) {
						try {
							en.setValue(new JsonPrimitive(new SimpleDateFormat("yyyy-MM-dd").parse(s).getTime()));
						} catch (ParseException ignored) {
						}
					}
				} else {
					dates(v);
				}
			}
		} else if (e.isJsonArray()) {
			e.getAsJsonArray().forEach(this::dates);
		}
	}

	int newId() {
		return ++lastId;
	}

	/** The host's clock: java.time is not redirected to a test's fake clock as System.currentTimeMillis is. */
	static long now() {
		return java.time.Instant.now().toEpochMilli();
	}

	void join(Clazz c, int studentId) {
		ClassStudent cs = new ClassStudent();
		cs.id = c.id * 1000 + studentId;
		cs.classId = c.id;
		cs.studentId = studentId;
		cs.sequence = c.students.size() + 1;
		c.students.add(studentId);
		classStudents.add(cs);
	}

	StudentHw assign(ClassHw ch, int studentId, int id) {
		StudentHw sh = new StudentHw();
		sh.id = id;
		sh.classHomeworkId = ch.id;
		sh.classId = ch.classId;
		sh.studentId = studentId;
		sh.homeworkId = ch.homeworkId;
		sh.title = ch.title;
		sh.publishTime = sh.createTime = ch.createTime;
		sh.deadlineTime = ch.deadlineTime;
		sh.status = 1;
		studentHws.put(sh.id, sh);
		return sh;
	}

	/** Seeded submissions: answers derived from the questions, graded ones scored by the suggestion. */
	private void seedStatus(StudentHw sh, int status) {
		sh.status = (byte) status;
		if (status == 2 || status == 3) {
			sh.finishTime = Math.min(sh.publishTime + 5 * 3600000L, now());
			submit(sh);
		}
		if (status == 3) {
			int score = sh.suggestScore == null ? 80 : Math.max(20, Math.round(sh.suggestScore / 10f) * 10);
			String comment = defaultComment(score / 100.0);
			grade(sh, score, score >= 90 ? 1 : null, comment, new MediaData("/media/cmt_" + sh.id + ".aac", 6000), sh.finishTime + 3600000L);
			for (Answer a : answersOf(sh)) {
				a.score = score;
				a.judgeTime = sh.judgeTime;
			}
		}
	}

	String defaultComment(double ratio) {
		String found = "";
		for (JsonElement e : defaultComments) {
			if (e.getAsJsonObject().get("scoreRatio").getAsDouble() <= ratio) {
				found = e.getAsJsonObject().getAsJsonArray("comments").get(0).getAsString();
			}
		}
		return found;
	}

	/** One answer per question, as a student app would have uploaded. */
	void submit(StudentHw sh) {
		int sum = 0, n = 0;
		for (JsonObject q : questionsOf(homeworks.get(sh.homeworkId))) {
			Answer a = new Answer();
			a.id = newId();
			a.studentHwId = sh.id;
			a.questionId = q.get("id").getAsInt();
			a.topicId = q.get("topicId").getAsInt();
			a.studentId = sh.studentId;
			a.createTime = sh.finishTime;
			a.type = q.get("answerType").getAsByte();
			int h = sh.id * 31 + a.questionId;
			if (a.type == 4) {
				List<String> right = new ArrayList<>(), wrong = new ArrayList<>();
				for (JsonElement s : q.getAsJsonObject("questionSelections").getAsJsonArray("selections")) {
					(s.getAsJsonObject().get("isAnswer").getAsBoolean() ? right : wrong).add(s.getAsJsonObject().get("id").getAsString());
				}
				boolean correct = h % 3 != 0 || wrong.isEmpty();
				a.answerSelectionData = new Selection(correct ? right : wrong.subList(0, 1));
				sum += correct ? 100 : 0;
				n++;
			} else {
				a.mediaUrl = "/media/ans_" + sh.id + "_" + a.questionId + (a.type == 1 ? ".aac" : ".mp4");
				a.answerMediaData = new MediaData(a.mediaUrl, 6000);
				if (a.type != 1) a.imageUrl = "/media/ans_" + sh.id + "_" + a.questionId + ".jpg";
				String text = q.has("foreignText") ? q.get("foreignText").getAsString() : q.get("nativeText").getAsString();
				if (a.type != 2) {
					a.wordScores = new ArrayList<>();
					double total = 0;
					for (String w : text.split("\\s+")) {
						// the scoring engine reports words in lower case (the app finds them in the lower-cased text)
						String word = w.replaceAll("[^A-Za-z']", "").toLowerCase();
						if (word.isEmpty()) continue;
						double s = 1.5 + ((h + a.wordScores.size() * 7) % 36) / 10.0;
						a.wordScores.add(new WordScore(word, s));
						total += s;
					}
					a.machineScore = Math.round(total / a.wordScores.size() * 10) / 10.0;
					sum += (int) Math.round(a.machineScore * 20);
					n++;
				}
			}
			answers.put(a.id, a);
		}
		sh.suggestScore = n == 0 ? null : sum / n;
	}

	void grade(StudentHw sh, int score, Integer medalType, String comment, MediaData audio, long time) {
		sh.status = 3;
		sh.score = score;
		sh.medalType = medalType;
		sh.comment = comment;
		sh.audioCmtData = audio;
		sh.judgeTime = time;
	}

	List<Answer> answersOf(StudentHw sh) {
		return answers.values().stream().filter(a -> a.studentHwId == sh.id).collect(Collectors.toList());
	}

	List<JsonObject> questionsOf(Homework h) {
		List<JsonObject> out = new ArrayList<>();
		topicsOf(h, null).forEach(t -> t.getAsJsonArray("questions").forEach(q -> out.add(q.getAsJsonObject())));
		return out;
	}

	/** The homework's topics as the app reads them, each question carrying the student's answer. */
	List<JsonObject> topicsOf(Homework h, StudentHw sh) {
		List<JsonObject> out = new ArrayList<>();
		if (h.topicIds == null) {
			// a custom homework: one topic of the photo or video, one question answered by a video
			JsonObject t = new JsonObject(), q = new JsonObject();
			t.addProperty("id", 800000 + h.id);
			t.addProperty("type", h.mediaUrl == null ? 1 : 2);
			t.addProperty("status", 1);
			t.addProperty("nativeTitle", h.info);
			t.addProperty("imgUrl", h.coverUrl);
			t.addProperty("mediaUrl", h.mediaUrl);
			t.addProperty("questionCount", 1);
			q.addProperty("id", 900000 + h.id);
			q.addProperty("topicId", 800000 + h.id);
			q.addProperty("idx", 1);
			q.addProperty("type", 3);
			q.addProperty("status", 1);
			q.addProperty("answerType", h.answerType == null ? 2 : h.answerType);
			q.addProperty("nativeText", h.hwDesc == null ? h.info : h.hwDesc);
			t.add("questions", new JsonArray());
			t.getAsJsonArray("questions").add(q);
			out.add(t);
		} else {
			for (int id : h.topicIds) {
				JsonObject t = topics.get(id).deepCopy();
				JsonArray qs = new JsonArray();
				for (JsonElement q : t.getAsJsonArray("questions")) {
					if (h.questionIds == null || h.questionIds.contains(id(q))) qs.add(q);
				}
				t.add("questions", qs);
				t.addProperty("questionCount", qs.size());
				out.add(t);
			}
		}
		if (sh != null) {
			Map<Integer, Answer> byQuestion = new LinkedHashMap<>();
			answersOf(sh).forEach(a -> byQuestion.put(a.questionId, a));
			out.forEach(t -> t.getAsJsonArray("questions").forEach(q -> {
				Answer a = byQuestion.get(id(q));
				if (a != null) q.getAsJsonObject().add("answer", gson.toJsonTree(a));
			}));
		}
		return out;
	}

	JsonObject homework(Homework h, StudentHw sh) {
		JsonObject o = gson.toJsonTree(h).getAsJsonObject();
		JsonArray ts = new JsonArray();
		topicsOf(h, sh).forEach(ts::add);
		o.add("topics", ts);
		o.addProperty("status", 1);
		o.addProperty("canBeAnswered", true);
		return o;
	}

	JsonObject teacher(Teacher t) {
		JsonObject o = gson.toJsonTree(t).getAsJsonObject();
		o.remove("password");
		return o;
	}

	JsonObject student(int id) {
		return gson.toJsonTree(students.get(id)).getAsJsonObject();
	}

	List<StudentHw> hwsOfClassHw(int classHwId) {
		return studentHws.values().stream().filter(s -> s.classHomeworkId == classHwId).collect(Collectors.toList());
	}

	List<ClassHw> classHwsOf(int classId) {
		return classHws.values().stream().filter(c -> c.classId == classId)
				.sorted(Comparator.comparingLong((ClassHw c) -> c.createTime).reversed()).collect(Collectors.toList());
	}

	JsonObject classHw(ClassHw ch) {
		JsonObject o = gson.toJsonTree(ch).getAsJsonObject();
		o.remove("statuses");
		Homework h = homeworks.get(ch.homeworkId);
		JsonObject hw = gson.toJsonTree(h).getAsJsonObject();
		hw.addProperty("status", 1);
		o.add("homework", hw);
		int[] counts = new int[5];
		hwsOfClassHw(ch.id).forEach(s -> counts[s.status]++);
		o.addProperty("unfinishedCount", counts[1]);
		o.addProperty("finishedCount", counts[2]);
		o.addProperty("judgedCount", counts[3]);
		o.addProperty("giveupCount", counts[4]);
		return o;
	}

	JsonObject clazz(Clazz c, boolean withStudents) {
		JsonObject o = gson.toJsonTree(c).getAsJsonObject();
		o.remove("students");
		o.add("grade", grades.get(c.gradeId));
		o.addProperty("studentCount", c.students.size());
		List<ClassHw> hws = classHwsOf(c.id);
		o.addProperty("classHwCount", hws.size());
		o.addProperty("finishedCount", hws.stream().mapToLong(ch -> hwsOfClassHw(ch.id).stream().filter(s -> s.status == 2).count()).sum());
		if (!hws.isEmpty()) o.add("lastClassHomework", classHw(hws.get(0)));
		if (withStudents) {
			JsonArray list = new JsonArray();
			for (ClassStudent cs : classStudents) {
				if (cs.classId == c.id) list.add(classStudent(cs));
			}
			o.add("classStudents", list);
		}
		return o;
	}

	JsonObject classStudent(ClassStudent cs) {
		JsonObject o = new JsonObject();
		int score = 0, finished = 0, judged = 0, timeout = 0, unfinished = 0, length = 0;
		for (StudentHw s : studentHws.values()) {
			if (s.studentId != cs.studentId || s.classId == null || s.classId != cs.classId) continue;
			if (s.status == 1) unfinished++;
			if (s.status == 2) finished++;
			if (s.status == 3) {
				judged++;
				score += s.score;
			}
			if (s.deadlineTime != null && (s.finishTime == null ? s.status == 1 && s.deadlineTime < now() : s.finishTime > s.deadlineTime)) timeout++;
			for (Answer a : answersOf(s)) length += a.answerMediaData == null ? 0 : a.answerMediaData.length / 1000;
		}
		o.addProperty("id", cs.id);
		o.addProperty("score", score);
		o.add("student", student(cs.studentId));
		o.get("student").getAsJsonObject().addProperty("clazzId", cs.classId);
		o.addProperty("status", 1);
		o.addProperty("teacherName", teachers.get(classes.get(cs.classId).teacherId).name);
		o.addProperty("isTeacherRewarded", cs.rewarded);
		o.addProperty("sequence", cs.sequence);
		o.addProperty("finishedCount", finished);
		o.addProperty("judgedCount", judged);
		o.addProperty("timeoutCount", timeout);
		o.addProperty("answerLength", length);
		o.addProperty("unfinishedCount", unfinished);
		return o;
	}

	JsonObject studentHw(StudentHw sh) {
		JsonObject o = gson.toJsonTree(sh).getAsJsonObject();
		Homework h = homeworks.get(sh.homeworkId);
		o.add("student", student(sh.studentId));
		o.add("teacher", teacher(teachers.get(h.teacherId)));
		o.addProperty("teacherId", h.teacherId);
		o.addProperty("type", h.type);
		o.addProperty("fullScore", h.fullScore);
		o.addProperty("isRejectable", sh.status == 2 || sh.status == 3);
		if (sh.deadlineTime == null) o.remove("deadlineTime");
		return o;
	}
}
