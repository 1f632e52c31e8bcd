// Stand-in for the teacher API server's class endpoints: classes and their students, class
// homework lists, student homework lists, reminders, credit rewards, late students and share links.
package standin.server;

import com.google.gson.JsonArray;
import com.google.gson.JsonObject;

import java.util.ArrayList;
import java.util.Comparator;
import java.util.List;
import java.util.stream.Collectors;

import standin.server.Store.ClassHw;
import standin.server.Store.ClassStudent;
import standin.server.Store.Clazz;
import standin.server.Store.Homework;
import standin.server.Store.Student;
import standin.server.Store.StudentHw;
import standin.server.Store.Teacher;

/**
 * Serves class endpoints from the shared Store after ownership checks: ownClass, ownClassHw and
 * ownStudentHw look a record up by a numeric parameter and throw the same not-found error whether
 * it is missing or another teacher's. page skips (pageNumber−1)×pageSize rows and sets totalCount
 * on the reply, so page 2 of size 10 over 25 rows gives rows 11 to 20 and totalCount 25. Student
 * homework with classHomeworkId 0 from the teacher's students counts as self-submitted, newest
 * first; classList can prepend a class with id 0 summarizing it, and studentHwList lists it for
 * classHwId 0. Deleting a class homework also removes its student homework and their answers, and
 * publishToNew assigns it only to class students who lack it. A reward moves 50 credits from
 * teacher to student and marks the class-student record so a second one is refused.
 */
class ClassApi {
	private final StandInServer srv;
	private final Store db;

	ClassApi(StandInServer srv) {
		this.srv = srv;
		this.db = srv.store;
		srv.route("teacher/class/list/v2", this::classList);
		srv.route("teacher/class/info", r -> classInfo(srv.auth(r), ownClass(r, "classId")));
		srv.route("teacher/class/info/update", this::updateClass);
		srv.route("teacher/class/student/add", this::addStudent);
		srv.route("teacher/class/student/delete", this::deleteStudent);
		srv.route("teacher/student/credit/reward", this::reward);
		srv.route("teacher/class/hw/list", this::classHwList);
		srv.route("teacher/class/hw/delete", this::deleteClassHw);
		srv.route("teacher/student/hw/list", this::studentHwList);
		srv.route("teacher/student/hw/remind", this::remind);
		srv.route("teacher/class/hw/new_student/list", this::newStudents);
		srv.route("teacher/class/hw/new_student/publish", this::publishToNew);
		srv.route("teacher/student/stat/share/info", this::statShare);
		srv.route("teacher/student/hw/share/info", this::hwShare);
	}

	List<Clazz> classesOf(Teacher t) {
		return db.classes.values().stream().filter(c -> c.teacherId == t.id).collect(Collectors.toList());
	}

	Clazz ownClass(Req r, String param) {
		Clazz c = db.classes.get(r.num(param));
		if (c == null || c.teacherId != srv.auth(r).id) throw new ApiError(100404, "班级不存在");
		return c;
	}

	ClassHw ownClassHw(Req r, String param) {
		ClassHw ch = db.classHws.get(r.num(param));
		if (ch == null || ch.teacherId != srv.auth(r).id) throw new ApiError(100404, "作业不存在");
		return ch;
	}

	StudentHw ownStudentHw(Req r, String param) {
		StudentHw sh = db.studentHws.get(r.num(param));
		if (sh == null || db.homeworks.get(sh.homeworkId).teacherId != srv.auth(r).id) throw new ApiError(100404, "作业不存在");
		return sh;
	}

	static JsonArray page(List<JsonObject> all, Req r, JsonObject reply) {
		int size = r.num("pageSize"), number = r.num("pageNumber");
		if (size < 1 || number < 1) throw new ApiError(100001, "分页参数错误");
		JsonArray out = new JsonArray();
		all.stream().skip((long) (number - 1) * size).limit(size).forEach(out::add);
		reply.addProperty("totalCount", all.size());
		return out;
	}

	/** Homework students handed in outside any class homework. */
	List<StudentHw> selfHws(Teacher t) {
		List<Integer> mine = classesOf(t).stream().flatMap(c -> c.students.stream()).collect(Collectors.toList());
		return db.studentHws.values().stream().filter(s -> s.classHomeworkId == 0 && mine.contains(s.studentId))
				.sorted(Comparator.comparingLong((StudentHw s) -> s.createTime).reversed()).collect(Collectors.toList());
	}

	private JsonObject classList(Req r) {
		Teacher t = srv.auth(r);
		List<JsonObject> all = new ArrayList<>();
		if (Boolean.parseBoolean(r.str("hasFakeClass"))) {
			// the "fake class": one row for homework students submitted on their own
			List<StudentHw> self = selfHws(t);
			JsonObject c = new JsonObject(), grade = new JsonObject(), last = new JsonObject();
			grade.addProperty("info", "自主练习");
			c.addProperty("id", 0);
			c.addProperty("status", 1);
			c.addProperty("info", "学生自主提交");
			c.add("grade", grade);
			c.addProperty("studentCount", self.stream().map(s -> s.studentId).distinct().count());
			c.addProperty("finishedCount", self.stream().filter(s -> s.status == 2).count());
			last.addProperty("id", 0);
			last.addProperty("title", "学生提交作业");
			last.addProperty("createTime", self.isEmpty() ? Store.now() : self.get(0).createTime);
			c.add("lastClassHomework", last);
			all.add(c);
		}
		classesOf(t).forEach(c -> all.add(db.clazz(c, false)));
		JsonObject o = new JsonObject();
		o.add("clazzList", page(all, r, o));
		return o;
	}

	JsonObject classInfo(Teacher t, Clazz c) {
		JsonObject o = new JsonObject();
		o.add("clazz", db.clazz(c, true));
		o.addProperty("teacherRemainingCredit", t.credit);
		return o;
	}

	private JsonObject updateClass(Req r) throws Exception {
		Clazz c = ownClass(r, "id");
		String portrait = srv.saveUpload(r, "portrait", "class_" + c.id);
		if (portrait != null) c.portraitUrl = portrait;
		String info = r.str("info");
		if (info != null) {
			if (info.trim().isEmpty()) throw new ApiError(100001, "班级名称不能为空");
			c.info = info.trim();
		}
		return classInfo(srv.auth(r), c);
	}

	private JsonObject addStudent(Req r) {
		Clazz c = ownClass(r, "classId");
		String mobile = r.need("mobile").trim();
		Student s = db.students.values().stream().filter(x -> mobile.equals(x.mobile)).findFirst().orElse(null);
		if (s == null) throw new ApiError(100201, "该手机号还没有注册学生账号");
		if (c.students.contains(s.id)) throw new ApiError(100204, "该学生已在班级中");
		db.join(c, s.id);
		return new JsonObject();
	}

	private JsonObject deleteStudent(Req r) {
		Clazz c = ownClass(r, "classId");
		Integer sid = r.num("studentId");
		if (!c.students.remove(sid)) throw new ApiError(100205, "该学生不在班级中");
		db.classStudents.removeIf(cs -> cs.classId == c.id && cs.studentId == sid);
		return new JsonObject();
	}

	private JsonObject reward(Req r) {
		Teacher t = srv.auth(r);
		int id = r.num("id");
		ClassStudent cs = db.classStudents.stream().filter(x -> x.id == id).findFirst().orElse(null);
		if (cs == null || db.classes.get(cs.classId).teacherId != t.id) throw new ApiError(100404, "学生不存在");
		if (cs.rewarded) throw new ApiError(100206, "本周已经赠送过积分");
		if (t.credit < 50) throw new ApiError(100207, "本周可赠送的积分不足");
		t.credit -= 50;
		cs.rewarded = true;
		db.students.get(cs.studentId).credit += 50;
		return new JsonObject();
	}

	private JsonObject classHwList(Req r) {
		Teacher t = srv.auth(r);
		List<ClassHw> hws;
		if (r.str("classId") != null) {
			hws = db.classHwsOf(ownClass(r, "classId").id);
		} else {
			hws = db.classHws.values().stream().filter(ch -> ch.teacherId == t.id)
					.sorted(Comparator.comparingLong((ClassHw ch) -> ch.createTime).reversed()).collect(Collectors.toList());
		}
		JsonObject o = new JsonObject();
		o.addProperty("teacherId", t.id);
		o.add("classHwList", page(hws.stream().map(db::classHw).collect(Collectors.toList()), r, o));
		return o;
	}

	private JsonObject deleteClassHw(Req r) {
		ClassHw ch = ownClassHw(r, "id");
		db.classHws.remove(ch.id);
		for (StudentHw sh : db.hwsOfClassHw(ch.id)) {
			db.answersOf(sh).forEach(a -> db.answers.remove(a.id));
			db.studentHws.remove(sh.id);
		}
		return new JsonObject();
	}

	private JsonObject studentHwList(Req r) {
		List<StudentHw> list = r.num("classHwId") == 0 ? selfHws(srv.auth(r)) : db.hwsOfClassHw(ownClassHw(r, "classHwId").id);
		JsonArray out = new JsonArray();
		list.forEach(sh -> out.add(db.studentHw(sh)));
		JsonObject o = new JsonObject();
		o.add("studentHwList", out);
		return o;
	}

	private JsonObject remind(Req r) {
		StudentHw sh = ownStudentHw(r, "studentHwId");
		if (sh.status != 1) throw new ApiError(100208, "该作业已提交，无需督促");
		sh.lastRemindTime = Store.now();
		return new JsonObject();
	}

	private List<Integer> newStudentIds(ClassHw ch) {
		List<Integer> have = db.hwsOfClassHw(ch.id).stream().map(s -> s.studentId).collect(Collectors.toList());
		return db.classes.get(ch.classId).students.stream().filter(id -> !have.contains(id)).collect(Collectors.toList());
	}

	private JsonObject newStudents(Req r) {
		JsonArray out = new JsonArray();
		newStudentIds(ownClassHw(r, "id")).forEach(id -> out.add(db.student(id)));
		JsonObject o = new JsonObject();
		o.add("studentList", out);
		return o;
	}

	private JsonObject publishToNew(Req r) {
		ClassHw ch = ownClassHw(r, "classHwId");
		List<Integer> ids = r.nums("studentIds"), allowed = newStudentIds(ch);
		if (ids.isEmpty()) throw new ApiError(100001, "请选择学生");
		if (!allowed.containsAll(ids)) throw new ApiError(100209, "所选学生已有该作业或不在班级中");
		ids.forEach(id -> db.assign(ch, id, db.newId()));
		return new JsonObject();
	}

	private JsonObject statShare(Req r) {
		Teacher t = srv.auth(r);
		int id = r.num("studentId");
		if (classesOf(t).stream().noneMatch(c -> c.students.contains(id))) throw new ApiError(100404, "学生不存在");
		JsonObject o = new JsonObject();
		o.addProperty("url", srv.webBase() + "student/stat/share?studentId=" + id);
		o.addProperty("title", db.students.get(id).name + "的学习报告");
		o.addProperty("desc", "来自" + t.name + "的班级学习统计");
		return o;
	}

	private JsonObject hwShare(Req r) {
		StudentHw sh = ownStudentHw(r, "studentHwId");
		Homework h = db.homeworks.get(sh.homeworkId);
		JsonObject o = new JsonObject();
		o.addProperty("url", srv.webBase() + "student/hw/share?studentHwId=" + sh.id);
		o.addProperty("title", db.students.get(sh.studentId).name + "的作业《" + sh.title + "》");
		o.addProperty("desc", sh.score == null ? h.info : "得分 " + sh.score + "/" + h.fullScore + (sh.comment == null ? "" : "，" + sh.comment));
		return o;
	}
}
