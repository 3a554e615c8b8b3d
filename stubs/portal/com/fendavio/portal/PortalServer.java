// Stand-in for the institute's school portal (the PHP endpoints under
// <server>/<institute_code>/services/teacherapp/), written for this project so that tests and local runs
// of the teacher app have a working server. It is not the real portal. It loads its records from a JSON
// data file (see stubs/portal/sample-data.json), keeps what the app posts in memory, and answers with the
// JSON keys that the app's beans (src/main/java/com/fendavio/Bean) and Volley parsers read.
package com.fendavio.portal;

import com.google.gson.Gson;
import com.google.gson.GsonBuilder;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;

import java.io.IOException;
import java.io.OutputStream;
import java.io.Reader;
import java.io.UncheckedIOException;
import java.net.InetSocketAddress;
import java.net.URLConnection;
import java.net.URLDecoder;
import java.nio.file.Files;
import java.nio.file.Path;
import java.time.LocalDate;
import java.time.format.DateTimeFormatter;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.HashMap;
import java.util.HashSet;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Locale;
import java.util.Map;
import java.util.Objects;
import java.util.Set;
import java.util.concurrent.CountDownLatch;
import java.util.function.Predicate;
import java.util.regex.Matcher;
import java.util.regex.Pattern;
import java.util.stream.Collectors;

import static java.nio.charset.StandardCharsets.ISO_8859_1;
import static java.nio.charset.StandardCharsets.UTF_8;

public final class PortalServer {
    private static final int MAX_BODY = 20 << 20;
    private static final Pattern TODAY = Pattern.compile("@today([+-]\\d+)?");
    private static final String[] SLOTS = {"file_name1", "file_name2", "file_name3", "file_name4"};
    /** The keys each table answers with: the fields of the bean the app reads it into. */
    private static final Map<String, List<String>> KEYS = Map.ofEntries(
            Map.entry("teachers", List.of("teacher_id", "username", "password", "name", "address", "phone", "school_name")),
            Map.entry("teacher_classes", List.of("teacher_id", "section_id", "section_name", "class_id", "class_name",
                    "subject_id", "subject_name", "name_numeric")),
            Map.entry("students", List.of("student_id", "roll_no", "student_name", "class_id", "section_id")),
            Map.entry("exams", List.of("exam_id", "name", "date", "year")),
            Map.entry("notices", List.of("notice_id", "title", "notice", "date")),
            Map.entry("syllabus", List.of("class_id", "title", "description", "year", "timestamp", "file_name")),
            Map.entry("books", List.of("book_id", "name", "author", "price", "status")),
            Map.entry("study_material", List.of("document_id", "teacher_id", "title", "description", "class_id",
                    "subject_id", "section", "date", "file_name")),
            Map.entry("homework", List.of("document_id", "teacher_id", "title", "description", "class_id", "section_id",
                    "subject_id", "date", "date1", "file_name1", "file_name2", "file_name3", "file_name4")),
            Map.entry("class_routine", List.of("class_id", "section_id", "subject", "day", "day_no", "time_start",
                    "time_start_min", "time_end", "time_end_min")),
            Map.entry("student_attendance", List.of("class_id", "section_id", "student_id", "roll_no", "student_name",
                    "date", "status")),
            Map.entry("teacher_attendance", List.of("teacher_id", "date", "status", "intime", "outtime", "punchpostion",
                    "punchoutpostion")),
            Map.entry("marks", List.of("student_id", "roll_no", "student_name", "class_id", "section_id", "subject_id",
                    "exam_id", "mark_obtained", "mark_total", "comment", "year")));

    private final Map<String, Map<String, List<Map<String, String>>>> data = new LinkedHashMap<>();
    private final Map<String, Map<String, byte[]>> files = new HashMap<>();
    private final Gson gson = new GsonBuilder().disableHtmlEscaping().create();
    private final HttpServer server;

    private PortalServer(int port, Path dataFile) throws IOException {
        load(dataFile);
        server = HttpServer.create(new InetSocketAddress("127.0.0.1", port), 0);
        server.createContext("/", this::handle);
        server.start(); // executor null: requests run on the server's own dispatcher thread
    }

    /** Starts the portal on 127.0.0.1 (port 0 = a free port) with the records of dataFile. */
    public static PortalServer start(int port, Path dataFile) {
        try {
            return new PortalServer(port, dataFile);
        } catch (IOException e) {
            throw new UncheckedIOException(e);
        }
    }

    public int port() { return server.getAddress().getPort(); }

    public String baseUrl() { return "http://127.0.0.1:" + port() + "/"; }

    public void stop() { server.stop(0); }

    /** A copy of the in-memory rows of one table of one institute (empty if there are none). */
    public synchronized List<Map<String, String>> records(String code, String table) {
        Map<String, List<Map<String, String>>> inst = data.get(code);
        List<Map<String, String>> rows = inst == null ? null : inst.get(table);
        return rows == null ? new ArrayList<>() : rows.stream().map(LinkedHashMap::new).collect(Collectors.toList());
    }

    /** The bytes of a file uploaded to an institute (served at /code/uploads/document/name), or null. */
    public synchronized byte[] file(String code, String name) {
        byte[] b = files.getOrDefault(code, Map.of()).get(name);
        return b == null ? null : b.clone();
    }

    public static void main(String[] args) throws Exception {
        if (args.length != 2) {
            System.err.println("usage: PortalServer <port> <data-file.json>");
            System.exit(2);
        }
        PortalServer s = start(Integer.parseInt(args[0]), Path.of(args[1]));
        System.out.println(s.baseUrl());
        new CountDownLatch(1).await(); // until killed
    }

    // ---- data file -------------------------------------------------------------------------------

    private void load(Path dataFile) throws IOException {
        JsonObject root;
        try (Reader r = Files.newBufferedReader(dataFile, UTF_8)) {
            root = gson.fromJson(r, JsonObject.class);
        }
        for (Map.Entry<String, JsonElement> inst : root.entrySet()) {
            if (inst.getKey().startsWith("_")) continue;
            Map<String, List<Map<String, String>>> tables = new LinkedHashMap<>();
            for (Map.Entry<String, JsonElement> t : inst.getValue().getAsJsonObject().entrySet()) {
                if (t.getKey().startsWith("_")) continue;
                List<Map<String, String>> rows = new ArrayList<>();
                for (JsonElement e : t.getValue().getAsJsonArray()) {
                    Map<String, String> row = new LinkedHashMap<>();
                    for (Map.Entry<String, JsonElement> f : e.getAsJsonObject().entrySet()) {
                        String v = f.getValue().isJsonNull() ? "" : f.getValue().getAsString();
                        row.put(f.getKey(), today(t.getKey(), v));
                    }
                    rows.add(row);
                }
                tables.put(t.getKey(), rows);
            }
            data.put(inst.getKey(), tables);
            files.put(inst.getKey(), new HashMap<>());
            // Files already on the portal (homework pictures) lie in uploads/<code>/ beside the data file.
            Path uploads = dataFile.toAbsolutePath().resolveSibling("uploads").resolve(inst.getKey());
            if (Files.isDirectory(uploads)) {
                try (java.util.stream.Stream<Path> list = Files.list(uploads)) {
                    for (Path f : (Iterable<Path>) list::iterator) {
                        files.get(inst.getKey()).put(f.getFileName().toString(), Files.readAllBytes(f));
                    }
                }
            }
        }
    }

    /** Replaces "@today", "@today+N", "@today-N" by that date in the format the app uses for the table. */
    private static String today(String table, String v) {
        Matcher m = TODAY.matcher(v);
        return m.find() ? m.reset().replaceAll(r -> date(table, r.group(1) == null ? 0 : Long.parseLong(r.group(1)))) : v;
    }

    private static String date(String table, long plusDays) {
        String fmt = table.equals("notices") ? "MMM dd, yyyy" : table.equals("homework") ? "dd-MM-yyyy" : "yyyy-MM-dd";
        return LocalDate.now().plusDays(plusDays).format(DateTimeFormatter.ofPattern(fmt, Locale.US));
    }

    // ---- HTTP ------------------------------------------------------------------------------------

    private synchronized void handle(HttpExchange ex) throws IOException {
        try {
            String[] p = ex.getRequestURI().getPath().split("/", -1); // "", code, area, sub, name
            Map<String, List<Map<String, String>>> inst = p.length > 1 ? data.get(p[1]) : null;
            if (inst == null) {
                send(ex, 404, fail("Unknown institute code"));
            } else if (p.length == 5 && p[2].equals("uploads") && p[3].equals("document")) {
                byte[] b = files.get(p[1]).get(p[4]);
                if (b == null) send(ex, 404, fail("No such file"));
                else {
                    String type = URLConnection.guessContentTypeFromName(p[4]);
                    send(ex, 200, type == null ? "application/octet-stream" : type, b);
                }
            } else if (p.length == 5 && p[2].equals("services") && p[3].equals("teacherapp")
                    && p[4].trim().endsWith(".php")) {
                byte[] body = ex.getRequestBody().readNBytes(MAX_BODY + 1);
                if (body.length > MAX_BODY) {
                    send(ex, 413, fail("Request body too large"));
                    return;
                }
                String name = p[4].trim(); // Retrofit sends "AddAttendance.php " as "AddAttendance.php%20"
                new Call(ex, p[1], inst, body).run(name.substring(0, name.length() - 4));
            } else {
                send(ex, 404, fail("Not found"));
            }
        } catch (Bad b) {
            send(ex, 400, b.body);
        } catch (RuntimeException e) {
            send(ex, 500, fail(e.toString()));
        } finally {
            ex.close();
        }
    }

    private void send(HttpExchange ex, int status, Object json) throws IOException {
        send(ex, status, "application/json; charset=utf-8", gson.toJson(json).getBytes(UTF_8));
    }

    private static void send(HttpExchange ex, int status, String type, byte[] b) throws IOException {
        ex.getResponseHeaders().set("Content-Type", type);
        ex.sendResponseHeaders(status, b.length == 0 ? -1 : b.length);
        try (OutputStream os = ex.getResponseBody()) {
            os.write(b);
        }
    }

    private static Map<String, String> fail(String message) {
        Map<String, String> m = new LinkedHashMap<>();
        m.put("status", "fail");
        m.put("message", message);
        return m;
    }

    /** Thrown for a bad request; answered as HTTP 400 with body. */
    private static final class Bad extends RuntimeException {
        private static final long serialVersionUID = 1L;
        final transient Object body;
        Bad(Object body) { super(null, null, false, false); this.body = body; }
    }

    private static final class Part {
        final String name, filename;
        final byte[] content;
        Part(String name, String filename, byte[] content) { this.name = name; this.filename = filename; this.content = content; }
    }

    /** One request to a teacherapp endpoint. */
    private final class Call {
        final HttpExchange ex;
        final String code;
        final Map<String, List<Map<String, String>>> inst;
        final Map<String, String> q = new HashMap<>();
        final List<Part> parts = new ArrayList<>();

        Call(HttpExchange ex, String code, Map<String, List<Map<String, String>>> inst, byte[] body) {
            this.ex = ex;
            this.code = code;
            this.inst = inst;
            form(ex.getRequestURI().getRawQuery());
            String type = String.valueOf(ex.getRequestHeaders().getFirst("Content-Type")).toLowerCase(Locale.ROOT);
            if (type.startsWith("application/x-www-form-urlencoded")) form(new String(body, UTF_8));
            else if (type.startsWith("multipart/form-data")) {
                parts.addAll(multipart(body, ex.getRequestHeaders().getFirst("Content-Type")));
                for (Part pt : parts) if (pt.filename == null) q.put(pt.name, new String(pt.content, UTF_8));
            }
        }

        void form(String s) {
            if (s == null || s.isEmpty()) return;
            for (String kv : s.split("&")) {
                int i = kv.indexOf('=');
                String k = URLDecoder.decode(i < 0 ? kv : kv.substring(0, i), UTF_8);
                if (!k.isEmpty()) q.put(k, i < 0 ? "" : URLDecoder.decode(kv.substring(i + 1), UTF_8));
            }
        }

        void run(String endpoint) throws IOException {
            Object out = answer(endpoint);
            if (out == null) send(ex, 404, fail("Unknown endpoint " + endpoint + ".php"));
            else send(ex, 200, out);
        }

        Object answer(String endpoint) {
            switch (endpoint) {
                case "user_teacher_login": {
                    // The sign-in fields are read from the form body only; a sign-in with a URL query is refused.
                    Map<String, String> t = ex.getRequestURI().getRawQuery() != null ? null
                            : first("teachers", r -> is(r, "username") && is(r, "password"));
                    // A JSON object, not a list: the app's Gson parse then fails and Login shows its refusal.
                    return t == null ? fail("Invalid username or password") : List.of(out("teachers", t));
                }
                case "GetTeacherClassData": return list("teacher_classes", where("teacher_classes", r -> is(r, "teacher_id")), null);
                case "GetAllStudent":
                    return list("students", where("students", r -> is(r, "class_id") && is(r, "section_id")), null);
                case "GetExamList": return list("exams", table("exams"), null);
                case "GetClassRoutine": return list("class_routine", where("class_routine", r -> is(r, "teacher_id")), null);
                case "GetAllNotice": {
                    boolean known = first("teachers", r -> is(r, "teacher_id")) != null;
                    return list("notices", known ? table("notices") : List.of(), "notice_id");
                }
                case "GetTeacherHomework": return list("homework", where("homework", r -> is(r, "teacher_id")), "teacher_id");
                case "GetStudyMaterial":
                    return list("study_material", where("study_material", r -> is(r, "teacher_id")), "teacher_id");
                case "GetAllSyllabus": {
                    Set<String> classes = taught("class_id");
                    return list("syllabus", where("syllabus", r -> classes.contains(r.get("class_id"))), "class_id");
                }
                case "GetAllBook": {
                    String c = need("class_id");
                    return list("books", c.equals("0") ? table("books") : where("books", r -> is(r, "class_id")), "book_id");
                }
                case "GetStudentAttendance": {
                    Set<String> sections = taught("class_id", "section_id");
                    return list("student_attendance", where("student_attendance",
                            r -> is(r, "teacher_id") || sections.contains(key(r, "class_id", "section_id"))), null);
                }
                case "GetAllExamMarks": {
                    Set<String> subjects = taught("class_id", "section_id", "subject_id");
                    return list("marks", where("marks", r -> subjects.contains(key(r, "class_id", "section_id", "subject_id"))), null);
                }
                case "GetTeacherAttendance":
                    return list("teacher_attendance", where("teacher_attendance", r -> is(r, "teacher_id")), null);
                case "AddHomework": {
                    Map<String, String> r = row("teacher_id class_id section_id subject_id title", "description date1");
                    r.put("document_id", nextId("homework"));
                    r.put("date", date("homework", 0));
                    for (String s : SLOTS) r.put(s, "-");
                    table("homework").add(r);
                    return out("homework", r);
                }
                case "AddHomeworkImages": return addHomeworkImage();
                case "AddStudyMaterial": {
                    Map<String, String> r = row("teacher_id class_id subject_id title", "description");
                    r.put("document_id", nextId("study_material"));
                    r.put("section", q.getOrDefault("section", q.getOrDefault("section_id", "")));
                    r.put("date", date("study_material", 0));
                    r.put("file_name", "");
                    table("study_material").add(r);
                    return out("study_material", r);
                }
                case "AddStudyMaterialFile": return addStudyMaterialFile();
                case "AddAttendance": {
                    Map<String, String> r = row("class_id section_id student_id date status", "teacher_id");
                    table("student_attendance").removeIf(o -> is(o, "student_id") && is(o, "date"));
                    table("student_attendance").add(r);
                    return out("student_attendance", r);
                }
                case "AddTeacherAttendance": {
                    need("teacher_id");
                    need("date");
                    Map<String, String> r = first("teacher_attendance", o -> is(o, "teacher_id") && is(o, "date"));
                    if (r == null) {
                        r = row("teacher_id date", "status");
                        for (String k : List.of("intime", "outtime", "punchpostion", "punchoutpostion")) r.put(k, "");
                        table("teacher_attendance").add(r);
                    }
                    String[][] names = {{"status", "status"}, {"punch", "intime"}, {"punchout", "outtime"},
                            {"punchposition", "punchpostion"}, {"punchoutposition", "punchoutpostion"}};
                    for (String[] n : names) if (q.containsKey(n[0])) r.put(n[1], q.get(n[0]));
                    return out("teacher_attendance", r);
                }
                case "AddMarks": {
                    // mark_obtained may be empty: an absent student has no mark, only the comment
                    Map<String, String> r = row("student_id class_id section_id subject_id exam_id",
                            "mark_obtained mark_total comment");
                    Map<String, String> exam = first("exams", e -> is(e, "exam_id"));
                    r.put("year", exam != null && !exam.getOrDefault("year", "").isEmpty()
                            ? exam.get("year") : String.valueOf(LocalDate.now().getYear()));
                    table("marks").removeIf(this::sameMark); // one row per student, exam and subject
                    table("marks").add(r);
                    return out("marks", r);
                }
                case "UpdateExamMarks": {
                    if (!q.containsKey("mark_obtained")) need("mark_obtained"); // empty for an absent student
                    Map<String, String> r = first("marks", this::sameMark);
                    if (r == null) return fail("No marks for that student, class, section, subject and exam");
                    r.put("mark_obtained", q.get("mark_obtained"));
                    return out("marks", r);
                }
                default: return null;
            }
        }

        Object addHomeworkImage() {
            String doc = q.get("document_id"), path = q.get("imagePath");
            Map<String, String> hw = doc == null ? null : first("homework", r -> is(r, "document_id"));
            Map<String, String> res = new LinkedHashMap<>();
            for (String k : List.of("teacher_id", "document_id", "image_count", "imagePath")) res.put(k, q.getOrDefault(k, ""));
            String slot = hw == null ? null : Arrays.stream(SLOTS)
                    .filter(s -> hw.getOrDefault(s, "").isEmpty() || hw.get(s).equals("-")).findFirst().orElse(null);
            if (path == null || path.isEmpty() || slot == null) {
                res.put("success", "0");
                res.put("message", hw == null ? "Unknown document_id" : slot == null ? "All four picture slots are used"
                        : "imagePath is missing");
                return List.of(res);
            }
            hw.put(slot, path);
            res.put("success", "1");
            res.put("message", "Image saved");
            return List.of(res);
        }

        Object addStudyMaterialFile() {
            Part file = parts.stream().filter(pt -> pt.filename != null).findFirst().orElse(null);
            String doc = q.get("document_id");
            Map<String, String> sm = doc == null ? null : first("study_material", r -> is(r, "document_id"));
            String name = q.getOrDefault("file", "").trim(); // the text part "file" carries the name
            if (name.isEmpty() && file != null) name = file.filename;
            name = name.substring(Math.max(name.lastIndexOf('/'), name.lastIndexOf('\\')) + 1);
            String error = parts.isEmpty() ? "Expected a multipart/form-data body" : file == null ? "No file part"
                    : sm == null ? "Unknown document_id" : name.isEmpty() || name.equals("..") ? "No file name" : null;
            Map<String, String> res = new LinkedHashMap<>();
            if (error == null) {
                files.get(code).put(name, file.content);
                sm.put("file_name", name);
            }
            res.put("message", error == null ? "File uploaded: " + name : error);
            res.put("success", String.valueOf(error == null)); // MyResponse reads success as a boolean
            return List.of(res);
        }

        // ---- helpers over this institute's tables ----

        List<Map<String, String>> table(String t) { return inst.computeIfAbsent(t, k -> new ArrayList<>()); }

        List<Map<String, String>> where(String t, Predicate<Map<String, String>> p) {
            return table(t).stream().filter(p).collect(Collectors.toList());
        }

        Map<String, String> first(String t, Predicate<Map<String, String>> p) {
            return table(t).stream().filter(p).findFirst().orElse(null);
        }

        /** Whether the row's value for k equals the request's (a missing parameter matches nothing). */
        boolean is(Map<String, String> r, String k) { return q.get(k) != null && q.get(k).equals(r.get(k)); }

        boolean sameMark(Map<String, String> r) {
            return is(r, "student_id") && is(r, "class_id") && is(r, "section_id") && is(r, "subject_id") && is(r, "exam_id");
        }

        /** The given columns of the teacher_classes rows of the request's teacher_id, joined. */
        Set<String> taught(String... cols) {
            return where("teacher_classes", r -> is(r, "teacher_id")).stream().map(r -> key(r, cols)).collect(Collectors.toCollection(HashSet::new));
        }

        String need(String k) {
            String v = q.get(k);
            if (v == null || v.trim().isEmpty()) throw new Bad(fail("Missing parameter " + k));
            return v;
        }

        /** A new row from the request's parameters: the required ones (space-separated), then optional ones. */
        Map<String, String> row(String required, String optional) {
            Map<String, String> r = new LinkedHashMap<>();
            for (String n : required.split(" ")) r.put(n, need(n));
            for (String n : optional.split(" ")) if (!n.isEmpty()) r.put(n, q.getOrDefault(n, ""));
            return r;
        }

        String nextId(String t) {
            int max = 0;
            for (Map<String, String> r : table(t)) {
                try {
                    max = Math.max(max, Integer.parseInt(r.getOrDefault("document_id", "0")));
                } catch (NumberFormatException ignored) { /* not numeric */ }
            }
            return String.valueOf(max + 1);
        }

        /** The row as the app's bean reads it: exactly that table's keys, every value a string. */
        Map<String, String> out(String t, Map<String, String> r) {
            Map<String, String> o = new LinkedHashMap<>();
            Map<String, String> student = r.containsKey("student_id") ? first("students", s -> Objects.equals(s.get("student_id"), r.get("student_id"))) : null;
            for (String k : KEYS.get(t)) {
                String v = r.get(k);
                if (v == null && student != null) v = student.get(k); // roll_no, student_name
                o.put(k, v == null ? "" : v);
            }
            return o;
        }

        /** The rows as a list; when empty and failKey is given, the one-row list the app reads as "no data". */
        List<Map<String, String>> list(String t, List<Map<String, String>> rows, String failKey) {
            if (rows.isEmpty() && failKey != null) return List.of(out(t, Map.of(failKey, "fail")));
            return rows.stream().map(r -> out(t, r)).collect(Collectors.toList());
        }
    }

    private static String key(Map<String, String> r, String... cols) {
        return Arrays.stream(cols).map(c -> r.getOrDefault(c, "")).collect(Collectors.joining("|"));
    }

    private static List<Part> multipart(byte[] body, String contentType) {
        Matcher bm = Pattern.compile("(?i)boundary=\"?([^\";]+)\"?").matcher(contentType);
        if (!bm.find()) throw new Bad(List.of(Map.of("message", "multipart body without boundary", "success", "false")));
        byte[] delim = ("--" + bm.group(1)).getBytes(ISO_8859_1), next = ("\r\n--" + bm.group(1)).getBytes(ISO_8859_1);
        List<Part> parts = new ArrayList<>();
        int pos = indexOf(body, delim, 0);
        while (pos >= 0) {
            int after = pos + delim.length;
            if (after + 1 < body.length && body[after] == '-' && body[after + 1] == '-') break; // closing delimiter
            int end = indexOf(body, next, after);
            int hdrEnd = indexOf(body, "\r\n\r\n".getBytes(ISO_8859_1), after);
            if (end < 0 || hdrEnd < 0 || hdrEnd > end) break;
            String headers = hdrEnd > after + 2 ? new String(body, after + 2, hdrEnd - after - 2, UTF_8) : "";
            String name = headerParam(headers, "name");
            if (name != null) parts.add(new Part(name, headerParam(headers, "filename"), Arrays.copyOfRange(body, hdrEnd + 4, end)));
            pos = end + 2;
        }
        return parts;
    }

    private static String headerParam(String headers, String key) {
        for (String line : headers.split("\r\n")) {
            if (!line.toLowerCase(Locale.ROOT).startsWith("content-disposition:")) continue;
            Matcher m = Pattern.compile("(?i)[;\\s]" + key + "\\s*=\\s*(?:\"([^\"]*)\"|([^;\\s]+))").matcher(line);
            if (m.find()) return m.group(1) != null ? m.group(1) : m.group(2);
        }
        return null;
    }

    private static int indexOf(byte[] a, byte[] b, int from) {
        outer:
        for (int i = Math.max(from, 0); i <= a.length - b.length; i++) {
            for (int j = 0; j < b.length; j++) if (a[i + j] != b[j]) continue outer;
            return i;
        }
        return -1;
    }
}
