package com.lanbezo.carpool.app;

/**
 * Shared items of the detail screen.
 */
class Common {
	/** Actions of the detail screen: 0 boarding confirmation, 1 complaint, 2 call. */
	static final String[] carMoreInfoAlterDialogItems = { "已上车确认", "投诉", "拨打电话" };

	/** Markers here never flash, so there is nothing to stop. */
	static void stopFlashing(String userName) {
	}
}
