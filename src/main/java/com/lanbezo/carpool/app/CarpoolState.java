package com.lanbezo.carpool.app;

/**
 * Carpool states as the detail screen sees them, in the values of CarItem's carpool state: a
 * passenger has requested (2, on the owner's side); the ride is confirmed and to be paid (2, on the
 * passenger's side).
 */
class CarpoolState {
	static final int USER_PENDING = 1;
	static final int PEER_REQUESTED = 2;
	static final int PEER_CHARGING = 2;
	static final int USER_READY = 3;

	static int carState = USER_PENDING;
}
