/*
 * Re-exports the full-screen native ad's layout and container id from R under nested layout and id
 * classes.
 */
package ramb;

import net.rocket.ram.boost.R;

/**
 * The resources of the full-screen native ad.
 */
public final class AdResources {
    public static final class layout {
        public static final int adv_native_to_interstitial = R.layout.adv_native_to_interstitial;
    }

    public static final class id {
        public static final int ad_native_container = R.id.ad_native_container;
    }
}
