// Stand-in for the statistics part of the app's REST API (GET ApiConfig.statisticsUrl, read by
// app.statistics.data.StatisticsRepository): sums up the user's own recorded and uploaded ways of
// the last timespan days (0: all) per day, week, month or year, one series per asked statistic, as
// the statistics charts draw them (oldest period first, the current one last).
package server;

import com.google.gson.JsonElement;
import com.google.gson.JsonParser;

import java.time.DayOfWeek;
import java.time.Instant;
import java.time.LocalDate;
import java.time.ZoneId;
import java.time.temporal.ChronoUnit;
import java.time.temporal.TemporalAdjusters;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import io.swagger.client.model.StatisticResponse;
import io.swagger.client.model.StatisticsResponse;
import io.swagger.client.model.UserProfile;
import io.swagger.client.model.Way;
import server.AuthStandIn.User;
import server.StandInServer.Refusal;
import server.StandInServer.Request;
import server.StandInServer.Response;

final class StatisticsStandIn {

    /** The statisticTimeUnit numbers (app.statistics2.DateInterval) and their calendar units. */
    private static final int DAYS = 0;
    private static final int WEEKS = 1;
    private static final int MONTHS = 2;
    private static final int YEARS = 3;
    private static final ChronoUnit[] UNITS = {ChronoUnit.DAYS, ChronoUnit.WEEKS, ChronoUnit.MONTHS, ChronoUnit.YEARS};
    /** The statisticType keys (app.statistics2.StatisticType). */
    private static final List<String> KEYS = Arrays.asList("distance", "averageSpeed", "time", "elevationUp",
            "elevationDown", "averagePace", "averageCadence", "averagePulse", "calories", "carbonDioxideSavings",
            "fuelSavings");

    private final StandInServer server;

    StatisticsStandIn(StandInServer server) {
        this.server = server;
        server.route("GET", StandInServer.API + "/Statistics", this::statistics);
    }

    /** What the ways of one period add up to. */
    private static final class Totals {
        double km;
        double seconds;
        double up;
        double down;
        double cadenceSum;
        int cadenceCount;
        double pulseSum;
        int pulseCount;

        void add(Way way, UserProfile profile) {
            double wayKm = WayStandIn.km(way);
            km += wayKm;
            up += GoalStandIn.heightSum(way, "up");
            down += GoalStandIn.heightSum(way, "down");
            // The recorded time: the last running sum of the time data; else the way at the
            // profile's average speed.
            double recorded = 0;
            for (List<long[]> part : series(way.getTimeOfGeom(), 1)) {
                if (!part.isEmpty()) {
                    recorded = part.get(part.size() - 1)[0];
                }
            }
            seconds += recorded > 0 ? recorded : wayKm / Math.max(1, number(profile.getAverageSpeed())) * 3600;
            for (List<long[]> part : series(way.getCadenceAndTime(), 2)) {
                for (long[] sample : part) {
                    cadenceSum += sample[0];
                    cadenceCount++;
                }
            }
            for (List<long[]> part : series(way.getPulseAndTime(), 2)) {
                for (long[] sample : part) {
                    pulseSum += sample[0];
                    pulseCount++;
                }
            }
        }

        /**
         * The statistic's value: km, km/h, minutes, m, minutes per km, per minute; calories
         * (kcal), CO2 (kg) and fuel costs (currency) follow from the distance by the profile's
         * figures, as in GoalStandIn.
         */
        double value(String key, UserProfile profile) {
            switch (key) {
                case "distance": return km;
                case "averageSpeed": return seconds > 0 ? km / (seconds / 3600) : 0;
                case "time": return seconds / 60;
                case "elevationUp": return up;
                case "elevationDown": return down;
                case "averagePace": return km > 0 ? seconds / 60 / km : 0;
                case "averageCadence": return cadenceCount > 0 ? cadenceSum / cadenceCount : 0;
                case "averagePulse": return pulseCount > 0 ? pulseSum / pulseCount : 0;
                case "calories": return km * number(profile.getBodyWeight()) * 0.28;
                case "carbonDioxideSavings": return km * number(profile.getIndividualCo2PerKm());
                default: return km * number(profile.getCarCostsCurrencyPerKm());
            }
        }
    }

    private static double number(Number value) {
        return value == null ? 0 : value.doubleValue();
    }

    /**
     * The samples of a JSON array of polyline-encoded strings, as the app stores timeOfGeom (one
     * running time per point) and pulseAndTime / cadenceAndTime (value and time per sample):
     * per string, the running sums of width values (TrackUtils.decodeIntegers, PolylineCodec).
     * Missing or unreadable data gives none.
     */
    private static List<List<long[]>> series(String data, int width) {
        List<List<long[]>> parts = new ArrayList<>();
        if (data == null || data.isBlank()) {
            return parts;
        }
        try {
            for (JsonElement element : JsonParser.parseString(data).getAsJsonArray()) {
                String encoded = element.getAsString();
                List<long[]> samples = new ArrayList<>();
                long[] sums = new long[width];
                int index = 0;
                while (index < encoded.length()) {
                    for (int k = 0; k < width; k++) {
                        long result = 0;
                        int shift = 0;
                        int b;
                        do {
                            b = encoded.charAt(index++) - 63;
                            result |= (long) (b & 0x1f) << shift;
                            shift += 5;
                        } while (b >= 0x20);
                        sums[k] += (result & 1) != 0 ? ~(result >> 1) : result >> 1;
                    }
                    samples.add(sums.clone());
                }
                parts.add(samples);
            }
        } catch (RuntimeException e) {
            parts.clear();
        }
        return parts;
    }

    /** The first day of the period (Monday for weeks) the date falls in. */
    private static LocalDate periodStart(LocalDate date, int unit) {
        switch (unit) {
            case WEEKS: return date.with(TemporalAdjusters.previousOrSame(DayOfWeek.MONDAY));
            case MONTHS: return date.withDayOfMonth(1);
            case YEARS: return date.withDayOfYear(1);
            default: return date;
        }
    }

    /**
     * The statistics of the timespan: up to a month per day, up to a year per week, longer per
     * month; the whole time (0) per month from the month of the first way on, per year past ten
     * years. Ways copied into the bookmarks and planned ways do not count.
     */
    private Response statistics(Request r) {
        User user = server.auth.user(r);
        Integer timespan = r.intParam("timespan");
        if (timespan == null || timespan < 0) {
            throw new Refusal(400, "timespan must be a number of days, 0 for all");
        }
        List<String> keys = new ArrayList<>();
        for (String key : (r.param("statistics") == null ? "" : r.param("statistics")).split(",")) {
            if (!key.trim().isEmpty() && !KEYS.contains(key.trim())) {
                throw new Refusal(400, "Unknown statistic " + key.trim());
            }
            if (!key.trim().isEmpty()) {
                keys.add(key.trim());
            }
        }
        ZoneId zone = ZoneId.systemDefault();
        LocalDate today = LocalDate.now(zone);
        List<Way> ways = new ArrayList<>();
        for (Way way : server.ways.ownedBy(user.id)) {
            boolean own = way.getWaySource() == null || way.getWaySource() != 10;
            boolean driven = way.getWayType() == null || way.getWayType() == 0 || way.getWayType() == 2;
            if (own && driven && way.getCrdate() != null) {
                ways.add(way);
            }
        }
        LocalDate first = today;
        int unit;
        if (timespan > 0) {
            first = today.minusDays(timespan - 1);
            unit = timespan <= 31 ? DAYS : timespan <= 366 ? WEEKS : MONTHS;
        } else {
            for (Way way : ways) {
                LocalDate date = Instant.ofEpochSecond(way.getCrdate()).atZone(zone).toLocalDate();
                first = date.isBefore(first) ? date : first;
            }
            unit = ChronoUnit.MONTHS.between(first.withDayOfMonth(1), today) < 120 ? MONTHS : YEARS;
        }
        LocalDate firstPeriod = periodStart(first, unit);
        int count = (int) UNITS[unit].between(firstPeriod, periodStart(today, unit)) + 1;
        UserProfile profile = user.profile;
        Totals all = new Totals();
        Totals[] periods = new Totals[count];
        for (int i = 0; i < count; i++) {
            periods[i] = new Totals();
        }
        for (Way way : ways) {
            LocalDate date = Instant.ofEpochSecond(way.getCrdate()).atZone(zone).toLocalDate();
            if (date.isBefore(first) || date.isAfter(today)) {
                continue;
            }
            periods[(int) UNITS[unit].between(firstPeriod, periodStart(date, unit))].add(way, profile);
            all.add(way, profile);
        }
        StatisticsResponse answer = new StatisticsResponse();
        answer.setLength(all.km);
        answer.setElevation(all.up);
        answer.setCurrencySymbol(profile.getCurrencySymbol());
        answer.setStatistics(new ArrayList<>());
        for (String key : keys) {
            StatisticResponse statistic = new StatisticResponse();
            for (Totals period : periods) {
                statistic.addStatisticItem(period.value(key, profile));
            }
            statistic.setStatisticSum(all.value(key, profile));
            statistic.setStatisticType(key);
            statistic.setStatisticTimeUnit(unit);
            answer.addStatisticsItem(statistic);
        }
        return server.json(answer);
    }
}
