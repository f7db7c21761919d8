/* Stand-in ad server shared by the ad SDK stand-ins: an ad of its inventory, as the example or a test puts it in. */
package standin.adserver;

import java.util.Arrays;
import java.util.List;

public class Ad {
    public enum Pattern { IMAGE, IMAGES, VIDEO }

    public final double ecpm;
    public final String title;
    public String description;
    public String iconUrl;
    public List<String> imageUrls = List.of();
    public String callToAction;
    public Pattern pattern = Pattern.IMAGE;
    /** The app an install ad promotes; null for an ad that installs nothing. */
    public AppInfo app;
    /** A broken creative fails to render: an SDK that renders it at load reports a render failure, one that renders it at show a show error. */
    public boolean broken;

    public Ad(double ecpm, String title) {
        this.ecpm = ecpm;
        this.title = title;
    }

    public Ad description(String description) {
        this.description = description;
        return this;
    }

    public Ad icon(String iconUrl) {
        this.iconUrl = iconUrl;
        return this;
    }

    public Ad images(String... imageUrls) {
        this.imageUrls = Arrays.asList(imageUrls);
        return this;
    }

    public Ad callToAction(String callToAction) {
        this.callToAction = callToAction;
        return this;
    }

    public Ad pattern(Pattern pattern) {
        this.pattern = pattern;
        return this;
    }

    public Ad installs(AppInfo app) {
        this.app = app;
        return this;
    }

    public Ad broken() {
        this.broken = true;
        return this;
    }

    public boolean installsApp() {
        return app != null;
    }

    public static class AppInfo {
        public final String name, publisher, version, permissionUrl, privacyUrl, descriptionUrl;

        public AppInfo(String name, String publisher, String version, String permissionUrl, String privacyUrl, String descriptionUrl) {
            this.name = name;
            this.publisher = publisher;
            this.version = version;
            this.permissionUrl = permissionUrl;
            this.privacyUrl = privacyUrl;
            this.descriptionUrl = descriptionUrl;
        }
    }
}
