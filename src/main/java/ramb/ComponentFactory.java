/*
 * Creates all its parts eagerly when constructed, and every getter returns the same instance each
 * time. Callers therefore share one tracker, store, requester and flag per component. The context
 * passed to the constructor is not kept.
 */
package ramb;

/**
 * The app's component: its trackers, its referrer store and requester, its client config, the
 * install watcher and the uninstall flag.
 */
public class ComponentFactory implements AppComponent {
    private final ConfigTracker configTracker = new ConfigTracker();
    private final FirebaseTracker eventTracker = new FirebaseTracker();
    private final ReferrerRequester requester = new ReferrerRequester();
    private final ReferrerStore store = new ReferrerStore();
    private final ConfigComponent configComponent = new ConfigComponent();
    private final ConfigHolder installWatcher = new ConfigHolder();
    private final FlagState policyFlag = new FlagState();

    public ComponentFactory(ViewContext context) {
    }

    public ConfigTracker getConfigTracker() {
        return configTracker;
    }

    public FirebaseTracker getEventTracker() {
        return eventTracker;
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

    public ConfigHolder getInstallWatcher() {
        return installWatcher;
    }

    public FlagState getPolicyFlag() {
        return policyFlag;
    }
}
