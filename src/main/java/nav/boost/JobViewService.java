/*
 * Takes all its job-service behaviour unchanged from BaseJobService.
 */
package nav.boost;

import ramb.BaseJobService;

public class JobViewService extends BaseJobService {

}
