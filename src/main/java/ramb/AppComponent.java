package ramb;

/**
 * The app's component: the object that holds its shared services.
 */
public interface AppComponent {
}
