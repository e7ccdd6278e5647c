/*
 * Stands in for the outside air-quality web service, its JSON feeds and its file host (the fixed
 * address http://203.0.113.10/...). Test code only: every run sets http.proxyHost=127.0.0.1 and
 * http.proxyPort, so every request the app makes arrives here as a proxy request, whatever host
 * its URL names. Replies are computed from data.json beside this file (a handful of stations with
 * 24 hourly readings stored as hours before now) and the request's parameters.
 *
 *   POST /EBCM_SZ_Webservices_Air_ALL/PublishAirQualityWebService.asmx   SOAP 1.2, any namespace:
 *        RegionHourAQI(dateTime[, portId]), RegionHourAQIList(portId, startDateTime, endDateTime),
 *        AQIForecast(dateTime), PortInfo(), Weather(), AppVersionInfo20()
 *   GET  /suzhouaqi/data.json, the station images under its imgurl, the update file XZDZ names,
 *        /AirWebService/index.aspx?fun=GetT_GassData
 *
 * Robolectric loads this class once per sandbox, so the running server and the version override
 * are kept in the JVM-wide system properties, shared by every copy of the class.
 */
package airservice;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;
import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;

import java.awt.Color;
import java.awt.Graphics;
import java.awt.image.BufferedImage;
import java.io.ByteArrayInputStream;
import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.IOException;
import java.io.OutputStream;
import java.net.InetSocketAddress;
import java.net.URI;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.time.Duration;
import java.time.LocalDate;
import java.time.LocalDateTime;
import java.time.format.DateTimeFormatter;
import java.time.format.DateTimeFormatterBuilder;
import java.time.format.DateTimeParseException;
import java.time.temporal.ChronoField;
import java.time.temporal.ChronoUnit;
import java.util.ArrayList;
import java.util.Comparator;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.Properties;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;
import java.util.stream.Stream;
import javax.imageio.ImageIO;
import javax.xml.parsers.DocumentBuilderFactory;
import org.w3c.dom.Element;
import org.w3c.dom.Node;
import org.xml.sax.SAXException;

public final class AirService {
    private static final String SERVER_KEY = "airservice.server";   // the running HttpServer
    private static final String VERSION_KEY = "airservice.version"; // BBH override
    private static final String JSON = "application/json; charset=utf-8";
    private static final String SOAP = "application/soap+xml; charset=utf-8";
    private static final String SOAP_PATH = "/EBCM_SZ_Webservices_Air_ALL/PublishAirQualityWebService.asmx";
    private static final String[] GRADES = {"一级", "二级", "三级", "四级", "五级", "六级"};
    private static final String[] CLASSES = {"优", "良", "轻度污染", "中度污染", "重度污染", "严重污染"};
    private static final DateTimeFormatter DATETIME = DateTimeFormatter.ofPattern("yyyy-MM-dd HH:mm:ss");
    private static final DateTimeFormatter DAY = DateTimeFormatter.ofPattern("yyyy-MM-dd");
    /** Request dates: "yyyy-M-d", "yyyy-M-d H:m" or "yyyy-M-d H:m:s", padded or not. */
    private static final DateTimeFormatter REQUEST_DATE = new DateTimeFormatterBuilder()
            .appendPattern("u-M-d[ H:m[:s]]").parseDefaulting(ChronoField.HOUR_OF_DAY, 0)
            .parseDefaulting(ChronoField.MINUTE_OF_HOUR, 0).toFormatter();

    private static AirService running;

    private final JsonObject data;

    private AirService(JsonObject data) {
        this.data = data;
    }

    /** Starts the server on 127.0.0.1:${http.proxyPort} (default 18089) unless it runs already. */
    public static synchronized AirService start() {
        Properties props = System.getProperties();
        synchronized (props) {
            int port = Integer.getInteger("http.proxyPort", 18089);
            if (running != null && props.get(SERVER_KEY) != null) {
                return running;
            }
            AirService service = new AirService(loadData());
            if (!(props.get(SERVER_KEY) instanceof HttpServer)) {
                try {
                    HttpServer server = HttpServer.create(new InetSocketAddress("127.0.0.1", port), 0);
                    server.createContext("/", service::handle);
                    server.setExecutor(Executors.newFixedThreadPool(4, AirService::daemon));
                    server.start();
                    props.put(SERVER_KEY, server);
                } catch (IOException e) {
                    throw new IllegalStateException("AirService cannot listen on 127.0.0.1:" + port, e);
                }
            }
            running = service;
            return service;
        }
    }

    private static Thread daemon(Runnable r) {
        Thread t = new Thread(r, "airservice");
        t.setDaemon(true);
        return t;
    }

    public static synchronized void stop() {
        Properties props = System.getProperties();
        synchronized (props) {
            Object server = props.remove(SERVER_KEY);
            if (server instanceof HttpServer) {
                ((HttpServer) server).stop(0);
                ((ExecutorService) ((HttpServer) server).getExecutor()).shutdownNow();
            }
            running = null;
        }
    }

    /** Makes AppVersionInfo20 answer this BBH instead of the data file's; null restores it. */
    public static void setVersion(String bbh) {
        if (bbh == null) {
            System.clearProperty(VERSION_KEY);
        } else {
            System.setProperty(VERSION_KEY, bbh);
        }
    }

    private static JsonObject loadData() {
        File file = new File(System.getProperty("user.dir"), "stubs/service/airservice/data.json");
        try {
            return JsonParser.parseString(new String(Files.readAllBytes(file.toPath()),
                    StandardCharsets.UTF_8)).getAsJsonObject();
        } catch (IOException e) {
            throw new IllegalStateException("AirService cannot read " + file, e);
        }
    }

    private void handle(HttpExchange ex) throws IOException {
        try {
            byte[] body = ex.getRequestBody().readAllBytes();
            URI uri = ex.getRequestURI();
            String path = uri.getPath() == null ? "" : uri.getPath();
            String method = ex.getRequestMethod();
            if ("POST".equals(method) && SOAP_PATH.equalsIgnoreCase(path)) {
                soap(ex, body);
            } else if (!"GET".equals(method)) {
                send(ex, 404, "text/plain", "no " + method + " " + path);
            } else if ("/suzhouaqi/data.json".equals(path)) {
                send(ex, 200, JSON, stationFeed().toString());
            } else if ("/AirWebService/index.aspx".equalsIgnoreCase(path)
                    && ("&" + uri.getQuery() + "&").contains("&fun=GetT_GassData&")) {
                send(ex, 200, JSON, hotCities().toString());
            } else if (path.equals(URI.create(version().get("XZDZ").getAsString()).getPath())) {
                send(ex, 200, "application/vnd.android.package-archive", data.get("apk").getAsString());
            } else if (isStationImage(path)) {
                send(ex, 200, "image/png", png(path));
            } else {
                send(ex, 404, "text/plain", "not found: " + path);
            }
        } catch (RuntimeException e) {
            send(ex, 500, "text/plain", String.valueOf(e));
        } finally {
            ex.close();
        }
    }

    private static void send(HttpExchange ex, int code, String type, byte[] bytes) throws IOException {
        ex.getResponseHeaders().set("Content-Type", type);
        ex.sendResponseHeaders(code, bytes.length == 0 ? -1 : bytes.length);
        try (OutputStream out = ex.getResponseBody()) {
            out.write(bytes);
        }
    }

    private static void send(HttpExchange ex, int code, String type, String text) throws IOException {
        send(ex, code, type, text.getBytes(StandardCharsets.UTF_8));
    }

    private void soap(HttpExchange ex, byte[] body) throws IOException {
        String ns = "";
        String name = "";
        String result;
        try {
            DocumentBuilderFactory f = DocumentBuilderFactory.newInstance();
            f.setNamespaceAware(true);
            Element envelope = f.newDocumentBuilder().parse(new ByteArrayInputStream(body)).getDocumentElement();
            Element call = elements(elements(envelope).stream().filter(e -> "Body".equals(e.getLocalName()))
                    .findFirst().orElseThrow(() -> new IllegalArgumentException("no SOAP Body")))
                    .stream().findFirst().orElseThrow(() -> new IllegalArgumentException("empty SOAP Body"));
            ns = call.getNamespaceURI() == null ? "" : call.getNamespaceURI();
            name = call.getLocalName();
            Map<String, String> params = new LinkedHashMap<>();
            for (Element p : elements(call)) {
                params.put(p.getLocalName(), p.getTextContent().trim());
            }
            result = call(name, params).toString();
        } catch (Exception e) {
            boolean sender = e instanceof IllegalArgumentException || e instanceof SAXException;
            String fault = "<soap:Fault><soap:Code><soap:Value>" + (sender ? "soap:Sender" : "soap:Receiver")
                    + "</soap:Value></soap:Code><soap:Reason><soap:Text xml:lang=\"en\">" + escape(String.valueOf(e.getMessage()))
                    + "</soap:Text></soap:Reason></soap:Fault>";
            send(ex, 500, SOAP, envelope(fault));
            return;
        }
        String reply = "<" + name + "Response xmlns=\"" + escape(ns).replace("\"", "&quot;") + "\"><" + name + "Result>" + escape(result)
                + "</" + name + "Result></" + name + "Response>";
        send(ex, 200, SOAP, envelope(reply));
    }

    private static String envelope(String body) {
        return "<?xml version=\"1.0\" encoding=\"utf-8\"?><soap:Envelope xmlns:soap=\"http://www.w3.org/2003/05/soap-envelope\">"
                + "<soap:Body>" + body + "</soap:Body></soap:Envelope>";
    }

    private static List<Element> elements(Node parent) {
        List<Element> list = new ArrayList<>();
        for (Node n = parent.getFirstChild(); n != null; n = n.getNextSibling()) {
            if (n.getNodeType() == Node.ELEMENT_NODE) {
                list.add((Element) n);
            }
        }
        return list;
    }

    private static String escape(String s) {
        return s.replace("&", "&amp;").replace("<", "&lt;").replace(">", "&gt;");
    }

    private JsonElement call(String method, Map<String, String> p) {
        return switch (method) {
            case "RegionHourAQI" -> regionHourAqi(parseDate(required(p, "dateTime")), p.get("portId"));
            case "RegionHourAQIList" -> regionHourAqiList(required(p, "portId"),
                    parseDate(required(p, "startDateTime")), parseDate(required(p, "endDateTime")));
            case "AQIForecast" -> forecast(parseDate(required(p, "dateTime")).toLocalDate());
            case "PortInfo" -> stations(false, "PORTID", "PORTNAME", "X", "Y");
            case "Weather" -> data.get("weather");
            case "AppVersionInfo20" -> version();
            default -> throw new IllegalArgumentException("Server did not recognize the method " + method);
        };
    }

    private static String required(Map<String, String> p, String name) {
        String v = p.get(name);
        if (v == null || v.isEmpty()) {
            throw new IllegalArgumentException("missing parameter " + name);
        }
        return v;
    }

    static LocalDateTime parseDate(String s) {
        try {
            return LocalDateTime.parse(s.trim(), REQUEST_DATE);
        } catch (DateTimeParseException e) {
            throw new IllegalArgumentException("not a date: " + s);
        }
    }

    private static LocalDateTime currentHour() {
        return LocalDateTime.now().truncatedTo(ChronoUnit.HOURS);
    }

    /** {"RegionHourAQI":{port 0},"PorthourAQIs":[...]}, each at its latest hour not after {@code at}. */
    private JsonObject regionHourAqi(LocalDateTime at, String portId) {
        long minH = Math.max(0, Duration.between(at.truncatedTo(ChronoUnit.HOURS), currentHour()).toHours());
        JsonObject reply = new JsonObject();
        JsonObject region = latest("0", minH);
        if (region != null) {
            reply.add("RegionHourAQI", region);
        }
        JsonArray ports = new JsonArray();
        for (String id : data.getAsJsonObject("readings").keySet()) {
            boolean wanted = portId == null || portId.isEmpty() ? !"0".equals(id) : id.equals(portId.trim());
            JsonObject record = wanted ? latest(id, minH) : null;
            if (record != null) {
                ports.add(record);
            }
        }
        reply.add("PorthourAQIs", ports);
        return reply;
    }

    /** The port's reading with the smallest h not below minH, or null. */
    private JsonObject latest(String portId, long minH) {
        return rows(portId).filter(r -> hours(r) >= minH).min(Comparator.comparingLong(AirService::hours))
                .map(r -> record(portId, r)).orElse(null);
    }

    /** The port's readings from start to end (both included), oldest first. */
    private JsonArray regionHourAqiList(String portId, LocalDateTime start, LocalDateTime end) {
        JsonArray list = new JsonArray();
        rows(portId.trim()).filter(r -> !time(r).isBefore(start) && !time(r).isAfter(end))
                .sorted(Comparator.comparingLong(AirService::hours).reversed())
                .forEach(r -> list.add(record(portId.trim(), r)));
        return list;
    }

    private static long hours(JsonArray row) {
        return row.get(0).getAsLong();
    }

    private static LocalDateTime time(JsonArray row) {
        return currentHour().minusHours(hours(row));
    }

    private Stream<JsonArray> rows(String portId) {
        JsonArray rows = data.getAsJsonObject("readings").getAsJsonArray(portId);
        return rows == null ? Stream.empty() : rows.asList().stream().map(JsonElement::getAsJsonArray);
    }

    /** A PortAQI record: the data file's reading fields (but h) as strings, GRADE and CLASS by AQI. */
    private JsonObject record(String portId, JsonArray row) {
        JsonArray names = data.getAsJsonArray("readingFields");
        JsonObject r = new JsonObject();
        r.addProperty("PORTID", portId);
        r.addProperty("DATETIME", time(row).format(DATETIME));
        for (int i = 1; i < names.size(); i++) {
            r.addProperty(names.get(i).getAsString(), row.get(i).getAsString());
        }
        int level = level(r.get("AQIVALUE").getAsInt());
        r.addProperty("GRADE", GRADES[level]);
        r.addProperty("CLASS", CLASSES[level]);
        return r;
    }

    private static int level(int aqi) {
        return aqi <= 50 ? 0 : aqi <= 100 ? 1 : aqi <= 150 ? 2 : aqi <= 200 ? 3 : aqi <= 300 ? 4 : 5;
    }

    /** The three periods of that day, or [] for a day the file holds no forecast for. */
    private JsonArray forecast(LocalDate day) {
        JsonObject f = data.getAsJsonObject("forecast");
        long daysBefore = ChronoUnit.DAYS.between(day, LocalDate.now());
        JsonArray list = new JsonArray();
        if (f.getAsJsonArray("days").asList().stream().noneMatch(d -> d.getAsLong() == daysBefore)) {
            return list;
        }
        String published = day.plusDays(f.get("publishedDay").getAsLong()).format(DAY) + " "
                + f.get("publishedTime").getAsString();
        for (JsonElement p : f.getAsJsonArray("periods")) {
            JsonObject period = p.getAsJsonObject().deepCopy();
            period.addProperty("CURRTIME", day.format(DAY));
            period.addProperty("FBSJ", published);
            period.addProperty("FBDW", f.get("FBDW").getAsString());
            list.add(period);
        }
        return list;
    }

    /** The stations of the data file with the given keys; without the region (port 0) if asked. */
    private JsonArray stations(boolean withRegion, String... keys) {
        JsonArray list = new JsonArray();
        data.getAsJsonArray("stations").asList().stream().map(JsonElement::getAsJsonObject)
                .filter(st -> withRegion || !"0".equals(st.get("PORTID").getAsString()))
                .forEach(st -> list.add(pick(st, keys)));
        return list;
    }

    private JsonObject version() {
        JsonObject v = data.getAsJsonObject("version").deepCopy();
        String bbh = System.getProperty(VERSION_KEY);
        if (bbh != null) {
            v.addProperty("BBH", bbh);
        }
        return v;
    }

    private JsonObject stationFeed() {
        JsonObject feed = pick(data, "date", "imgurl");
        feed.add("data", stations(true, "PORTID", "PORTNAME", "ICON"));
        return feed;
    }

    private JsonObject hotCities() {
        JsonArray list = new JsonArray();
        for (JsonElement c : data.getAsJsonArray("hotCities")) {
            JsonObject item = pick(c.getAsJsonObject(), "CITYNAME", "AQI");
            item.addProperty("DATATIME", currentHour().minusHours(c.getAsJsonObject().get("h").getAsLong()).format(DATETIME));
            list.add(item);
        }
        JsonObject feed = new JsonObject();
        feed.add("data", list);
        return feed;
    }

    private static JsonObject pick(JsonObject from, String... keys) {
        JsonObject o = new JsonObject();
        for (String key : keys) {
            o.add(key, from.get(key));
        }
        return o;
    }

    private boolean isStationImage(String path) {
        String base = URI.create(data.get("imgurl").getAsString()).getPath();
        for (JsonElement s : data.getAsJsonArray("stations")) {
            if (path.equals(base + s.getAsJsonObject().get("ICON").getAsString())) {
                return true;
            }
        }
        return false;
    }

    /** An 8x8 PNG in a colour of its own per image name. */
    private static byte[] png(String name) throws IOException {
        BufferedImage img = new BufferedImage(8, 8, BufferedImage.TYPE_INT_RGB);
        Graphics g = img.getGraphics();
        g.setColor(Color.getHSBColor((name.hashCode() & 0xff) / 255f, 0.6f, 0.9f));
        g.fillRect(0, 0, 8, 8);
        ByteArrayOutputStream out = new ByteArrayOutputStream();
        ImageIO.write(img, "png", out);
        return out.toByteArray();
    }
}
