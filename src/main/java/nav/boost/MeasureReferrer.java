/*
 * A referrer receiver that takes all its behaviour unchanged from BaseReferrerReceiver.
 */
package nav.boost;

import ramb.BaseReferrerReceiver;

public class MeasureReferrer extends BaseReferrerReceiver {
}
