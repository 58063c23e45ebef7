// Stand-in for the platform's com.matrixone.apps.domain.util.ContextUtil; pushing and popping a
// context only writes to the log here.
package com.matrixone.apps.domain.util;

import org.slf4j.Logger;
import org.slf4j.LoggerFactory;

import matrix.db.Context;

/**
 * Context stack of the framework.
 */
public class ContextUtil {

	private static final Logger _logger = LoggerFactory.getLogger(ContextUtil.class);

	public static void pushContext(Context context) {
		_logger.debug("pushContext user={} tenant={}", context.getUser(), context.getTenant());
	}

	public static void popContext(Context context) {
		_logger.debug("popContext user={} tenant={}", context.getUser(), context.getTenant());
	}
}
