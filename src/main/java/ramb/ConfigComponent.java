/*
 * Plain mutable holder for the client settings sent to the backend. Every string starts empty
 * rather than null and the ready flag starts false, so the setters can be called in any order.
 * Only the source, campaign and locale can be read back.
 */
package ramb;

/**
 * What the app tells its backend about this client: referrer source and campaign, locale and
 * keys. Ready once all are set.
 */
public class ConfigComponent implements ClientConfig {
    /**
     * The empty defaults mean the getters return null only if a setter was given null.
     */
    private String source = "";
    private String campaign = "";
    private String locale = "";
    private String primaryKey = "";
    private String secondaryKey = "";
    private boolean ready;

    public String getSource() {
        return source;
    }

    public void setSource(String source) {
        this.source = source;
    }

    public String getCampaign() {
        return campaign;
    }

    public void setCampaign(String campaign) {
        this.campaign = campaign;
    }

    public String getLocale() {
        return locale;
    }

    public void setLocale(String locale) {
        this.locale = locale;
    }

    public void setPrimaryKey(String primaryKey) {
        this.primaryKey = primaryKey;
    }

    public void setSecondaryKey(String secondaryKey) {
        this.secondaryKey = secondaryKey;
    }

    public void setReady(boolean ready) {
        this.ready = ready;
    }
}
