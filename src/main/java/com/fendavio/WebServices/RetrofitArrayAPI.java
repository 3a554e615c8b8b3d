/*
 * Declares the HTTP calls the app makes to a set of PHP scripts, as a Retrofit interface whose
 * methods Retrofit turns into Call objects at runtime. Read endpoints are GETs whose filters
 * travel as URL query parameters, with each response body converted into a list of bean objects.
 * Most writes are form-encoded POSTs returning one bean or a list, marks are written through GET
 * query strings, and a file goes up as a multipart POST. No state is shared between methods; the
 * caller must execute or enqueue each returned Call, and a Call runs only once.
 */
package com.fendavio.WebServices;

import com.fendavio.Bean.AddImageBean;
import com.fendavio.Bean.AddMarksBean;
import com.fendavio.Bean.AllStudentDataBean;
import com.fendavio.Bean.AttendanceBean;
import com.fendavio.Bean.ClassRoutineBean;
import com.fendavio.Bean.ExamListBean;
import com.fendavio.Bean.HomeworkBean;
import com.fendavio.Bean.LibraryBean;
import com.fendavio.Bean.MyResponse;
import com.fendavio.Bean.NoticeBean;
import com.fendavio.Bean.StudyMaterialBean;
import com.fendavio.Bean.SyllabusBean;
import com.fendavio.Bean.TeacherAttendanceBean;
import com.fendavio.Bean.TeacherClassDataBean;
import com.fendavio.Bean.UserBean;

import java.util.List;

import okhttp3.MultipartBody;
import okhttp3.RequestBody;

import retrofit2.Call;
import retrofit2.http.Field;
import retrofit2.http.FormUrlEncoded;
import retrofit2.http.GET;
import retrofit2.http.Multipart;
import retrofit2.http.POST;
import retrofit2.http.Part;
import retrofit2.http.Query;

/**
 * Paths are relative, so they resolve against the base URL of whichever Retrofit instance creates
 * this interface.
 */
public interface RetrofitArrayAPI {
    /**
     * An int query value is always sent, so teacher_id 7 yields GetAllNotice.php?teacher_id=7.
     */
    @GET("GetAllNotice.php")
    Call<List<NoticeBean>> getAllNotice(
            @Query("teacher_id") int teacher_id);

    @GET("GetAllSyllabus.php")
    Call<List<SyllabusBean>> getAllSyllabus(
            @Query("teacher_id") int teacher_id);

    @GET("GetStudyMaterial.php")
    Call<List<StudyMaterialBean>> getStudyMaterial(
            @Query("teacher_id") int teacher_id);

    @GET("GetClassRoutine.php")
    Call<List<ClassRoutineBean>> getClassRoutine(
            @Query("teacher_id") int teacher_id);

    @GET("GetAllBook.php")
    Call<List<LibraryBean>> getAllBook(
            @Query("class_id") int class_id);

    /**
     * Both filters are Strings, and Retrofit leaves a null String query value out of the URL
     * instead of sending it.
     */
    @GET("GetAllStudent.php")
    Call<List<AllStudentDataBean>> allStudentData(
            @Query("class_id") String class_id,
            @Query("section_id") String section_id);


    @GET("GetTeacherClassData.php")
    Call<List<TeacherClassDataBean>> teacherClassData(
            @Query("teacher_id") int teacher_id);


    /**
     * FormUrlEncoded is required for the Field parameters, which go in the request body rather
     * than the URL.
     */
    @FormUrlEncoded
    @POST("AddAttendance.php ")
    Call<AttendanceBean> insertAttendance(
            @Field("class_id") String class_id,
            @Field("student_id") String student_id,
            @Field("section_id") String section_id,
            @Field("date") String date,
            @Field("status") String status,
            @Field("teacher_id") String teacher_id
    );

    /**
     * Takes no parameters, so every call requests the same fixed URL.
     */
    @GET("GetExamList.php")
    Call<List<ExamListBean>> getExamList(
    );

    @GET("GetAllExamMarks.php")
    Call<List<AddMarksBean>> allMarks(
            @Query("teacher_id") int teacher_id
    );
    /**
     * Every mark value, including the free-text comment, is URL-encoded into the query string of
     * this GET rather than sent in a body.
     */
    @GET("AddMarks.php")
    Call<AddMarksBean> AddMarks(
            @Query("student_id") String student_id,
            @Query("class_id") String class_id,
            @Query("section_id") String section_id,
            @Query("subject_id") String subject_id,
            @Query("exam_id") String exam_id,
            @Query("mark_total") String mark_total,
            @Query("mark_obtained") String mark_obtained,
            @Query("comment") String comment
    );

    /**
     * Sends the same five ids as AddMarks but only mark_obtained, with no total or comment.
     */
    @GET("UpdateExamMarks.php")
    Call<AddMarksBean> UpdateMarks(
            @Query("student_id") String student_id,
            @Query("class_id") String class_id,
            @Query("section_id") String section_id,
            @Query("subject_id") String subject_id,
            @Query("exam_id") String exam_id,
            @Query("mark_obtained") String mark_obtained
    );

    /**
     * The seven Strings become form fields named by their annotations.
     */
    @FormUrlEncoded
    @POST("AddTeacherAttendance.php")
    Call<TeacherAttendanceBean> insertTechAttendance(
            @Field("teacher_id") String teacher_id,
            @Field("status") String status,
            @Field("punch") String punch,
            @Field("punchout") String punchout,
            @Field("date") String date,
            @Field("punchposition") String punchposition,
            @Field("punchoutposition") String punchoutposition
    );

    @GET("GetTeacherHomework.php")
    Call<List<HomeworkBean>> getTeacherHomework(
            @Query("teacher_id") int teacher_id);

    /**
     * The wire name comes from the annotation, so the Java parameter date is posted as the field
     * date1.
     */
    @FormUrlEncoded
    @POST("AddHomework.php")
    Call<HomeworkBean> insertHomework(
            @Field("title") String title,
            @Field("description") String description,
            @Field("date1") String date,
            @Field("class_id") String class_id,
            @Field("section_id") String section_id,
            @Field("subject_id") String subject_id,
            @Field("teacher_id") String teacher_id
    );


    /**
     * Unlike the String teacher_id of getStudentAttendance below, this int form can never be
     * omitted.
     */
    @GET("GetTeacherAttendance.php")
    Call<List<TeacherAttendanceBean>> getteacherAttendanceData(
            @Query("teacher_id") int teacher_id
    );

    /**
     * A null teacher_id here is dropped from the URL rather than sent.
     */
    @GET("GetStudentAttendance.php")
    Call<List<AttendanceBean>> getStudentAttendance(
            @Query("teacher_id") String teacher_id
    );

    /**
     * Credentials and the device fields travel in the form body, and the response converts to a
     * list of UserBean rather than a single object.
     */
    @FormUrlEncoded
    @POST("user_teacher_login.php")
    Call<List<UserBean>> teacher_login(
            @Field("username") String username,
            @Field("password") String password,
            @Field("authentication_key") String authentication_key,
            @Field("device_type") String device_type,
            @Field("version_code") String version_code,
            @Field("version_name") String version_name
    );

    @FormUrlEncoded
    @POST("AddStudyMaterial.php ")
    Call<StudyMaterialBean> insertstudymaterial(
            @Field("teacher_id") String teacher_id,
            @Field("description") String description,
            @Field("class_id") String class_id,
            @Field("subject_id") String subject_id,
            @Field("title") String title
    );


    /**
     * The int image_count is sent as its decimal text, so 3 becomes image_count=3.
     */
    @FormUrlEncoded
    @POST("AddHomeworkImages.php")
    Call<List<AddImageBean>> addimage(
            @Field("teacher_id") String teacher_id,
            @Field("image_count") int image_count,
            @Field("document_id") String document_id,
            @Field("imagePath") String imagePath
    );

    /**
     * The unnamed first part must already carry its own name and headers in the
     * MultipartBody.Part, while the two RequestBody parts are named file and document_id by their
     * annotations.
     */
    @Multipart
    @POST("AddStudyMaterialFile.php")
    Call<List<MyResponse>> uploadFile(@Part MultipartBody.Part file,
                              @Part("file") RequestBody name,
                              @Part("document_id") RequestBody id);
}
