/*
 * A ProgressBar made indeterminate at construction, so it spins without showing any amount of
 * progress.
 */
package ramb;

import android.content.Context;
import android.widget.ProgressBar;

/**
 * The small spinner a junk group shows while it loads.
 */
public class ScanProgressView extends ProgressBar {
    public ScanProgressView(Context context) {
        super(context);
        setIndeterminate(true);
    }
}
