/*
 * Stand-in for the online weather API (OpenWeatherMap style), which can't be reached from here.
 * It serves the three paths the app calls, /data/2.5/weather, /data/2.5/forecast and
 * /data/2.5/forecast/daily, with the fields the app reads, computed from the request (lat, lon, units) and the
 * clock, not canned. A deterministic toy climate gives temperature from latitude, season and local
 * solar hour; humidity, pressure and wind come from sine terms of place and time; the condition
 * comes from those values. Sunrise and sunset come from a plain solar formula. No randomness.
 * Run it alone with: java weatherapi.WeatherApiServer [port]   (default 8089)
 */

package weatherapi;

import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;

import java.io.IOException;
import java.io.OutputStream;
import java.net.InetAddress;
import java.net.InetSocketAddress;
import java.net.URLDecoder;
import java.nio.charset.StandardCharsets;
import java.time.Instant;
import java.time.LocalDate;
import java.time.ZoneOffset;
import java.time.format.DateTimeFormatter;
import java.util.HashMap;
import java.util.Locale;
import java.util.Map;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

/** Weather API stand-in: {@link #start}, {@link #baseUrl}; {@link #main} runs it alone. */
public final class WeatherApiServer {
    private static final String WEATHER = "/data/2.5/weather";
    private static final String FORECAST = "/data/2.5/forecast";
    private static final String DAILY = "/data/2.5/forecast/daily";
    private static final DateTimeFormatter DT_TXT =
            DateTimeFormatter.ofPattern("yyyy-MM-dd HH:mm:ss", Locale.ROOT).withZone(ZoneOffset.UTC);
    /** description, icon code; chosen by index in {@link Wx#Wx}. */
    private static final String[][] CONDITIONS = {
        {"clear sky", "01"}, {"few clouds", "02"}, {"scattered clouds", "03"}, {"broken clouds", "04"},
        {"overcast clouds", "04"}, {"mist", "50"}, {"shower rain", "09"}, {"light rain", "10"},
        {"thunderstorm", "11"}, {"light snow", "13"}};

    private final HttpServer server;

    private WeatherApiServer(HttpServer server) {
        this.server = server;
    }

    /** Starts the server on 127.0.0.1; port 0 picks a free port. */
    public static WeatherApiServer start(int port) throws IOException {
        HttpServer server = HttpServer.create(new InetSocketAddress(InetAddress.getByName("127.0.0.1"), port), 0);
        ExecutorService pool = Executors.newFixedThreadPool(4, r -> {
            Thread t = new Thread(r, "weather-api-stub");
            t.setDaemon(true);
            return t;
        });
        server.setExecutor(pool);
        server.createContext("/", WeatherApiServer::handle);
        server.start();
        return new WeatherApiServer(server);
    }

    public String baseUrl() {
        return "http://127.0.0.1:" + server.getAddress().getPort();
    }

    public static void main(String[] args) throws IOException {
        System.out.println(start(args.length > 0 ? Integer.parseInt(args[0]) : 8089).baseUrl());
    }

    private static void handle(HttpExchange ex) throws IOException {
        int status = 200;
        String body;
        try {
            String path = ex.getRequestURI().getPath();
            Map<String, String> q = query(ex.getRequestURI().getRawQuery());
            String key = q.get("APPID");
            double lat = coord(q.get("lat"), 90), lon = coord(q.get("lon"), 180);
            String u = q.getOrDefault("units", "standard");
            long now = System.currentTimeMillis() / 1000;
            if (!path.equals(WEATHER) && !path.equals(FORECAST) && !path.equals(DAILY)) {
                status = 404;
                body = "{\"cod\":\"404\",\"message\":\"Not found\"}";
            } else if (key == null || key.isBlank()) {
                status = 401;
                body = "{\"cod\":401,\"message\":\"Invalid API key.\"}";
            } else if (Double.isNaN(lat) || Double.isNaN(lon)) {
                status = 400;
                body = "{\"cod\":\"400\",\"message\":\"wrong latitude\"}";
            } else if (path.equals(WEATHER)) {
                body = current(lat, lon, u, now);
            } else {
                body = list(lat, lon, u, now, path.equals(DAILY));
            }
        } catch (RuntimeException e) {
            status = 500;
            body = "{\"cod\":\"500\",\"message\":\"Internal error\"}";
        }
        byte[] bytes = body.getBytes(StandardCharsets.UTF_8);
        ex.getResponseHeaders().set("Content-Type", "application/json; charset=utf-8");
        ex.sendResponseHeaders(status, bytes.length);
        try (OutputStream os = ex.getResponseBody()) {
            os.write(bytes);
        }
    }

    private static String current(double lat, double lon, String u, long now) {
        Wx w = new Wx(lat, lon, now);
        StringBuilder sb = new StringBuilder("{\"weather\":");
        w.weather(sb).append(",\"main\":");
        w.main(sb, u, range(lat, lon, now - 7200, now + 7200, 1800)).append(",\"wind\":");
        w.wind(sb, u).append(",\"sys\":{\"sunrise\":").append(w.sun[0]).append(",\"sunset\":").append(w.sun[1])
                .append("},\"dt\":").append(now).append(",\"cod\":200}");
        return sb.toString();
    }

    /** 3-hourly forecast (40 entries from the next 3-hour UTC boundary) or daily (7 days, noon UTC). */
    private static String list(double lat, double lon, String u, long now, boolean daily) {
        int cnt = daily ? 7 : 40;
        StringBuilder sb = new StringBuilder("{\"cod\":\"200\",\"cnt\":").append(cnt).append(",\"list\":[");
        for (int i = 0; i < cnt; i++) {
            sb.append(i > 0 ? "," : "");
            if (daily) {
                long dayStart = Math.floorDiv(now, 86400) * 86400 + i * 86400L;
                long midnight = dayStart - Math.round(lon * 240); // local solar midnight of that UTC day
                Wx w = new Wx(lat, lon, midnight + 13 * 3600);
                double[] mm = range(lat, lon, midnight, midnight + 23 * 3600, 3600);
                sb.append("{\"dt\":").append(dayStart + 43200).append(",\"temp\":{\"day\":").append(temp(w.tempC, u))
                        .append(",\"min\":").append(temp(mm[0], u)).append(",\"max\":").append(temp(mm[1], u))
                        .append("},\"pressure\":").append(w.pressure).append(",\"humidity\":").append(w.humidity)
                        .append(",\"weather\":");
                w.weather(sb).append(",\"speed\":").append(speed(w.speed, u)).append('}');
            } else {
                long t = (Math.floorDiv(now, 10800) + 1 + i) * 10800;
                Wx w = new Wx(lat, lon, t);
                sb.append("{\"dt\":").append(t).append(",\"main\":");
                w.main(sb, u, range(lat, lon, t - 5400, t + 5400, 1800)).append(",\"weather\":");
                w.weather(sb).append(",\"wind\":");
                w.wind(sb, u).append(",\"dt_txt\":\"")
                        .append(DT_TXT.format(Instant.ofEpochSecond(t))).append("\"}");
            }
        }
        return sb.append("]}").toString();
    }

    /** Conditions at one place and moment, in metric units. */
    private static final class Wx {
        final double tempC, speed;
        final int humidity, pressure;
        final long[] sun;
        final boolean day;
        final String[] cond;

        Wx(double lat, double lon, long t) {
            double days = t / 86400.0, h = solarHour(lon, t);
            tempC = tempC(lat, lon, t);
            humidity = (int) Math.max(5, Math.min(100, Math.round(60 + 8 * Math.cos(Math.toRadians(lat))
                    + 22 * Math.sin(days * 1.3 + lat * 0.2 + lon * 0.15) + 10 * Math.cos(2 * Math.PI * (h - 5) / 24))));
            pressure = (int) Math.round(1013 + 10 * Math.sin(days * 0.7 + lon * 0.05 + lat * 0.03));
            speed = 1.5 + 1.75 * (1 + Math.sin(days * 1.7 + lon * 0.11 - lat * 0.07)) + Math.abs(lat) / 30;
            sun = sun(lat, lon, t);
            day = t >= sun[0] && t < sun[1];
            int hu = humidity;
            cond = CONDITIONS[hu >= 85 && tempC <= 0.5 ? 9 : hu >= 93 && tempC >= 22 ? 8 : hu >= 90 ? 7
                    : hu >= 86 ? 6 : hu >= 82 && speed < 3 ? 5 : hu >= 76 ? 4 : hu >= 68 ? 3 : hu >= 60 ? 2 : hu >= 50 ? 1 : 0];
        }

        StringBuilder weather(StringBuilder sb) {
            return sb.append("[{\"description\":\"").append(cond[0]).append("\",\"icon\":\"").append(cond[1])
                    .append(day ? 'd' : 'n').append("\"}]");
        }

        StringBuilder main(StringBuilder sb, String u, double[] minMax) {
            return sb.append("{\"temp\":").append(temp(tempC, u)).append(",\"temp_min\":").append(temp(minMax[0], u))
                    .append(",\"temp_max\":").append(temp(minMax[1], u)).append(",\"pressure\":").append(pressure)
                    .append(",\"humidity\":").append(humidity).append('}');
        }

        StringBuilder wind(StringBuilder sb, String u) {
            return sb.append("{\"speed\":").append(speed(speed, u)).append('}');
        }
    }

    /** Toy climate in Celsius: latitude mean, hemispheric season, afternoon peak, slow drift. */
    private static double tempC(double lat, double lon, long t) {
        double latR = Math.toRadians(lat);
        double season = 10 * Math.sin(latR) * Math.cos(2 * Math.PI * (dayOfYear(t) - 200) / 365.25);
        double diurnal = 4 * Math.cos(2 * Math.PI * (solarHour(lon, t) - 15) / 24);
        return 45 * Math.cos(latR) - 18 + season + diurnal + 2.5 * Math.sin(t / 86400.0 * 0.9 + lat * 0.3 + lon * 0.1);
    }

    /** {min, max} of tempC sampled from 'from' to 'to' inclusive. */
    private static double[] range(double lat, double lon, long from, long to, long step) {
        double[] mm = {Double.MAX_VALUE, -Double.MAX_VALUE};
        for (long t = from; t <= to; t += step) {
            double c = tempC(lat, lon, t);
            mm[0] = Math.min(mm[0], c);
            mm[1] = Math.max(mm[1], c);
        }
        return mm;
    }

    /** {sunrise, sunset} in epoch seconds for the solar day at lon that holds t; polar day/night clamped. */
    private static long[] sun(double lat, double lon, long t) {
        long offset = Math.round(lon * 240);
        long noon = Math.floorDiv(t + offset, 86400) * 86400 + 43200 - offset;
        double decl = Math.toRadians(-23.44 * Math.cos(2 * Math.PI * (dayOfYear(noon) + 10) / 365.0));
        double cosH = -Math.tan(Math.toRadians(lat)) * Math.tan(decl);
        long half = Math.round(Math.acos(Math.max(-1, Math.min(1, cosH))) / Math.PI * 43200);
        return new long[] {noon - half, noon + half};
    }

    private static double solarHour(double lon, long t) {
        return Math.floorMod(t + Math.round(lon * 240), 86400) / 3600.0;
    }

    private static double dayOfYear(long t) {
        return LocalDate.ofEpochDay(Math.floorDiv(t, 86400)).getDayOfYear() + Math.floorMod(t, 86400) / 86400.0;
    }

    private static String temp(double c, String u) {
        return num(u.equals("metric") ? c : u.equals("imperial") ? c * 9 / 5 + 32 : c + 273.15, 2);
    }

    private static String speed(double ms, String u) {
        return num(u.equals("imperial") ? ms * 2.23694 : ms, 2);
    }

    private static String num(double v, int decimals) {
        return String.format(Locale.ROOT, "%." + decimals + "f", v);
    }

    /** Parses a coordinate within [-limit, limit]; NaN when missing or invalid. */
    private static double coord(String s, double limit) {
        try {
            double v = Double.parseDouble(s.trim());
            return Math.abs(v) <= limit ? v : Double.NaN;
        } catch (RuntimeException e) {
            return Double.NaN;
        }
    }

    private static Map<String, String> query(String raw) {
        Map<String, String> q = new HashMap<>();
        for (String pair : raw == null ? new String[0] : raw.split("&")) {
            int eq = pair.indexOf('=');
            String k = eq < 0 ? pair : pair.substring(0, eq), v = eq < 0 ? "" : pair.substring(eq + 1);
            q.putIfAbsent(URLDecoder.decode(k, StandardCharsets.UTF_8), URLDecoder.decode(v, StandardCharsets.UTF_8));
        }
        return q;
    }
}
