// Stand-in for the platform's com.matrixone.apps.framework.ui.UICache; clearing only writes to the log here.
package com.matrixone.apps.framework.ui;

import org.slf4j.Logger;
import org.slf4j.LoggerFactory;

import matrix.db.Context;

/**
 * User interface cache of the host.
 */
public class UICache {

	private static final Logger _logger = LoggerFactory.getLogger(UICache.class);

	public static void clearTenantCache(Context context) {
		_logger.debug("clearTenantCache tenant={}", context.getTenant());
	}
}
