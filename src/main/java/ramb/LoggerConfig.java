/*
 * Holds the upload url, null until setUrl; LoggerModule passes it through AppConfig.resolve before
 * sending.
 */
package ramb;

/**
 * Where LoggerModule uploads the tracked events.
 */
public class LoggerConfig {
    private String url;

    public String getUrl() {
        return url;
    }

    public void setUrl(String url) {
        this.url = url;
    }
}
