/*
 * Splits a referrer query string on '&' into URL-decoded key/value pairs, then reads the
 * utm_source or utm_campaign value from the map, giving an empty string when it is absent.
 */
package ramb;

import java.net.URLDecoder;
import java.util.HashMap;
import java.util.Map;

/**
 * Reads an install referrer such as "utm_source=ads&utm_campaign=spring".
 */
public class ReferrerParser {
    public static Map<String, String> parse(String referrer) {
        Map<String, String> params = new HashMap<>();
        for (String pair : referrer.split("&")) {
            int eq = pair.indexOf('=');
            // Pairs with no '=' or an empty key are skipped, as in "=x" where eq is 0. For "a=b=c"
            // the key is "a" and the value "b=c". A later duplicate key overwrites the earlier
            // one.
            if (eq > 0) {
                try {
                    params.put(URLDecoder.decode(pair.substring(0, eq), "UTF-8"),
                            URLDecoder.decode(pair.substring(eq + 1), "UTF-8"));
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
        }
        return params;
    }

    public static String getSource(Map<String, String> params) {
        String source = params.get("utm_source");
        return source == null ? "" : source;
    }

    public static String getCampaign(Map<String, String> params) {
        String campaign = params.get("utm_campaign");
        return campaign == null ? "" : campaign;
    }
}
