/*
 * Holds the preferences xml id, as taken by addPreferencesFromResource(int).
 */
package com.syletec.carpool;

public final class R$xml {
    public static final int preferences=0x7f040000;
}
