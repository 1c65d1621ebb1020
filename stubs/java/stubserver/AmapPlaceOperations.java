/*
 * Stand-in for AMap's place search server (POST /v3/place/around on restapi.amap.com, reached
 * through OutsideHosts): the places in stubserver/amap-places.json within the radius of the
 * location, of the given type codes, nearest first, paged by offset/page; answered in the
 * search SDK's JSON form {status, info, infocode, count, pois}.
 */
package stubserver;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;

import java.io.InputStreamReader;
import java.io.Reader;
import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Comparator;
import java.util.List;
import java.util.Map;

public class AmapPlaceOperations {

    private final JsonArray places;

    public AmapPlaceOperations() {
        try (Reader in = new InputStreamReader(AmapPlaceOperations.class.getResourceAsStream("amap-places.json"), StandardCharsets.UTF_8)) {
            places = JsonParser.parseReader(in).getAsJsonArray();
        } catch (Exception e) {
            throw new IllegalStateException(e);
        }
    }

    public void register(StubServer server) {
        server.register("/v3/place/around", request -> {
            // No key parameter is read, so every request gets an answer. AMap's service refuses a
            // request without a valid key and answers it with status "0".
            Map<String, String> form = request.form();
            double[] center = point(form.get("location"));
            double radius = Double.parseDouble(form.getOrDefault("radius", "3000"));
            List<String> types = Arrays.asList(form.getOrDefault("types", "").split("\\|"));
            List<JsonObject> found = new ArrayList<>();
            for (JsonElement e : places) {
                JsonObject place = e.getAsJsonObject().deepCopy();
                long distance = Math.round(distance(center, point(place.get("location").getAsString())));
                if (distance <= radius && (types.contains("") || types.contains(place.get("typecode").getAsString()))) {
                    place.addProperty("distance", String.valueOf(distance));
                    found.add(place);
                }
            }
            found.sort(Comparator.comparingLong(p -> p.get("distance").getAsLong()));
            int size = Integer.parseInt(form.getOrDefault("offset", "20"));
            int page = Integer.parseInt(form.getOrDefault("page", "1"));
            JsonArray pois = new JsonArray();
            found.stream().skip((long) (page - 1) * size).limit(size).forEach(pois::add);
            JsonObject answer = new JsonObject();
            answer.addProperty("status", "1");
            answer.addProperty("info", "OK");
            answer.addProperty("infocode", "10000");
            answer.addProperty("count", String.valueOf(found.size()));
            answer.add("pois", pois);
            return answer;
        });
    }

    /** "lng,lat" as {lat, lng}. */
    private static double[] point(String location) {
        String[] parts = location.split(",");
        return new double[]{Double.parseDouble(parts[1]), Double.parseDouble(parts[0])};
    }

    /** Great-circle distance in metres. */
    private static double distance(double[] a, double[] b) {
        double dLat = Math.toRadians(b[0] - a[0]);
        double dLng = Math.toRadians(b[1] - a[1]);
        double h = Math.pow(Math.sin(dLat / 2), 2)
                + Math.cos(Math.toRadians(a[0])) * Math.cos(Math.toRadians(b[0])) * Math.pow(Math.sin(dLng / 2), 2);
        return 2 * 6371000 * Math.asin(Math.sqrt(h));
    }
}
