package ramb;

/**
 * The backend's answer to a referrer report: code 0 when it took the referrer.
 */
public class ReferrerData extends Event {
}
