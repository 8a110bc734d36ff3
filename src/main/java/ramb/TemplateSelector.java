/*
 * isPrimary is true exactly when the ad's function type reports itself interstitial.
 */
package ramb;

/**
 * Picks the template of a full-screen ad: interstitials fill the screen.
 */
public class TemplateSelector {
    public static boolean isPrimary(NativeAdItem ad) {
        return ad.getFunction().getType().isInterstitial();
    }
}
