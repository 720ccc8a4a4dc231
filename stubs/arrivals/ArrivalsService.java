/*
 * Stand-in for the arrivals service that the app asks for flights landing at Heathrow; the real
 * one can't be had here. It computes each reply from its timetable and the clock.
 *
 * Run:  java ArrivalsService.java PORT TIMETABLE [WITHDRAWAL MESSAGE...]
 * Serves GET /get_landings_in_next_few_minutes?minutes=N (the request line may hold the whole URL,
 * as it does when the app reaches it through -Dhttp.proxyHost/-Dhttp.proxyPort). Given a
 * withdrawal message, it answers "SERVICE WITHDRAWN:<message>" to every request.
 */
import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;

import java.io.IOException;
import java.io.OutputStream;
import java.net.InetSocketAddress;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.nio.file.Paths;
import java.time.Duration;
import java.time.ZoneId;
import java.time.ZonedDateTime;
import java.time.format.DateTimeFormatter;
import java.time.temporal.ChronoUnit;
import java.util.ArrayList;
import java.util.List;
import java.util.Locale;

public class ArrivalsService {

    private static final double HEATHROW_LAT = 51.4700;
    private static final double HEATHROW_LON = -0.4543;
    private static final DateTimeFormatter HHMM = DateTimeFormatter.ofPattern("HHmm");

    /** One timetable line */
    static class Arrival {
        String mFlight, mAirport, mCity, mCountry, mTag;
        int mMinutePastHour;
        double mLat, mLon;
    }

    public static void main(String[] args) throws IOException {
        final int port = Integer.parseInt(args[0]);
        final List<Arrival> timetable = readTimetable(args[1]);
        final String withdrawal = args.length > 2
                ? String.join(" ", java.util.Arrays.copyOfRange(args, 2, args.length)) : null;

        final HttpServer server = HttpServer.create(new InetSocketAddress("localhost", port), 0);
        server.createContext("/", exchange -> {
            final String path = exchange.getRequestURI().getPath();
            final String query = exchange.getRequestURI().getQuery();
            if (!"/get_landings_in_next_few_minutes".equals(path) || query == null
                    || !query.startsWith("minutes=")) {
                reply(exchange, 404, "unknown request");
            } else if (withdrawal != null) {
                reply(exchange, 200, "SERVICE WITHDRAWN:" + withdrawal);
            } else {
                final int minutes = Integer.parseInt(query.substring("minutes=".length()));
                reply(exchange, 200, landingsWithin(timetable, minutes, ZonedDateTime.now(ZoneId.of("Europe/London"))));
            }
        });
        server.start();
        System.out.println("Arrivals stand-in serving on localhost:" + port);
    }

    static List<Arrival> readTimetable(String file) throws IOException {
        final List<Arrival> arrivals = new ArrayList<>();
        for (String line : Files.readAllLines(Paths.get(file))) {
            if (line.isBlank() || line.startsWith("#")) {
                continue;
            }
            final String[] f = line.split(",");
            final Arrival a = new Arrival();
            a.mFlight = f[0];
            a.mAirport = f[1];
            a.mCity = f[2];
            a.mCountry = f[3];
            a.mTag = f[4];
            a.mMinutePastHour = Integer.parseInt(f[5]);
            a.mLat = Double.parseDouble(f[6]);
            a.mLon = Double.parseDouble(f[7]);
            arrivals.add(a);
        }
        return arrivals;
    }

    /** Records of the flights landing in the next given minutes, or "zero arrivals" */
    static String landingsWithin(List<Arrival> timetable, int minutes, ZonedDateTime now) {
        final StringBuilder sb = new StringBuilder();
        for (Arrival a : timetable) {
            ZonedDateTime landing = now.truncatedTo(ChronoUnit.HOURS).plusMinutes(a.mMinutePastHour);
            if (landing.isBefore(now)) {
                landing = landing.plusHours(1);
            }
            final double minutesToLanding = Duration.between(now, landing).toMillis() / 60000.0;
            if (minutesToLanding > minutes) {
                continue;
            }
            sb.append(String.format(Locale.ROOT, "%s:%s:%s:%s:%s:%s:%.2f:%.1f:%.4f:%.4f",
                    a.mFlight, a.mAirport, a.mCity, a.mCountry, a.mTag, HHMM.format(landing),
                    minutesToLanding, bearingFromHeathrow(a.mLat, a.mLon), a.mLat, a.mLon));
            sb.append("ENDOFARRIVAL");
        }
        return sb.length() == 0 ? "zero arrivals" : sb.toString();
    }

    /** Initial great-circle bearing in degrees from Heathrow to the given point */
    static double bearingFromHeathrow(double lat, double lon) {
        final double phi1 = Math.toRadians(HEATHROW_LAT);
        final double phi2 = Math.toRadians(lat);
        final double dLambda = Math.toRadians(lon - HEATHROW_LON);
        final double y = Math.sin(dLambda) * Math.cos(phi2);
        final double x = Math.cos(phi1) * Math.sin(phi2) - Math.sin(phi1) * Math.cos(phi2) * Math.cos(dLambda);
        return (Math.toDegrees(Math.atan2(y, x)) + 360) % 360;
    }

    private static void reply(HttpExchange exchange, int status, String body) throws IOException {
        final byte[] bytes = body.getBytes(StandardCharsets.UTF_8);
        exchange.sendResponseHeaders(status, bytes.length);
        try (OutputStream out = exchange.getResponseBody()) {
            out.write(bytes);
        }
    }
}
