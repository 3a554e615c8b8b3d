/*
 * Keeps a teacher's data in one local SQLite database and turns it back into bean lists. The data
 * covers student and teacher attendance, marks, notices, homework, study material, syllabus,
 * books, the class routine, exams, and the teacher's class, section and subject assignments. The
 * nested DbHelper holds every table and column name and creates or rebuilds the schema; the outer
 * class imports those names statically and gives each table save, query, update and delete
 * methods. Most methods fetch the database from the shared helper, run one statement, copy cursor
 * rows into beans and close the database before returning. Rows in several tables carry a sink
 * flag that sync methods set to "1", and several delete methods remove only flag-1 rows, so rows
 * still at "0" survive them.
 */
package com.fendavio.Helper;

import android.content.ContentValues;
import android.content.Context;
import android.content.SharedPreferences;
import android.database.Cursor;
import android.database.SQLException;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteException;
import android.database.sqlite.SQLiteOpenHelper;

import com.fendavio.Bean.AddMarksBean;
import com.fendavio.Bean.AllStudentDataBean;
import com.fendavio.Bean.AttendanceBean;
import com.fendavio.Bean.ClassRoutineBean;
import com.fendavio.Bean.ExamListBean;
import com.fendavio.Bean.HomeworkBean;
import com.fendavio.Bean.LibraryBean;
import com.fendavio.Bean.NoticeBean;
import com.fendavio.Bean.StudyMaterialBean;
import com.fendavio.Bean.SyllabusBean;
import com.fendavio.Bean.TeacherAttendanceBean;
import com.fendavio.Bean.TeacherClassDataBean;
import com.fendavio.Bean.TempMarksBean;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.List;
import java.util.Locale;

import static com.fendavio.Helper.DbHelperAdapter.DbHelper.*;

/**
 * Holds one DbHelper and the teacher id read when the adapter is built; that id filters the class
 * and assignment lookups. Every table is reached through the static constants of DbHelper, so a
 * column is named the same way in inserts, updates and queries.
 */
public class DbHelperAdapter {

    /**
     * Set only by open(); the data methods below take their own handle from helper each time
     * instead of using this field.
     */
    private SQLiteDatabase mDb;
    /**
     * Shared open helper; the data methods obtain the database through it, so the schema in
     * DbHelper is created or upgraded the first time any of them runs.
     */
    DbHelper helper;
    /**
     * Result holders, one per query method: each query method assigns a new list to its field,
     * fills it and returns it, so a list a caller kept from an earlier call is not altered by a
     * later call of the same method.
     */
    ArrayList<TempMarksBean> allTempMarksLsit = new ArrayList<>();
    ArrayList<TeacherAttendanceBean> attendanceList = new ArrayList<>();
    ArrayList<TeacherAttendanceBean> allattendanceList = new ArrayList<>();
    ArrayList<AttendanceBean> allAttendance1DUMP = new ArrayList<>();
    ArrayList<AttendanceBean> allAttendance1 = new ArrayList<>();
    ArrayList<AttendanceBean> allAttendanceToday = new ArrayList<>();
    ArrayList<AttendanceBean> allMarkedAttendance = new ArrayList<>();
    ArrayList<AttendanceBean> allStudentLsit = new ArrayList<>();
    ArrayList<AttendanceBean> allMarkAttendance = new ArrayList<>();
    ArrayList<AttendanceBean> allAttendance2 = new ArrayList<>();
    ArrayList<AttendanceBean> allTempAttendanceList = new ArrayList<>();
    ArrayList<AttendanceBean> allTempAttendance1 = new ArrayList<>();
    ArrayList<NoticeBean> allNotices = new ArrayList<NoticeBean>();
    ArrayList<NoticeBean> allnotices = new ArrayList<NoticeBean>();
    ArrayList<NoticeBean> Lastnotices = new ArrayList<NoticeBean>();
    ArrayList<ClassRoutineBean> classRoutinedata1 = new ArrayList<ClassRoutineBean>();
    ArrayList<HomeworkBean> allHomework = new ArrayList<HomeworkBean>();
    ArrayList<StudyMaterialBean> allStudyMatrials = new ArrayList<StudyMaterialBean>();
    ArrayList<SyllabusBean> allSyllabus1 = new ArrayList<SyllabusBean>();
    ArrayList<LibraryBean> allBooks = new ArrayList<LibraryBean>();
    ArrayList<HomeworkBean> allHomework1 = new ArrayList<HomeworkBean>();
    ArrayList<HomeworkBean> allHomework2 = new ArrayList<HomeworkBean>();
    ArrayList<AllStudentDataBean> allStudentData = new ArrayList<AllStudentDataBean>();
    ArrayList<TeacherClassDataBean> teacherdata = new ArrayList<TeacherClassDataBean>();
    ArrayList<ClassRoutineBean> classRoutinedata = new ArrayList<ClassRoutineBean>();
    ArrayList<AddMarksBean> examListBeans = new ArrayList<>();
    ArrayList<AddMarksBean> allStudentlists = new ArrayList<>();
    ArrayList<AddMarksBean> allMarks1 = new ArrayList<>();
    ArrayList<AddMarksBean> allMarks2 = new ArrayList<>();
    ArrayList<AddMarksBean> allMark = new ArrayList<>();
    ArrayList<AllStudentDataBean> allstudentdata = new ArrayList<AllStudentDataBean>();
    ArrayList<AllStudentDataBean> allstudentid = new ArrayList<AllStudentDataBean>();
    ArrayList<TeacherClassDataBean> allSubjects = new ArrayList<TeacherClassDataBean>();
    /**
     * Parsed once in the constructor and concatenated into the WHERE clauses of getallclass,
     * getallclassvalues and allsubjectData; being an int, it can only add digits and a minus sign
     * to the SQL text.
     */
    int teacher_id;

    /**
     * The preferences file must already hold teacher_id as a decimal integer string: with the key
     * absent, Integer.parseInt gets the empty default and throws NumberFormatException, so no
     * adapter is built. Creating the helper opens nothing yet; the file is opened on the first
     * database request.
     */
    public DbHelperAdapter(Context context) {
        helper = new DbHelper(context);
        SharedPreferences prefs = context.getSharedPreferences("360track", Context.MODE_PRIVATE);
        teacher_id = Integer.parseInt(prefs.getString("teacher_id", ""));
    }

    /**
     * Opens, creating or upgrading if needed, the database and keeps it in mDb; returning this
     * allows chaining after the constructor. The other methods do not depend on this call, since
     * each gets its own handle.
     */
    public DbHelperAdapter open() throws SQLException {

        mDb = helper.getWritableDatabase();
        return this;
    }

    // Query values are bound as text; a null is passed as "null" because rawQuery cannot bind null
    private static String[] queryArgs(String... values) {
        // Values are copied in the order given, so the array lines up with the ? placeholders only
        // if the caller passes them in placeholder order; for example queryArgs("7", null) gives
        // {"7", "null"}. A text id still matches INTEGER columns such as class_id, because SQLite
        // applies numeric affinity to a bound value compared with a numeric-affinity column. With
        // no values the result is an empty array.
        String[] args = new String[values.length];
        for (int i = 0; i < values.length; i++) {
            args[i] = String.valueOf(values[i]);
        }
        return args;
    }

    /**
     * Inserts one staging row; temp_marks has only its auto primary key, so saving the same
     * student twice adds a second row instead of replacing the first. Returns the new row id, or
     * -1 when SQLite rejects the insert.
     */
    public long saveTempMarks(TempMarksBean tempMarksBean) {
        SQLiteDatabase db = helper.getWritableDatabase();
        ContentValues values = new ContentValues();
        values.put(TEMP_MARKS_ROLL_NO, tempMarksBean.getRoll_no());
        values.put(TEMP_MARKS_STUDENT_ID, tempMarksBean.getStudent_id());
        values.put(TEMP_MARKS_STATUS, tempMarksBean.getStatus());
        values.put(TEMP_MARKS_VALUE, tempMarksBean.getMarks_obtained());

        long id = db.insert(TEMP_MARKS_TABLE_NAME, null, values);
        db.close();
        return id;
    }

    /**
     * Reads every staged mark row with student id, roll number, status and marks, in no set order
     * since the query has no ORDER BY; an empty table gives an empty list, not null.
     */
    public ArrayList<TempMarksBean> allTempStudentMarkedList() {
        allTempMarksLsit = new ArrayList<>();
        SQLiteDatabase db = helper.getWritableDatabase();
        String selectQuery = "SELECT  * FROM " + TEMP_MARKS_TABLE_NAME;
        Cursor cursor = db.rawQuery(selectQuery, null);
        // looping through all rows and adding to list
        if (cursor.moveToFirst()) {
            do {
                TempMarksBean tempMarksBean = new TempMarksBean();

                tempMarksBean.setStudent_id(cursor.getString(cursor.getColumnIndex(TEMP_MARKS_STUDENT_ID)));
                tempMarksBean.setRoll_no(cursor.getString(cursor.getColumnIndex(TEMP_MARKS_ROLL_NO)));
                tempMarksBean.setStatus(cursor.getString(cursor.getColumnIndex(TEMP_MARKS_STATUS)));
                tempMarksBean.setMarks_obtained(cursor.getString(cursor.getColumnIndex(TEMP_MARKS_VALUE)));
                allTempMarksLsit.add(tempMarksBean);

            } while (cursor.moveToNext());
        }
        cursor.close();
        db.close();
        return allTempMarksLsit;
    }

    /**
     * Empties the staging table as a whole; allTempStudentMarkedList returns an empty list until
     * saveTempMarks adds rows again.
     */
    public void deletetempAllMarks() {
        SQLiteDatabase db = helper.getWritableDatabase();
        db.delete(TEMP_MARKS_TABLE_NAME, null, null);
        db.close();
    }

    /**
     * Rewrites marks and status of the staged rows whose student id and roll number both match;
     * STUDENT_ID holds the same column name as TEMP_MARKS_STUDENT_ID. Duplicate staged rows for
     * that pair all change. Returns the number of rows changed, 0 when nothing matched or the
     * update threw, since the catch only closes the database.
     */
    public long updateTempMarks(TempMarksBean tempMarksBean) {
        SQLiteDatabase db = helper.getWritableDatabase();
        ContentValues values1 = new ContentValues();
        values1.put(TEMP_MARKS_VALUE, tempMarksBean.getMarks_obtained());
        values1.put(TEMP_MARKS_STATUS, tempMarksBean.getStatus());

        String roll_no = tempMarksBean.getRoll_no();
        String student_id = tempMarksBean.getStudent_id();

        long result = 0;
        try {
            result = db.update(TEMP_MARKS_TABLE_NAME, values1, " " + STUDENT_ID + "=? and " + TEMP_MARKS_ROLL_NO + "=?", queryArgs(student_id, roll_no));
            db.close();
        } catch (Exception e) {
            db.close();
        }

        return result;
    }

    /**
     * Writes the day's first record: punch-out text, punch-out position and sink flag start at
     * fixed values, PUNCH-OUT, 0,0 and 0, until updateTeacherAttendance fills them. The date
     * column is UNIQUE, so a second call for a date already stored fails and returns -1 instead of
     * a row id.
     */
    public long saveTeacherAttendance(TeacherAttendanceBean teacherAttendanceBean) {
        SQLiteDatabase db = helper.getWritableDatabase();
        ContentValues values = new ContentValues();
        values.put(ATT_TEACHER_ID, teacherAttendanceBean.getTeacher_id());
        values.put(ATT_STATUS, teacherAttendanceBean.getStatus());
        values.put(ATT_PUNCH, teacherAttendanceBean.getPunch());
        values.put(ATT_PUNCHOUT, "PUNCH-OUT");
        values.put(ATT_DATE, teacherAttendanceBean.getDate());
        values.put(ATT_SINK_FLAG, "0");
        values.put(ATT_PUNCHPOSION, teacherAttendanceBean.getPunchpostion());
        values.put(ATT_PUNCHOUTPOSION, "0,0");

        long id = db.insert(TEACHER_ATTENDANCE_TABLE_NAME, null, values);
        db.close();
        return id;
    }

    /**
     * Same insert as saveTeacherAttendance, but every column, punch-out and sink flag included,
     * comes from the bean. The UNIQUE date still rejects a second row for a date already stored,
     * and the result is then -1.
     */
    public long saveTeacherAttendance1(TeacherAttendanceBean teacherAttendanceBean) {
        SQLiteDatabase db = helper.getWritableDatabase();
        ContentValues values = new ContentValues();
        values.put(ATT_TEACHER_ID, teacherAttendanceBean.getTeacher_id());
        values.put(ATT_STATUS, teacherAttendanceBean.getStatus());
        values.put(ATT_PUNCH, teacherAttendanceBean.getPunch());
        values.put(ATT_PUNCHOUT, teacherAttendanceBean.getPunchout());
        values.put(ATT_DATE, teacherAttendanceBean.getDate());
        values.put(ATT_SINK_FLAG, teacherAttendanceBean.getSink_flag());
        values.put(ATT_PUNCHPOSION, teacherAttendanceBean.getPunchpostion());
        values.put(ATT_PUNCHOUTPOSION, teacherAttendanceBean.getPunchoutpostion());
        long id = db.insert(TEACHER_ATTENDANCE_TABLE_NAME, null, values);
        db.close();
        return id;
    }

    /**
     * Finds the row by date alone, which the UNIQUE date column limits to one row, writes the
     * punch-out time and position, and sets the sink flag back to 0 so the row counts as unsent
     * again even after a sync. Returns 1 when the date is stored, 0 when it is not or the update
     * threw.
     */
    public long updateTeacherAttendance(TeacherAttendanceBean teacherAttendanceBean) {

        SQLiteDatabase db = helper.getWritableDatabase();
        ContentValues values1 = new ContentValues();
        values1.put(ATT_PUNCHOUT, teacherAttendanceBean.getPunchout());
        values1.put(ATT_PUNCHOUTPOSION, teacherAttendanceBean.getPunchoutpostion());
        values1.put(ATT_SINK_FLAG, "0");
        String date = teacherAttendanceBean.getDate();
        long result = 0;
        try {
            result = db.update(TEACHER_ATTENDANCE_TABLE_NAME, values1, "" + ATT_DATE + "= ?", queryArgs(date));
        } catch (Exception e) {

        }
        return result;
    }

    /**
     * Formats today's date from the device clock as yyyy-MM-dd and reads only that date's row, so
     * it matches only rows stored in that same form. Because the date is UNIQUE the list holds
     * zero or one bean, and only punch and punch-out are filled in it.
     */
    public ArrayList<TeacherAttendanceBean> teacherAttendanceData() {
        attendanceList = new ArrayList<>();

        SQLiteDatabase db = helper.getWritableDatabase();
        SimpleDateFormat dateFormat = new SimpleDateFormat("yyyy-MM-dd", Locale.getDefault());
        Date date = new Date();
        String currentDate = dateFormat.format(date);

        String selectQuery = "SELECT  * FROM " + TEACHER_ATTENDANCE_TABLE_NAME + " WHERE " + ATT_DATE + "= '" + currentDate + "'";

        Cursor cursor = db.rawQuery(selectQuery, null);
        // looping through all rows and adding to list
        if (cursor.moveToFirst()) {
            do {
                TeacherAttendanceBean teacherAttendanceBean = new TeacherAttendanceBean();

                teacherAttendanceBean.setPunch(cursor.getString(cursor.getColumnIndex(ATT_PUNCH)));
                teacherAttendanceBean.setPunchout(cursor.getString(cursor.getColumnIndex(ATT_PUNCHOUT)));
                attendanceList.add(teacherAttendanceBean);

            } while (cursor.moveToNext());
        }
        cursor.close();
        db.close();
        return attendanceList;
    }

    /**
     * Returns every teacher attendance row with all columns, synced or not, in no set order; a
     * caller can pick the unsent ones by their sink flag.
     */
    public ArrayList<TeacherAttendanceBean> allteacherAttendanceData() {
        allattendanceList = new ArrayList<>();
        SQLiteDatabase db = helper.getWritableDatabase();
        String selectQuery = "SELECT  * FROM " + TEACHER_ATTENDANCE_TABLE_NAME;
        Cursor cursor = db.rawQuery(selectQuery, null);
        // looping through all rows and adding to list
        if (cursor.moveToFirst()) {
            do {
                TeacherAttendanceBean teacherAttendanceBean = new TeacherAttendanceBean();
                teacherAttendanceBean.setTeacher_id(cursor.getString(cursor.getColumnIndex(ATT_TEACHER_ID)));
                teacherAttendanceBean.setStatus(cursor.getString(cursor.getColumnIndex(ATT_STATUS)));
                teacherAttendanceBean.setPunch(cursor.getString(cursor.getColumnIndex(ATT_PUNCH)));
                teacherAttendanceBean.setPunchout(cursor.getString(cursor.getColumnIndex(ATT_PUNCHOUT)));
                teacherAttendanceBean.setDate(cursor.getString(cursor.getColumnIndex(ATT_DATE)));
                teacherAttendanceBean.setSink_flag(cursor.getString(cursor.getColumnIndex(ATT_SINK_FLAG)));
                teacherAttendanceBean.setPunchpostion(cursor.getString(cursor.getColumnIndex(ATT_PUNCHPOSION)));
                teacherAttendanceBean.setPunchoutpostion(cursor.getString(cursor.getColumnIndex(ATT_PUNCHOUTPOSION)));
                allattendanceList.add(teacherAttendanceBean);

            } while (cursor.moveToNext());
        }
        cursor.close();
        db.close();
        return allattendanceList;
    }

    /**
     * The sink flag column has INTEGER affinity, so the "1" text written by syncTeacherAttendance
     * is stored as the number 1 and matches the =1 condition below; rows with NULL or 0 stay.
     */
    public void deleteTeacherAttendance() {
        SQLiteDatabase db = helper.getWritableDatabase();
        // Rows not yet sent (sink flag 0) stay for Service10 to send.
        db.delete(TEACHER_ATTENDANCE_TABLE_NAME, ATT_SINK_FLAG + "=1", null);
        db.close();

    }

    /**
     * Returns the number of rows set to 1: 1 when that date's row still has the punch-out that was
     * sent, 0 when it has changed since, for example after updateTeacherAttendance wrote a new
     * punch-out and reset the flag to 0.
     */
    public long syncTeacherAttendance(TeacherAttendanceBean teacherAttendanceBean) {
        SQLiteDatabase db = helper.getWritableDatabase();
        ContentValues values = new ContentValues();
        values.put(ATT_SINK_FLAG, "1");
        // Marks the day's row synced only while it still holds the punch-out that was sent.
        long result = db.update(TEACHER_ATTENDANCE_TABLE_NAME, values, ATT_DATE + "= ? AND " + ATT_PUNCHOUT + "= ?",
                queryArgs(teacherAttendanceBean.getDate(), teacherAttendanceBean.getPunchout()));
        db.close();
        return result;
    }

    /**
     * attendance has UNIQUE(student_id, attendance_date), so CONFLICT_REPLACE turns a second save
     * for the same student and date into a replacement: the old row is deleted and the new one
     * inserted with a fresh auto id. Saving status 1 and then 0 for one student on one date leaves
     * a single row holding 0. Returns the new row id.
     */
    public long saveAttendance(AttendanceBean attendanceBean) {

        SQLiteDatabase db = helper.getWritableDatabase();
        ContentValues values = new ContentValues();
        values.put(ATTENDANCE_CLASS_ID, attendanceBean.getClass_id());
        values.put(ATTENDANCE_SECTION_ID, attendanceBean.getSection_id());
        values.put(ATTENDANCE_STUDENT_ID, attendanceBean.getStudent_id());
        values.put(ATTENDANCE_STATUS, attendanceBean.getStatus());
        values.put(ATTENDANCE__DATE, attendanceBean.getDate());
        values.put(ATTENDANCE_SINK_FLAG, attendanceBean.getSink_flag());
        long id = db.insertWithOnConflict(ATTENDANCE_TABLE_NAME, null, values, SQLiteDatabase.CONFLICT_REPLACE);

        return id;
    }

    /**
     * Same replace-on-conflict insert as saveAttendance, but into dump_attendance, which has its
     * own UNIQUE student and date pair; the two tables are separate, so a row saved here never
     * shows up in allAttendance or getAttendance.
     */
    public long saveDumpAttendance(AttendanceBean attendanceBean) {

        SQLiteDatabase db = helper.getWritableDatabase();
        ContentValues values = new ContentValues();
        values.put(ATTENDANCE_CLASS_ID, attendanceBean.getClass_id());
        values.put(ATTENDANCE_SECTION_ID, attendanceBean.getSection_id());
        values.put(ATTENDANCE_STUDENT_ID, attendanceBean.getStudent_id());
        values.put(ATTENDANCE_STATUS, attendanceBean.getStatus());
        values.put(ATTENDANCE__DATE, attendanceBean.getDate());
        values.put(ATTENDANCE_SINK_FLAG, attendanceBean.getSink_flag());
        long id = db.insertWithOnConflict(ATTENDANCE_DUMP_TABLE_NAME, null, values, SQLiteDatabase.CONFLICT_REPLACE);

        return id;
    }


    /**
     * Joins dump rows to the roster on student id as an inner join, so a dump row whose student is
     * missing from allstudentdata is dropped, and a student with no dump row on that date is
     * absent too. Class and section are filtered on the roster side and the date on the dump side.
     */
    public ArrayList<AttendanceBean> allAttendanceDUMP(String class_id, String section_id, String date) {
        allAttendance1DUMP = new ArrayList<>();
        SQLiteDatabase db = helper.getWritableDatabase();

        String selectQuery = "select " + ALLSTUDENT_TABLE_NAME + "." + STUDENT_ID + "," + ALLSTUDENT_TABLE_NAME + "." + CLASS_ID + "," + ALLSTUDENT_TABLE_NAME + "." + ROLL_NO + "," + ALLSTUDENT_TABLE_NAME + "." + SECTION_ID + ","
                + ALLSTUDENT_TABLE_NAME + "." + STUDENT_NAME + "," + ATTENDANCE_DUMP_TABLE_NAME + "." + ATTENDANCE__DATE
                + ",\n" + ATTENDANCE_DUMP_TABLE_NAME + "." + ATTENDANCE_SECTION_ID + "," + ATTENDANCE_DUMP_TABLE_NAME + "." + ATTENDANCE_STATUS + "," + ATTENDANCE_DUMP_TABLE_NAME + "." + ATTENDANCE_STUDENT_ID + ","
                + ATTENDANCE_DUMP_TABLE_NAME + "." + ATTENDANCE_CLASS_ID
                + " from " + ATTENDANCE_DUMP_TABLE_NAME + " ," + ALLSTUDENT_TABLE_NAME + "  where " + ALLSTUDENT_TABLE_NAME + "." + STUDENT_ID +
                "=" + ATTENDANCE_DUMP_TABLE_NAME + "." + ATTENDANCE_STUDENT_ID + " AND " +
                ALLSTUDENT_TABLE_NAME + "." + SECTION_ID + "=? AND " +
                ALLSTUDENT_TABLE_NAME + "." + CLASS_ID + "=? AND " + ATTENDANCE_DUMP_TABLE_NAME + "." + ATTENDANCE__DATE + "=?";
        // The SQL places section before class, then the date, so the arguments follow that order
        // rather than the method's parameter order.
        Cursor cursor = db.rawQuery(selectQuery, queryArgs(section_id, class_id, date));
        if (cursor.moveToFirst()) {
            do {
                AttendanceBean attendanceBean = new AttendanceBean();
                attendanceBean.setSection_id(cursor.getString(cursor.getColumnIndex(ATTENDANCE_SECTION_ID)));
                attendanceBean.setStudent_name(cursor.getString(cursor.getColumnIndex(STUDENT_NAME)));
                attendanceBean.setClass_id(cursor.getString(cursor.getColumnIndex(ATTENDANCE_CLASS_ID)));
                attendanceBean.setStudent_id(cursor.getString(cursor.getColumnIndex(ATTENDANCE_STUDENT_ID)));
                attendanceBean.setRoll_no(cursor.getString(cursor.getColumnIndex(ROLL_NO)));
                attendanceBean.setStatus(cursor.getString(cursor.getColumnIndex(ATTENDANCE_STATUS)));
                attendanceBean.setDate(cursor.getString(cursor.getColumnIndex(ATTENDANCE__DATE)));
                attendanceBean.setDate(cursor.getString(cursor.getColumnIndex(ATTENDANCE__DATE)));

                allAttendance1DUMP.add(attendanceBean);
            } while (cursor.moveToNext());
        }
        cursor.close();
        db.close();
        return allAttendance1DUMP;
    }

    /**
     * Builds one bean per student of the class and section for the date, with the saved status
     * where a row exists and a null status and date otherwise. Names, roll numbers and ids come
     * from the roster columns, so for an attendance row whose student is missing from
     * allstudentdata those fields come back null.
     */
    public ArrayList<AttendanceBean> allAttendance(String class_id, String section_id, String date) {
        allAttendance1 = new ArrayList<>();
        SQLiteDatabase db = helper.getWritableDatabase();

        // The first SELECT returns the stored attendance rows of the given class, section and
        // date with their student's details. The UNION ALL half adds the students of that class
        // and section that have no attendance row on that date; their status and date come back
        // null.
        String selectQuery = " SELECT  " + ALLSTUDENT_TABLE_NAME + "." + STUDENT_ID + "," + ALLSTUDENT_TABLE_NAME + "." + STUDENT_SECTION_ID + ","
                + ALLSTUDENT_TABLE_NAME + "." + STUDENT_NAME + " ," + ALLSTUDENT_TABLE_NAME + "." + STUDENT_CLASS_ID + " ," + ALLSTUDENT_TABLE_NAME + "." + ROLL_NO + " , " + ATTENDANCE_TABLE_NAME + "." + ATTENDANCE_STATUS + " "
                + " ," + ATTENDANCE_TABLE_NAME + "." + ATTENDANCE__DATE + "  FROM  " + ATTENDANCE_TABLE_NAME +
                " LEFT  JOIN  " + ALLSTUDENT_TABLE_NAME +
                "  USING(student_id) WHERE " + ATTENDANCE_TABLE_NAME + "." + ATTENDANCE_CLASS_ID + " =? AND " + ATTENDANCE_TABLE_NAME + "." + ATTENDANCE_SECTION_ID + " =? AND " + ATTENDANCE_TABLE_NAME + "." + ATTENDANCE__DATE + " =? " +
                "UNION ALL SELECT " + ALLSTUDENT_TABLE_NAME + "." + STUDENT_ID + "," + ALLSTUDENT_TABLE_NAME + "." + STUDENT_SECTION_ID + ","
                + ALLSTUDENT_TABLE_NAME + "." + STUDENT_NAME + " ," + ALLSTUDENT_TABLE_NAME + "." + STUDENT_CLASS_ID + " " +
                ", " + ALLSTUDENT_TABLE_NAME + "." + ROLL_NO + " , " + ATTENDANCE_TABLE_NAME + "." + ATTENDANCE_STATUS + " "
                + " ," + ATTENDANCE_TABLE_NAME + "." + ATTENDANCE__DATE + " FROM  " + ALLSTUDENT_TABLE_NAME + "  LEFT  JOIN  " + ATTENDANCE_TABLE_NAME + "  ON " + ALLSTUDENT_TABLE_NAME + "." + STUDENT_ID + " = " + ATTENDANCE_TABLE_NAME + "." + ATTENDANCE_STUDENT_ID + " AND " + ATTENDANCE_TABLE_NAME + "." + ATTENDANCE__DATE + " =? " +
                "WHERE " + ATTENDANCE_TABLE_NAME + "." + ATTENDANCE_STATUS + " IS NULL AND " +
                ALLSTUDENT_TABLE_NAME + "." + STUDENT_CLASS_ID + " =? AND " +
                ALLSTUDENT_TABLE_NAME + "." + STUDENT_SECTION_ID + " =  ? ";
        // The argument order must follow the placeholders: class, section and date in the first
        // SELECT, then date, class and section in the second.
        Cursor cursor = db.rawQuery(selectQuery, queryArgs(class_id, section_id, date, date, class_id, section_id));
        // The loop looks up columns through the attendance constants, but in this result set the
        // names student_id, class_id and section_id belong to the roster columns selected above;
        // both tables use the same names, so the lookups resolve.
        if (cursor.moveToFirst()) {
            do {
                AttendanceBean attendanceBean = new AttendanceBean();
                attendanceBean.setSection_id(cursor.getString(cursor.getColumnIndex(ATTENDANCE_SECTION_ID)));
                attendanceBean.setStudent_name(cursor.getString(cursor.getColumnIndex(STUDENT_NAME)));
                attendanceBean.setClass_id(cursor.getString(cursor.getColumnIndex(ATTENDANCE_CLASS_ID)));
                attendanceBean.setStudent_id(cursor.getString(cursor.getColumnIndex(ATTENDANCE_STUDENT_ID)));
                attendanceBean.setRoll_no(cursor.getString(cursor.getColumnIndex(ROLL_NO)));
                attendanceBean.setStatus(cursor.getString(cursor.getColumnIndex(ATTENDANCE_STATUS)));
                attendanceBean.setDate(cursor.getString(cursor.getColumnIndex(ATTENDANCE__DATE)));
                attendanceBean.setDate(cursor.getString(cursor.getColumnIndex(ATTENDANCE__DATE)));

                allAttendance1.add(attendanceBean);
            } while (cursor.moveToNext());
        }
        cursor.close();
        db.close();
        return allAttendance1;
    }

    /**
     * Takes no date: today is recomputed on each call, so a call made after midnight reads the new
     * day's rows and lists every student of the class and section as unmarked until rows are saved
     * for that day.
     */
    public ArrayList<AttendanceBean> allAttendanceToday(String class_id, String section_id) {
        allAttendanceToday = new ArrayList<>();
        SQLiteDatabase db = helper.getWritableDatabase();

        // This is the same query as allAttendance for today's date (device clock): the class and
        // section's attendance rows of today, plus its students with none today. Unlike
        // allAttendance, the loop below gives every row a status.
        String today = new SimpleDateFormat("yyyy-MM-dd", Locale.getDefault()).format(new Date());
        String selectQuery = " SELECT  " + ALLSTUDENT_TABLE_NAME + "." + STUDENT_ID + "," + ALLSTUDENT_TABLE_NAME + "." + STUDENT_SECTION_ID + ","
                + ALLSTUDENT_TABLE_NAME + "." + STUDENT_NAME + " ," + ALLSTUDENT_TABLE_NAME + "." + STUDENT_CLASS_ID + " ," + ALLSTUDENT_TABLE_NAME + "." + ROLL_NO + " , " + ATTENDANCE_TABLE_NAME + "." + ATTENDANCE_STATUS + " "
                + " ," + ATTENDANCE_TABLE_NAME + "." + ATTENDANCE__DATE + "  FROM  " + ATTENDANCE_TABLE_NAME +
                " LEFT  JOIN  " + ALLSTUDENT_TABLE_NAME +
                "  USING(student_id) WHERE " + ATTENDANCE_TABLE_NAME + "." + ATTENDANCE_CLASS_ID + " =? AND " + ATTENDANCE_TABLE_NAME + "." + ATTENDANCE_SECTION_ID + " =? AND " + ATTENDANCE_TABLE_NAME + "." + ATTENDANCE__DATE + " =? " +
                "UNION ALL SELECT " + ALLSTUDENT_TABLE_NAME + "." + STUDENT_ID + "," + ALLSTUDENT_TABLE_NAME + "." + STUDENT_SECTION_ID + ","
                + ALLSTUDENT_TABLE_NAME + "." + STUDENT_NAME + " ," + ALLSTUDENT_TABLE_NAME + "." + STUDENT_CLASS_ID + " " +
                ", " + ALLSTUDENT_TABLE_NAME + "." + ROLL_NO + " , " + ATTENDANCE_TABLE_NAME + "." + ATTENDANCE_STATUS + " "
                + " ," + ATTENDANCE_TABLE_NAME + "." + ATTENDANCE__DATE + " FROM  " + ALLSTUDENT_TABLE_NAME + "  LEFT  JOIN  " + ATTENDANCE_TABLE_NAME + "  ON " + ALLSTUDENT_TABLE_NAME + "." + STUDENT_ID + " = " + ATTENDANCE_TABLE_NAME + "." + ATTENDANCE_STUDENT_ID + " AND " + ATTENDANCE_TABLE_NAME + "." + ATTENDANCE__DATE + " =? " +
                "WHERE " + ATTENDANCE_TABLE_NAME + "." + ATTENDANCE_STATUS + " IS NULL AND " +
                ALLSTUDENT_TABLE_NAME + "." + STUDENT_CLASS_ID + " =? AND " +
                ALLSTUDENT_TABLE_NAME + "." + STUDENT_SECTION_ID + " =  ? ";

        // Today's date is passed twice, once for each SELECT half, in the same argument order
        // allAttendance uses: class, section, date, date, class, section.
        Cursor cursor = db.rawQuery(selectQuery, queryArgs(class_id, section_id, today, today, class_id, section_id));
        if (cursor.moveToFirst()) {
            do {
                AttendanceBean attendanceBean = new AttendanceBean();
                attendanceBean.setStudent_name(cursor.getString(cursor.getColumnIndex(STUDENT_NAME)));
                attendanceBean.setStudent_id(cursor.getString(cursor.getColumnIndex(ATTENDANCE_STUDENT_ID)));
                attendanceBean.setClass_id(cursor.getString(cursor.getColumnIndex(ATTENDANCE_CLASS_ID)));
                attendanceBean.setSection_id(cursor.getString(cursor.getColumnIndex(ATTENDANCE_SECTION_ID)));
                attendanceBean.setRoll_no(cursor.getString(cursor.getColumnIndex(ROLL_NO)));
                // Status starts at 0 and keeps it unless the stored value is a non-null text other
                // than NULL. For a student with no row today, getString returns null, so the
                // equals call throws NullPointerException and the catch leaves 0; a stored 1 is
                // copied through as "1".
                attendanceBean.setStatus("0");
                try {
                    if (cursor.getString(cursor.getColumnIndex(ATTENDANCE_STATUS)).equals("NULL")) {
                        attendanceBean.setStatus("0");
                    } else {
                        attendanceBean.setStatus(cursor.getString(cursor.getColumnIndex(ATTENDANCE_STATUS)));
                    }
                } catch (Exception e) {
                    attendanceBean.setStatus("0");
                }
                allAttendanceToday.add(attendanceBean);
            } while (cursor.moveToNext());
        }
        cursor.close();
        db.close();
        return allAttendanceToday;
    }

    /**
     * Returns every attendance row of the class and section across all dates, with only status,
     * student id and date filled; an empty list means nothing is stored for that pair.
     */
    public ArrayList<AttendanceBean> AttendanceMarked(String class_id, String section_id) {
        allMarkedAttendance = new ArrayList<>();
        SQLiteDatabase db = helper.getWritableDatabase();
        String selectQuery = "SELECT  * FROM " + ATTENDANCE_TABLE_NAME + " WHERE " + ATTENDANCE_CLASS_ID + " = ?  AND " + ATTENDANCE_SECTION_ID + " =?";
        Cursor cursor = db.rawQuery(selectQuery, queryArgs(class_id, section_id));
        if (cursor.moveToFirst()) {
            do {
                AttendanceBean attendanceBean = new AttendanceBean();
                attendanceBean.setStatus(cursor.getString(cursor.getColumnIndex(ATTENDANCE_STATUS)));
                attendanceBean.setStudent_id(cursor.getString(cursor.getColumnIndex(ATTENDANCE_STUDENT_ID)));
                attendanceBean.setDate(cursor.getString(cursor.getColumnIndex(ATTENDANCE__DATE)));
                allMarkedAttendance.add(attendanceBean);
            } while (cursor.moveToNext());
        }
        cursor.close();
        db.close();
        return allMarkedAttendance;
    }

    /**
     * Reads only allstudentdata: one bean per student of the class and section, with ids, name and
     * roll number; status and date stay unset on these beans.
     */
    public ArrayList<AttendanceBean> allStudentAttendanceMarkedList(String class_id, String section_id) {
        allStudentLsit = new ArrayList<>();
        SQLiteDatabase db = helper.getWritableDatabase();
        String selectQuery = "SELECT  * FROM " + ALLSTUDENT_TABLE_NAME + " WHERE " + STUDENT_CLASS_ID + " = ?  AND " + STUDENT_SECTION_ID + " =?";
        Cursor cursor = db.rawQuery(selectQuery, queryArgs(class_id, section_id));
        if (cursor.moveToFirst()) {
            do {
                AttendanceBean attendanceBean = new AttendanceBean();
                attendanceBean.setSection_id(cursor.getString(cursor.getColumnIndex(STUDENT_SECTION_ID)));
                attendanceBean.setStudent_name(cursor.getString(cursor.getColumnIndex(STUDENT_NAME)));
                attendanceBean.setClass_id(cursor.getString(cursor.getColumnIndex(STUDENT_CLASS_ID)));
                attendanceBean.setStudent_id(cursor.getString(cursor.getColumnIndex(STUDENT_ID)));
                attendanceBean.setRoll_no(cursor.getString(cursor.getColumnIndex(ROLL_NO)));
                allStudentLsit.add(attendanceBean);

            } while (cursor.moveToNext());
        }
        cursor.close();
        db.close();
        return allStudentLsit;
    }

    /**
     * Returns all attendance rows of the student across every date, each with class, section,
     * date, status and sink flag; an unknown id gives an empty list.
     */
    public ArrayList<AttendanceBean> GetStudentWiseAttendance(String stud_id, String current_date) {
        allMarkAttendance = new ArrayList<>();

        SQLiteDatabase db = helper.getWritableDatabase();
        String selectQuery = "SELECT * FROM " + ATTENDANCE_TABLE_NAME + " WHERE " + ATTENDANCE_STUDENT_ID + "=?";
        Cursor cursor = db.rawQuery(selectQuery, queryArgs(stud_id));

        if (cursor.moveToFirst()) {
            do {
                AttendanceBean attendanceBean = new AttendanceBean();
                attendanceBean.setClass_id(cursor.getString(cursor.getColumnIndex(ATTENDANCE_CLASS_ID)));
                attendanceBean.setStudent_id(cursor.getString(cursor.getColumnIndex(ATTENDANCE_STUDENT_ID)));
                attendanceBean.setSection_id(cursor.getString(cursor.getColumnIndex(ATTENDANCE_SECTION_ID)));
                attendanceBean.setDate(cursor.getString(cursor.getColumnIndex(ATTENDANCE__DATE)));
                attendanceBean.setStatus(cursor.getString(cursor.getColumnIndex(ATTENDANCE_STATUS)));
                attendanceBean.setSink_flag(cursor.getString(cursor.getColumnIndex(ATTENDANCE_SINK_FLAG)));
                allMarkAttendance.add(attendanceBean);

            } while (cursor.moveToNext());
        }
        cursor.close();
        return allMarkAttendance;
    }

    /**
     * Synced rows of every date are removed; deleteAllAttendanceDelete is the variant that also
     * keeps the rows of one given date.
     */
    public void deleteAllAttendance() {
        SQLiteDatabase db = helper.getWritableDatabase();
        // Rows not yet sent (sink flag 0) stay for Service4 to send.
        db.delete(ATTENDANCE_TABLE_NAME, ATTENDANCE_SINK_FLAG + "=1", null);
        db.close();

    }

    /**
     * Empties dump_attendance whatever each row's sink flag holds; the attendance table is not
     * touched.
     */
    public void deleteDUMPAllAttendance() {
        SQLiteDatabase db = helper.getWritableDatabase();
        db.delete(ATTENDANCE_DUMP_TABLE_NAME, null, null);
        db.close();

    }

    /**
     * Removes synced rows of every date except current_date, so that date's rows stay whether
     * synced or not, and unsynced rows of any date stay. The quoted '1' still matches the stored
     * integer because SQLite applies numeric affinity to a text value compared with an INTEGER
     * column.
     */
    public void deleteAllAttendanceDelete(String current_date) {
        SQLiteDatabase db = helper.getWritableDatabase();
        String selectQuery = "DELETE FROM " + ATTENDANCE_TABLE_NAME + " WHERE " + ATTENDANCE__DATE + "!= ?" + " AND sink_flag='1'  ";
        db.execSQL(selectQuery, queryArgs(current_date));
        db.close();

    }

    /**
     * Returns every attendance row with its sink flag, unfiltered and unordered, so a caller can
     * pick out the unsent rows itself.
     */
    public ArrayList<AttendanceBean> getAttendance() {
        allAttendance2 = new ArrayList<>();
        SQLiteDatabase db = helper.getWritableDatabase();
        String selectQuery = "SELECT * FROM " + ATTENDANCE_TABLE_NAME;
        Cursor cursor = db.rawQuery(selectQuery, null);

        if (cursor.moveToFirst()) {
            do {
                AttendanceBean attendanceBean = new AttendanceBean();
                attendanceBean.setClass_id(cursor.getString(cursor.getColumnIndex(ATTENDANCE_CLASS_ID)));
                attendanceBean.setStudent_id(cursor.getString(cursor.getColumnIndex(ATTENDANCE_STUDENT_ID)));
                attendanceBean.setSection_id(cursor.getString(cursor.getColumnIndex(ATTENDANCE_SECTION_ID)));
                attendanceBean.setDate(cursor.getString(cursor.getColumnIndex(ATTENDANCE__DATE)));
                attendanceBean.setStatus(cursor.getString(cursor.getColumnIndex(ATTENDANCE_STATUS)));
                attendanceBean.setSink_flag(cursor.getString(cursor.getColumnIndex(ATTENDANCE_SINK_FLAG)));
                allAttendance2.add(attendanceBean);

            } while (cursor.moveToNext());
        }
        cursor.close();
        db.close();
        return allAttendance2;
    }

    /**
     * temp_attendance has no UNIQUE constraint besides its auto primary key, which this insert
     * leaves for SQLite to assign, so CONFLICT_REPLACE has nothing to replace and each call adds a
     * row, even for a student already staged. The attendance constants used here carry the same
     * column names as the TEMP_ATTENDANCE ones.
     */
    public long saveTempAttendance(String student_id, String class_id, String section_id, String status, String currentDate) {
        SQLiteDatabase db = helper.getWritableDatabase();
        ContentValues values = new ContentValues();
        values.put(TEMP_ATTENDANCE_STUDENT_ID, student_id);
        values.put(ATTENDANCE_CLASS_ID, class_id);
        values.put(ATTENDANCE_SECTION_ID, section_id);
        values.put(ATTENDANCE_STATUS, status);
        values.put(ATTENDANCE__DATE, currentDate);

        long id = db.insertWithOnConflict(TEMP_ATTENDANCE_TABLE_NAME, null, values, SQLiteDatabase.CONFLICT_REPLACE);
        db.close();
        return id;
    }

    /**
     * Sets the status of the student's staged rows in that class and section; the date is not part
     * of the match, so staged rows of every date change. Returns the number of rows changed, 0
     * when none matched or the update threw.
     */
    public long updateTempAttendance(String student_id, String class_id, String section_id, String status_student) {
        SQLiteDatabase db = helper.getWritableDatabase();
        ContentValues values1 = new ContentValues();
        values1.put(ATTENDANCE_STATUS, status_student);

        long result = 0;
        try {
            result = db.update(TEMP_ATTENDANCE_TABLE_NAME, values1, " " + STUDENT_ID + "= ? " + " AND " + ATTENDANCE_CLASS_ID + "=? " + " AND " + SECTION_ID + "=?", queryArgs(student_id, class_id, section_id));

        } catch (Exception e) {

        }

        return result;
    }

    /**
     * Reads all staged rows with class, student, status and section; the stored date is not copied
     * into the beans.
     */
    public ArrayList<AttendanceBean> allTempAttendance() {
        allTempAttendanceList = new ArrayList<>();

        SQLiteDatabase db = helper.getWritableDatabase();
        String selectQuery = "SELECT * FROM " + TEMP_ATTENDANCE_TABLE_NAME;

        Cursor cursor = db.rawQuery(selectQuery, null);
        // looping through all rows and adding to list
        if (cursor.moveToFirst()) {
            do {
                AttendanceBean attendanceBean = new AttendanceBean();
                attendanceBean.setClass_id(cursor.getString(cursor.getColumnIndex(TEMP_ATTENDANCE_CLASS_ID)));
                attendanceBean.setStudent_id(cursor.getString(cursor.getColumnIndex(TEMP_ATTENDANCE_STUDENT_ID)));
                attendanceBean.setStatus(cursor.getString(cursor.getColumnIndex(TEMP_ATTENDANCE_STATUS)));
                attendanceBean.setSection_id(cursor.getString(cursor.getColumnIndex(TEMP_ATTENDANCE_SECTION_ID)));

                allTempAttendanceList.add(attendanceBean);
            } while (cursor.moveToNext());
        }
        cursor.close();
        db.close();
        return allTempAttendanceList;
    }

    /**
     * Starts from the roster, so every student of the class and section appears once: the LEFT
     * JOIN keeps students with no staged row, giving them a null status, and GROUP BY student_id
     * folds a student staged more than once into one row, whose status SQLite takes from one of
     * that student's rows.
     */
    public ArrayList<AttendanceBean> allTempAttendanceTemp(String class_id, String section_id) {
        allTempAttendance1 = new ArrayList<>();
        SQLiteDatabase db = helper.getWritableDatabase();
        String selectQuery = "SELECT  " + ALLSTUDENT_TABLE_NAME + "." + STUDENT_ID + "," + ALLSTUDENT_TABLE_NAME + "." + STUDENT_SECTION_ID + ","
                + ALLSTUDENT_TABLE_NAME + "." + STUDENT_NAME + " ," + ALLSTUDENT_TABLE_NAME + "." + STUDENT_CLASS_ID + " ," + ALLSTUDENT_TABLE_NAME + "." + ROLL_NO + " , " + TEMP_ATTENDANCE_TABLE_NAME + "." + TEMP_ATTENDANCE_STATUS + " "
                + ", " + TEMP_ATTENDANCE_TABLE_NAME + "." + TEMP_ATTENDANCE_STUDENT_ID + " FROM  " + ALLSTUDENT_TABLE_NAME +
                " LEFT JOIN  " + TEMP_ATTENDANCE_TABLE_NAME +
                " ON " + ALLSTUDENT_TABLE_NAME + "." + STUDENT_ID + " =  " + TEMP_ATTENDANCE_TABLE_NAME + "." + TEMP_ATTENDANCE_STUDENT_ID + " " +
                "WHERE  " + ALLSTUDENT_TABLE_NAME + "." + STUDENT_CLASS_ID + " =? AND " +
                ALLSTUDENT_TABLE_NAME + "." + STUDENT_SECTION_ID + " =  ?  GROUP BY " + ALLSTUDENT_TABLE_NAME + "." + STUDENT_ID;
        // Arguments follow the two placeholders, class first and then section, both compared with
        // roster columns.
        Cursor cursor = db.rawQuery(selectQuery, queryArgs(class_id, section_id));
        if (cursor.moveToFirst()) {
            do {
                AttendanceBean attendanceBean = new AttendanceBean();
                attendanceBean.setSection_id(cursor.getString(cursor.getColumnIndex(ATTENDANCE_SECTION_ID)));
                attendanceBean.setStudent_name(cursor.getString(cursor.getColumnIndex(STUDENT_NAME)));
                attendanceBean.setClass_id(cursor.getString(cursor.getColumnIndex(ATTENDANCE_CLASS_ID)));
                attendanceBean.setStudent_id(cursor.getString(cursor.getColumnIndex(ATTENDANCE_STUDENT_ID)));
                attendanceBean.setRoll_no(cursor.getString(cursor.getColumnIndex(ROLL_NO)));
                attendanceBean.setStatus(cursor.getString(cursor.getColumnIndex(ATTENDANCE_STATUS)));
                allTempAttendance1.add(attendanceBean);
            } while (cursor.moveToNext());
        }
        cursor.close();
        db.close();
        return allTempAttendance1;
    }

    /**
     * Deletes every staged attendance row of every class and section in one statement.
     */
    public void deleteTempAttendance() {
        SQLiteDatabase db = helper.getWritableDatabase();
        db.delete(TEMP_ATTENDANCE_TABLE_NAME, null, null);
        db.close();
    }

    /**
     * Deletes all staged rows of one student in one class and section, so allTempAttendanceTemp
     * then lists that student with a null status.
     */
    public void removeClickAttendance(String student_id, String class_id, String section_id) {
        SQLiteDatabase db = helper.getWritableDatabase();
        String selectQuery = "DELETE FROM " + TEMP_ATTENDANCE_TABLE_NAME + " WHERE " + STUDENT_ID + " = ? " + " AND " + ATTENDANCE_CLASS_ID + " =  ?" + " AND " + SECTION_ID + " = ?";
        db.execSQL(selectQuery, queryArgs(student_id, class_id, section_id));
    }

    /**
     * Plain insert; notice has only an auto key, so saving the same notice id twice gives two
     * rows. Returns the new row id or -1.
     */
    public long saveNotice(NoticeBean noticeBean) {
        SQLiteDatabase db = helper.getWritableDatabase();
        ContentValues values = new ContentValues();
        values.put(NOTICE_ID, noticeBean.getNotice_id());
        values.put(NOTICE_TITLE, noticeBean.getTitle());
        values.put(NOTICE_DETAILS, noticeBean.getNotice());
        values.put(NOTICE_DATE, noticeBean.getDate());
        long id = db.insert(NOTICE_TABLE_NAME, null, values);
        db.close();
        return id;
    }

    /**
     * Sorts by DATE(notice_date), newest first. DATE returns NULL for text SQLite cannot read as a
     * date, and NULL sorts lowest, so such rows come after all dated ones.
     */
    public ArrayList<NoticeBean> allNotice() {
        allNotices = new ArrayList<>();
        SQLiteDatabase db = helper.getWritableDatabase();
        String selectQuery = "SELECT  * FROM " + NOTICE_TABLE_NAME + " ORDER BY DATE("+NOTICE_DATE+") DESC";
        Cursor cursor = db.rawQuery(selectQuery, null);
        // looping through all rows and adding to list
        if (cursor.moveToFirst()) {
            do {
                NoticeBean noticeBean = new NoticeBean();

                noticeBean.setNotice_id(cursor.getString(cursor.getColumnIndex(NOTICE_ID)));
                noticeBean.setTitle(cursor.getString(cursor.getColumnIndex(NOTICE_TITLE)));
                noticeBean.setNotice(cursor.getString(cursor.getColumnIndex(NOTICE_DETAILS)));
                noticeBean.setDate(cursor.getString(cursor.getColumnIndex(NOTICE_DATE)));

                allNotices.add(noticeBean);

            } while (cursor.moveToNext());
        }
        cursor.close();
        db.close();
        return allNotices;
    }

    /**
     * Removes every notice, leaving an empty table for the next round of saveNotice calls.
     */
    public void deleteNotice() {
        SQLiteDatabase db = helper.getWritableDatabase();
        db.delete(NOTICE_TABLE_NAME, null, null);
        db.close();
    }

    /**
     * Exact text match on notice_date, so the argument must be written in the same form as the
     * stored dates; any difference in form means no match and an empty list.
     */
    public ArrayList<NoticeBean> GetAllNotice(String date) {
        allnotices = new ArrayList<>();

        SQLiteDatabase db = helper.getWritableDatabase();
        String selectQuery = "SELECT  * FROM " + NOTICE_TABLE_NAME + " WHERE " + NOTICE_DATE + "=?";
        Cursor cursor = db.rawQuery(selectQuery, queryArgs(date));
        // looping through all rows and adding to list
        if (cursor.moveToFirst()) {
            do {
                NoticeBean noticeBean = new NoticeBean();

                noticeBean.setNotice_id(cursor.getString(cursor.getColumnIndex(NOTICE_ID)));
                noticeBean.setTitle(cursor.getString(cursor.getColumnIndex(NOTICE_TITLE)));
                noticeBean.setNotice(cursor.getString(cursor.getColumnIndex(NOTICE_DETAILS)));
                noticeBean.setDate(cursor.getString(cursor.getColumnIndex(NOTICE_DATE)));

                allnotices.add(noticeBean);

            } while (cursor.moveToNext());
        }
        cursor.close();
        db.close();
        return allnotices;
    }

    /**
     * At most two rows come back, fewer when the table holds fewer; an empty table gives an empty
     * list.
     */
    public ArrayList<NoticeBean> GetLastTwoNotice() {
        Lastnotices = new ArrayList<>();

        SQLiteDatabase db = helper.getWritableDatabase();
        String selectQuery = "SELECT  * FROM " + NOTICE_TABLE_NAME + " LIMIT 2";
        Cursor cursor = db.rawQuery(selectQuery, null);
        // looping through all rows and adding to list
        if (cursor.moveToFirst()) {
            do {
                NoticeBean noticeBean = new NoticeBean();
                noticeBean.setNotice_id(cursor.getString(cursor.getColumnIndex(NOTICE_ID)));
                noticeBean.setTitle(cursor.getString(cursor.getColumnIndex(NOTICE_TITLE)));
                noticeBean.setNotice(cursor.getString(cursor.getColumnIndex(NOTICE_DETAILS)));
                noticeBean.setDate(cursor.getString(cursor.getColumnIndex(NOTICE_DATE)));

                Lastnotices.add(noticeBean);
            } while (cursor.moveToNext());
        }
        cursor.close();
        db.close();
        return Lastnotices;
    }

    /**
     * Exact match on the day text, ordered by time_start. That column has INTEGER affinity, so
     * start hours saved from numeric strings are stored and sorted as numbers: 9 comes before 10,
     * where text order would put 10 first.
     */
    public ArrayList<ClassRoutineBean> DayClassRoutine(String day) {
        classRoutinedata1 = new ArrayList<>();
        SQLiteDatabase db = helper.getWritableDatabase();
        String selectQuery = "SELECT  * FROM " + CLASSROUTINE_TABLE_NAME + " WHERE " + CLASSROUTINE_DAY + "=? order by "+CLASSROUTINE_TIMESTART+" asc";
        Cursor cursor = db.rawQuery(selectQuery, queryArgs(day));
        if (cursor.moveToFirst()) {
            do {
                ClassRoutineBean classRoutineBean = new ClassRoutineBean();
                classRoutineBean.setTime_start(cursor.getString(cursor.getColumnIndex(CLASSROUTINE_TIMESTART)));
                classRoutineBean.setTime_start_min(cursor.getString(cursor.getColumnIndex(CLASSROUTINE_TIMESTARTMIN)));
                classRoutineBean.setTime_end(cursor.getString(cursor.getColumnIndex(CLASSROUTINE_TIMEEND)));
                classRoutineBean.setTime_end_min(cursor.getString(cursor.getColumnIndex(CLASSROUTINE_TIMEENDMIN)));
                classRoutineBean.setSubject(cursor.getString(cursor.getColumnIndex(CLASSROUTINE_SUBJECT)));
                classRoutineBean.setClass_id(cursor.getString(cursor.getColumnIndex(CLASSROUTINE_CLASSID)));
                classRoutineBean.setSection_id(cursor.getString(cursor.getColumnIndex(CLASSROUTINE_SECTIONID)));

               classRoutinedata1.add(classRoutineBean);
            } while (cursor.moveToNext());
        }
        cursor.close();
        db.close();
        return classRoutinedata1;
    }

    /**
     * Filters on homework_date1, not homework_date, and orders by the autoincrement id descending,
     * so the most recently inserted matching row comes first; the sink flag and teacher id are
     * left unread.
     */
    public ArrayList<HomeworkBean> AllHomeworkSubmitted(String date) {
        allHomework = new ArrayList<>();

        SQLiteDatabase db = helper.getWritableDatabase();
        String selectQuery = "SELECT  * FROM " + HOMEWORK_TABLE_NAME + " WHERE " + HOMEWORK__DATE1 + "=? order by "+HOMEWORK_ID+" desc";
        Cursor cursor = db.rawQuery(selectQuery, queryArgs(date));
        if (cursor.moveToFirst()) {
            do {
                HomeworkBean homeworkBean = new HomeworkBean();
                homeworkBean.setDate1(cursor.getString(cursor.getColumnIndex(HOMEWORK__DATE1)));
                homeworkBean.setTitle(cursor.getString(cursor.getColumnIndex(HOMEWORK__TITLE)));
                homeworkBean.setSection_id(cursor.getString(cursor.getColumnIndex(HOMEWORK__SECTION)));
                homeworkBean.setSubject_id(cursor.getString(cursor.getColumnIndex(HOMEWORK__SUBJECT)));
                homeworkBean.setDescription(cursor.getString(cursor.getColumnIndex(HOMEWORK__DESCRIPTION)));
                homeworkBean.setClass_id(cursor.getString(cursor.getColumnIndex(HOMEWORK__CLASSNAME)));
                homeworkBean.setFile_name1(cursor.getString(cursor.getColumnIndex(HOMEWORK__FILE1)));
                homeworkBean.setFile_name2(cursor.getString(cursor.getColumnIndex(HOMEWORK__FILE2)));
                homeworkBean.setFile_name3(cursor.getString(cursor.getColumnIndex(HOMEWORK__FILE3)));
                homeworkBean.setFile_name4(cursor.getString(cursor.getColumnIndex(HOMEWORK__FILE4)));

                allHomework.add(homeworkBean);
            } while (cursor.moveToNext());
        }
        cursor.close();
        db.close();
        return allHomework;
    }

    // ----------------------StudyMaterial------------------------

    public long saveStudymaterial(StudyMaterialBean studyMaterialBean) {
        // The handle comes from getReadableDatabase, which in SQLiteOpenHelper normally returns
        // the same writable database as getWritableDatabase, so the insert goes through. Returns
        // the new row id or -1.
        SQLiteDatabase db = helper.getReadableDatabase();

        ContentValues values = new ContentValues();

        values.put(STUDYMATERIAL_DATE, studyMaterialBean.getDate());
        values.put(STUDYMATERIAL_TEACHER_ID, studyMaterialBean.getTeacher_id());
        values.put(STUDYMATERIAL_TITLE, studyMaterialBean.getTitle());
        values.put(STUDYMATERIAL_SECTION, studyMaterialBean.getSection());
        values.put(STUDYMATERIAL_DESCRIPTION, studyMaterialBean.getDescription());
        values.put(STUDYMATERIAL_CLASSNAME, studyMaterialBean.getClass_id());
        values.put(STUDYMATERIAL_SUBJECT, studyMaterialBean.getSubject_id());
        values.put(STUDYMATERIAL_SINK_FLAG, studyMaterialBean.getSink_flag());
        values.put(STUDYMATERIAL_FILE, studyMaterialBean.getFile_name());

        long id = db.insert(STUDYMATERIAL_TABLE_NAME, null, values);
        db.close();
        return id;
    }

    /**
     * All rows with every column, newest first by DATE(date); rows whose date text SQLite cannot
     * read give NULL and sort after the dated ones.
     */
    public ArrayList<StudyMaterialBean> allStudyMatrial() {
        allStudyMatrials = new ArrayList<>();
        SQLiteDatabase db = helper.getWritableDatabase();
        String selectQuery = "SELECT * FROM " + STUDYMATERIAL_TABLE_NAME + " ORDER BY DATE("+STUDYMATERIAL_DATE+") desc";
        Cursor cursor = db.rawQuery(selectQuery, null);
        // looping through all rows and adding to list
        if (cursor.moveToFirst()) {
            do {
                StudyMaterialBean studyMaterialBean = new StudyMaterialBean();
                studyMaterialBean.setTitle(cursor.getString(cursor.getColumnIndex(STUDYMATERIAL_TITLE)));
                studyMaterialBean.setTeacher_id(cursor.getString(cursor.getColumnIndex(STUDYMATERIAL_TEACHER_ID)));
                studyMaterialBean.setDescription(cursor.getString(cursor.getColumnIndex(STUDYMATERIAL_DESCRIPTION)));
                studyMaterialBean.setClass_id(cursor.getString(cursor.getColumnIndex(STUDYMATERIAL_CLASSNAME)));
                studyMaterialBean.setSection(cursor.getString(cursor.getColumnIndex(STUDYMATERIAL_SECTION)));
                studyMaterialBean.setSubject_id(cursor.getString(cursor.getColumnIndex(STUDYMATERIAL_SUBJECT)));
                studyMaterialBean.setDate(cursor.getString(cursor.getColumnIndex(STUDYMATERIAL_DATE)));
                studyMaterialBean.setSink_flag(cursor.getString(cursor.getColumnIndex(STUDYMATERIAL_SINK_FLAG)));
                studyMaterialBean.setFile_name(cursor.getString(cursor.getColumnIndex(STUDYMATERIAL_FILE)));
                allStudyMatrials.add(studyMaterialBean);

            } while (cursor.moveToNext());
        }
        cursor.close();
        db.close();
        return allStudyMatrials;
    }

    /**
     * Removes only rows whose sink flag is 1; rows at 0 or NULL stay.
     */
    public void deleteStudyMaterials() {
        SQLiteDatabase db = helper.getWritableDatabase();
        db.delete(STUDYMATERIAL_TABLE_NAME, STUDYMATERIAL_SINK_FLAG + "=1", null);
        db.close();
    }

    /**
     * Removes every study material row, whatever its sink flag holds.
     */
    public void deleteSyncedStudyMaterials() {
        SQLiteDatabase db = helper.getWritableDatabase();
        db.delete(STUDYMATERIAL_TABLE_NAME, null, null);
        db.close();
    }


    //------------------------------Syllabus------------------------

    public long saveSyllabus(SyllabusBean syllabusBean) {
        // Inserts one syllabus row through the helper's readable handle; the table has only an
        // auto key, so repeated saves add rows. Returns the new id or -1.
        SQLiteDatabase db = helper.getReadableDatabase();


        ContentValues values = new ContentValues();
        values.put(SYLLABUS_CLASS_ID, syllabusBean.getClass_id());
        values.put(SYLLABUS_TITLE, syllabusBean.getTitle());
        values.put(SYLLABUS_YEAR, syllabusBean.getYear());
        values.put(SYLLABUS_DESCRIPTION, syllabusBean.getDescription());
        values.put(SYLLABUS_TIMESTAMP, syllabusBean.getTimestamp());
        values.put(SYLLABUS_FILE, syllabusBean.getFile_name());

        long id = db.insert(SYLLABUS_TABLE_NAME, null, values);
        db.close();
        return id;
    }

    /**
     * Oldest first by DATE(timestamp); a timestamp SQLite cannot read as a date gives NULL, and in
     * ascending order those rows come first.
     */
    public ArrayList<SyllabusBean> allSyllabus() {
        allSyllabus1 = new ArrayList<>();
        SQLiteDatabase db = helper.getWritableDatabase();
        String selectQuery = "SELECT  * FROM " + SYLLABUS_TABLE_NAME+" "+" order by DATE("+SYLLABUS_TIMESTAMP+") ASC ";
        Cursor cursor = db.rawQuery(selectQuery, null);

        if (cursor.moveToFirst()) {
            do {
                SyllabusBean syllabusBean = new SyllabusBean();
                syllabusBean.setClass_id(cursor.getString(cursor.getColumnIndex(SYLLABUS_CLASS_ID)));
                syllabusBean.setTitle(cursor.getString(cursor.getColumnIndex(SYLLABUS_TITLE)));
                syllabusBean.setTimestamp(cursor.getString(cursor.getColumnIndex(SYLLABUS_TIMESTAMP)));
                syllabusBean.setDescription(cursor.getString(cursor.getColumnIndex(SYLLABUS_DESCRIPTION)));
                syllabusBean.setYear(cursor.getString(cursor.getColumnIndex(SYLLABUS_YEAR)));
                syllabusBean.setFile_name(cursor.getString(cursor.getColumnIndex(SYLLABUS_FILE)));

                allSyllabus1.add(syllabusBean);

            } while (cursor.moveToNext());
        }
        cursor.close();
        db.close();
        return allSyllabus1;
    }

    /**
     * Empties the syllabus table as a whole.
     */
    public void deleteSyllabus() {
        SQLiteDatabase db = helper.getWritableDatabase();
        db.delete(SYLLABUS_TABLE_NAME, null, null);
        db.close();
    }


    //--------------------------------BOOk---------------------------

    public long saveBook(LibraryBean libraryBean) {
        // Plain insert of one book; book has only an auto key, so the same book id can appear on
        // several rows.
        SQLiteDatabase db = helper.getWritableDatabase();
        ContentValues values = new ContentValues();

        values.put(BOOK_ID, libraryBean.getBook_id());
        values.put(BOOK_NAME, libraryBean.getName());
        values.put(BOOK_AUTHOR_NAME, libraryBean.getAuthor());
        values.put(BOOK_PRICE, libraryBean.getPrice());
        values.put(BOOK_STATUS, libraryBean.getStatus());

        long id = db.insert(BOOK_TABLE_NAME, null, values);
        db.close();
        return id;
    }

    /**
     * All books in no set order, each with id, name, author, price and status.
     */
    public ArrayList<LibraryBean> allBook() {
        allBooks = new ArrayList<>();
        SQLiteDatabase db = helper.getWritableDatabase();
        String selectQuery = "SELECT  * FROM " + BOOK_TABLE_NAME;
        Cursor cursor = db.rawQuery(selectQuery, null);
        // looping through all rows and adding to list
        if (cursor.moveToFirst()) {
            do {
                LibraryBean libraryBean = new LibraryBean();

                libraryBean.setBook_id(cursor.getString(cursor.getColumnIndex(BOOK_ID)));
                libraryBean.setName(cursor.getString(cursor.getColumnIndex(BOOK_NAME)));
                libraryBean.setAuthor(cursor.getString(cursor.getColumnIndex(BOOK_AUTHOR_NAME)));
                libraryBean.setPrice(cursor.getString(cursor.getColumnIndex(BOOK_PRICE)));
                libraryBean.setStatus(cursor.getString(cursor.getColumnIndex(BOOK_STATUS)));
                allBooks.add(libraryBean);

            } while (cursor.moveToNext());
        }
        cursor.close();
        db.close();
        return allBooks;
    }

    /**
     * Empties the book table as a whole.
     */
    public void deleteBook() {
        SQLiteDatabase db = helper.getWritableDatabase();
        db.delete(BOOK_TABLE_NAME, null, null);
        db.close();
    }

    //--------------------Homework-------------------------

    public long saveHomework(HomeworkBean homeworkBean) {
        // Stores both dates, title, class, section, subject, sink flag, up to four file names and
        // the teacher id; a null getter value is stored as NULL. Returns the new row id or -1.
        SQLiteDatabase db = helper.getReadableDatabase();

        ContentValues values = new ContentValues();
        values.put(HOMEWORK__DATE, homeworkBean.getDate());
        values.put(HOMEWORK__DATE1, homeworkBean.getDate1());
        values.put(HOMEWORK__TITLE, homeworkBean.getTitle());
        values.put(HOMEWORK__SECTION, homeworkBean.getSection_id());
        values.put(HOMEWORK__SUBJECT, homeworkBean.getSubject_id());
        values.put(HOMEWORK__DESCRIPTION, homeworkBean.getDescription());
        values.put(HOMEWORK__CLASSNAME, homeworkBean.getClass_id());
        values.put(HOMEWORK__SINK_FLAG, homeworkBean.getSink_flag());
        values.put(HOMEWORK__FILE1, homeworkBean.getFile_name1());
        values.put(HOMEWORK__FILE2, homeworkBean.getFile_name2());
        values.put(HOMEWORK__FILE3, homeworkBean.getFile_name3());
        values.put(HOMEWORK__FILE4, homeworkBean.getFile_name4());
        values.put(HOMEWORK_TEACHER_ID, homeworkBean.getTeacher_id());

        long id = db.insert(HOMEWORK_TABLE_NAME, null, values);
        db.close();
        return id;
    }

    /**
     * Filters on homework_date and lists matches in insertion order by the ascending auto id, with
     * every column including the sink flag and teacher id.
     */
    public ArrayList<HomeworkBean> allHomework(String date) {
        allHomework1 = new ArrayList<>();
        SQLiteDatabase db = helper.getWritableDatabase();
        String selectQuery = "SELECT  * FROM " + HOMEWORK_TABLE_NAME + " WHERE " + HOMEWORK__DATE + "=? order by "+HOMEWORK_ID+" ASC";
        Cursor cursor = db.rawQuery(selectQuery, queryArgs(date));
        if (cursor.moveToFirst()) {
            do {
                HomeworkBean homeworkBean = new HomeworkBean();
                homeworkBean.setDate(cursor.getString(cursor.getColumnIndex(HOMEWORK__DATE)));
                homeworkBean.setDate1(cursor.getString(cursor.getColumnIndex(HOMEWORK__DATE1)));
                homeworkBean.setTitle(cursor.getString(cursor.getColumnIndex(HOMEWORK__TITLE)));
                homeworkBean.setSection_id(cursor.getString(cursor.getColumnIndex(HOMEWORK__SECTION)));
                homeworkBean.setSubject_id(cursor.getString(cursor.getColumnIndex(HOMEWORK__SUBJECT)));
                homeworkBean.setDescription(cursor.getString(cursor.getColumnIndex(HOMEWORK__DESCRIPTION)));
                homeworkBean.setClass_id(cursor.getString(cursor.getColumnIndex(HOMEWORK__CLASSNAME)));
                homeworkBean.setSink_flag(cursor.getString(cursor.getColumnIndex(HOMEWORK__SINK_FLAG)));
                homeworkBean.setFile_name1(cursor.getString(cursor.getColumnIndex(HOMEWORK__FILE1)));
                homeworkBean.setFile_name2(cursor.getString(cursor.getColumnIndex(HOMEWORK__FILE2)));
                homeworkBean.setFile_name3(cursor.getString(cursor.getColumnIndex(HOMEWORK__FILE3)));
                homeworkBean.setFile_name4(cursor.getString(cursor.getColumnIndex(HOMEWORK__FILE4)));
                homeworkBean.setTeacher_id(cursor.getString(cursor.getColumnIndex(HOMEWORK_TEACHER_ID)));

                allHomework1.add(homeworkBean);
            } while (cursor.moveToNext());
        }
        cursor.close();
        db.close();
        return allHomework1;
    }

    /**
     * Removes only homework rows whose sink flag is 1; rows at 0 or NULL stay.
     */
    public void deleteHomework() {
        SQLiteDatabase db = helper.getWritableDatabase();
        db.delete(HOMEWORK_TABLE_NAME, HOMEWORK__SINK_FLAG + "=1", null);
        db.close();
    }

    /**
     * Removes every homework row, whatever its sink flag holds.
     */
    public void deleteSinkHomework() {
        SQLiteDatabase db = helper.getWritableDatabase();
        db.delete(HOMEWORK_TABLE_NAME, null, null);
        db.close();
    }

    /**
     * All homework rows of every date, unordered, with every column, so unsent ones can be picked
     * out by their sink flag.
     */
    public ArrayList<HomeworkBean> GetallHomework() {
        allHomework2 = new ArrayList<>();
        SQLiteDatabase db = helper.getWritableDatabase();
        String selectQuery = "SELECT  * FROM " + HOMEWORK_TABLE_NAME;
        Cursor cursor = db.rawQuery(selectQuery, null);
        if (cursor.moveToFirst()) {
            do {
                HomeworkBean homeworkBean = new HomeworkBean();
                homeworkBean.setDate(cursor.getString(cursor.getColumnIndex(HOMEWORK__DATE)));
                homeworkBean.setDate1(cursor.getString(cursor.getColumnIndex(HOMEWORK__DATE1)));
                homeworkBean.setTitle(cursor.getString(cursor.getColumnIndex(HOMEWORK__TITLE)));
                homeworkBean.setSection_id(cursor.getString(cursor.getColumnIndex(HOMEWORK__SECTION)));
                homeworkBean.setSubject_id(cursor.getString(cursor.getColumnIndex(HOMEWORK__SUBJECT)));
                homeworkBean.setDescription(cursor.getString(cursor.getColumnIndex(HOMEWORK__DESCRIPTION)));
                homeworkBean.setClass_id(cursor.getString(cursor.getColumnIndex(HOMEWORK__CLASSNAME)));
                homeworkBean.setSink_flag(cursor.getString(cursor.getColumnIndex(HOMEWORK__SINK_FLAG)));
                homeworkBean.setFile_name1(cursor.getString(cursor.getColumnIndex(HOMEWORK__FILE1)));
                homeworkBean.setFile_name2(cursor.getString(cursor.getColumnIndex(HOMEWORK__FILE2)));
                homeworkBean.setFile_name3(cursor.getString(cursor.getColumnIndex(HOMEWORK__FILE3)));
                homeworkBean.setFile_name4(cursor.getString(cursor.getColumnIndex(HOMEWORK__FILE4)));
                homeworkBean.setTeacher_id(cursor.getString(cursor.getColumnIndex(HOMEWORK_TEACHER_ID)));

                allHomework2.add(homeworkBean);
            } while (cursor.moveToNext());
        }
        cursor.close();
        db.close();
        return allHomework2;
    }


    // ----------------------------StudentAllData-------------------------

    public long saveAllStudentData(AllStudentDataBean allStudentDataBean) {
        // Writes CLASS_ID and SECTION_ID, whose strings equal the roster's class_id and section_id
        // columns. The table has only an auto key, so loading the roster twice without
        // deleteAllStudentData in between holds each student twice.
        SQLiteDatabase db = helper.getReadableDatabase();
        ContentValues values = new ContentValues();
        values.put(STUDENT_ID, allStudentDataBean.getStudent_id());
        values.put(ROLL_NO, allStudentDataBean.getRoll_no());
        values.put(STUDENT_NAME, allStudentDataBean.getStudent_name());
        values.put(CLASS_ID, allStudentDataBean.getClass_id());
        values.put(SECTION_ID, allStudentDataBean.getSection_id());
        long id = db.insert(ALLSTUDENT_TABLE_NAME, null, values);
        db.close();
        return id;
    }

    /**
     * Returns the whole roster of every class and section, one bean per row, in no set order.
     */
    public ArrayList<AllStudentDataBean> allStudentData() {
        allStudentData = new ArrayList<>();
        SQLiteDatabase db = helper.getWritableDatabase();
        String selectQuery = "SELECT  * FROM " + ALLSTUDENT_TABLE_NAME;
        Cursor cursor = db.rawQuery(selectQuery, null);
        // looping through all rows and adding to list
        if (cursor.moveToFirst()) {
            do {
                AllStudentDataBean allStudentDataBean = new AllStudentDataBean();
                allStudentDataBean.setStudent_id(cursor.getString(cursor.getColumnIndex(STUDENT_ID)));
                allStudentDataBean.setRoll_no(cursor.getString(cursor.getColumnIndex(ROLL_NO)));
                allStudentDataBean.setStudent_name(cursor.getString(cursor.getColumnIndex(STUDENT_NAME)));
                allStudentDataBean.setClass_id(cursor.getString(cursor.getColumnIndex(CLASS_ID)));
                allStudentDataBean.setSection_id(cursor.getString(cursor.getColumnIndex(SECTION_ID)));

                allStudentData.add(allStudentDataBean);

            } while (cursor.moveToNext());
        }
        cursor.close();
        db.close();
        return allStudentData;
    }

    /**
     * Empties the roster; allTempAttendanceTemp and the roster lookups then find no students, and
     * the attendance joins lose names and roll numbers until it is loaded again.
     */
    public void deleteAllStudentData() {
        SQLiteDatabase db = helper.getWritableDatabase();
        db.delete(ALLSTUDENT_TABLE_NAME, null, null);
        db.close();
    }

    /**
     * One row per assignment as given by the bean; the table's section column is declared through
     * STUDENT_SECTION_ID but has the same name, section_id, as SECTION_ID used here.
     */
    public long saveTeacherClassData(TeacherClassDataBean teacherClassDataBean) {
        SQLiteDatabase db = helper.getReadableDatabase();
        ContentValues values = new ContentValues();
        values.put(SECTION_ID, teacherClassDataBean.getSection_id());
        values.put(TEACHER_ID, teacherClassDataBean.getTeacher_id());
        values.put(SECTION_NAME, teacherClassDataBean.getSection_name());
        values.put(CLASS_ID, teacherClassDataBean.getClass_id());
        values.put(CLASS_NAME, teacherClassDataBean.getClass_name());
        values.put(SUBJECT_ID, teacherClassDataBean.getSubject_id());
        values.put(SUBJECT_NAME, teacherClassDataBean.getSubject_name());
        values.put(NAME_NUMERIC, teacherClassDataBean.getName_numeric());

        long id = db.insert(TEACHER_CLASS_DATA_TABLE_NAME, null, values);
        db.close();
        return id;
    }

    /**
     * Distinct class and section pairs from every row, not filtered by teacher_id; a section
     * taught in three subjects yields its pair once.
     */
    public ArrayList<TeacherClassDataBean> allClass() {
        teacherdata = new ArrayList<>();
        SQLiteDatabase db = helper.getWritableDatabase();
        String selectQuery = "SELECT  distinct " + CLASS_ID + "," + SECTION_ID + " FROM " + TEACHER_CLASS_DATA_TABLE_NAME;
        Cursor cursor = db.rawQuery(selectQuery, null);
        // looping through all rows and adding to list
        if (cursor.moveToFirst()) {
            do {
                TeacherClassDataBean teacherClassDataBean = new TeacherClassDataBean();

                teacherClassDataBean.setSection_id(cursor.getString(cursor.getColumnIndex(SECTION_ID)));
                teacherClassDataBean.setClass_id(cursor.getString(cursor.getColumnIndex(CLASS_ID)));
                teacherdata.add(teacherClassDataBean);

            } while (cursor.moveToNext());
        }
        cursor.close();
        db.close();
        return teacherdata;
    }


    /**
     * Empties teacherclassdata, so the class, section and subject lookups return empty lists until
     * it is refilled.
     */
    public void deleteTeacherData() {
        SQLiteDatabase db = helper.getWritableDatabase();
        db.delete(TEACHER_CLASS_DATA_TABLE_NAME, null, null);
        db.close();
    }

    //--------------------------ClassRoutine------------------------

    public long saveClassRoutine(ClassRoutineBean classRoutineBean) {
        // Time columns have INTEGER affinity, so numeric strings from the bean are stored as
        // numbers; day and day_no stay text.
        SQLiteDatabase db = helper.getReadableDatabase();

        ContentValues values = new ContentValues();
        values.put(CLASSROUTINE_CLASSID, classRoutineBean.getClass_id());
        values.put(CLASSROUTINE_SECTIONID, classRoutineBean.getSection_id());
        values.put(CLASSROUTINE_TIMESTART, classRoutineBean.getTime_start());
        values.put(CLASSROUTINE_TIMEEND, classRoutineBean.getTime_end());
        values.put(CLASSROUTINE_TIMESTARTMIN, classRoutineBean.getTime_start_min());
        values.put(CLASSROUTINE_TIMEENDMIN, classRoutineBean.getTime_end_min());
        values.put(CLASSROUTINE_SUBJECT, classRoutineBean.getSubject());
        values.put(CLASSROUTINE_DAY, classRoutineBean.getDay());
        values.put(CLASSROUTINE_DAY_NO, classRoutineBean.getDay_no());


        long id = db.insert(CLASSROUTINE_TABLE_NAME, null, values);
        db.close();
        return id;
    }

    /**
     * Ordered by day_no, a text column, so the order is by characters: the digits 1 to 7 sort as
     * numbers would, but a 10 would fall between 1 and 2. Rows within one day keep no set order.
     */
    public ArrayList<ClassRoutineBean> allClassRoutine() {
        classRoutinedata = new ArrayList<>();
        SQLiteDatabase db = helper.getWritableDatabase();
        String selectQuery = "SELECT  * FROM " + CLASSROUTINE_TABLE_NAME+" order by "+CLASSROUTINE_DAY_NO + " ASC";
        Cursor cursor = db.rawQuery(selectQuery, null);

        if (cursor.moveToFirst()) {
            do {
                ClassRoutineBean classRoutineBean = new ClassRoutineBean();
                classRoutineBean.setDay(cursor.getString(cursor.getColumnIndex(CLASSROUTINE_DAY)));
                classRoutineBean.setTime_start(cursor.getString(cursor.getColumnIndex(CLASSROUTINE_TIMESTART)));
                classRoutineBean.setTime_end(cursor.getString(cursor.getColumnIndex(CLASSROUTINE_TIMEEND)));
                classRoutineBean.setSubject(cursor.getString(cursor.getColumnIndex(CLASSROUTINE_SUBJECT)));
                classRoutineBean.setClass_id(cursor.getString(cursor.getColumnIndex(CLASSROUTINE_CLASSID)));
                classRoutineBean.setSection_id(cursor.getString(cursor.getColumnIndex(CLASSROUTINE_SECTIONID)));
                classRoutineBean.setTime_start_min(cursor.getString(cursor.getColumnIndex(CLASSROUTINE_TIMESTARTMIN)));
                classRoutineBean.setTime_end_min(cursor.getString(cursor.getColumnIndex(CLASSROUTINE_TIMEENDMIN)));
                classRoutineBean.setDay_no(cursor.getString(cursor.getColumnIndex(CLASSROUTINE_DAY_NO)));
                classRoutinedata.add(classRoutineBean);

            } while (cursor.moveToNext());
        }
        cursor.close();
        db.close();
        return classRoutinedata;
    }

    /**
     * Empties the class routine table as a whole.
     */
    public void deleteClassRoutine() {
        SQLiteDatabase db = helper.getWritableDatabase();
        db.delete(CLASSROUTINE_TABLE_NAME, null, null);
        db.close();
    }

    // ----------------------------------EXAM--------------------------

    public long saveExamList(ExamListBean examListBean) {
        // Plain insert through the readable handle; examlist has only an auto key, so the same
        // exam id saved twice gives two rows.
        SQLiteDatabase db = helper.getReadableDatabase();
        ContentValues values = new ContentValues();
        values.put(EXAM_ID, examListBean.getExam_id());
        values.put(EXAM_NAME, examListBean.getName());
        values.put(EXAM_DATE, examListBean.getDate());
        values.put(EXAM_YEAR, examListBean.getYear());
        long id = db.insert(EXAM_TABLE_NAME, null, values);
        db.close();
        return id;
    }

    /**
     * Reads addmarks, not examlist, for rows matching class, section, exam and subject, and fills
     * only exam id and obtained marks. The SQL places exam before subject, so the arguments are
     * passed in that order although the parameters list subject first.
     */
    public ArrayList<AddMarksBean> getExamData(String classid, String section, String subject, String exam) {
        examListBeans = new ArrayList<>();

        SQLiteDatabase db = helper.getWritableDatabase();
        String selectQuery = "SELECT  * FROM " + ADDMARKS_TABLE_NAME + " WHERE " + CLASS_ID + "=? " + "AND" + " " + SECTION_ID + "=? " + "AND" + " " + EXAM_ID + "=? AND " + ADDMARKS_SUBJECT_ID + "=?";
        Cursor cursor = db.rawQuery(selectQuery, queryArgs(classid, section, exam, subject));
        if (cursor.moveToFirst()) {
            do {
                AddMarksBean examListBean = new AddMarksBean();

                examListBean.setExam_id(cursor.getString(cursor.getColumnIndex(EXAM_ID)));
                examListBean.setMarks_obtained(cursor.getString(cursor.getColumnIndex(ADDMARKS__MARKS_OBTAIN)));

                examListBeans.add(examListBean);
            } while (cursor.moveToNext());
        }
        cursor.close();
        db.close();
        return examListBeans;
    }

    /**
     * Clears examlist only; marks stored in addmarks are kept.
     */
    public void deleteExamData() {
        SQLiteDatabase db = helper.getWritableDatabase();
        db.delete(EXAM_TABLE_NAME, null, null);
        db.close();
    }

    /**
     * Distinct class names of this teacher's assignments, ordered by class_id; its positions line
     * up with getallclassvalues only while each class_id has exactly one class_name.
     */
    public List<String> getallclass() {
        List<String> allClasss = new ArrayList<String>();

        SQLiteDatabase db = helper.getWritableDatabase();
        String selectQuery = "SELECT distinct(" + CLASS_NAME + ")" + " FROM " + TEACHER_CLASS_DATA_TABLE_NAME + " WHERE " + TEACHER_ID + " = " + teacher_id + " order by "+CLASS_ID+" ASC";
        Cursor cursor = db.rawQuery(selectQuery, null);
        // looping through all rows and adding to list
        if (cursor.moveToFirst()) {
            do {
                allClasss.add(cursor.getString(cursor.getColumnIndex(CLASS_NAME)));
            } while (cursor.moveToNext());
        }
        cursor.close();
        db.close();
        return allClasss;
    }

      /**
       * Distinct class ids of this teacher in ascending order; class_id has INTEGER affinity, so 9
       * sorts before 10.
       */
      public List<String> getallclassvalues() {
        List<String> allClasss = new ArrayList<String>();

        SQLiteDatabase db = helper.getWritableDatabase();
        String selectQuery = "SELECT distinct(" + CLASS_ID  + ")" + " FROM " + TEACHER_CLASS_DATA_TABLE_NAME + " WHERE " + TEACHER_ID + " = " + teacher_id  + " order by "+CLASS_ID+" ASC";

        Cursor cursor = db.rawQuery(selectQuery, null);
        // looping through all rows and adding to list
        if (cursor.moveToFirst()) {
            do {
                allClasss.add(cursor.getString(cursor.getColumnIndex(CLASS_ID)));
            } while (cursor.moveToNext());
        }
        cursor.close();
        db.close();
        return allClasss;
    }

    /**
     * Section names for a class, taken from every teacher's rows since teacher_id is not in the
     * filter, ordered by section_id.
     */
    public List<String> getallsection(String class_id) {
        List<String> allSections = new ArrayList<String>();

        SQLiteDatabase db = helper.getWritableDatabase();
        String selectQuery = "SELECT distinct(" + SECTION_NAME + ")" + " FROM " + TEACHER_CLASS_DATA_TABLE_NAME + " WHERE " + CLASS_ID + "=+?" + " order by "+SECTION_ID+" ASC";
        Cursor cursor = db.rawQuery(selectQuery, queryArgs(class_id));
        // looping through all rows and adding to list
        if (cursor.moveToFirst()) {
            do {
                allSections.add(cursor.getString(cursor.getColumnIndex(SECTION_NAME)));
            } while (cursor.moveToNext());
        }
        cursor.close();
        db.close();
        return allSections;
    }

     /**
      * Distinct section ids of the class in ascending order, also across all teachers' rows.
      */
     public List<String> getallsectionvalues(String class_id) {
        List<String> allsections = new ArrayList<String>();

        SQLiteDatabase db = helper.getWritableDatabase();
        String selectQuery = "SELECT distinct(" + SECTION_ID + ")" + " FROM " + TEACHER_CLASS_DATA_TABLE_NAME + " WHERE " + CLASS_ID + " = ?" + " order by "+SECTION_ID+" ASC";
        Cursor cursor = db.rawQuery(selectQuery, queryArgs(class_id));
        if (cursor.moveToFirst()) {
            do {
                allsections.add(cursor.getString(cursor.getColumnIndex(SECTION_ID)));
            } while (cursor.moveToNext());
        }
        cursor.close();
        db.close();
        return allsections;
    }

    /**
     * Distinct subject names of the class across all teachers and sections; there is no ORDER BY,
     * so the order is up to SQLite.
     */
    public List<String> getallsubject(String class_id) {
        List<String> allsubjects = new ArrayList<String>();

        SQLiteDatabase db = helper.getWritableDatabase();
        String selectQuery = "SELECT distinct(" + SUBJECT_NAME + ")" + " FROM " + TEACHER_CLASS_DATA_TABLE_NAME + " WHERE " + CLASS_ID + "=?";
        Cursor cursor = db.rawQuery(selectQuery, queryArgs(class_id));
        // looping through all rows and adding to list
        if (cursor.moveToFirst()) {
            do {
                allsubjects.add(cursor.getString(cursor.getColumnIndex(SUBJECT_NAME)));
            } while (cursor.moveToNext());
        }
        cursor.close();
        db.close();
        return allsubjects;
    }

    /**
     * Same lookup as getallsubject, narrowed to one section of the class.
     */
    public List<String> getallsubjectdivisionwise(String class_id,String section_id) {
        List<String> allsubjects = new ArrayList<String>();

        SQLiteDatabase db = helper.getWritableDatabase();
        String selectQuery = "SELECT distinct(" + SUBJECT_NAME + ")" + " FROM " + TEACHER_CLASS_DATA_TABLE_NAME + " WHERE " + CLASS_ID + "=?" +" and "+SECTION_ID+"=?";
        Cursor cursor = db.rawQuery(selectQuery, queryArgs(class_id, section_id));
        // looping through all rows and adding to list
        if (cursor.moveToFirst()) {
            do {
                allsubjects.add(cursor.getString(cursor.getColumnIndex(SUBJECT_NAME)));
            } while (cursor.moveToNext());
        }
        cursor.close();
        db.close();
        return allsubjects;
    }


     /**
      * Distinct subject ids of the class across all teachers and sections, again without ORDER BY.
      */
     public List<String> getallsubjectvalues(String class_id) {
        List<String> allsubjects = new ArrayList<String>();

        SQLiteDatabase db = helper.getWritableDatabase();
        String selectQuery = "SELECT distinct(" + SUBJECT_ID + ")" + " FROM " + TEACHER_CLASS_DATA_TABLE_NAME + " WHERE " + CLASS_ID + "=?";
        Cursor cursor = db.rawQuery(selectQuery, queryArgs(class_id));
        // looping through all rows and adding to list
        if (cursor.moveToFirst()) {
            do {
                allsubjects.add(cursor.getString(cursor.getColumnIndex(SUBJECT_ID)));
            } while (cursor.moveToNext());
        }
        cursor.close();
        db.close();
        return allsubjects;
    }

     /**
      * Distinct subject ids of one section of the class, without ORDER BY.
      */
     public List<String> getallsubjectvaluesdivisionwise(String class_id,String section_id) {
        List<String> allsubjects = new ArrayList<String>();

        SQLiteDatabase db = helper.getWritableDatabase();
        String selectQuery = "SELECT distinct(" + SUBJECT_ID + ")" + " FROM " + TEACHER_CLASS_DATA_TABLE_NAME  + "  WHERE " + CLASS_ID + "=?" +" and "+SECTION_ID+"=?";
        Cursor cursor = db.rawQuery(selectQuery, queryArgs(class_id, section_id));
        // looping through all rows and adding to list
        if (cursor.moveToFirst()) {
            do {
                allsubjects.add(cursor.getString(cursor.getColumnIndex(SUBJECT_ID)));
            } while (cursor.moveToNext());
        }
        cursor.close();
        db.close();
        return allsubjects;
    }

    /**
     * One name per examlist row, without DISTINCT, so an exam stored twice is listed twice.
     */
    public List<String> getallExam() {
        List<String> allExams = new ArrayList<String>();

        SQLiteDatabase db = helper.getWritableDatabase();
        String selectQuery = "SELECT * FROM " + EXAM_TABLE_NAME;
        Cursor cursor = db.rawQuery(selectQuery, null);
        if (cursor.moveToFirst()) {
            do {
                allExams.add(cursor.getString(cursor.getColumnIndex(EXAM_NAME)));
            } while (cursor.moveToNext());
        }
        cursor.close();
        db.close();
        return allExams;
    }
    /**
     * Exam ids from the same unfiltered query as getallExam, one per row, duplicates included.
     */
    public List<String> getallexamvalues() {
        List<String> allexams = new ArrayList<String>();

        SQLiteDatabase db = helper.getWritableDatabase();
        String selectQuery = "SELECT * FROM " + EXAM_TABLE_NAME;
        Cursor cursor = db.rawQuery(selectQuery, null);
        // looping through all rows and adding to list
        if (cursor.moveToFirst()) {
            do {
                allexams.add(cursor.getString(cursor.getColumnIndex(EXAM_ID)));
            } while (cursor.moveToNext());
        }
        cursor.close();
        db.close();
        return allexams;
    }

    /**
     * Whole roster of every class mapped to AddMarksBean, with only roll number and name filled.
     */
    public ArrayList<AddMarksBean> allStudentList() {
        allStudentlists = new ArrayList<>();
        SQLiteDatabase db = helper.getWritableDatabase();
        String selectQuery = "SELECT  * FROM " + ALLSTUDENT_TABLE_NAME;

        Cursor cursor = db.rawQuery(selectQuery, null);
        // looping through all rows and adding to list
        if (cursor.moveToFirst()) {
            do {
                AddMarksBean allStudentDataBean = new AddMarksBean();
                allStudentDataBean.setRoll_no(cursor.getString(cursor.getColumnIndex(ROLL_NO)));
                allStudentDataBean.setStudent_name(cursor.getString(cursor.getColumnIndex(STUDENT_NAME)));

                allStudentlists.add(allStudentDataBean);

            } while (cursor.moveToNext());
        }
        cursor.close();
        db.close();
        return allStudentlists;
    }


    /**
     * addmarks has no key or UNIQUE constraint, so saving the same student, subject, class,
     * section and exam twice adds a second row; updateMarks and syncMarks then change all such
     * rows together. Returns the rowid or -1.
     */
    public long saveMarks1(AddMarksBean addMarksBean) {
        SQLiteDatabase db = helper.getWritableDatabase();
        ContentValues values = new ContentValues();
        values.put(ADDMARKS_STUDENT_ROLLNO, addMarksBean.getRoll_no());
        values.put(ADDMARKS_STUDENT_ID, addMarksBean.getStudent_id());
        values.put(ADDMARKS_CLASS_ID, addMarksBean.getClass_id());
        values.put(ADDMARKS_SECTION_ID, addMarksBean.getSection_id());
        values.put(ADDMARKS__EXAM_ID, addMarksBean.getExam_id());
        values.put(ADDMARKS__MARKS_OBTAIN, addMarksBean.getMarks_obtained());
        values.put(ADDMARKS_STUDENT_NAME, addMarksBean.getStudent_name());
        values.put(ADDMARKS_SUBJECT_ID, addMarksBean.getSubject_id());
        values.put(ADDMARKS__SINK_FLAG, addMarksBean.getSink_flag());
        values.put(ADDMARKS__MARKS_TOTAL, addMarksBean.getMarks_total());
        values.put(ADDMARKS__YEAR, addMarksBean.getYear());
        values.put(ADDMARKS__STATUS, addMarksBean.getStatus());
        long id = db.insert(ADDMARKS_TABLE_NAME, null, values);
        db.close();
        return id;
    }

    /**
     * Empties addmarks whatever each row's sink flag holds.
     */
    public void deleteSaveMarks() {
        SQLiteDatabase db = helper.getWritableDatabase();
        db.delete(ADDMARKS_TABLE_NAME, null, null);
    }

    /**
     * The WHERE tests addmarks columns, which are NULL for a student with no mark, so such
     * students drop out: only students with a mark for that class, section, exam and subject come
     * back. Arguments follow the placeholders: class, section, exam, subject.
     */
    public ArrayList<AddMarksBean> allMarks(String classid, String section, String subject, String exam) {
        allMarks1 = new ArrayList<>();
        SQLiteDatabase db = helper.getWritableDatabase();
        String selectQuery = "SELECT  " + ALLSTUDENT_TABLE_NAME + "." + ROLL_NO + "," + ALLSTUDENT_TABLE_NAME + "." + STUDENT_NAME
                + ","
                + ADDMARKS_TABLE_NAME + "." + ADDMARKS__MARKS_OBTAIN + " "
                + "FROM  " +
                ALLSTUDENT_TABLE_NAME +
                " LEFT JOIN " + ADDMARKS_TABLE_NAME +
                " ON " + ALLSTUDENT_TABLE_NAME + "." + STUDENT_ID + " = " + ADDMARKS_TABLE_NAME + "." + ADDMARKS_STUDENT_ID + " " +
                "WHERE " + ADDMARKS_TABLE_NAME + "." + ADDMARKS_CLASS_ID + "=? AND " +
                ADDMARKS_TABLE_NAME + "." + ADDMARKS_SECTION_ID + "=? AND " +
                ADDMARKS__EXAM_ID + "=? AND " +
                ADDMARKS_SUBJECT_ID + "=?";

        Cursor cursor = db.rawQuery(selectQuery, queryArgs(classid, section, exam, subject));
        if (cursor.moveToFirst()) {
            do {
                AddMarksBean addMarksBean = new AddMarksBean();

                addMarksBean.setStudent_id(cursor.getString(cursor.getColumnIndex(ROLL_NO)));
                addMarksBean.setStudent_name(cursor.getString(cursor.getColumnIndex(STUDENT_NAME)));
                addMarksBean.setMarks_obtained(cursor.getString(cursor.getColumnIndex(ADDMARKS__MARKS_OBTAIN)));
                allMarks1.add(addMarksBean);
            } while (cursor.moveToNext());
        }
        cursor.close();
        db.close();
        return allMarks1;
    }

    /**
     * The same join narrowed to one student's addmarks rows, adding status and roll number; an
     * empty list means no mark is stored yet for that combination, and duplicate mark rows come
     * back as duplicate beans.
     */
    public ArrayList<AddMarksBean> allMarksCheck(String classid, String section, String subject, String exam,String student_id) {
        allMarks2 = new ArrayList<>();
        SQLiteDatabase db = helper.getWritableDatabase();
       String selectQuery = "SELECT  " + ALLSTUDENT_TABLE_NAME + "." + STUDENT_ID + ","
                + ALLSTUDENT_TABLE_NAME + "." + STUDENT_NAME + "," +
               ADDMARKS_TABLE_NAME + "." + ADDMARKS__STATUS + ","
                + ADDMARKS_TABLE_NAME + "." + ADDMARKS__MARKS_OBTAIN + "," + ALLSTUDENT_TABLE_NAME + "." + ROLL_NO
                + " FROM  " +
                ALLSTUDENT_TABLE_NAME +
                " LEFT JOIN " + ADDMARKS_TABLE_NAME +
                " ON " + ALLSTUDENT_TABLE_NAME + "." + STUDENT_ID + " = " + ADDMARKS_TABLE_NAME + "." + ADDMARKS_STUDENT_ID + " " +
                "WHERE " + ADDMARKS_TABLE_NAME + "." + ADDMARKS_CLASS_ID + "=? AND " +
                ADDMARKS_TABLE_NAME + "." + ADDMARKS_SECTION_ID + "=? AND " +
                ADDMARKS__EXAM_ID + "=? AND " +
                ADDMARKS_SUBJECT_ID + "=? AND " + ADDMARKS_TABLE_NAME + "." + ADDMARKS_STUDENT_ID + "=?";


        Cursor cursor = db.rawQuery(selectQuery, queryArgs(classid, section, exam, subject, student_id));
        if (cursor.moveToFirst()) {
            do {
                AddMarksBean addMarksBean = new AddMarksBean();

                addMarksBean.setStudent_id(cursor.getString(cursor.getColumnIndex(STUDENT_ID)));
                addMarksBean.setStudent_name(cursor.getString(cursor.getColumnIndex(STUDENT_NAME)));
                addMarksBean.setRoll_no(cursor.getString(cursor.getColumnIndex(ROLL_NO)));
                addMarksBean.setMarks_obtained(cursor.getString(cursor.getColumnIndex(ADDMARKS__MARKS_OBTAIN)));
                addMarksBean.setStatus(cursor.getString(cursor.getColumnIndex(ADDMARKS__STATUS)));

                allMarks2.add(addMarksBean);
            } while (cursor.moveToNext());
        }
        cursor.close();
        db.close();
        return allMarks2;
    }

   /**
    * Every addmarks row with all columns, unordered; hasUnsentMarks reads its sink flags.
    */
   public ArrayList<AddMarksBean> allMarksData() {
        allMark = new ArrayList<>();
        SQLiteDatabase db = helper.getWritableDatabase();
        String selectQuery = "SELECT  * FROM " + ADDMARKS_TABLE_NAME;

        Cursor cursor = db.rawQuery(selectQuery, null);
        // looping through all rows and adding to list
        if (cursor.moveToFirst()) {
            do {
                AddMarksBean addMarksBean = new AddMarksBean();

                addMarksBean.setStudent_id(cursor.getString(cursor.getColumnIndex(ADDMARKS_STUDENT_ID)));
                addMarksBean.setStudent_name(cursor.getString(cursor.getColumnIndex(ADDMARKS_STUDENT_NAME)));
                addMarksBean.setClass_id(cursor.getString(cursor.getColumnIndex(ADDMARKS_CLASS_ID)));
                addMarksBean.setSection_id(cursor.getString(cursor.getColumnIndex(ADDMARKS_SECTION_ID)));
                addMarksBean.setExam_id(cursor.getString(cursor.getColumnIndex(ADDMARKS__EXAM_ID)));
                addMarksBean.setSubject_id(cursor.getString(cursor.getColumnIndex(ADDMARKS_SUBJECT_ID)));
                addMarksBean.setMarks_total(cursor.getString(cursor.getColumnIndex(ADDMARKS__MARKS_TOTAL)));
                addMarksBean.setMarks_obtained(cursor.getString(cursor.getColumnIndex(ADDMARKS__MARKS_OBTAIN)));
                addMarksBean.setSink_flag(cursor.getString(cursor.getColumnIndex(ADDMARKS__SINK_FLAG)));
                addMarksBean.setYear(cursor.getString(cursor.getColumnIndex(ADDMARKS__YEAR)));
                addMarksBean.setStatus(cursor.getString(cursor.getColumnIndex(ADDMARKS__STATUS)));
                allMark.add(addMarksBean);
            } while (cursor.moveToNext());
        }
        cursor.close();
        db.close();
        return allMark;
    }

    public long updateMarks(AddMarksBean addMarksBean) {

        SQLiteDatabase db = helper.getWritableDatabase();
        ContentValues values1 = new ContentValues();
        values1.put(ADDMARKS__MARKS_OBTAIN, addMarksBean.getMarks_obtained());
        values1.put(ADDMARKS__SINK_FLAG, addMarksBean.getSink_flag());

        String student_id = addMarksBean.getStudent_id();
        String subject_id = addMarksBean.getSubject_id();
        String class_id = addMarksBean.getClass_id();
        String section_id = addMarksBean.getSection_id();
        String exam_id = addMarksBean.getExam_id();

        long result = 0;
        try {
            // A row matches only when student, subject, class, section and exam are all equal.
            // Every matched row gets the bean's sink flag, except a row never sent (flag 0): it
            // keeps its flag, so that Sync sends the mark as new. The result is the number of
            // rows changed, or 0 when none matched or the update threw.
            String where = " " + STUDENT_ID + "=?" +
                    " AND " + ADDMARKS_SUBJECT_ID + "=?" +
                    " AND " + ADDMARKS_CLASS_ID + "=?" +
                    " AND " + ADDMARKS_SECTION_ID + "=?" +
                    " AND " + ADDMARKS__EXAM_ID + "=?";
            // Worked case with the bean holding flag 1 and marks 40: a stored row at flag 1 gets
            // 40 in this first update, result 1; a row at flag 0 is skipped here, gets 40 in the
            // second update and keeps 0, adding 1.
            result = db.update(ADDMARKS_TABLE_NAME, values1, where + " AND " + ADDMARKS__SINK_FLAG + "<>'0'", queryArgs(student_id, subject_id, class_id, section_id, exam_id));
            // Removing the flag from the values is what keeps never-sent rows at 0 in the second
            // update; rows changed by the first update already hold the new flag.
            values1.remove(ADDMARKS__SINK_FLAG);
            result += db.update(ADDMARKS_TABLE_NAME, values1, where + " AND " + ADDMARKS__SINK_FLAG + "='0'", queryArgs(student_id, subject_id, class_id, section_id, exam_id));

        } catch (Exception e) {

        }
        return result;
    }

    /** Whether any stored mark is left unsent (sink flag other than "1"). */
    public boolean hasUnsentMarks() {
        // Reads the whole table through allMarksData, which also replaces the allMark list. A NULL
        // flag counts as unsent, since "1".equals(null) is false, and an empty table gives false.
        for (AddMarksBean stored : allMarksData()) {
            if (!"1".equals(stored.getSink_flag())) {
                return true;
            }
        }
        return false;
    }

    /**
     * The placeholders run student, class, section, subject, exam, flag, and queryArgs receives
     * them in that order, unlike the parameter list. Returns the number of rows set to 1, and 0
     * when the stored flag no longer equals sink_flag.
     */
    public long syncMarks(String student_id, String class_id, String section_id, String subject_id, String exam_id, String sink_flag) {
        SQLiteDatabase db = helper.getWritableDatabase();
        ContentValues values = new ContentValues();
        values.put(ADDMARKS__SINK_FLAG, "1");
        // Marks the sent row synced only while it still holds the sink flag it was sent with.
        long result = db.update(ADDMARKS_TABLE_NAME, values, ADDMARKS_STUDENT_ID + "=? AND " + ADDMARKS_CLASS_ID + "=? AND "
                + ADDMARKS_SECTION_ID + "=? AND " + ADDMARKS_SUBJECT_ID + "=? AND " + ADDMARKS__EXAM_ID + "=? AND " + ADDMARKS__SINK_FLAG + "=?",
                queryArgs(student_id, class_id, section_id, subject_id, exam_id, sink_flag));
        db.close();
        return result;
    }

    /**
     * Empties addmarks in the same way as deleteSaveMarks.
     */
    public void deleteMarks() {
        SQLiteDatabase db = helper.getWritableDatabase();
        db.delete(ADDMARKS_TABLE_NAME, null, null);
    }

    /**
     * Roster of one class and section with id, roll number and name; class and section are not
     * copied into the beans.
     */
    public ArrayList<AllStudentDataBean> Getstudentdata(String class_id,String section_id) {
        allstudentdata = new ArrayList<>();
        SQLiteDatabase db = helper.getWritableDatabase();
        String selectQuery = "SELECT  * FROM " + ALLSTUDENT_TABLE_NAME + " WHERE " + CLASS_ID + "=?" + " AND " + SECTION_ID + "=?";

        Cursor cursor = db.rawQuery(selectQuery, queryArgs(class_id, section_id));
        if (cursor.moveToFirst()) {
            do {
                AllStudentDataBean allStudentDataBean = new AllStudentDataBean();
                allStudentDataBean.setStudent_id(cursor.getString(cursor.getColumnIndex(STUDENT_ID)));
                allStudentDataBean.setRoll_no(cursor.getString(cursor.getColumnIndex(ROLL_NO)));
                allStudentDataBean.setStudent_name(cursor.getString(cursor.getColumnIndex(STUDENT_NAME)));
                allstudentdata.add(allStudentDataBean);
            } while (cursor.moveToNext());
        }
        cursor.close();
        db.close();
        return allstudentdata;
    }

    /**
     * Looks up by roll number alone across every class and section, so the list holds one entry
     * per matching student, more than one when classes reuse a roll number.
     */
    public ArrayList<AllStudentDataBean> Getstudentid(String rollno) {
        allstudentid = new ArrayList<>();
        SQLiteDatabase db = helper.getWritableDatabase();
        String selectQuery = "SELECT  " + STUDENT_ID + " FROM " + ALLSTUDENT_TABLE_NAME + " WHERE " + ROLL_NO + "=?";

        Cursor cursor = db.rawQuery(selectQuery, queryArgs(rollno));
        if (cursor.moveToFirst()) {
            do {
                AllStudentDataBean allStudentDataBean = new AllStudentDataBean();
                allStudentDataBean.setStudent_id(cursor.getString(cursor.getColumnIndex(STUDENT_ID)));
                allstudentid.add(allStudentDataBean);
            } while (cursor.moveToNext());
        }
        cursor.close();
        db.close();
        return allstudentid;
    }

    /**
     * One name per assignment row of the class, not distinct: a class that appears on four subject
     * rows returns its name four times.
     */
    public List<String> getclass(String class_id) {
        List<String> allClasss = new ArrayList<String>();

        SQLiteDatabase db = helper.getWritableDatabase();
        String selectQuery = "SELECT " + CLASS_NAME + " FROM " + TEACHER_CLASS_DATA_TABLE_NAME + " WHERE " + CLASS_ID + " = ?";

        Cursor cursor = db.rawQuery(selectQuery, queryArgs(class_id));
        // looping through all rows and adding to list
        if (cursor.moveToFirst()) {
            do {
                allClasss.add(cursor.getString(cursor.getColumnIndex(CLASS_NAME)));
            } while (cursor.moveToNext());
        }
        cursor.close();
        db.close();
        return allClasss;
    }

    /**
     * One section name per assignment row with that section id, duplicates included.
     */
    public List<String> getSection(String section_id) {
        List<String> allClasss = new ArrayList<String>();

        SQLiteDatabase db = helper.getWritableDatabase();
        String selectQuery = "SELECT " + SECTION_NAME + " FROM " + TEACHER_CLASS_DATA_TABLE_NAME + " WHERE " + SECTION_ID + " = ?";

        Cursor cursor = db.rawQuery(selectQuery, queryArgs(section_id));
        // looping through all rows and adding to list
        if (cursor.moveToFirst()) {
            do {
                allClasss.add(cursor.getString(cursor.getColumnIndex(SECTION_NAME)));
            } while (cursor.moveToNext());
        }
        cursor.close();
        db.close();
        return allClasss;
    }

    /**
     * One subject name per assignment row with that subject id, duplicates included.
     */
    public List<String> getSubject(String subject_id) {
        List<String> allClasss = new ArrayList<String>();

        SQLiteDatabase db = helper.getWritableDatabase();
        String selectQuery = "SELECT * FROM " + TEACHER_CLASS_DATA_TABLE_NAME + " WHERE " + SUBJECT_ID + " = ?";

        Cursor cursor = db.rawQuery(selectQuery, queryArgs(subject_id));
        // looping through all rows and adding to list
        if (cursor.moveToFirst()) {
            do {
                allClasss.add(cursor.getString(cursor.getColumnIndex(SUBJECT_NAME)));
            } while (cursor.moveToNext());
        }
        cursor.close();
        db.close();
        return allClasss;
    }

    /**
     * This teacher's assignment rows, one bean per row; the class field is filled from
     * name_numeric, along with section and subject names.
     */
    public ArrayList<TeacherClassDataBean> allsubjectData() {
        allSubjects = new ArrayList<>();
        SQLiteDatabase db = helper.getWritableDatabase();
        String selectQuery = "SELECT  * FROM " + TEACHER_CLASS_DATA_TABLE_NAME + " WHERE " + TEACHER_ID + " = " + teacher_id;

        Cursor cursor = db.rawQuery(selectQuery, null);
        // looping through all rows and adding to list
        if (cursor.moveToFirst()) {
            do {
                TeacherClassDataBean teacherClassDataBean = new TeacherClassDataBean();
                teacherClassDataBean.setClass_name(cursor.getString(cursor.getColumnIndex(NAME_NUMERIC)));
                teacherClassDataBean.setSection_name(cursor.getString(cursor.getColumnIndex(SECTION_NAME)));
                teacherClassDataBean.setSubject_name(cursor.getString(cursor.getColumnIndex(SUBJECT_NAME)));
                allSubjects.add(teacherClassDataBean);

            } while (cursor.moveToNext());
        }
        cursor.close();
        db.close();
        return allSubjects;
    }

    /**
     * Owns the schema: table and column names as constants, the CREATE and DROP statements, and
     * the version SQLiteOpenHelper compares to decide between onCreate and onUpgrade. Several
     * constants share one string, such as STUDENT_ID, ATTENDANCE_STUDENT_ID and
     * ADDMARKS_STUDENT_ID, all student_id, which lets the adapter name a column through any of
     * them.
     */
    public static class DbHelper extends SQLiteOpenHelper {

        /**
         * Passes no cursor factory; the file is opened on the first getWritableDatabase or
         * getReadableDatabase call.
         */
        public DbHelper(Context context) {
            super(context, DATABASE_NAME, null, VERSION);
        }
        /**
         * Runs when the file has no schema yet and again at the end of onUpgrade. The statements
         * run in order and the first SQLiteException ends the sequence without being rethrown, so
         * tables listed after a failing one are not created. IF NOT EXISTS makes each statement do
         * nothing for a table already present.
         */
        @Override
        public void onCreate(SQLiteDatabase sqLiteDatabase) {

            try {
                sqLiteDatabase.execSQL(CREATE_ADDATTENDANCE_TABLE);
                sqLiteDatabase.execSQL(CREATE_ADDMARKS_TABLE);
                sqLiteDatabase.execSQL(CREATE_NOTICE_TABLE);
                sqLiteDatabase.execSQL(CREATE_BOOK_TABLE);
                sqLiteDatabase.execSQL(CREATE_SYLLABUS_TABLE);
                sqLiteDatabase.execSQL(CREATE_STUDYMATERIAL_TABLE);
                sqLiteDatabase.execSQL(CREATE_HOMEWORK_TABLE);
                sqLiteDatabase.execSQL(CREATE_ALL_STUDENT_TABLE);
                sqLiteDatabase.execSQL(CREATE_TEACHER_CLASS_DATA_TABLE);
                sqLiteDatabase.execSQL(CREATE_CLASSROUTINE_TABLE);
                sqLiteDatabase.execSQL(CREATE_EXAM_TABLE);
                sqLiteDatabase.execSQL(CREATE_TECHATTENDANCE_TABLE);
                sqLiteDatabase.execSQL(CREATE_ATTENDANCE_TABLE);
                sqLiteDatabase.execSQL(CREATE_TEMP_MARKS_TABLE);
                sqLiteDatabase.execSQL(CREATE_DUMP_ATTENDANCE_TABLE);
            } catch (SQLiteException e) {
            }
        }

        /**
         * On an upgrade every table created in onCreate is dropped and then recreated empty, so
         * all stored rows, unsent ones included, are lost; no data is carried across versions.
         */
        @Override
        public void onUpgrade(SQLiteDatabase sqLiteDatabase, int oldVersion, int newVersion) {
            sqLiteDatabase.execSQL(DROP_TECHATTEND_DATA);
            sqLiteDatabase.execSQL(DROP_NOTICE);
            sqLiteDatabase.execSQL(DROP_BOOK);
            sqLiteDatabase.execSQL(DROP_SYLLABUS);
            sqLiteDatabase.execSQL(DROP_HOMEWORK);
            sqLiteDatabase.execSQL(DROP_STUDYMATERIAL);
            sqLiteDatabase.execSQL(DROP_ALL_STUDENT);
            sqLiteDatabase.execSQL(DROP_TEACHER_CLASS_DATA);
            sqLiteDatabase.execSQL(DROP_CLASSROUTINE_DATA);
            sqLiteDatabase.execSQL(DROP_ADDMARKS);
            sqLiteDatabase.execSQL(DROP_EXAM_DATA);
            sqLiteDatabase.execSQL(DROP_ATTENDANCE);
            sqLiteDatabase.execSQL(DROP_ADDATTENDANCE);
            sqLiteDatabase.execSQL(DROP_TEMP_MARKS_DATA);
            sqLiteDatabase.execSQL(DROP_DUMP_ATTENDANCE);
            onCreate(sqLiteDatabase);
        }

        /**
         * Raising this makes the next open run onUpgrade, which wipes all local data.
         */
        public static final int VERSION = 2;
        public static final String DATABASE_NAME = "teacher.db";
        public static final String AUTO_ID = "auto_id";

        /**
         * One DROP per table created in onCreate; IF EXISTS lets the upgrade run even when a table
         * is missing.
         */
        private static final String DROP_TECHATTEND_DATA = "DROP TABLE IF EXISTS " + DbHelperAdapter.DbHelper.TEACHER_ATTENDANCE_TABLE_NAME;
        private static final String DROP_NOTICE = "DROP TABLE IF EXISTS " + DbHelperAdapter.DbHelper.NOTICE_TABLE_NAME;
        private static final String DROP_BOOK = "DROP TABLE IF EXISTS " + DbHelperAdapter.DbHelper.BOOK_TABLE_NAME ;
        private static final String DROP_SYLLABUS = "DROP TABLE IF EXISTS " + DbHelperAdapter.DbHelper.SYLLABUS_TABLE_NAME;
        private static final String DROP_HOMEWORK = "DROP TABLE IF EXISTS " + DbHelperAdapter.DbHelper.HOMEWORK_TABLE_NAME;
        private static final String DROP_STUDYMATERIAL = "DROP TABLE IF EXISTS " + DbHelperAdapter.DbHelper.STUDYMATERIAL_TABLE_NAME;
        private static final String DROP_ALL_STUDENT = "DROP TABLE IF EXISTS " + DbHelperAdapter.DbHelper.ALLSTUDENT_TABLE_NAME;
        private static final String DROP_TEACHER_CLASS_DATA = "DROP TABLE IF EXISTS " +DbHelperAdapter.DbHelper.TEACHER_CLASS_DATA_TABLE_NAME ;
        private static final String DROP_CLASSROUTINE_DATA = "DROP TABLE IF EXISTS " + DbHelperAdapter.DbHelper.CLASSROUTINE_TABLE_NAME;
        private static final String DROP_EXAM_DATA ="DROP TABLE IF EXISTS " + DbHelperAdapter.DbHelper.EXAM_TABLE_NAME;
        private static final String DROP_ADDMARKS = "DROP TABLE IF EXISTS " + DbHelperAdapter.DbHelper.ADDMARKS_TABLE_NAME;
        private static final String DROP_ATTENDANCE = "DROP TABLE IF EXISTS " + DbHelperAdapter.DbHelper.ATTENDANCE_TABLE_NAME;
        private static final String DROP_ADDATTENDANCE = "DROP TABLE IF EXISTS " + DbHelperAdapter.DbHelper.TEMP_ATTENDANCE_TABLE_NAME;
        private static final String DROP_TEMP_MARKS_DATA = "DROP TABLE IF EXISTS " + DbHelperAdapter.DbHelper.TEMP_MARKS_TABLE_NAME;
        private static final String DROP_DUMP_ATTENDANCE = "DROP TABLE IF EXISTS " + DbHelperAdapter.DbHelper.ATTENDANCE_DUMP_TABLE_NAME;

        /**
         * Staging marks table keyed only by its own auto id; nothing stops two rows for one
         * student.
         */
        private static final String CREATE_TEMP_MARKS_TABLE = "CREATE TABLE IF NOT EXISTS " + DbHelperAdapter.DbHelper.TEMP_MARKS_TABLE_NAME + "("
                + DbHelperAdapter.DbHelper.TEMP_MARKS_AUTO_ID + " INTEGER PRIMARY KEY AUTOINCREMENT,"
                + DbHelperAdapter.DbHelper.TEMP_MARKS_STUDENT_ID + " VARCHAR(100),"
                + DbHelperAdapter.DbHelper.TEMP_MARKS_ROLL_NO + " VARCHAR(100),"
                + DbHelperAdapter.DbHelper.TEMP_MARKS_STATUS + " VARCHAR(100),"
                + DbHelperAdapter.DbHelper.TEMP_MARKS_VALUE + " VARCHAR(255)"
                + ")";
        /**
         * Same layout as attendance, including the UNIQUE student and date pair that
         * saveDumpAttendance relies on for replacement.
         */
        private static final String CREATE_DUMP_ATTENDANCE_TABLE = "CREATE TABLE IF NOT EXISTS " + DbHelperAdapter.DbHelper.ATTENDANCE_DUMP_TABLE_NAME + "("
                + DbHelperAdapter.DbHelper.DUMP_ATTENDANCE_ID + " INTEGER(200),"
                + DbHelperAdapter.DbHelper.DUMP_ATTENDANCE_AUTO_ID + " INTEGER PRIMARY KEY AUTOINCREMENT,"
                + DbHelperAdapter.DbHelper.DUMP_ATTENDANCE_CLASS_ID + " VARCHAR(255),"
                + DbHelperAdapter.DbHelper.DUMP_ATTENDANCE_SECTION_ID + " VARCHAR(255),"
                + DbHelperAdapter.DbHelper.DUMP_ATTENDANCE__DATE + " DATE not null,"
                + DbHelperAdapter.DbHelper.DUMP_ATTENDANCE_STUDENT_ID + " VARCHAR(100) not null,"
                + DbHelperAdapter.DbHelper.DUMP_ATTENDANCE_STATUS + " INTEGER DEFAULT 0,"
                + DbHelperAdapter.DbHelper.DUMP_ATTENDANCE_SINK_FLAG + " INTEGER(100),"
                + "UNIQUE (" + DbHelperAdapter.DbHelper.DUMP_ATTENDANCE_STUDENT_ID + "," + DbHelperAdapter.DbHelper.DUMP_ATTENDANCE__DATE + ")"
                + ")";
        /**
         * UNIQUE(student_id, attendance_date) allows one row per student per day, which
         * saveAttendance's CONFLICT_REPLACE depends on. status defaults to 0 only when an insert
         * omits the column, not when it supplies NULL.
         */
        private static final String CREATE_ATTENDANCE_TABLE = "CREATE TABLE IF NOT EXISTS " + DbHelperAdapter.DbHelper.ATTENDANCE_TABLE_NAME + "("
                + DbHelperAdapter.DbHelper.ATTENDANCE_ID + " INTEGER(200),"
                + DbHelperAdapter.DbHelper.ATTENDANCE_AUTO_ID + " INTEGER PRIMARY KEY AUTOINCREMENT,"
                + DbHelperAdapter.DbHelper.ATTENDANCE_CLASS_ID + " VARCHAR(255),"
                + DbHelperAdapter.DbHelper.ATTENDANCE_SECTION_ID + " VARCHAR(255),"
                + DbHelperAdapter.DbHelper.ATTENDANCE__DATE + " DATE not null,"
                + DbHelperAdapter.DbHelper.ATTENDANCE_STUDENT_ID + " VARCHAR(100) not null,"
                + DbHelperAdapter.DbHelper.ATTENDANCE_STATUS + " INTEGER DEFAULT 0,"
                + DbHelperAdapter.DbHelper.ATTENDANCE_SINK_FLAG + " INTEGER(100),"
                + "UNIQUE (" + DbHelperAdapter.DbHelper.ATTENDANCE_STUDENT_ID + "," + DbHelperAdapter.DbHelper.ATTENDANCE__DATE + ")"
                + ")";
        /**
         * Creates temp_attendance; attendance_id is its auto primary key and there is no other
         * constraint, so one student can have several staged rows.
         */
        private static final String CREATE_ADDATTENDANCE_TABLE = "CREATE TABLE IF NOT EXISTS " + DbHelperAdapter.DbHelper.TEMP_ATTENDANCE_TABLE_NAME + "("
                + DbHelperAdapter.DbHelper.TEMP_ATTENDANCE_ID + " INTEGER PRIMARY KEY AUTOINCREMENT,"
                + DbHelperAdapter.DbHelper.ATTENDANCE_CLASS_ID + " VARCHAR(255),"
                + DbHelperAdapter.DbHelper.ATTENDANCE_SECTION_ID + " VARCHAR(255),"
                + DbHelperAdapter.DbHelper.TEMP_ATTENDANCE_DATE + " DATE,"
                + DbHelperAdapter.DbHelper.TEMP_ATTENDANCE_STUDENT_ID + " VARCHAR(100),"
                + DbHelperAdapter.DbHelper.TEMP_ATTENDANCE_STATUS + " VARCHAR(255)"
                + ")";
        /**
         * No primary key is declared; the UNIQUE date keeps one row per day, and the insert,
         * update and sync methods rely on it.
         */
        private static final String CREATE_TECHATTENDANCE_TABLE = "CREATE TABLE IF NOT EXISTS " + DbHelperAdapter.DbHelper.TEACHER_ATTENDANCE_TABLE_NAME + "("
                + DbHelperAdapter.DbHelper.ATT_TEACHER_ID + " INTEGER,"
                + DbHelperAdapter.DbHelper.ATT_STATUS + " INTEGER,"
                + DbHelperAdapter.DbHelper.ATT_PUNCH + " VARCHAR(10),"
                + DbHelperAdapter.DbHelper.ATT_PUNCHOUT + " VARCHAR(10),"
                + DbHelperAdapter.DbHelper.ATT_PUNCHPOSION + " VARCHAR(40),"
                + DbHelperAdapter.DbHelper.ATT_PUNCHOUTPOSION + " VARCHAR(40),"
                + DbHelperAdapter.DbHelper.ATT_DATE + " DATE UNIQUE,"
                + DbHelperAdapter.DbHelper.ATT_SINK_FLAG +" INTEGER"
                + ")";
        private static final String CREATE_EXAM_TABLE = "CREATE TABLE IF NOT EXISTS " + DbHelperAdapter.DbHelper.EXAM_TABLE_NAME + "("
                + DbHelperAdapter.DbHelper.EXAM_AUTOID + " INTEGER PRIMARY KEY AUTOINCREMENT,"
                + DbHelperAdapter.DbHelper.EXAM_ID + " INTEGER,"
                + DbHelperAdapter.DbHelper.EXAM_NAME + " VARCHAR(255),"
                + DbHelperAdapter.DbHelper.EXAM_YEAR + " VARCHAR(20),"
                + DbHelperAdapter.DbHelper.EXAM_DATE + " DATE "
                + ")";
        /**
         * Times are INTEGER and day and day_no are VARCHAR, which decides how DayClassRoutine and
         * allClassRoutine sort.
         */
        private static final String CREATE_CLASSROUTINE_TABLE = "CREATE TABLE IF NOT EXISTS " + DbHelperAdapter.DbHelper.CLASSROUTINE_TABLE_NAME + "("
                + DbHelperAdapter.DbHelper.CLASSROUTINE_AUTOID + " INTEGER PRIMARY KEY AUTOINCREMENT,"
                + DbHelperAdapter.DbHelper.CLASSROUTINE_CLASSID + " INTEGER,"
                + DbHelperAdapter.DbHelper.CLASSROUTINE_SECTIONID + " INTEGER,"
                + DbHelperAdapter.DbHelper.CLASSROUTINE_TIMESTART + " INTEGER,"
                + DbHelperAdapter.DbHelper.CLASSROUTINE_TIMEEND +  " INTEGER,"
                + DbHelperAdapter.DbHelper.CLASSROUTINE_TIMESTARTMIN +  " INTEGER,"
                + DbHelperAdapter.DbHelper.CLASSROUTINE_TIMEENDMIN +  " INTEGER,"
                + DbHelperAdapter.DbHelper.CLASSROUTINE_SUBJECT +  " VARCHAR(50),"
                + DbHelperAdapter.DbHelper.CLASSROUTINE_DAY+  " VARCHAR(50),"
                + DbHelperAdapter.DbHelper.CLASSROUTINE_DAY_NO+  " VARCHAR(50)"
                + ")";
        /**
         * Uses the roster's auto id and section constants; their strings, auto_id and section_id,
         * are the names the queries on this table expect.
         */
        private static final String CREATE_TEACHER_CLASS_DATA_TABLE = "CREATE TABLE IF NOT EXISTS " + DbHelperAdapter.DbHelper.TEACHER_CLASS_DATA_TABLE_NAME + "("
                + DbHelperAdapter.DbHelper.STUDENT_AUTO_ID + " INTEGER PRIMARY KEY AUTOINCREMENT,"
                + DbHelperAdapter.DbHelper.TEACHER_ID + " INTEGER,"
                + DbHelperAdapter.DbHelper.STUDENT_SECTION_ID + " INTEGER,"
                + DbHelperAdapter.DbHelper.SECTION_NAME + " VARCHAR(255),"
                + DbHelperAdapter.DbHelper.CLASS_ID + " INTEGER,"
                + DbHelperAdapter.DbHelper.CLASS_NAME +  " VARCHAR(255),"
                + DbHelperAdapter.DbHelper.SUBJECT_ID +  " INTEGER,"
                + DbHelperAdapter.DbHelper.SUBJECT_NAME +  " VARCHAR(255),"
                + DbHelperAdapter.DbHelper.NAME_NUMERIC +  " INTEGER"
                + ")";
        /**
         * student_id, class_id and section_id have INTEGER affinity, so a text id bound by
         * queryArgs is compared as a number.
         */
        private static final String CREATE_ALL_STUDENT_TABLE = "CREATE TABLE IF NOT EXISTS " + DbHelperAdapter.DbHelper.ALLSTUDENT_TABLE_NAME + "("
                + DbHelperAdapter.DbHelper.STUDENT_AUTO_ID + " INTEGER PRIMARY KEY AUTOINCREMENT,"
                + DbHelperAdapter.DbHelper.STUDENT_ID + " INTEGER,"
                + DbHelperAdapter.DbHelper.ROLL_NO + " VARCHAR(255),"
                + DbHelperAdapter.DbHelper.STUDENT_NAME + " VARCHAR(2000)," +
                DbHelperAdapter.DbHelper.STUDENT_CLASS_ID + " INTEGER ," +
                DbHelperAdapter.DbHelper.STUDENT_SECTION_ID + " INTEGER " +
                ")";
        private static final String CREATE_STUDYMATERIAL_TABLE = "CREATE TABLE IF NOT EXISTS " + DbHelperAdapter.DbHelper.STUDYMATERIAL_TABLE_NAME + "("
                + DbHelperAdapter.DbHelper.STUDYMATERIAL_ID + " INTEGER PRIMARY KEY AUTOINCREMENT,"
                + DbHelperAdapter.DbHelper.STUDYMATERIAL_DATE + " DATE,"
                + DbHelperAdapter.DbHelper.STUDYMATERIAL_TITLE + " VARCHAR(255),"
                + DbHelperAdapter.DbHelper.STUDYMATERIAL_SECTION + " VARCHAR(255)," +
                DbHelperAdapter.DbHelper.STUDYMATERIAL_CLASSNAME + " VARCHAR(100)," +
                DbHelperAdapter.DbHelper.STUDYMATERIAL_DESCRIPTION + " VARCHAR(2000)," +
                DbHelperAdapter.DbHelper.STUDYMATERIAL_TEACHER_ID + " VARCHAR(200)," +
                DbHelperAdapter.DbHelper.STUDYMATERIAL_FILE + " VARCHAR(200)," +
                DbHelperAdapter.DbHelper.STUDYMATERIAL_SUBJECT + " VARCHAR(100)," +
                DbHelperAdapter.DbHelper.STUDYMATERIAL_SINK_FLAG+ " INTEGER(100) " +
                ")";
        private static final String CREATE_SYLLABUS_TABLE = "CREATE TABLE IF NOT EXISTS " + DbHelperAdapter.DbHelper.SYLLABUS_TABLE_NAME + "("
                + DbHelperAdapter.DbHelper.SYLLABUS_ID + " INTEGER PRIMARY KEY AUTOINCREMENT,"
                + DbHelperAdapter.DbHelper.SYLLABUS_YEAR + " VARCHAR(100),"
                + DbHelperAdapter.DbHelper.SYLLABUS_TITLE + " VARCHAR(255)," +
                DbHelperAdapter.DbHelper.SYLLABUS_DESCRIPTION + " VARCHAR(2000)," +
                DbHelperAdapter.DbHelper.SYLLABUS_CLASS_ID  + " VARCHAR(100)," +
                DbHelperAdapter.DbHelper.SYLLABUS_TIMESTAMP  + " VARCHAR(100) ," +
                DbHelperAdapter.DbHelper.SYLLABUS_FILE +" VARCHAR(100) " +
                ")";
        /**
         * homework_id autoincrements, so its order follows insertion, which the two homework
         * queries use for sorting.
         */
        private static final String CREATE_HOMEWORK_TABLE = "CREATE TABLE IF NOT EXISTS " + DbHelperAdapter.DbHelper.HOMEWORK_TABLE_NAME + "("
                + DbHelperAdapter.DbHelper.HOMEWORK_ID + " INTEGER PRIMARY KEY AUTOINCREMENT,"
                + DbHelperAdapter.DbHelper.HOMEWORK__DATE + " DATE,"
                + DbHelperAdapter.DbHelper.HOMEWORK__DATE1 + " DATE1,"
                + DbHelperAdapter.DbHelper.HOMEWORK__TITLE + " VARCHAR(255)," +
                DbHelperAdapter.DbHelper.HOMEWORK__SECTION + " VARCHAR(255)," +
                DbHelperAdapter.DbHelper.HOMEWORK__SUBJECT + " VARCHAR(100)," +
                DbHelperAdapter.DbHelper.HOMEWORK__SINK_FLAG + " INTEGER(100)," +
                DbHelperAdapter.DbHelper.HOMEWORK__DESCRIPTION + " VARCHAR(2000)," +
                DbHelperAdapter.DbHelper.HOMEWORK__CLASSNAME + " VARCHAR(100)," +
                DbHelperAdapter.DbHelper.HOMEWORK_TEACHER_ID + " VARCHAR(100)," +
                DbHelperAdapter.DbHelper.HOMEWORK__FILE1 + " VARCHAR(100)," +
                DbHelperAdapter.DbHelper.HOMEWORK__FILE2 + " VARCHAR(100)," +
                DbHelperAdapter.DbHelper.HOMEWORK__FILE3 + " VARCHAR(100)," +
                DbHelperAdapter.DbHelper.HOMEWORK__FILE4 + " VARCHAR(100)" +
                ")";
        /**
         * No primary key or unique constraint: rows are found by student, subject, class, section
         * and exam. marks_obtain defaults to 0 only when an insert omits it.
         */
        private static final String CREATE_ADDMARKS_TABLE = "CREATE TABLE IF NOT EXISTS " + DbHelperAdapter.DbHelper.ADDMARKS_TABLE_NAME + "("
                + DbHelperAdapter.DbHelper.ADDMARKS_STUDENT_ID + " VARCHAR(10),"
                + DbHelperAdapter.DbHelper.ADDMARKS_STUDENT_ROLLNO + " VARCHAR(10),"
                + DbHelperAdapter.DbHelper.ADDMARKS_STUDENT_NAME + " VARCHAR(10),"
                + DbHelperAdapter.DbHelper.ADDMARKS_SUBJECT_ID + " VARCHAR(10),"
                +DbHelperAdapter.DbHelper.ADDMARKS_CLASS_ID + " INTEGER,"
                + DbHelperAdapter.DbHelper.ADDMARKS_SECTION_ID + " VARCHAR(5),"
                + DbHelperAdapter.DbHelper.ADDMARKS__EXAM_ID + " INTEGER(5),"
                + DbHelperAdapter.DbHelper.ADDMARKS__MARKS_TOTAL + " INTEGER(5)," +
                DbHelperAdapter.DbHelper.ADDMARKS__MARKS_OBTAIN + " INTEGER(5) DEFAULT 0,"
                + DbHelperAdapter.DbHelper.ADDMARKS__SINK_FLAG + " INTEGER,"
                + DbHelperAdapter.DbHelper.ADDMARKS__STATUS + " VARCHAR(20),"
                + DbHelperAdapter.DbHelper.ADDMARKS__YEAR + " YEAR"
                + ")";
        private static final String CREATE_NOTICE_TABLE = "CREATE TABLE IF NOT EXISTS " + DbHelperAdapter.DbHelper.NOTICE_TABLE_NAME + "("
                + DbHelperAdapter.DbHelper.NOTICE_AUTOID + " INTEGER PRIMARY KEY AUTOINCREMENT,"
                + DbHelperAdapter.DbHelper.NOTICE_ID + " INTEGER,"
                + DbHelperAdapter.DbHelper.NOTICE_TITLE + " VARCHAR(255)," +
                DbHelperAdapter.DbHelper.NOTICE_DETAILS + " VARCHAR(2000)," +
                DbHelperAdapter.DbHelper.NOTICE_DATE + " DATE "
                + ")";
        private static final String CREATE_BOOK_TABLE = "CREATE TABLE IF NOT EXISTS " + DbHelperAdapter.DbHelper.BOOK_TABLE_NAME + "("
                + DbHelperAdapter.DbHelper.BOOK_AUTOID + " INTEGER PRIMARY KEY AUTOINCREMENT,"
                + DbHelperAdapter.DbHelper.BOOK_ID + " INTEGER,"
                + DbHelperAdapter.DbHelper.BOOK_NAME + " VARCHAR(255)," +
                DbHelperAdapter.DbHelper.BOOK_AUTHOR_NAME + " VARCHAR(2000)," +
                DbHelperAdapter.DbHelper.BOOK_PRICE + " VARCHAR(255)," +
                DbHelperAdapter.DbHelper.BOOK_STATUS + " VARCHAR(255) "
                + ")";

        public static final String NOTICE_TABLE_NAME = "notice";
        public static final String NOTICE_AUTOID = "auto_id";
        public static final String NOTICE_ID = "notice_id";
        public static final String NOTICE_TITLE = "notice_title";
        public static final String NOTICE_DETAILS = "notice_details";
        public static final String NOTICE_DATE = "notice_date";

        public static final String ALLSTUDENT_TABLE_NAME = "allstudentdata";
        public static final String STUDENT_AUTO_ID = "auto_id";
        public static final String STUDENT_ID = "student_id";
        public static final String ROLL_NO = "roll_no";
        public static final String STUDENT_NAME = "student_name";
        public static final String STUDENT_SECTION_ID = "section_id";
        public static final String STUDENT_CLASS_ID = "class_id";

        public static final String TEACHER_ATTENDANCE_TABLE_NAME = "teacherattend";
        public static final String ATT_TEACHER_AUTOID = "auto_id";
        public static final String ATT_STATUS = "status";
        public static final String ATT_PUNCH = "punch";
        public static final String ATT_PUNCHOUT = "punchout";
        public static final String ATT_DATE = "date";
        public static final String ATT_PUNCHPOSION = "punchposition";
        public static final String ATT_PUNCHOUTPOSION= "punchoutposition";
        public static final String ATT_SINK_FLAG = "sink_flag";
        public static final String ATT_TEACHER_ID = "teacher_id";

        /**
         * attendance, dump_attendance and temp_attendance use the same column names, so the
         * attendance constants also address the other two tables.
         */
        public static final String ATTENDANCE_TABLE_NAME = "attendance";
        public static final String ATTENDANCE_ID = "attendance_id";
        public static final String ATTENDANCE_AUTO_ID = "auto_id";
        public static final String ATTENDANCE_CLASS_ID = "class_id";
        public static final String ATTENDANCE_SECTION_ID = "section_id";
        public static final String ATTENDANCE__DATE = "attendance_date";
        public static final String ATTENDANCE_STUDENT_ID = "student_id";
        public static final String ATTENDANCE_STATUS = "status";
        public static final String ATTENDANCE_SINK_FLAG = "sink_flag";

        public static final String DUMP_ATTENDANCE_ID = "attendance_id";
        public static final String DUMP_ATTENDANCE_AUTO_ID = "auto_id";
        public static final String DUMP_ATTENDANCE_CLASS_ID = "class_id";
        public static final String DUMP_ATTENDANCE_SECTION_ID = "section_id";
        public static final String DUMP_ATTENDANCE__DATE = "attendance_date";
        public static final String DUMP_ATTENDANCE_STUDENT_ID = "student_id";
        public static final String DUMP_ATTENDANCE_STATUS = "status";
        public static final String DUMP_ATTENDANCE_SINK_FLAG = "sink_flag";

        public static final String TEMP_ATTENDANCE_TABLE_NAME = "temp_attendance";
        public static final String TEMP_ATTENDANCE_ID = "attendance_id";
        public static final String TEMP_ATTENDANCE_CLASS_ID = "class_id";
        public static final String TEMP_ATTENDANCE_DATE = "attendance_date";
        public static final String TEMP_ATTENDANCE_STUDENT_ID = "student_id";
        public static final String TEMP_ATTENDANCE_STATUS = "status";
        public static final String TEMP_ATTENDANCE_SECTION_ID = "section_id";
        public static final String SECTION_ID = "section_id";
        public static final String ATTENDANCE_DUMP_TABLE_NAME = "dump_attendance";

        public static final String STUDYMATERIAL_TABLE_NAME = "studymaterial";
        public static final String STUDYMATERIAL_ID = "id";
        public static final String STUDYMATERIAL_DATE = "date";
        public static final String STUDYMATERIAL_TITLE = "title";
        public static final String STUDYMATERIAL_SECTION = "section";
        public static final String STUDYMATERIAL_CLASSNAME  = "classname";
        public static final String STUDYMATERIAL_DESCRIPTION = "description";
        public static final String STUDYMATERIAL_TEACHER_ID  = "teacher_id";
        public static final String STUDYMATERIAL_SUBJECT = "subject";
        public static final String STUDYMATERIAL_FILE= "file_name";
        public static final String STUDYMATERIAL_SINK_FLAG = "sink_flag";

        public static final String HOMEWORK_TABLE_NAME = "homework";
        public static final String HOMEWORK_ID = "homework_id";
        public static final String HOMEWORK__DATE = "homework_date";
        public static final String HOMEWORK__DATE1 = "homework_date1";
        public static final String HOMEWORK__TITLE = "homework_title";
        public static final String HOMEWORK__SECTION = "homework_section";
        public static final String HOMEWORK__SUBJECT = "homework_subject";
        public static final String HOMEWORK__DESCRIPTION = "homework_description";
        public static final String HOMEWORK__CLASSNAME = "homework_classname";
        public static final String HOMEWORK__SINK_FLAG = "homework_sinkflag";
        public static final String HOMEWORK_TEACHER_ID = "teacher_id";
        public static final String HOMEWORK__FILE1 = "homework_file1";
        public static final String HOMEWORK__FILE2 = "homework_file2";
        public static final String HOMEWORK__FILE3 = "homework_file3";
        public static final String HOMEWORK__FILE4 = "homework_file4";

        public static final String SYLLABUS_TABLE_NAME = "syllabus";
        public static final String SYLLABUS_ID = "syllabus_id";
        public static final String SYLLABUS_YEAR = "syllabus_year";
        public static final String SYLLABUS_TITLE = "syllabus_title";
        public static final String SYLLABUS_DESCRIPTION = "syllabus_description";
        public static final String SYLLABUS_CLASS_ID  = "class_id";
        public static final String SYLLABUS_TIMESTAMP= "timestamp";
        public static final String SYLLABUS_FILE = "file_name";

        public static final String BOOK_TABLE_NAME = "book";
        public static final String BOOK_AUTOID = "auto_id";
        public static final String BOOK_ID = "book_id";
        public static final String BOOK_NAME = "book_name";
        public static final String BOOK_AUTHOR_NAME = "author_name";
        public static final String BOOK_PRICE= "book_price";
        public static final String BOOK_STATUS = "book_status";

        public static final String TEACHER_CLASS_DATA_TABLE_NAME = "teacherclassdata";
        public static final String TEACHER_ID = "teacher_id";
        public static final String SECTION_NAME = "section_name";
        public static final String CLASS_ID = "class_id";
        public static final String CLASS_NAME = "class_name";
        public static final String SUBJECT_ID = "subject_id";
        public static final String SUBJECT_NAME = "subject_name";
        public static final String NAME_NUMERIC = "name_numeric";

        public static final String CLASSROUTINE_TABLE_NAME = "classroutine";
        public static final String CLASSROUTINE_AUTOID = "auto_id";
        public static final String CLASSROUTINE_CLASSID = "class_id";
        public static final String CLASSROUTINE_SECTIONID = "section_id";
        public static final String CLASSROUTINE_TIMESTART= "time_start";
        public static final String CLASSROUTINE_TIMEEND = "time_end";
        public static final String CLASSROUTINE_TIMESTARTMIN= "time_start_min";
        public static final String CLASSROUTINE_TIMEENDMIN = "time_end_min";
        public static final String CLASSROUTINE_SUBJECT = "subject";
        public static final String CLASSROUTINE_DAY = "day";
        public static final String CLASSROUTINE_SUBJECTID = "subject_id";
        public static final String CLASSROUTINE_DAY_NO = "day_no";

        public static final String EXAM_TABLE_NAME = "examlist";
        public static final String EXAM_AUTOID = "auto_id";
        public static final String EXAM_ID = "exam_id";
        public static final String EXAM_NAME = "exam_name";
        public static final String EXAM_DATE = "exam_date";
        public static final String EXAM_YEAR = "exam_year";

        public static final String ADDMARKS_TABLE_NAME = "addmarks";
        public static final String ADDMARKS_AUTOID = "auto_id";
        public static final String ADDMARKS_STUDENT_ID = "student_id";
        public static final String ADDMARKS_STUDENT_NAME = "student_name";
        public static final String ADDMARKS_STUDENT_ROLLNO = "student_rollno";
        public static final String ADDMARKS_SUBJECT_ID = "subject_id";
        public static final String ADDMARKS_CLASS_ID = "class_id";
        public static final String ADDMARKS_SECTION_ID = "section_id";

        public static final String ADDMARKS__EXAM_ID = "exam_id";
        public static final String ADDMARKS__MARKS_TOTAL= "marks_total";
        public static final String ADDMARKS__MARKS_OBTAIN = "marks_obtain";
        public static final String ADDMARKS__SINK_FLAG = "sink_flag";
        public static final String ADDMARKS__STATUS = "status";
        public static final String ADDMARKS__YEAR = "year";

        /**
         * The auto id column here is named marks_auto_id, unlike the auto_id used by most other
         * tables.
         */
        public static final String TEMP_MARKS_TABLE_NAME = "temp_marks";
        public static final String TEMP_MARKS_AUTO_ID = "marks_auto_id";

        public static final String TEMP_MARKS_STUDENT_ID = "student_id";
        public static final String TEMP_MARKS_ROLL_NO = "roll_no";
        public static final String TEMP_MARKS_STATUS = "status";
        public static final String TEMP_MARKS_VALUE = "marks";

    }

}
