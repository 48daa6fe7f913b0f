// Stand-in for the online weather API, which can't be reached from here: an HTTP server on
// 127.0.0.1 serving the three paths the app calls with the fields it reads, computed from lat,
// lon, units and the clock by a toy climate and a plain solar formula, not canned. A blank
// APPID gets 401. Run it alone with: java stubs/weatherapi/WeatherApiServer.java 8089
package weatherapi;

import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpHandler;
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

public final class WeatherApiServer implements HttpHandler {
    private static final String WEATHER = "/data/2.5/weather";
    private static final String FORECAST = "/data/2.5/forecast";
    private static final String DAILY = "/data/2.5/forecast/daily";
    private static final DateTimeFormatter DT_TXT =
            DateTimeFormatter.ofPattern("yyyy-MM-dd HH:mm:ss", Locale.ROOT).withZone(ZoneOffset.UTC);
    // Description and icon code of each condition.
    private static final String[][] CONDITIONS = {
        {"clear sky", "01"}, {"few clouds", "02"}, {"scattered clouds", "03"}, {"broken clouds", "04"},
        {"overcast clouds", "04"}, {"mist", "50"}, {"shower rain", "09"}, {"light rain", "10"},
        {"thunderstorm", "11"}, {"light snow", "13"}};

    private final HttpServer server;

    private WeatherApiServer(HttpServer server) {
        this.server = server;
    }

    // Starts the server on 127.0.0.1; port 0 picks a free port.
    public static WeatherApiServer start(int port) throws IOException {
        WeatherApiServer stub = new WeatherApiServer(HttpServer.create(new InetSocketAddress(InetAddress.getByName("127.0.0.1"), port), 0));
        stub.server.createContext("/", stub);
        stub.server.start();
        return stub;
    }

    public String baseUrl() {
        return "http://127.0.0.1:" + server.getAddress().getPort();
    }

    public static void main(String[] args) throws IOException {
        System.out.println(start(args.length > 0 ? Integer.parseInt(args[0]) : 8089).baseUrl());
    }

    @Override
    public void handle(HttpExchange exchange) throws IOException {
        String path = exchange.getRequestURI().getPath();
        Map<String, String> parameters = parameters(exchange.getRequestURI().getRawQuery());
        String key = parameters.get("APPID");
        int status = 200;
        String body;
        if (!path.equals(WEATHER) && !path.equals(FORECAST) && !path.equals(DAILY)) {
            status = 404;
            body = "Not found";
        } else if (key == null || key.isBlank()) {
            status = 401;
            body = "{\"message\":\"Invalid API key.\"}";
        } else {
            double lat = Double.parseDouble(parameters.get("lat"));
            double lon = Double.parseDouble(parameters.get("lon"));
            String units = parameters.getOrDefault("units", "standard");
            long now = System.currentTimeMillis() / 1000;
            if (path.equals(WEATHER)) {
                body = current(lat, lon, units, now);
            } else {
                body = list(lat, lon, units, now, path.equals(DAILY));
            }
        }
        byte[] bytes = body.getBytes(StandardCharsets.UTF_8);
        exchange.getResponseHeaders().set("Content-Type", "application/json; charset=utf-8");
        exchange.sendResponseHeaders(status, bytes.length);
        try (OutputStream output = exchange.getResponseBody()) {
            output.write(bytes);
        }
    }

    private static String current(double lat, double lon, String units, long now) {
        Conditions conditions = new Conditions(lat, lon, now);
        StringBuilder json = new StringBuilder("{\"weather\":");
        conditions.weather(json).append(",\"main\":");
        conditions.main(json, units, null).append(",\"wind\":{\"speed\":").append(speed(conditions.speed, units))
                .append("},\"sys\":{\"sunrise\":").append(conditions.sun[0])
                .append(",\"sunset\":").append(conditions.sun[1]).append("},\"dt\":").append(now).append('}');
        return json.toString();
    }

    // 3-hourly forecast (40 entries from the next 3-hour UTC boundary) or daily (7 days, noon UTC).
    private static String list(double lat, double lon, String units, long now, boolean daily) {
        // The list length is fixed at 40 or 7, and a cnt parameter, which the real forecast
        // endpoints use to limit the list, is never read here.
        int count = daily ? 7 : 40;
        StringBuilder json = new StringBuilder("{\"list\":[");
        for (int i = 0; i < count; i++) {
            json.append(i > 0 ? "," : "");
            if (daily) {
                long dayStart = Math.floorDiv(now, 86400) * 86400 + i * 86400L;
                long midnight = dayStart - Math.round(lon * 240); // local solar midnight of that UTC day
                Conditions conditions = new Conditions(lat, lon, midnight + 13 * 3600);
                double[] minMax = range(lat, lon, midnight, midnight + 23 * 3600, 3600);
                json.append("{\"dt\":").append(dayStart + 43200)
                        .append(",\"temp\":{\"day\":").append(temp(conditions.tempC, units))
                        .append(",\"min\":").append(temp(minMax[0], units))
                        .append(",\"max\":").append(temp(minMax[1], units))
                        .append("},\"pressure\":").append(conditions.pressure)
                        .append(",\"humidity\":").append(conditions.humidity).append(",\"weather\":");
                conditions.weather(json).append(",\"speed\":").append(speed(conditions.speed, units)).append('}');
            } else {
                long time = (Math.floorDiv(now, 10800) + 1 + i) * 10800;
                Conditions conditions = new Conditions(lat, lon, time);
                json.append("{\"dt\":").append(time).append(",\"main\":");
                conditions.main(json, units, range(lat, lon, time - 5400, time + 5400, 1800)).append(",\"weather\":");
                conditions.weather(json).append(",\"wind\":{\"speed\":").append(speed(conditions.speed, units))
                        .append("},\"dt_txt\":\"")
                        .append(DT_TXT.format(Instant.ofEpochSecond(time))).append("\"}");
            }
        }
        return json.append("]}").toString();
    }

    // Conditions at one place and moment, in metric units.
    private static final class Conditions {
        final double tempC;
        final double speed;
        final int humidity;
        final int pressure;
        final long[] sun;
        final boolean day;
        final String[] condition;

        Conditions(double lat, double lon, long time) {
            double days = time / 86400.0;
            double hour = solarHour(lon, time);
            tempC = tempC(lat, lon, time);
            humidity = (int) Math.max(5, Math.min(100, Math.round(60 + 8 * Math.cos(Math.toRadians(lat))
                    + 22 * Math.sin(days * 1.3 + lat * 0.2 + lon * 0.15) + 10 * Math.cos(2 * Math.PI * (hour - 5) / 24))));
            pressure = (int) Math.round(1013 + 10 * Math.sin(days * 0.7 + lon * 0.05 + lat * 0.03));
            speed = 1.5 + 1.75 * (1 + Math.sin(days * 1.7 + lon * 0.11 - lat * 0.07)) + Math.abs(lat) / 30;
            sun = sun(lat, lon, time);
            day = time >= sun[0] && time < sun[1];
            int index = 0;
            if (humidity >= 85 && tempC <= 0.5) {
                index = 9;
            } else if (humidity >= 93 && tempC >= 22) {
                index = 8;
            } else if (humidity >= 90) {
                index = 7;
            } else if (humidity >= 86) {
                index = 6;
            } else if (humidity >= 82 && speed < 3) {
                index = 5;
            } else if (humidity >= 76) {
                index = 4;
            } else if (humidity >= 68) {
                index = 3;
            } else if (humidity >= 60) {
                index = 2;
            } else if (humidity >= 50) {
                index = 1;
            }
            condition = CONDITIONS[index];
        }

        StringBuilder weather(StringBuilder json) {
            return json.append("[{\"description\":\"").append(condition[0]).append("\",\"icon\":\"").append(condition[1])
                    .append(day ? 'd' : 'n').append("\"}]");
        }

        StringBuilder main(StringBuilder json, String units, double[] minMax) {
            json.append("{\"temp\":").append(temp(tempC, units));
            if (minMax != null) {
                json.append(",\"temp_min\":").append(temp(minMax[0], units))
                        .append(",\"temp_max\":").append(temp(minMax[1], units));
            }
            return json.append(",\"pressure\":").append(pressure).append(",\"humidity\":").append(humidity).append('}');
        }
    }

    // Toy climate in Celsius: latitude mean, hemispheric season, afternoon peak, slow drift.
    private static double tempC(double lat, double lon, long time) {
        double latRadians = Math.toRadians(lat);
        double season = 10 * Math.sin(latRadians) * Math.cos(2 * Math.PI * (dayOfYear(time) - 200) / 365.25);
        double diurnal = 4 * Math.cos(2 * Math.PI * (solarHour(lon, time) - 15) / 24);
        return 45 * Math.cos(latRadians) - 18 + season + diurnal + 2.5 * Math.sin(time / 86400.0 * 0.9 + lat * 0.3 + lon * 0.1);
    }

    // {min, max} of tempC sampled from 'from' to 'to' inclusive.
    private static double[] range(double lat, double lon, long from, long to, long step) {
        double[] minMax = {Double.MAX_VALUE, -Double.MAX_VALUE};
        for (long time = from; time <= to; time += step) {
            double celsius = tempC(lat, lon, time);
            minMax[0] = Math.min(minMax[0], celsius);
            minMax[1] = Math.max(minMax[1], celsius);
        }
        return minMax;
    }

    // {sunrise, sunset} in epoch seconds for the solar day at lon that holds time; polar day and night clamped.
    private static long[] sun(double lat, double lon, long time) {
        long offset = Math.round(lon * 240);
        long noon = Math.floorDiv(time + offset, 86400) * 86400 + 43200 - offset;
        double declination = Math.toRadians(-23.44 * Math.cos(2 * Math.PI * (dayOfYear(noon) + 10) / 365.0));
        double cosHourAngle = -Math.tan(Math.toRadians(lat)) * Math.tan(declination);
        long half = Math.round(Math.acos(Math.max(-1, Math.min(1, cosHourAngle))) / Math.PI * 43200);
        return new long[] {noon - half, noon + half};
    }

    private static double solarHour(double lon, long time) {
        return Math.floorMod(time + Math.round(lon * 240), 86400) / 3600.0;
    }

    private static double dayOfYear(long time) {
        return LocalDate.ofEpochDay(Math.floorDiv(time, 86400)).getDayOfYear() + Math.floorMod(time, 86400) / 86400.0;
    }

    private static String temp(double celsius, String units) {
        if (units.equals("metric")) {
            return number(celsius);
        } else if (units.equals("imperial")) {
            return number(celsius * 9 / 5 + 32);
        }
        return number(celsius + 273.15);
    }

    private static String speed(double metresPerSecond, String units) {
        return number(units.equals("imperial") ? metresPerSecond * 2.23694 : metresPerSecond);
    }

    private static String number(double value) {
        return String.format(Locale.ROOT, "%.2f", value);
    }

    private static Map<String, String> parameters(String rawQuery) {
        Map<String, String> parameters = new HashMap<>();
        for (String pair : rawQuery == null ? new String[0] : rawQuery.split("&")) {
            int equals = pair.indexOf('=');
            String name = equals < 0 ? pair : pair.substring(0, equals);
            String value = equals < 0 ? "" : pair.substring(equals + 1);
            parameters.putIfAbsent(URLDecoder.decode(name, StandardCharsets.UTF_8), URLDecoder.decode(value, StandardCharsets.UTF_8));
        }
        return parameters;
    }
}
