package ramb;

/**
 * The app's component: its trackers, its referrer store and requester, its client config, the
 * install watcher and the uninstall flag.
 */
public class ComponentFactory implements AppComponent {
    private final ConfigTracker tracker = new ConfigTracker();
    private final FirebaseTracker coordinator = new FirebaseTracker();
    private final ReferrerRequester requester = new ReferrerRequester();
    private final ReferrerStore store = new ReferrerStore();
    private final ConfigComponent configComponent = new ConfigComponent();
    private final ConfigHolder overlay = new ConfigHolder();
    private final FlagState popup = new FlagState();

    public ComponentFactory(ViewContext context) {
    }

    public ConfigTracker getTracker() {
        return tracker;
    }

    public FirebaseTracker getCoordinator() {
        return coordinator;
    }

    public ReferrerRequester getRequester() {
        return requester;
    }

    public ReferrerStore getStore() {
        return store;
    }

    public ConfigComponent getConfigComponent() {
        return configComponent;
    }

    public ConfigHolder getOverlay() {
        return overlay;
    }

    public FlagState getPopup() {
        return popup;
    }
}
