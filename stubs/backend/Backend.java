package backend;

import com.google.gson.Gson;
import com.google.gson.GsonBuilder;
import com.google.gson.JsonObject;
import com.google.gson.reflect.TypeToken;
import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;

import java.io.File;
import java.io.IOException;
import java.io.OutputStream;
import java.lang.reflect.Type;
import java.net.InetSocketAddress;
import java.net.URLDecoder;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.time.LocalDate;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.UUID;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

import project.taral.ir.Nasb.Share.PersianCalendarConverter;
import project.taral.ir.Nasb.ViewModel.AddressViewModel;
import project.taral.ir.Nasb.ViewModel.CityViewModel;
import project.taral.ir.Nasb.ViewModel.CountyViewModel;

/**
 * Stand-in for the app's backend (everything behind ServiceURL), which can't be had: a small HTTP
 * server on 127.0.0.1 that keeps its state in memory, seeded from stubs/backend.json. It answers
 * every call with the app's Feedback JSON, matches paths without regard to case, and knows the
 * user by the raw token the app sends in Authorization. Each area of the API lives in a class of
 * its own that registers its routes in install().
 *
 * Start: java -cp ... backend.Backend PORT [DATA_FILE]
 */
public class Backend {

    public interface Handler {
        Object handle(Call call) throws Exception;
    }

    /** One request: the path's groups, the body, and the user its token names (or null). */
    public static class Call {
        public String[] groups;
        public String body;
        public User user;

        public String group(int i) {
            return groups[i];
        }

        public int intGroup(int i) {
            return Integer.parseInt(groups[i]);
        }

        public <T> T body(Class<T> type) {
            return GSON.fromJson(body, type);
        }
    }

    /** Thrown by a handler to answer with a bare HTTP status. */
    public static class HttpError extends RuntimeException {
        final int code;

        public HttpError(int code) {
            super("HTTP " + code);
            this.code = code;
        }
    }

    private static class Route {
        String method;
        Pattern pattern;
        boolean open;
        Handler handler;
    }

    public static final Gson GSON = new GsonBuilder().serializeNulls().create();

    public final File dataFile;
    public JsonObject data;
    public final List<User> users = new ArrayList<>();
    private final Map<String, User> tokens = new HashMap<>();
    private final List<Route> routes = new ArrayList<>();
    private HttpServer server;

    public Backend(File dataFile) throws IOException {
        this.dataFile = dataFile;
        reset();
    }

    /** Drops all state and seeds it again from the data file. */
    public synchronized void reset() throws IOException {
        users.clear();
        tokens.clear();
        routes.clear();
        data = GSON.fromJson(new String(Files.readAllBytes(dataFile.toPath()), StandardCharsets.UTF_8), JsonObject.class);
        users.addAll(list("Users", User.class));
        AccountApi.install(this);
        MainApi.install(this);
        NotificationApi.install(this);
        NasbApi.install(this);
        SellerApi.install(this);
        ArticleApi.install(this);
        UserApi.install(this);
        LotteryApi.install(this, ClubApi.install(this));
        OfferApi.install(this);
    }

    /** The data file's array under key, as a mutable list. */
    public <T> List<T> list(String key, Class<T> type) {
        Type listType = TypeToken.getParameterized(ArrayList.class, type).getType();
        List<T> items = data.has(key) ? GSON.fromJson(data.get(key), listType) : null;
        return items == null ? new ArrayList<T>() : items;
    }

    /** A route that needs a known token; path is a regex matched whole, without regard to case. */
    public void route(String method, String path, Handler handler) {
        add(method, path, false, handler);
    }

    /** A route that anyone may call. */
    public void open(String method, String path, Handler handler) {
        add(method, path, true, handler);
    }

    private void add(String method, String path, boolean open, Handler handler) {
        Route route = new Route();
        route.method = method;
        route.pattern = Pattern.compile(path, Pattern.CASE_INSENSITIVE);
        route.open = open;
        route.handler = handler;
        routes.add(route);
    }

    public String issueToken(User user) {
        String token = UUID.randomUUID().toString().replace("-", "");
        tokens.put(token, user);
        return token;
    }

    public User userByMobile(String mobile) {
        for (User user : users) {
            if (user.Mobile.equals(mobile)) {
                return user;
            }
        }
        return null;
    }

    public User userById(int id) {
        for (User user : users) {
            if (user.Id == id) {
                return user;
            }
        }
        return null;
    }

    /** Fills an address's CountyId, ProvinceId and FullState ("county | city") from its CityId. */
    public void place(AddressViewModel address) {
        List<CountyViewModel> counties = list("Counties", CountyViewModel.class);
        for (CityViewModel city : list("Cities", CityViewModel.class)) {
            for (CountyViewModel county : counties) {
                if (city.getId() == address.getCityId() && county.getId() == city.getCountyId()) {
                    address.setCountyId(county.getId());
                    address.setProvinceId(county.getProvinceId());
                    address.setFullState(county.getCountyName() + " | " + city.getCityName());
                }
            }
        }
    }

    /** Today as the app's Persian dates read, "1405/09/26". */
    public static String today() {
        LocalDate today = LocalDate.now();
        PersianCalendarConverter date = new PersianCalendarConverter();
        date.gregorianToPersian(today.getYear(), today.getMonthValue(), today.getDayOfMonth());
        return String.format("%04d/%02d/%02d", date.getYear(), date.getMonth(), date.getDay());
    }

    public static Map<String, Object> feedback(int status, String message, Object value) {
        Map<String, Object> feedback = new LinkedHashMap<>();
        feedback.put("Message", message);
        feedback.put("ExceptionMessage", null);
        feedback.put("Status", status);
        feedback.put("MessageType", 0);
        feedback.put("Value", value);
        return feedback;
    }

    public static Map<String, Object> ok(Object value) {
        return feedback(5, "", value);
    }

    public int start(int port) throws IOException {
        server = HttpServer.create(new InetSocketAddress("127.0.0.1", port), 0);
        server.createContext("/", this::serve);
        server.start();
        return server.getAddress().getPort();
    }

    public void stop() {
        server.stop(0);
    }

    private void serve(HttpExchange exchange) throws IOException {
        String path = URLDecoder.decode(exchange.getRequestURI().getRawPath(), "UTF-8").replaceFirst("^/", "");
        try {
            if (!path.regionMatches(true, 0, "api/", 0, 4)) {
                serveFile(exchange, path);
                return;
            }
            String body = new String(exchange.getRequestBody().readAllBytes(), StandardCharsets.UTF_8);
            for (Route route : routes) {
                Matcher matcher = route.pattern.matcher(path);
                if (!route.method.equals(exchange.getRequestMethod()) || !matcher.matches()) {
                    continue;
                }
                Call call = new Call();
                call.groups = new String[matcher.groupCount() + 1];
                for (int i = 0; i <= matcher.groupCount(); i++) {
                    call.groups[i] = matcher.group(i);
                }
                call.body = body;
                call.user = tokens.get(String.valueOf(exchange.getRequestHeaders().getFirst("Authorization")));
                if (!route.open && call.user == null) {
                    throw new HttpError(401);
                }
                Object result;
                synchronized (this) {
                    result = route.handler.handle(call);
                }
                send(exchange, 200, GSON.toJson(result).getBytes(StandardCharsets.UTF_8), "application/json; charset=utf-8");
                return;
            }
            throw new HttpError(404);
        } catch (HttpError e) {
            send(exchange, e.code, GSON.toJson(feedback(e.code, e.getMessage(), null)).getBytes(StandardCharsets.UTF_8), "application/json; charset=utf-8");
        } catch (Exception e) {
            e.printStackTrace();
            send(exchange, 500, GSON.toJson(feedback(500, String.valueOf(e), null)).getBytes(StandardCharsets.UTF_8), "application/json; charset=utf-8");
        }
    }

    /** Pictures and attachments named "~/..." by the data are served from stubs/files. */
    private void serveFile(HttpExchange exchange, String path) throws IOException {
        File file = new File(new File(dataFile.getParentFile(), "files"), path);
        if (path.contains("..") || !file.isFile()) {
            throw new HttpError(404);
        }
        send(exchange, 200, Files.readAllBytes(file.toPath()), Files.probeContentType(file.toPath()));
    }

    private static void send(HttpExchange exchange, int code, byte[] bytes, String type) throws IOException {
        exchange.getResponseHeaders().set("Content-Type", type == null ? "application/octet-stream" : type);
        exchange.sendResponseHeaders(code, bytes.length == 0 ? -1 : bytes.length);
        try (OutputStream out = exchange.getResponseBody()) {
            out.write(bytes);
        }
    }

    public static void main(String[] args) throws IOException {
        Backend backend = new Backend(new File(args.length > 1 ? args[1] : "stubs/backend.json"));
        int port = backend.start(Integer.parseInt(args[0]));
        System.out.println("Backend stand-in on http://127.0.0.1:" + port + "/");
    }
}
