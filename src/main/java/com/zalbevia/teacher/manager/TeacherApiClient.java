/*
 * Wraps the teacher-side server API for the Android app and turns its failures into on-screen
 * messages. Nearly every request method follows one path: buildParams starts a parameter set with
 * the custom config id and the current session token, the method adds its own fields, and a new
 * ApiRequester built on httpClient sends it to a URL from buildApiUrl, with the result arriving
 * through the given ResponseCallback. getOssAuthority is the one request that goes through the
 * blocking ossClient instead. Both clients, the package name and the config id are set once in the
 * constructor, while the token is read again from UserSessionManager on every call. downloadUpdate
 * hands an APK download to the system DownloadManager, and handleError maps BaseException codes to
 * toasts, logging the user out for two codes.
 */
package com.zalbevia.teacher.manager;

import android.app.Activity;
import android.app.DownloadManager;
import android.content.Context;
import android.net.Uri;
import android.os.Environment;
import android.widget.Toast;

import com.loopj.android.http.AsyncHttpClient;
import com.loopj.android.http.AsyncHttpRequest;
import com.loopj.android.http.RequestParams;
import com.loopj.android.http.ResponseHandlerInterface;
import com.loopj.android.http.SyncHttpClient;
import com.zalbevia.network.ApiRequester;
import com.zalbevia.network.BaseException;
import com.zalbevia.network.BaseResponse;
import com.zalbevia.network.DownloadCallback;
import com.zalbevia.network.NetworkErrorCode;
import com.zalbevia.network.ResponseCallback;
import com.zalbevia.teacher.activity.LoginActivity;
import com.zalbevia.teacher.response.AliyunOssResponse;
import com.zalbevia.teacher.response.BookDetailResponse;
import com.zalbevia.teacher.response.ClassHwListResponse;
import com.zalbevia.teacher.response.ClassInfoResponse;
import com.zalbevia.teacher.response.ClassListResponse;
import com.zalbevia.teacher.response.GradeBookListResponse;
import com.zalbevia.teacher.response.GradeClassListResponse;
import com.zalbevia.teacher.response.HwCreateResponse;
import com.zalbevia.teacher.response.HwDetailResponse;
import com.zalbevia.teacher.response.HwInfoResponse;
import com.zalbevia.teacher.response.LoginResponse;
import com.zalbevia.teacher.response.PortraitUploadResponse;
import com.zalbevia.teacher.response.ShareInfoResponse;
import com.zalbevia.teacher.response.StudentHwListResponse;
import com.zalbevia.teacher.response.StudentListResponse;
import com.zalbevia.teacher.response.TeacherInfoResponse;
import com.zalbevia.teacher.response.UpdateCheckResponse;
import com.zalbevia.teacher.response.vo.BookHomework;
import com.zalbevia.teacher.response.vo.CustomHomework;
import com.zalbevia.teacher.response.vo.HwConfig;
import com.zalbevia.util.JsonUtil;

import java.io.File;
import java.io.FileNotFoundException;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.json.JSONArray;

import cz.msebera.android.httpclient.client.methods.HttpUriRequest;
import cz.msebera.android.httpclient.impl.client.DefaultHttpClient;
import cz.msebera.android.httpclient.protocol.BasicHttpContext;
import cz.msebera.android.httpclient.protocol.HttpContext;

public class TeacherApiClient {
    /**
     * Used for app and version lookups, toasts and the DownloadManager; handleError also casts it
     * to Activity, so a non-Activity context works only until a logout code arrives.
     */
    private Context context;
    /**
     * Asynchronous client used by every request method except getOssAuthority; callers get their
     * results through callbacks, not return values.
     */
    private AsyncHttpClient httpClient;
    /**
     * Blocking client: a request made through it finishes on the calling thread before the call
     * returns. Only getOssAuthority uses it.
     */
    private SyncHttpClient ossClient;

    /**
     * Package name read at construction; only checkUpdate sends it.
     */
    private String applicationId;
    /**
     * May be null; when set, buildParams adds it to every request built from it.
     */
    private String customConfigId;


    /**
     * Both clients are configured here once and then shared by every call on this instance, so
     * headers and timeouts set here apply to all later requests.
     */
    public TeacherApiClient(Context context){
        this.context = context;
        // Each request runs in its own context over the client's shared one (cookies stay shared): in the
        // shared one, requests running at once read each other's connection and fail with "Connection has
        // been shut down".
        httpClient = new AsyncHttpClient() {
            @Override
            protected AsyncHttpRequest newAsyncHttpRequest(DefaultHttpClient client, HttpContext httpContext,
                    HttpUriRequest uriRequest, String contentType, ResponseHandlerInterface responseHandler, Context context) {
                // The new BasicHttpContext takes the shared context as its parent: attributes set
                // during this request stay in the child, while lookups it cannot answer (such as
                // the cookie store) fall through to the shared parent.
                return super.newAsyncHttpRequest(client, new BasicHttpContext(httpContext), uriRequest, contentType, responseHandler, context);
            }
        };
        // Connect timeout is 60 s and response timeout 30 s, both given in milliseconds (60 * 1000
        // = 60000).
        httpClient.setConnectTimeout(60 * 1000);
        httpClient.setResponseTimeout(30 * 1000);
        // These two headers go on every request sent by this client, including downloads through
        // downloadFile.
        httpClient.addHeader("6tt-version", AppUtils.getVersionName(this.context));
        httpClient.addHeader("6tt-device", "ANDROID");

        ossClient = new SyncHttpClient() {
            @Override
            protected AsyncHttpRequest newAsyncHttpRequest(DefaultHttpClient client, HttpContext httpContext,
                    HttpUriRequest uriRequest, String contentType, ResponseHandlerInterface responseHandler, Context context) {
                // Same per-request child context as the async client, so parallel calls on the
                // blocking client keep their own state too.
                return super.newAsyncHttpRequest(client, new BasicHttpContext(httpContext), uriRequest, contentType, responseHandler, context);
            }
        };
        // The blocking client uses 30 s for both timeouts, half the async client's connect
        // timeout.
        ossClient.setConnectTimeout(30 * 1000);
        ossClient.setResponseTimeout(30 * 1000);
        ossClient.addHeader("6tt-version", AppUtils.getVersionName(this.context));
        ossClient.addHeader("6tt-device", "ANDROID");

        // Both values are read once here; a change to them after construction is not seen by this
        // instance.
        applicationId = AppUtils.getPackageName(context);
        customConfigId = AppUtils.getCustomConfigId(context);
    }

    /**
     * login with mobile number and password
     */
    public void login(String mobile, String password, ResponseCallback<LoginResponse> callback){
        // buildParams still adds any token left over from an earlier session, so a login request
        // may carry an old token alongside the credentials.
        RequestParams params = buildParams();
        params.put("mobile",mobile);
        params.put("password",password);
        ApiRequester<LoginResponse> requester = new ApiRequester<>(httpClient, this.context);
        requester.post(buildApiUrl("teacher/login"), params, LoginResponse.class, callback);
    }

    /**
     * timestamp and captcha are sent exactly as given; buildCaptchaUrl builds the captcha image
     * URL from a timestamp.
     */
    public void sendRegisterSmsCode(String mobile,String timestamp,String captcha, ResponseCallback<BaseResponse> callback){
        RequestParams params = buildParams();
        params.put("mobile",mobile);
        params.put("timestamp", timestamp);
        params.put("captcha", captcha);
        ApiRequester<BaseResponse> requester = new ApiRequester<>(httpClient, this.context);
        requester.post(buildApiUrl("teacher/register/smscode/send"), params, BaseResponse.class, callback);
    }

    /**
     * Same fields as sendRegisterSmsCode, sent to the password-reset endpoint.
     */
    public void sendPasswordResetSmsCode(String mobile,String timestamp,String captcha, ResponseCallback<BaseResponse> callback){
        RequestParams params = buildParams();
        params.put("mobile",mobile);
        params.put("timestamp", timestamp);
        params.put("captcha",captcha);
        ApiRequester<BaseResponse> requester = new ApiRequester<>(httpClient, this.context);
        requester.post(buildApiUrl("teacher/info/password/reset/smscode/send"), params, BaseResponse.class, callback);
    }

    /**
     * Registration answers with the teacher's info rather than a plain status.
     */
    public void register(String mobile,String password,String smsCode, ResponseCallback<TeacherInfoResponse> callback){
        RequestParams params = buildParams();
        params.put("mobile", mobile);
        params.put("password",password);
        params.put("smsCode",smsCode);
        ApiRequester<TeacherInfoResponse> requester = new ApiRequester<>(httpClient, this.context);
        requester.post(buildApiUrl("teacher/register"), params, TeacherInfoResponse.class, callback);
    }

    /**
     * Like the other account calls, this sends the password in plain form inside the request
     * parameters.
     */
    public void resetPassword(String mobile,String newPassword,String smsCode, ResponseCallback<BaseResponse> callback){
        RequestParams params = buildParams();
        params.put("mobile", mobile);
        params.put("newPassword",newPassword);
        params.put("smsCode",smsCode);
        ApiRequester<BaseResponse> requester = new ApiRequester<>(httpClient, this.context);
        requester.post(buildApiUrl("teacher/info/password/reset"),params,BaseResponse.class, callback);
    }

    /**
     * No fields beyond those from buildParams; the server identifies the teacher by the token
     * alone.
     */
    public void getTeacherInfo(ResponseCallback<TeacherInfoResponse> callback){
        RequestParams params = buildParams();
        ApiRequester<TeacherInfoResponse> requester = new ApiRequester<>(httpClient, this.context);
        requester.get(buildApiUrl("teacher/info"), params, TeacherInfoResponse.class, callback);
    }

    public void getClassList(int pageSize, int pageNumber,boolean hasFakeClass,ResponseCallback<ClassListResponse> callback){
        RequestParams params = buildParams();
        params.put("pageSize", pageSize);
        params.put("pageNumber", pageNumber);
        // Boxing to Boolean makes put use its Object overload for this flag.
        params.put("hasFakeClass", Boolean.valueOf(hasFakeClass));
        ApiRequester<ClassListResponse> requester = new ApiRequester<>(httpClient, this.context);
        requester.get(buildApiUrl("teacher/class/list/v2"), params, ClassListResponse.class, callback);
    }

    public void getClassHwList(Integer classId, int pageSize, int pageNumber, ResponseCallback<ClassHwListResponse> callback){
        RequestParams params = buildParams();
        // A null classId leaves the field out of the request entirely, rather than sending an
        // empty value.
        if(classId != null){
            params.put("classId", classId);
        }

        params.put("pageSize", pageSize);
        params.put("pageNumber", pageNumber);
        ApiRequester<ClassHwListResponse> requester = new ApiRequester<>(httpClient, this.context);
        requester.get(buildApiUrl("teacher/class/hw/list"), params, ClassHwListResponse.class, callback);
    }

    /**
     * Lists the per-student entries for one class homework, identified by classHwId.
     */
    public void getStudentHwList(int classHwId,ResponseCallback<StudentHwListResponse> callback){
        RequestParams params = buildParams();
        params.put("classHwId", classHwId);
        ApiRequester<StudentHwListResponse> requester = new ApiRequester<>(httpClient, this.context);
        requester.get(buildApiUrl("teacher/student/hw/list"), params, StudentHwListResponse.class, callback);
    }

    public void getStudentHwInfo(int studentHwId,ResponseCallback<HwInfoResponse> callback){
        RequestParams params = buildParams();
        params.put("studentHwId", studentHwId);
        ApiRequester<HwInfoResponse> requester = new ApiRequester<>(httpClient, this.context);
        requester.get(buildApiUrl("teacher/student/hw/info"), params, HwInfoResponse.class, callback);
    }

    /**
     * audio must be non-null because exists() is called on it. When the file exists, both audio
     * and length are added; when it does not, neither is sent and the judgement goes out with
     * score and optional comment only.
     */
    public void judgeStudentAnswer(int studentAnswerId,int score,String comment,File audio,Integer length,ResponseCallback<BaseResponse> callback){
        RequestParams params = buildParams();
        params.put("studentAnswerId", studentAnswerId);
        params.put("score", score);
        if(comment != null ) {
            params.put("comment", comment);
        }
        if(audio.exists()){
            try {
                // A FileNotFoundException here is only printed; length is still added and the
                // request is still sent, just without the audio part.
                params.put("audio",audio,"audio/aac");
            } catch (FileNotFoundException e) {
                e.printStackTrace();
            }
            params.put("length", length);
        }
        ApiRequester<BaseResponse> requester = new ApiRequester<>(httpClient,this.context);
        requester.upload(buildApiUrl("teacher/student/hw/answer/judge"),params,BaseResponse.class, callback);
    }

    /**
     * Like judgeStudentAnswer but for a whole student homework, with an optional medalType; each
     * null optional argument is left out of the request.
     */
    public void judgeStudentHw(int studentHwId,int score,Integer medalType,String comment,File audio,Integer length, ResponseCallback<BaseResponse> callback){
        RequestParams params = buildParams();
        params.put("studentHwId", studentHwId);
        params.put("score", score);
        if(comment != null){
            params.put("comment", comment);
        }
        if(medalType != null){
            params.put("medalType",medalType);
        }
        // Same rule as in judgeStudentAnswer: audio must be non-null, and length goes out only
        // alongside an existing file.
        if(audio.exists()){
            try {
                params.put("audio",audio,"audio/aac");
            } catch (FileNotFoundException e) {
                e.printStackTrace();
            }
            params.put("length", length);
        }
        ApiRequester<BaseResponse> requester = new ApiRequester<>(httpClient,this.context);
        requester.upload(buildApiUrl("teacher/student/hw/judge/v2"),params, BaseResponse.class, callback);
    }

    public void fastJudgeStudentHw(List<Integer>studentHwIds,ResponseCallback<BaseResponse> callback){
        RequestParams params = buildParams();
        // The ids are wrapped in one JSONArray so they travel as a single field value; an empty
        // list sends an empty array.
        JSONArray studentHwIdArray = new JSONArray(studentHwIds);
        params.put("studentHwIds",studentHwIdArray);

        ApiRequester<BaseResponse> requester = new ApiRequester<>(httpClient,this.context);
        requester.post(buildApiUrl("teacher/student/hw/fast_judge"),params,BaseResponse.class, callback);
    }

    public void uploadPortrait(String filePath, ResponseCallback<PortraitUploadResponse> callback){
        RequestParams fileParams = buildParams();
        try {
            // If the file cannot be opened, the error is printed and the upload still goes out
            // carrying only the base parameters.
            fileParams.put("file", new File(filePath), "image/jpeg");
        } catch (FileNotFoundException e) {
            e.printStackTrace();
        }
        ApiRequester<PortraitUploadResponse> requester = new ApiRequester<>(httpClient, this.context);
        requester.upload(buildApiUrl("teacher/portrait/upload"), fileParams, PortraitUploadResponse.class, callback);
    }

    public void updateTeacherInfo(String name, String alias,Byte sex,Long birthday, ResponseCallback<BaseResponse> callback){

        RequestParams params = buildParams();
        // Partial update: each null argument is left out, so a call with only name set sends just
        // name plus the base fields.
        if(name != null){
            params.put("name", name);
        }
        if(alias != null){
            params.put("alias", alias);
        }
        if(sex != null){
            params.put("sex",sex);
        }
        if(birthday != null){
            params.put("birthday",birthday);
        }

        ApiRequester<BaseResponse> requester = new ApiRequester<>(httpClient, this.context);
        requester.post(buildApiUrl("teacher/info/update"), params, BaseResponse.class, callback);
    }

    /**
     * Answers with a LoginResponse, the same type that login returns.
     */
    public void updatePassword(String originalPassword,String newPassword, ResponseCallback<LoginResponse> callback){
        RequestParams params = buildParams();
        params.put("originalPassword",originalPassword);
        params.put("newPassword",newPassword);
        ApiRequester<LoginResponse> requester = new ApiRequester<>(httpClient, this.context);
        requester.post(buildApiUrl("teacher/info/password/update"), params, LoginResponse.class, callback);
    }

    public void getBookList(List<Byte> types, ResponseCallback<GradeBookListResponse> callback){
        RequestParams params = buildParams();
        // The list is passed to put as is, so its encoding is up to RequestParams.
        params.put("types",types);

        ApiRequester<GradeBookListResponse> requester = new ApiRequester<>(httpClient, this.context);
        requester.get(buildApiUrl("teacher/book/list"), params, GradeBookListResponse.class, callback);
    }

    public void getBookDetail(int bookId, ResponseCallback<BookDetailResponse> callback){
        RequestParams params = buildParams();
        params.put("bookId", bookId);

        ApiRequester<BookDetailResponse> requester = new ApiRequester<>(httpClient, this.context);
        requester.get(buildApiUrl("teacher/book/info"), params, BookDetailResponse.class, callback);
    }

    public void previewHomework(Byte type,String title,ArrayList<Integer> topicIds,ResponseCallback<HwDetailResponse> callback){
        RequestParams params = buildParams();
        params.put("type", type);
        params.put("title", title);
        // The topic ids go as one JSONArray field, as in fastJudgeStudentHw.
        JSONArray topicIdArray = new JSONArray(topicIds);
        params.put("topicIds",topicIdArray);
        ApiRequester<HwDetailResponse> requester = new ApiRequester<>(httpClient, this.context);
        requester.post(buildApiUrl("teacher/hw/preview"), params,HwDetailResponse.class, callback);
    }

    public void deleteClassHw(int id, ResponseCallback<BaseResponse> callback){
        RequestParams params = buildParams();
        params.put("id", id);
        ApiRequester<BaseResponse> requester = new ApiRequester<>(httpClient, this.context);
        requester.post(buildApiUrl("teacher/class/hw/delete"), params, BaseResponse.class, callback);
    }

    /**
     * homework, config and homework.audioFilePath must all be non-null: new File is called on the
     * path without a null check, unlike createCustomHomework. This endpoint takes the homework
     * kind under "type".
     */
    public void createBookHomework(BookHomework homework, HwConfig config, ResponseCallback<HwCreateResponse> callback){
        RequestParams params = buildParams();
        params.put("type", homework.hwType);
        params.put("title", homework.title);
        params.put("questionIds", homework.questionIdList);
        params.put("topicIds",homework.topicIds);
        params.put("gradeId", homework.gradeId);
        params.put("bookId", homework.bookId);

        // Description, length and full score are sent for every book homework, whatever its type.
        params.put("hwDesc", homework.hwDesc);
        params.put("length", homework.length);
        params.put("fullScore", homework.fullScore);

        // The three flags from HwConfig are sent in the same way by createCustomHomework.
        params.put("playConfig", config.play);
        params.put("translateConfig", config.translate);
        params.put("showOtherConfig", config.showOther);

        try {
            File file = new File(homework.audioFilePath);
            // An audio part is attached only when the file is present; otherwise the homework is
            // created without audio.
            if(file.exists()){
                params.put("audio", file, "audio/aac");
            }
        } catch (FileNotFoundException e) {
            e.printStackTrace();
        }

        ApiRequester<HwCreateResponse> requester = new ApiRequester<>(httpClient, this.context);
        requester.upload(buildApiUrl("teacher/hw/create/v2"), params, HwCreateResponse.class, callback);
    }

    /**
     * The custom endpoint takes the homework kind under "hwType", unlike the "type" key used for
     * book homework, and also takes answerType.
     */
    public void createCustomHomework(CustomHomework homework, HwConfig config, ResponseCallback<HwCreateResponse> callback){
        RequestParams params = buildParams();
        params.put("hwType", homework.hwType);
        params.put("title",homework.title);
        params.put("gradeId",homework.gradeId);
        params.put("hwDesc",homework.hwDesc);
        params.put("length",homework.length);
        params.put("gradeId",homework.gradeId);
        params.put("bookId",homework.bookId);
        params.put("answerType",homework.answerType);
        params.put("fullScore",homework.fullScore);

        params.put("playConfig", config.play);
        params.put("translateConfig", config.translate);
        params.put("showOtherConfig",config.showOther);

        // mediaName, the cover image and the audio are each optional: a null value or a missing
        // file leaves that part out.
        if(homework.mediaName != null){
            params.put("mediaName", homework.mediaName);
        }
        if(homework.coverImg != null){
            // The cover is sent as image/jpeg whatever the file's real format.
            File imgFile = new File(homework.coverImg);
            if(imgFile.exists()){
                try {
                    params.put("coverImg",imgFile, "image/jpeg");
                } catch (FileNotFoundException e) {
                    e.printStackTrace();
                }
            }
        }

        if(homework.audioFilePath != null){
            if(new File(homework.audioFilePath).exists()){
                try {
                    params.put("audio", new File(homework.audioFilePath), "audio/aac");
                } catch (FileNotFoundException e) {
                    e.printStackTrace();
                }
            }
        }

        ApiRequester<HwCreateResponse> requester = new ApiRequester<>(httpClient, this.context);
        requester.upload(buildApiUrl("teacher/hw/custom/create"), params, HwCreateResponse.class, callback);
    }

    /**
     * A homework is first created (createBookHomework or createCustomHomework) and then published
     * to a class by its id here.
     */
    public void publishHomework(int classId,int homeworkId, String title,Long deadline,ResponseCallback<BaseResponse> callback){
        RequestParams params = buildParams();
        params.put("classId",classId);
        params.put("homeworkId", homeworkId);
        params.put("title", title);
        // Both null and 0 mean "no deadline": deadline = 0L leaves the field out, while deadline =
        // 5000L sends it.
        if(deadline != null && deadline != 0L){
            params.put("deadline", deadline);
        }

        ApiRequester<BaseResponse> requester = new ApiRequester<>(httpClient, this.context);
        requester.post(buildApiUrl("teacher/hw/publish"), params, BaseResponse.class, callback);
    }

    /**
     * Returns the classes of one grade that a homework can be published to.
     */
    public void getGradeClassList(int gradeId, ResponseCallback<GradeClassListResponse> callback){
        RequestParams params = buildParams();
        params.put("gradeId", gradeId);

        ApiRequester<GradeClassListResponse> requester = new ApiRequester<>(httpClient, this.context);
        requester.get(buildApiUrl("teacher/hw/publish/class/list"), params, GradeClassListResponse.class, callback);
    }

    /**
     * requestUrl is used as given, not passed through buildApiUrl, and no base parameters are
     * built, so neither the token nor customConfigId is added; the client's default headers still
     * apply.
     */
    public void downloadFile(String requestUrl, String localPath, boolean refresh, DownloadCallback callback){
        ApiRequester<File> requester = new ApiRequester<>(httpClient, this.context);
        requester.download(requestUrl, localPath, refresh, callback);
    }

    public void getStudentHwShareInfo(int studentHwId, ResponseCallback<ShareInfoResponse> callback){
        RequestParams params = buildParams();
        params.put("studentHwId", studentHwId);

        ApiRequester<ShareInfoResponse> requester = new ApiRequester<>(httpClient, this.context);
        requester.post(buildApiUrl("teacher/student/hw/share/info"), params, ShareInfoResponse.class, callback);
    }

    /**
     * Runs on ossClient, so it blocks the calling thread until the response is handled and should
     * not be called on the main thread.
     */
    public void getOssAuthority(String signContent, ResponseCallback<AliyunOssResponse> callback){
        RequestParams params = buildParams();
        params.put("content", signContent);

        ApiRequester<AliyunOssResponse> requester = new ApiRequester<>(ossClient, this.context);
        requester.get(buildApiUrl("teacher/oss/authority"), params, AliyunOssResponse.class, callback);
    }

    /**
     * Unlike getOssAuthority, this one runs on the async client and returns at once.
     */
    public void  encodeOssFileName(String fileName,ResponseCallback<AliyunOssResponse> callback){
        RequestParams params = buildParams();
        params.put("fileName",fileName);

        ApiRequester<AliyunOssResponse> requester = new ApiRequester<>(httpClient, this.context);
        requester.get(buildApiUrl("teacher/oss/filename/encode"), params, AliyunOssResponse.class, callback);
    }

    /**
     * classId is put even when null, unlike getClassHwList, which leaves a null classId out.
     */
    public void getClassInfo(Integer classId, ResponseCallback<ClassInfoResponse> callback){
        RequestParams params = buildParams();
        params.put("classId",classId);

        ApiRequester<ClassInfoResponse> requester = new ApiRequester<>(httpClient, this.context);
        requester.get(buildApiUrl("teacher/class/info"), params, ClassInfoResponse.class, callback);
    }

    public void addClassStudent(Integer classId,String studentMobile, ResponseCallback<BaseResponse> callback){
        RequestParams params = buildParams();
        params.put("classId",classId);
        params.put("mobile", studentMobile);

        ApiRequester<BaseResponse> requester = new ApiRequester<>(httpClient, this.context);
        requester.post(buildApiUrl("teacher/class/student/add"), params, BaseResponse.class, callback);
    }

    public void deleteClassStudent(Integer classId,Integer studentId,ResponseCallback<BaseResponse> callback){
        RequestParams params = buildParams();
        params.put("classId",classId);
        params.put("studentId",studentId);

        ApiRequester<BaseResponse> requester = new ApiRequester<>(httpClient,this.context);
        requester.post(buildApiUrl("teacher/class/student/delete"), params, BaseResponse.class, callback);
    }

    public void remindStudentHw(Integer studentHwId,ResponseCallback<BaseResponse> callback){
        RequestParams params = buildParams();
        params.put("studentHwId", studentHwId);

        ApiRequester<BaseResponse> requester = new ApiRequester<>(httpClient, this.context);
        requester.post(buildApiUrl("teacher/student/hw/remind"), params, BaseResponse.class, callback);
    }

    /**
     * The single id is sent under the generic key "id"; which record it names is decided by the
     * server endpoint.
     */
    public void rewardCredit(Integer id,ResponseCallback<BaseResponse> callback){
        RequestParams params = buildParams();
        params.put("id", id);

        ApiRequester<BaseResponse> requester = new ApiRequester<>(httpClient, this.context);
        requester.post(buildApiUrl("teacher/student/credit/reward"), params , BaseResponse.class, callback);
    }

    /**
     * audio must be non-null; the reject text and the audio with its length are each optional,
     * under the same file-exists rule as the judge methods.
     */
    public void rejectStudentHw(Integer studentHwId, String rejectText, File audio, Integer length,ResponseCallback<BaseResponse> callback){

        RequestParams params = buildParams();
        params.put("studentHwId",studentHwId);
        if(rejectText != null) {
            params.put("rejectText", rejectText);
        }

        if(audio.exists()){
            try {
                params.put("audio",audio,"audio/aac");
            } catch (FileNotFoundException e) {
                e.printStackTrace();
            }
            params.put("length", length);
        }

        ApiRequester<BaseResponse> requester = new ApiRequester<>(httpClient, this.context);
        requester.upload(buildApiUrl("teacher/student/hw/reject"),  params, BaseResponse.class, callback);
    }

    /**
     * Like getStudentHwShareInfo but keyed by student, and also sent as a POST.
     */
    public void getStudentStatShareInfo(Integer studentId,ResponseCallback<ShareInfoResponse> callback){
        RequestParams params = buildParams();
        params.put("studentId",studentId);

        ApiRequester<ShareInfoResponse> requester = new ApiRequester<>(httpClient, this.context);
        requester.post(buildApiUrl("teacher/student/stat/share/info"), params,ShareInfoResponse.class,callback);
    }

    /**
     * Builds a web page URL with the session token in the query string. Example: studentId 7 and
     * token abc give the web base URL followed by student/stat?studentId=7&token=abc.
     */
    public String buildStudentStatUrl(Integer studentId){
        return buildWebUrl("student/stat?studentId=" + studentId + "&token=" +  UserSessionManager.peekInstance().getToken());
    }

    public void checkUpdate(ResponseCallback<UpdateCheckResponse> callback){
        RequestParams params = buildParams();
        // The installed version code and package name let the server decide whether a newer build
        // exists.
        params.put("versionCode",AppUtils.getVersionCode(context));
        params.put("applicationId",applicationId);

        ApiRequester<UpdateCheckResponse> requester = new ApiRequester<>(httpClient, this.context);
        requester.get(buildApiUrl("teacher/android/update/check"),params, UpdateCheckResponse.class, callback);
    }

    /**
     * Multipart upload: the portrait is attached only when portraitPath is non-null, and a file
     * that cannot be opened is printed and skipped without stopping the request.
     */
    public void updateClassInfo(int id,String portraitPath,String info,ResponseCallback<ClassInfoResponse> callback){
        RequestParams params = buildParams();
        params.put("id", id);
        if(portraitPath != null){
            try {
                params.put("portrait", new File(portraitPath), "image/jpeg");
            } catch (FileNotFoundException e) {
                e.printStackTrace();
            }
        }
        if(info != null){
            params.put("info", info);
        }

        ApiRequester<ClassInfoResponse> requester = new ApiRequester<>(httpClient, this.context);
        requester.upload(buildApiUrl("teacher/class/info/update"), params, ClassInfoResponse.class, callback);
    }

    /**
     * The id is sent under "id"; the server endpoint decides what it refers to.
     */
    public void getNewStudentList(Integer id,ResponseCallback<StudentListResponse> callback){
        RequestParams params = buildParams();
        params.put("id",id);

        ApiRequester<StudentListResponse> requester = new ApiRequester<>(httpClient, this.context);
        requester.get(buildApiUrl("teacher/class/hw/new_student/list"), params, StudentListResponse.class, callback);
    }

    public void publishClassHwToNewStudents(Integer classHwId,List<Integer>studentIds, ResponseCallback<BaseResponse> callback){
        RequestParams params = buildParams();
        params.put("classHwId",classHwId);
        // Student ids go as one JSONArray field along with the target class homework id.
        JSONArray studentIdArray = new JSONArray(studentIds);
        params.put("studentIds",studentIdArray);

        ApiRequester<BaseResponse> requester = new ApiRequester<>(httpClient, this.context);
        requester.post(buildApiUrl("teacher/class/hw/new_student/publish"),params, BaseResponse.class, callback);
    }


    /**
     * Takes the download address from an earlier checkUpdate answer; nothing is done here if the
     * address is unusable except what Uri.parse and DownloadManager do themselves.
     */
    public void downloadUpdate(UpdateCheckResponse updateCheckResponse){
        DownloadManager.Request request = new DownloadManager.Request(Uri.parse(updateCheckResponse.downloadAddress));
        // Downloads only over Wi-Fi and never while roaming, so on mobile data the request waits
        // in the queue.
        request.setAllowedNetworkTypes(DownloadManager.Request.NETWORK_WIFI);
        request.setNotificationVisibility(DownloadManager.Request.VISIBILITY_VISIBLE);
        request.setTitle("下载");
        request.setDescription("正在更新...");
        request.setAllowedOverRoaming(false);
        // The APK is saved under the app's external files Downloads folder with a fixed name, so a
        // later download writes to the same path.
        request.setDestinationInExternalFilesDir(context,
                Environment.DIRECTORY_DOWNLOADS, "zalbevia_teacher.apk");
        DownloadManager dm = (DownloadManager)context.getSystemService(Context.DOWNLOAD_SERVICE);
        // enqueue returns at once; the id is stored through AppUtils so the finished download can
        // be matched to this request later.
        long downloadId = dm.enqueue(request);
        AppUtils.setUpdateDownloadId(context, downloadId);
    }

    /**
     * Picks a message by code range. Codes below NETWORK_STATUS_ERROR.code are client-side network
     * failures. Codes from that value up to 999 above it are HTTP status errors and show one fixed
     * server-problem text. Higher codes are business errors that show the server's own message.
     * For example, NETWORK_STATUS_ERROR.code + 500 falls in the middle branch.
     */
    public void handleError(BaseException exception, Throwable throwable){
        if(exception.code < NetworkErrorCode.NETWORK_STATUS_ERROR.code){
            // Only the no-connection case shows the exception's own message; every other network
            // failure shows one fixed text.
            if(exception.code == NetworkErrorCode.NETWORK_NO_CONNECTION.code){
                Toast.makeText(context, exception.message, Toast.LENGTH_SHORT).show();
            }else{
                Toast.makeText(context, "当前网络不给力，请稍后再试", Toast.LENGTH_SHORT).show();
            }
        }else if(exception.code < NetworkErrorCode.NETWORK_STATUS_ERROR.code + 1000){
            Toast.makeText(context, "服务器出了点问题，请稍后再试", Toast.LENGTH_SHORT).show();
        }else{
            if(exception != null && exception.message != null){
                Toast.makeText(context, exception.message, Toast.LENGTH_SHORT).show();
                // These two codes clear the session through applyLogin(null) before opening the
                // login screen, so later requests carry no token.
                if(exception.code == 100202 || exception.code == 100203){
                    //去到登录页
                    UserSessionManager.peekInstance().applyLogin(null);
                    // The cast needs the client to have been built with an Activity; any other
                    // Context throws ClassCastException here.
                    LoginActivity.start((Activity)context);
                }
            }else{
                Toast.makeText(context,"当前网络不太给力，请稍后再试",Toast.LENGTH_SHORT).show();
            }
        }
    }

    /**
     * Same code ranges as handleError, but there is no logout branch, and one exact server message
     * is replaced by a prompt to enter a valid phone number.
     */
    public void handleErrorForSms(BaseException exception, Throwable throwable){
        if(exception.code < NetworkErrorCode.NETWORK_STATUS_ERROR.code){
            if(exception.code == NetworkErrorCode.NETWORK_NO_CONNECTION.code){
                Toast.makeText(context, exception.message, Toast.LENGTH_SHORT).show();
            }else{
                Toast.makeText(context, "当前网络不给力，请稍后再试", Toast.LENGTH_SHORT).show();
            }
        }else if(exception.code < NetworkErrorCode.NETWORK_STATUS_ERROR.code + 1000){
            Toast.makeText(context, "服务器出了点问题，请稍后再试", Toast.LENGTH_SHORT).show();
        }else{
            if(exception != null && exception.message != null){
                // The match is exact on the whole message text, so any change to the server's
                // wording falls through to showing that message as is.
                if(exception.message.equals("发送短信失败2请求参数格式错误")){
                    Toast.makeText(context,"请输入正确的手机号",Toast.LENGTH_SHORT).show();
                }else{
                    Toast.makeText(context, exception.message, Toast.LENGTH_SHORT).show();
                }
            }else{
                Toast.makeText(context,"当前网络不太给力，请稍后再试",Toast.LENGTH_SHORT).show();
            }
        }
    }

    /**
     * Signs a one-entry map holding the timestamp as a string, then puts the same timestamp and
     * the signature in the query. Example: timestamp 12345 gives the API base URL followed by
     * teacher/captcha?timestamp=12345&sign=<signature of {timestamp=12345}>.
     */
    public String buildCaptchaUrl(long timestamp){
        Map<String,String> hashToSign = new HashMap<>();
        hashToSign.put("timestamp",""+timestamp);
        String sign = JsonUtil.sign(hashToSign,"SIGN_KEY_PLACEHOLDER");
        return buildApiUrl("teacher/captcha") + "?timestamp=" + timestamp + "&sign=" + sign;
    }

    /**
     * Only affects httpClient; ossClient logging is left unchanged, and there is no method here to
     * turn logging off again.
     */
    public void setLoggingEnabled(){
        httpClient.setLoggingEnabled(true);
    }

    /**
     * A fresh set is made on each call, and the token is read each time, so a login or logout
     * takes effect on the next request; a null token is left out instead of being sent empty.
     */
    private RequestParams buildParams(){
        RequestParams params = new RequestParams();
        if(customConfigId != null){
            params.put("customConfigId", customConfigId);
        }
        String token = UserSessionManager.peekInstance().getToken();
        if(token != null){
            params.put("token", token);
        }
        return params;
    }

    /**
     * Plain string joining with no separator added: a base ending in "/" plus "teacher/info" gives
     * base/teacher/info, so the base URL must supply any slash.
     */
    private String buildApiUrl(String endPoint){
        return AppUtils.getBaseUrl(context) + endPoint;
    }

    /**
     * Joins the web base URL and endpoint the same way buildApiUrl does, for pages opened outside
     * the API.
     */
    private String buildWebUrl(String endPoint){
        return AppUtils.getWebUrl(context) + endPoint;
    }
}
