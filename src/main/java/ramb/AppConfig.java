/*
 * Reads and writes app settings through Preferences, with resource defaults. A singleton is tied
 * to the current ViewContext.
 */
package ramb;

import java.net.URL;

import net.rocket.ram.boost.R;

/**
 * App settings: the distribution channel, the time of the last log report, and the backend
 * address (the server_url resource, or a stored SERVER_URL that points the app elsewhere).
 */
public class AppConfig {
    private static AppConfig instance;
    private final ViewContext context;

    private AppConfig(ViewContext context) {
        this.context = context;
    }

    public static synchronized AppConfig getInstance() {
        // The instance is rebuilt whenever ViewContext.getInstance() returns a different object,
        // so it never keeps an old context.
        if (instance == null || instance.context != ViewContext.getInstance()) {
            instance = new AppConfig(ViewContext.getInstance());
        }
        return instance;
    }

    public String getChannel() {
        // A stored channel wins. Otherwise the channel string resource is used.
        return Preferences.getInstance().getString("CHANNEL", context.getString(R.string.channel));
    }

    public void setChannel(String channel) {
        Preferences.getInstance().putString("CHANNEL", channel);
    }

    public long getLastReportTime() {
        return Preferences.getInstance().getLong("LAST_REPORT_TIME", 0L);
    }

    public void markReportTime() {
        Preferences.getInstance().putLong("LAST_REPORT_TIME", System.currentTimeMillis());
    }

    /**
     * The backend address for the path.
     */
    public String getServerUrl(String path) {
        String server = Preferences.getInstance().getString("SERVER_URL", "");
        // With no stored SERVER_URL, server_url plus the path is returned. With a stored value S,
        // "/config" becomes S + "/config".
        return (server.isEmpty() ? context.getString(R.string.server_url) : server) + path;
    }

    /**
     * The url, moved to the stored backend address when there is one.
     */
    public String resolve(String url) throws Exception {
        String server = Preferences.getInstance().getString("SERVER_URL", "");
        // getFile keeps the path and query and drops the scheme, host and port. A url with path
        // "/x?y=1" becomes the stored server + "/x?y=1". A malformed url throws only when a server
        // is stored, because otherwise the url is returned without parsing.
        return server.isEmpty() ? url : server + new URL(url).getFile();
    }
}
