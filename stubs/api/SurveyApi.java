/*
 * Stand-in for the app's PHP API, which can't be had here: service.php (department and guest
 * login), branchDetails.php, getEmailPhoneNumber.php, signup.php, getPagesContent.php,
 * feedback_auto.php and the images under /assets/. It is an HTTP proxy target: the app's made-up
 * hosts reach it through the JVM's http(s).proxyHost/http(s).proxyPort, so it dispatches on the
 * path of the full URL whatever the host. HTTPS comes through CONNECT, to a TLS side whose
 * self-signed certificate, made with the JDK's keytool at each start, names the app's HTTPS hosts.
 * Parameters are read from the query and from a form body alike. Replies are computed from the
 * request and the state it keeps in memory from the seed data below.
 * Start: java stubs/api/SurveyApi.java [port]
 */
package api;

import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpHandler;
import com.sun.net.httpserver.HttpServer;
import com.sun.net.httpserver.HttpsConfigurator;
import com.sun.net.httpserver.HttpsExchange;
import com.sun.net.httpserver.HttpsServer;

import java.awt.image.BufferedImage;
import java.io.ByteArrayOutputStream;
import java.io.FileInputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.io.PrintStream;
import java.net.InetAddress;
import java.net.InetSocketAddress;
import java.net.ServerSocket;
import java.net.Socket;
import java.net.URLDecoder;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.nio.file.Path;
import java.security.GeneralSecurityException;
import java.security.KeyStore;
import java.security.SecureRandom;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import javax.imageio.ImageIO;
import javax.net.ssl.HttpsURLConnection;
import javax.net.ssl.KeyManagerFactory;
import javax.net.ssl.SSLContext;
import javax.net.ssl.TrustManagerFactory;

public class SurveyApi implements HttpHandler {

    static class Branch {
        String id, name, orgId, orgLogo, orgPermissions;
    }

    static class Department {
        String indId, indType, indName, permissions;
        String[] keywords;
        Branch branch;
        List<Object> pages;
    }

    static class User {
        String id, name, phone, email, password, type, extraType;
    }

    private final Map<String, Branch> branches = new HashMap<>();
    private final Map<String, Department> departments = new HashMap<>();
    private final List<User> users = new ArrayList<>();
    private final Map<String, String> resetCodes = new HashMap<>();
    private final List<String> feedback = new ArrayList<>();
    private final SecureRandom random = new SecureRandom();
    private final PrintStream log;

    SurveyApi(PrintStream log) {
        this.log = log;
        Branch city = branch("10", "City Centre", "1", "org1.png");
        Branch station = branch("20", "Central Station", "2", "org2.png");
        String[] rating = {"Excellent", "Good", "Average", "Poor"};
        department("101", "11", city, "Restaurant", "Rooftop Restaurant", "rs1,sm1",
                new String[] {"Table No", "Server Name", "No of Pax", "Bill Amount"},
                page("1", "Food", "Content", group("1", "Taste", "rating", rating), group("2", "Portion Size", "rating", rating)),
                page("2", "Service", "Content", group("3", "Staff Courtesy", "rating", rating), group("4", "Speed of Service", "rating", rating)),
                page("3", "Premises", "Content", group("5", "Cleanliness", "rating", rating), group("6", "Ambience", "rating", rating)),
                page("4", "About your visit", "Question",
                        group("7", "How did you hear about us?", "radio", "Friends", "Internet", "Advertisement"),
                        group("8", "Will you visit again?", "radio", "Yes", "No")),
                page("5", "Please tell us more", "Question",
                        group("9", "Your favourite dish", "single_line"), group("10", "Any suggestions?", "multiline")));
        department("202", "22", station, "Platform Cleanliness", "Platform Services", "sm1",
                new String[] {"Coach No", "", "", ""},
                page("11", "Platform", "Content", group("101", "Floor", "rating", rating), group("102", "Dustbins", "rating", rating)),
                page("12", "Washrooms", "Content", group("103", "Hygiene", "rating", rating)),
                page("13", "Waiting Hall", "Content", group("104", "Seating", "rating", rating)),
                page("14", "About your visit", "Question",
                        group("115", "Which facility did you use?", "radio", "Washroom", "Waiting Hall", "None"),
                        group("116", "How clean was it?", "radio", "Very clean", "Clean", "Dirty"),
                        group("117", "Would you recommend this station?", "radio", "Yes", "No")),
                page("15", "Please tell us more", "Question",
                        group("118", "Your coach", "single_line"), group("119", "Your platform", "single_line")));
        addUser("Asha Rao", "9876543210", "asha@example.com", "secret1");
        addUser("Vikram Das", "9123456780", "vikram@example.com", "secret2");
    }

    /** The hosts of the app's HTTPS addresses, named in the certificate. */
    static final String[] HTTPS_HOSTS = {"api.survey-portal.example", "api.survey-platform.example",
            "api.survey-service.example"};
    private static final char[] STORE_PASSWORD = "stand-in".toCharArray();

    /** The proxy socket that the app's requests come to, and the certificate of the TLS side. */
    public static class Running {
        public final ServerSocket proxy;
        private final KeyStore certificate;

        Running(ServerSocket proxy, KeyStore certificate) {
            this.proxy = proxy;
            this.certificate = certificate;
        }

        /** Sends this JVM's HTTP and HTTPS requests through the stand-in and trusts its certificate. */
        public void useFromThisJvm() throws GeneralSecurityException {
            for (String scheme : new String[] {"http", "https"}) {
                System.setProperty(scheme + ".proxyHost", "127.0.0.1");
                System.setProperty(scheme + ".proxyPort", String.valueOf(proxy.getLocalPort()));
            }
            TrustManagerFactory trust = TrustManagerFactory.getInstance(TrustManagerFactory.getDefaultAlgorithm());
            trust.init(certificate);
            SSLContext tls = SSLContext.getInstance("TLS");
            tls.init(null, trust.getTrustManagers(), null);
            HttpsURLConnection.setDefaultSSLSocketFactory(tls.getSocketFactory());
        }
    }

    public static Running start(int port, PrintStream log) throws IOException, GeneralSecurityException {
        SurveyApi api = new SurveyApi(log);
        HttpServer plain = HttpServer.create(new InetSocketAddress("127.0.0.1", 0), 0);
        plain.createContext("/", api);
        plain.start();

        KeyStore store = certificate();
        KeyManagerFactory keys = KeyManagerFactory.getInstance(KeyManagerFactory.getDefaultAlgorithm());
        keys.init(store, STORE_PASSWORD);
        SSLContext tls = SSLContext.getInstance("TLS");
        tls.init(keys.getKeyManagers(), null, null);
        HttpsServer secure = HttpsServer.create(new InetSocketAddress("127.0.0.1", 0), 0);
        secure.setHttpsConfigurator(new HttpsConfigurator(tls));
        secure.createContext("/", api);
        secure.start();

        ServerSocket proxy = new ServerSocket(port, 50, InetAddress.getByName("127.0.0.1"));
        Thread accept = new Thread(() -> {
            while (!proxy.isClosed()) {
                try {
                    Socket client = proxy.accept();
                    new Thread(() -> relay(client, plain.getAddress().getPort(), secure.getAddress().getPort())).start();
                } catch (IOException e) {
                    // the proxy socket was closed
                }
            }
        });
        accept.start();
        return new Running(proxy, store);
    }

    /** A new key pair and self-signed certificate for the HTTPS hosts, made by the JDK's keytool. */
    private static KeyStore certificate() throws IOException, GeneralSecurityException {
        Path file = Files.createTempFile("survey-api", ".p12");
        Files.delete(file);
        Process keytool = new ProcessBuilder(Path.of(System.getProperty("java.home"), "bin", "keytool").toString(),
                "-genkeypair", "-keystore", file.toString(), "-storetype", "PKCS12",
                "-storepass", new String(STORE_PASSWORD), "-alias", "api", "-keyalg", "RSA", "-keysize", "2048",
                "-validity", "30", "-dname", "CN=Survey API stand-in", "-ext", "SAN=dns:" + String.join(",dns:", HTTPS_HOSTS))
                .redirectErrorStream(true).start();
        String output = new String(keytool.getInputStream().readAllBytes(), StandardCharsets.UTF_8);
        try {
            if (keytool.waitFor() != 0) {
                throw new IOException("keytool failed: " + output);
            }
        } catch (InterruptedException e) {
            throw new IOException(e);
        }
        KeyStore store = KeyStore.getInstance("PKCS12");
        try (InputStream in = new FileInputStream(file.toFile())) {
            store.load(in, STORE_PASSWORD);
        }
        Files.delete(file);
        return store;
    }

    /**
     * One proxy connection: a CONNECT is answered and its tunnel joined to the TLS side; any other
     * request goes, head and all, to the plain side.
     */
    private static void relay(Socket client, int plainPort, int securePort) {
        try (Socket c = client) {
            InputStream in = c.getInputStream();
            ByteArrayOutputStream head = new ByteArrayOutputStream();
            while (!head.toString(StandardCharsets.ISO_8859_1).endsWith("\r\n\r\n")) {
                int b = in.read();
                if (b < 0) {
                    return;
                }
                head.write(b);
            }
            boolean connect = head.toString(StandardCharsets.ISO_8859_1).startsWith("CONNECT ");
            try (Socket server = new Socket("127.0.0.1", connect ? securePort : plainPort)) {
                if (connect) {
                    c.getOutputStream().write("HTTP/1.1 200 Connection established\r\n\r\n".getBytes(StandardCharsets.ISO_8859_1));
                } else {
                    server.getOutputStream().write(head.toByteArray());
                }
                Thread up = new Thread(() -> {
                    try {
                        in.transferTo(server.getOutputStream());
                        server.shutdownOutput();
                    } catch (IOException e) {
                        // either side closed
                    }
                });
                up.start();
                server.getInputStream().transferTo(c.getOutputStream());
            }
        } catch (IOException e) {
            // either side closed
        }
    }

    public static void main(String[] args) throws IOException, GeneralSecurityException {
        Running api = start(args.length > 0 ? Integer.parseInt(args[0]) : 8080, System.out);
        System.out.println("Survey API stand-in on 127.0.0.1:" + api.proxy.getLocalPort());
    }

    @Override
    public synchronized void handle(HttpExchange exchange) throws IOException {
        String path = exchange.getRequestURI().getPath();
        String rawQuery = exchange.getRequestURI().getRawQuery();
        // how each request came: method, scheme, host, path and query
        log.println(exchange.getRequestMethod() + " " + (exchange instanceof HttpsExchange ? "https://" : "http://")
                + exchange.getRequestHeaders().getFirst("Host") + exchange.getRequestURI().getRawPath()
                + (rawQuery == null ? "" : "?" + rawQuery));
        Map<String, List<String>> query = parse(rawQuery);
        parse(new String(exchange.getRequestBody().readAllBytes(), StandardCharsets.UTF_8))
                .forEach((name, values) -> query.computeIfAbsent(name, k -> new ArrayList<>()).addAll(values));
        byte[] body;
        String type = "application/json";
        if (path.contains("/assets/")) {
            body = image(path);
            type = "image/png";
        } else if (path.endsWith("/service.php")) {
            body = json(query.containsKey("dept_id") ? department(query) : login(query));
        } else if (path.endsWith("/branchDetails.php")) {
            body = json(branchDetails(query));
        } else if (path.endsWith("/getEmailPhoneNumber.php")) {
            body = json(query.containsKey("emailid") ? resetCode(query) : resetPhone(query));
        } else if (path.endsWith("/signup.php")) {
            body = json(signup(query));
        } else if (path.endsWith("/getPagesContent.php")) {
            body = json(pages(query));
        } else if (path.endsWith("/feedback_auto.php")) {
            body = json(submitFeedback(query));
        } else {
            exchange.sendResponseHeaders(404, -1);
            exchange.close();
            return;
        }
        exchange.getResponseHeaders().set("Content-Type", type);
        exchange.sendResponseHeaders(200, body.length);
        try (OutputStream out = exchange.getResponseBody()) {
            out.write(body);
        }
    }

    private Map<String, Object> department(Map<String, List<String>> q) {
        Department d = departments.get(one(q, "dept_id"));
        if (d == null) {
            return reply(0, "Department not found");
        }
        Map<String, Object> detail = object("ind_id", d.indId, "branch_id", d.branch.id, "org_id", d.branch.orgId,
                "ind_type", d.indType, "ind_name", d.indName, "branchName", d.branch.name, "keyword", d.keywords[0],
                "keywordServer", d.keywords[1], "keywordPax", d.keywords[2], "keyword4", d.keywords[3]);
        Map<String, Object> reply = reply(1, "Department found");
        reply.put("deptDetail", Arrays.asList(detail));
        return reply;
    }

    private Map<String, Object> login(Map<String, List<String>> q) {
        String name = one(q, "fullname"), phone = one(q, "phoneno"), email = one(q, "emailid");
        if (name.isEmpty() || !phone.matches("\\d{10}")) {
            return reply(0, "Name and a 10-digit phone number are required");
        }
        if (departmentOf(one(q, "indid")) == null) {
            return reply(0, "Unknown department");
        }
        User byEmail = email.isEmpty() ? null : find(email, null, null);
        if (byEmail != null && !byEmail.phone.equals(phone)) {
            return reply(2, "This e-mail is registered with another phone number");
        }
        User user = find(null, phone, null);
        String message = "Welcome back, " + name;
        if (user == null) {
            user = addUser(name, phone, email, "");
            message = "Welcome, " + name;
        }
        Map<String, Object> reply = reply(1, message);
        reply.put("userDetail", Arrays.asList(object("userid", user.id, "userLoginName", user.name,
                "db_phone", user.phone, "db_email", user.email, "usertype", user.type, "extra_type", user.extraType)));
        return reply;
    }

    private Map<String, Object> branchDetails(Map<String, List<String>> q) {
        boolean forLogo = q.containsKey("branch_ids");
        Branch b = branches.get(one(q, forLogo ? "branch_ids" : "branch_id"));
        if (b == null) {
            return reply(0, "Branch not found");
        }
        Map<String, Object> detail;
        if (forLogo) {
            Department d = departmentOf(one(q, "ind_id"));
            detail = object("orgLogo", b.orgLogo, "pagepermissionIng", d == null ? "" : d.permissions,
                    "pagepermissionOrg", b.orgPermissions);
        } else {
            detail = object("branchOrg", b.orgId);
        }
        Map<String, Object> reply = reply(1, "Branch found");
        reply.put("branchDetail", Arrays.asList(detail));
        return reply;
    }

    private Map<String, Object> resetCode(Map<String, List<String>> q) {
        String email = one(q, "emailid");
        User user = email.isEmpty() ? null : find(email, null, null);
        if (user == null) {
            return reply(0, "This e-mail is not registered");
        }
        String code = String.format("%06d", random.nextInt(1000000));
        resetCodes.put(user.id, code);
        log.println("getEmailPhoneNumber.php: code " + code + " for " + email + " (uid " + user.id + ")");
        Map<String, Object> reply = reply(1, "A code has been sent to " + email);
        reply.put("uid", user.id);
        return reply;
    }

    private Map<String, Object> resetPhone(Map<String, List<String>> q) {
        String uid = one(q, "uid"), phone = one(q, "phonenumber");
        String code = resetCodes.get(uid);
        if (code == null || !code.equals(one(q, "code"))) {
            return reply(0, "The code is wrong");
        }
        if (!phone.matches("\\d{10}") || find(null, phone, null) != null) {
            return reply(0, "This phone number can't be used");
        }
        resetCodes.remove(uid);
        find(null, null, uid).phone = phone;
        return reply(1, "Your phone number has been updated");
    }

    private Map<String, Object> signup(Map<String, List<String>> q) {
        String phone = one(q, "phoneno");
        if (find(null, phone, null) != null) {
            return reply(2, "User already exists");
        }
        Branch b = branches.get(one(q, "branchId"));
        Department d = departmentOf(one(q, "indId"));
        if (one(q, "name").isEmpty() || phone.isEmpty() || one(q, "pass").isEmpty() || b == null || d == null
                || d.branch != b || !b.orgId.equals(one(q, "orgID"))) {
            return reply(0, "User not created");
        }
        User user = addUser(one(q, "name"), phone, "", one(q, "pass"));
        user.type = "user";
        return reply(1, "User created");
    }

    private Map<String, Object> pages(Map<String, List<String>> q) {
        Department d = departments.get(one(q, "indLoginId"));
        if (d == null) {
            return reply(0, "No pages found");
        }
        Map<String, Object> reply = reply(1, "Pages found");
        reply.put("beatle_industry", Arrays.asList(object("pages", d.pages)));
        return reply;
    }

    private Map<String, Object> submitFeedback(Map<String, List<String>> q) {
        List<String> values = q.getOrDefault("values[]", new ArrayList<>());
        String userId = one(q, "userid");
        if (find(null, null, userId) == null) {
            return reply(0, "Unknown user");
        }
        if (values.isEmpty()) {
            return reply(0, "No feedback given");
        }
        for (String value : values) {
            feedback.add(userId + ": " + value);
            log.println("feedback_auto.php: user " + userId + " branch " + one(q, "branchId") + " keyword "
                    + one(q, "keyword") + ": " + value);
        }
        return reply(1, "Thank you for your feedback");
    }

    private byte[] image(String path) throws IOException {
        // one solid square, its colour taken from the path so that each image differs
        BufferedImage image = new BufferedImage(64, 64, BufferedImage.TYPE_INT_RGB);
        for (int x = 0; x < 64; x++) {
            for (int y = 0; y < 64; y++) {
                image.setRGB(x, y, path.hashCode() & 0xffffff);
            }
        }
        ByteArrayOutputStream out = new ByteArrayOutputStream();
        ImageIO.write(image, "png", out);
        return out.toByteArray();
    }

    // seed data and look-ups

    private Branch branch(String id, String name, String orgId, String orgLogo) {
        Branch b = new Branch();
        b.id = id;
        b.name = name;
        b.orgId = orgId;
        b.orgLogo = orgLogo;
        b.orgPermissions = "fb1";
        branches.put(id, b);
        return b;
    }

    private void department(String id, String indId, Branch branch, String indType, String indName,
                            String permissions, String[] keywords, Object... pages) {
        Department d = new Department();
        d.indId = indId;
        d.branch = branch;
        d.indType = indType;
        d.indName = indName;
        d.permissions = permissions;
        d.keywords = keywords;
        d.pages = Arrays.asList(pages);
        departments.put(id, d);
    }

    private static Map<String, Object> page(String pid, String name, String type, Object... groups) {
        return object("pid", pid, "pagename", name, "pagetype", type, "pageContent", Arrays.asList(groups));
    }

    /** Answers are rated from the number of answers for the first down to 1 for the last. */
    private static Map<String, Object> group(String id, String title, String selection, String... answers) {
        List<Object> ratings = new ArrayList<>();
        for (int i = 0; i < answers.length; i++) {
            ratings.add(object("param", answers[i], "rate", String.valueOf(answers.length - i)));
        }
        return object("pageConId", id, "pageConTitle", title, "pageselection", selection, "pageRatings", ratings);
    }

    private User addUser(String name, String phone, String email, String password) {
        User user = new User();
        user.id = String.valueOf(users.size() + 1);
        user.name = name;
        user.phone = phone;
        user.email = email;
        user.password = password;
        user.type = email.isEmpty() ? "guest" : "user";
        user.extraType = "walk-in";
        users.add(user);
        return user;
    }

    /** The user with the given e-mail, phone or id; pass null for those not looked for. */
    private User find(String email, String phone, String id) {
        for (User user : users) {
            if (user.email.equalsIgnoreCase(email) || user.phone.equals(phone) || user.id.equals(id)) {
                return user;
            }
        }
        return null;
    }

    private Department departmentOf(String indId) {
        for (Department d : departments.values()) {
            if (d.indId.equals(indId)) {
                return d;
            }
        }
        return null;
    }

    // requests and replies

    private static Map<String, List<String>> parse(String rawQuery) {
        Map<String, List<String>> query = new HashMap<>();
        for (String pair : rawQuery == null || rawQuery.isEmpty() ? new String[0] : rawQuery.split("&")) {
            int eq = pair.indexOf('=');
            String name = URLDecoder.decode(eq < 0 ? pair : pair.substring(0, eq), StandardCharsets.UTF_8);
            String value = eq < 0 ? "" : URLDecoder.decode(pair.substring(eq + 1), StandardCharsets.UTF_8);
            query.computeIfAbsent(name, k -> new ArrayList<>()).add(value);
        }
        return query;
    }

    private static String one(Map<String, List<String>> query, String name) {
        List<String> values = query.get(name);
        return values == null ? "" : values.get(0).trim();
    }

    private static Map<String, Object> reply(int success, String message) {
        return object("success", success, "message", message);
    }

    private static Map<String, Object> object(Object... namesAndValues) {
        Map<String, Object> object = new LinkedHashMap<>();
        for (int i = 0; i < namesAndValues.length; i += 2) {
            object.put((String) namesAndValues[i], namesAndValues[i + 1]);
        }
        return object;
    }

    private static byte[] json(Object value) {
        StringBuilder out = new StringBuilder();
        write(out, value);
        return out.toString().getBytes(StandardCharsets.UTF_8);
    }

    private static void write(StringBuilder out, Object value) {
        if (value instanceof Map) {
            String sep = "{";
            for (Map.Entry<?, ?> e : ((Map<?, ?>) value).entrySet()) {
                out.append(sep);
                write(out, e.getKey());
                out.append(':');
                write(out, e.getValue());
                sep = ",";
            }
            out.append(sep.equals("{") ? "{}" : "}");
        } else if (value instanceof List) {
            out.append('[');
            for (int i = 0; i < ((List<?>) value).size(); i++) {
                out.append(i == 0 ? "" : ",");
                write(out, ((List<?>) value).get(i));
            }
            out.append(']');
        } else if (value instanceof Number) {
            out.append(value);
        } else {
            out.append('"');
            for (char c : String.valueOf(value).toCharArray()) {
                if (c == '"' || c == '\\') {
                    out.append('\\').append(c);
                } else if (c < 0x20) {
                    out.append(String.format("\\u%04x", (int) c));
                } else {
                    out.append(c);
                }
            }
            out.append('"');
        }
    }
}
