// Stand-in for the platform's com.matrixone.apps.framework.ui.CacheManager; a cache reset only writes to the log here.
package com.matrixone.apps.framework.ui;

import org.slf4j.Logger;
import org.slf4j.LoggerFactory;

import matrix.db.Context;

/**
 * Server caches of the host.
 */
public class CacheManager {

	private static final Logger _logger = LoggerFactory.getLogger(CacheManager.class);

	public static void resetAPPServerCache(Context context) {
		_logger.debug("resetAPPServerCache tenant={}", context.getTenant());
	}

	public static void resetRMIServerCache(Context context) {
		_logger.debug("resetRMIServerCache tenant={}", context.getTenant());
	}
}
