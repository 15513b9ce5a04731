/*
 * Declares an empty public class with no fields or methods.
 */
package com.lanbezo.carpool.app.dispatch;

public class PlaceholderHolder {
}
