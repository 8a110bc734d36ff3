package ramb;

/**
 * Junk scan message: a scan started, so every group shows as loading.
 */
public class RefreshMessage {
}
