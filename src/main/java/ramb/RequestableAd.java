/*
 * Lets a caller mark an ad as being requested, or clear that mark.
 */
package ramb;

/**
 * An ad that can be requested for immediate display.
 */
public interface RequestableAd {
    void setRequesting(boolean requesting);
}
