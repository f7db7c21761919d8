/* Stand-in ad server shared by the ad SDK stand-ins: it holds the inventory that the example or a test puts in,
 * answers the SDKs' ad requests from it, and records the notices (bidding results) the SDKs send back. */
package standin.adserver;

import android.os.Handler;
import android.os.Looper;

import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;
import java.util.concurrent.CopyOnWriteArrayList;
import java.util.function.Consumer;

public final class AdServer {
    public static final int NO_FILL_CODE = 40004;

    private static final Map<String, Ad> INVENTORY = new ConcurrentHashMap<>();
    private static final List<Notice> NOTICES = new CopyOnWriteArrayList<>();

    private AdServer() {
    }

    /** A notice an SDK sent: the placement, what it reports, and every value sent. */
    public static class Notice {
        public final String placementId;
        public final String name;
        public final Map<String, Object> values;

        Notice(String placementId, String name, Map<String, Object> values) {
            this.placementId = placementId;
            this.name = name;
            this.values = values;
        }

        @Override
        public String toString() {
            return name + " " + placementId + " " + values;
        }
    }

    public interface Failure {
        void onFailure(int code, String message);
    }

    public static void put(String placementId, Ad ad) {
        INVENTORY.put(placementId, ad);
    }

    /** The ad held for a placement, or null. */
    public static Ad find(String placementId) {
        return placementId == null ? null : INVENTORY.get(placementId);
    }

    /** Empties the inventory and the notices. */
    public static void clear() {
        INVENTORY.clear();
        NOTICES.clear();
    }

    /** Asks for a placement's ad; the answer comes later on the main looper, as a network's does. */
    public static void request(String placementId, Consumer<Ad> onFill, Failure onFailure) {
        post(() -> {
            Ad ad = find(placementId);
            if (ad != null) {
                onFill.accept(ad);
            } else {
                onFailure.onFailure(NO_FILL_CODE, "no ad for placement " + placementId);
            }
        });
    }

    public static void record(String placementId, String name, Map<String, ?> values) {
        NOTICES.add(new Notice(placementId, name, values == null ? Map.of() : new LinkedHashMap<>(values)));
    }

    public static List<Notice> notices() {
        return new ArrayList<>(NOTICES);
    }

    public static void post(Runnable runnable) {
        postDelayed(runnable, 0);
    }

    public static void postDelayed(Runnable runnable, long delayMillis) {
        new Handler(Looper.getMainLooper()).postDelayed(runnable, delayMillis);
    }
}
