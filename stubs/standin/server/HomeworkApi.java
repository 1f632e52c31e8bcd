// Stand-in for the teacher API server's homework endpoints: textbooks, preview, creating book and
// custom homework, publishing to classes, a student's homework with answers, grading and sending back.
package standin.server;

import com.google.gson.JsonArray;
import com.google.gson.JsonObject;

import java.util.ArrayList;
import java.util.List;

import standin.server.Store.Answer;
import standin.server.Store.ClassHw;
import standin.server.Store.Clazz;
import standin.server.Store.Homework;
import standin.server.Store.MediaData;
import standin.server.Store.StudentHw;
import standin.server.Store.Teacher;

/**
 * Builds homework from Store records: fromTopics fills a draft from topic ids, taking bookId and
 * gradeId from the last topic after checking that each topic's book belongs to the teacher's
 * organization, and sets mode 3 for type 11. preview renders that draft unsaved, while the create
 * endpoints run common, which fills defaults (fullScore 100, each config 1), assigns an id, saves
 * an optional audio upload and stores the homework. publish makes a class homework and assigns a
 * student homework to every current class student. Grading needs a student homework in status 2 or
 * 3 and a score from 0 to fullScore; fastJudge treats suggestScore as a percentage of fullScore,
 * so 80 on a 50-point homework gives 40, with the default comment for that ratio. reject deletes
 * the answers and returns the student homework to status 1 with its grading fields cleared.
 */
class HomeworkApi {
	private final StandInServer srv;
	private final Store db;
	private final ClassApi classes;

	HomeworkApi(StandInServer srv, ClassApi classes) {
		this.srv = srv;
		this.db = srv.store;
		this.classes = classes;
		srv.route("teacher/book/list", this::bookList);
		srv.route("teacher/book/info", this::bookInfo);
		srv.route("teacher/hw/preview", this::preview);
		srv.route("teacher/hw/create/v2", this::createBookHw);
		srv.route("teacher/hw/custom/create", this::createCustomHw);
		srv.route("teacher/hw/publish", this::publish);
		srv.route("teacher/hw/publish/class/list", this::gradeClasses);
		srv.route("teacher/student/hw/info", this::studentHwInfo);
		srv.route("teacher/student/hw/answer/judge", this::judgeAnswer);
		srv.route("teacher/student/hw/judge/v2", this::judgeHw);
		srv.route("teacher/student/hw/fast_judge", this::fastJudge);
		srv.route("teacher/student/hw/reject", this::reject);
	}

	private JsonObject book(Teacher t, int id) {
		JsonObject b = db.books.get(id);
		if (b == null || t.organizationId == null
				|| db.grades.get(b.get("gradeId").getAsInt()).get("orgranizationId").getAsInt() != t.organizationId) {
			throw new ApiError(100404, "课本不存在");
		}
		return b;
	}

	private JsonObject bookList(Req r) {
		Teacher t = srv.auth(r);
		List<Integer> types = r.nums("types");
		JsonArray out = new JsonArray();
		for (JsonObject b : db.books.values()) {
			if (!types.contains(b.get("type").getAsInt()) || t.organizationId == null
					|| db.grades.get(b.get("gradeId").getAsInt()).get("orgranizationId").getAsInt() != t.organizationId) continue;
			JsonObject gb = new JsonObject(), light = b.deepCopy();
			light.remove("lessons");
			gb.add("gradeId", b.get("gradeId"));
			gb.add("bookId", b.get("id"));
			gb.add("book", light);
			out.add(gb);
		}
		JsonObject o = new JsonObject();
		o.add("gradeBooks", out);
		return o;
	}

	private JsonObject bookInfo(Req r) {
		JsonObject o = new JsonObject();
		o.add("book", book(srv.auth(r), r.num("bookId")));
		return o;
	}

	/** Topics picked in one book, and every question id in them or the subset asked for. */
	private Homework fromTopics(Teacher t, Req r, String typeParam) {
		Homework h = new Homework();
		h.teacherId = t.id;
		h.type = (byte) r.num(typeParam);
		h.info = r.need("title");
		h.topicIds = r.nums("topicIds");
		if (h.topicIds.isEmpty()) throw new ApiError(100001, "请选择题目");
		for (int id : h.topicIds) {
			JsonObject topic = db.topics.get(id);
			if (topic == null) throw new ApiError(100404, "题目不存在");
			h.bookId = topic.get("bookId").getAsInt();
			h.gradeId = book(t, h.bookId).get("gradeId").getAsInt();
		}
		h.mode = h.type == 11 ? (byte) 3 : 0;
		h.createTime = Store.now();
		return h;
	}

	private JsonObject preview(Req r) {
		Homework h = fromTopics(srv.auth(r), r, "type");
		JsonObject o = new JsonObject();
		o.add("homework", db.homework(h, null));
		return o;
	}

	private void common(Homework h, Req r) throws Exception {
		h.hwDesc = r.str("hwDesc");
		h.fullScore = r.optNum("fullScore") == null ? 100 : r.num("fullScore");
		if (h.fullScore <= 0) throw new ApiError(100001, "请选择难度");
		h.playConfig = r.optNum("playConfig") == null ? 1 : r.num("playConfig");
		h.translateConfig = r.optNum("translateConfig") == null ? 1 : r.num("translateConfig");
		h.showOtherConfig = r.optNum("showOtherConfig") == null ? 1 : r.num("showOtherConfig");
		h.id = db.newId();
		String audio = srv.saveUpload(r, "audio", "hwdesc_" + h.id);
		if (audio != null) h.audioDescData = new MediaData(audio, r.optNum("length"));
		db.homeworks.put(h.id, h);
	}

	private JsonObject created(Homework h) {
		JsonObject o = new JsonObject();
		o.addProperty("id", h.id);
		return o;
	}

	private JsonObject createBookHw(Req r) throws Exception {
		Homework h = fromTopics(srv.auth(r), r, "type");
		List<Integer> qs = r.nums("questionIds");
		if (!qs.isEmpty()) {
			for (int q : qs) {
				JsonObject question = db.questions.get(q);
				if (question == null || !h.topicIds.contains(question.get("topicId").getAsInt())) throw new ApiError(100404, "题目不存在");
			}
			h.questionIds = qs;
		}
		common(h, r);
		return created(h);
	}

	private JsonObject createCustomHw(Req r) throws Exception {
		Teacher t = srv.auth(r);
		Homework h = new Homework();
		h.teacherId = t.id;
		h.type = (byte) r.num("hwType");
		if (h.type != 3 && h.type != 5) throw new ApiError(100001, "作业类型错误");
		h.info = r.need("title");
		h.gradeId = r.optNum("gradeId");
		h.bookId = r.optNum("bookId");
		h.answerType = r.optNum("answerType") == null ? 2 : (byte) r.num("answerType");
		h.createTime = Store.now();
		if (h.type == 5) {
			String name = r.need("mediaName");
			if (!srv.stored(name)) throw new ApiError(100210, "视频还没有上传");
			h.mediaUrl = "/media/" + name;
		}
		common(h, r);
		h.coverUrl = srv.saveUpload(r, "coverImg", "cover_" + h.id);
		if (h.coverUrl == null && h.type == 3) throw new ApiError(100001, "缺少参数coverImg");
		return created(h);
	}

	private JsonObject publish(Req r) {
		Teacher t = srv.auth(r);
		Clazz c = classes.ownClass(r, "classId");
		Homework h = db.homeworks.get(r.num("homeworkId"));
		if (h == null || h.teacherId != t.id) throw new ApiError(100404, "作业不存在");
		Long deadline = r.optLong("deadline");
		if (deadline != null && deadline <= Store.now()) throw new ApiError(100211, "截止时间必须晚于现在");
		ClassHw ch = new ClassHw();
		ch.id = db.newId();
		ch.classId = c.id;
		ch.homeworkId = h.id;
		ch.teacherId = t.id;
		ch.title = r.need("title");
		ch.createTime = Store.now();
		ch.deadlineTime = deadline;
		db.classHws.put(ch.id, ch);
		c.students.forEach(id -> db.assign(ch, id, db.newId()));
		return new JsonObject();
	}

	private JsonObject gradeClasses(Req r) {
		int grade = r.num("gradeId");
		JsonArray out = new JsonArray();
		for (Clazz c : classes.classesOf(srv.auth(r))) {
			if (grade == 0 || c.gradeId == grade) out.add(db.clazz(c, false));
		}
		JsonObject o = new JsonObject();
		o.add("classes", out);
		return o;
	}

	private JsonObject studentHwInfo(Req r) {
		StudentHw sh = classes.ownStudentHw(r, "studentHwId");
		JsonObject o = new JsonObject();
		o.add("studentHomework", db.studentHw(sh));
		o.add("defaultComments", db.defaultComments);
		o.add("homework", db.homework(db.homeworks.get(sh.homeworkId), sh));
		o.addProperty("hwChecksum", Integer.toHexString(o.get("homework").toString().hashCode()));
		return o;
	}

	private int score(Req r, StudentHw sh) {
		int score = r.num("score"), full = db.homeworks.get(sh.homeworkId).fullScore;
		if (score < 0 || score > full) throw new ApiError(100212, "分数超出范围");
		return score;
	}

	private JsonObject judgeAnswer(Req r) throws Exception {
		Answer a = db.answers.get(r.num("studentAnswerId"));
		if (a == null) throw new ApiError(100404, "答案不存在");
		StudentHw sh = db.studentHws.get(a.studentHwId);
		if (db.homeworks.get(sh.homeworkId).teacherId != srv.auth(r).id) throw new ApiError(100404, "答案不存在");
		if (sh.status != 2 && sh.status != 3) throw new ApiError(100213, "作业未提交，不能批改");
		a.score = score(r, sh);
		a.comment = r.str("comment");
		String audio = srv.saveUpload(r, "audio", "anscmt_" + a.id);
		if (audio != null) {
			a.commentUrl = audio;
			a.commentType = 1;
			a.commentMediaData = new MediaData(audio, r.optNum("length"));
		}
		a.judgeTime = Store.now();
		return new JsonObject();
	}

	private JsonObject judgeHw(Req r) throws Exception {
		StudentHw sh = classes.ownStudentHw(r, "studentHwId");
		if (sh.status != 2 && sh.status != 3) throw new ApiError(100213, "作业未提交，不能批改");
		int score = score(r, sh);
		String audio = srv.saveUpload(r, "audio", "hwcmt_" + sh.id);
		db.grade(sh, score, r.optNum("medalType"), r.str("comment"), audio == null ? null : new MediaData(audio, r.optNum("length")), Store.now());
		return new JsonObject();
	}

	private JsonObject fastJudge(Req r) {
		List<StudentHw> list = new ArrayList<>();
		for (int id : r.nums("studentHwIds")) {
			StudentHw sh = db.studentHws.get(id);
			if (sh == null || db.homeworks.get(sh.homeworkId).teacherId != srv.auth(r).id) throw new ApiError(100404, "作业不存在");
			if (sh.status != 2 || sh.suggestScore == null) throw new ApiError(100214, "只能一键批改有系统评分的待批改作业");
			list.add(sh);
		}
		if (list.isEmpty()) throw new ApiError(100001, "请选择作业");
		for (StudentHw sh : list) {
			int score = sh.suggestScore * db.homeworks.get(sh.homeworkId).fullScore / 100;
			db.grade(sh, score, null, db.defaultComment(score / (double) db.homeworks.get(sh.homeworkId).fullScore), null, Store.now());
			db.answersOf(sh).forEach(a -> a.score = score);
		}
		return new JsonObject();
	}

	private JsonObject reject(Req r) throws Exception {
		StudentHw sh = classes.ownStudentHw(r, "studentHwId");
		if (sh.status != 2 && sh.status != 3) throw new ApiError(100213, "作业未提交，不能发回");
		String audio = srv.saveUpload(r, "audio", "reject_" + sh.id);
		if (r.str("rejectText") == null && audio == null) throw new ApiError(100001, "请填写发回原因");
		db.answersOf(sh).forEach(a -> db.answers.remove(a.id));
		sh.status = 1;
		sh.rejectText = r.str("rejectText");
		sh.rejectAudioData = audio == null ? null : new MediaData(audio, r.optNum("length"));
		sh.finishTime = sh.judgeTime = null;
		sh.score = sh.suggestScore = sh.medalType = null;
		sh.comment = null;
		sh.audioCmtData = null;
		return new JsonObject();
	}
}
