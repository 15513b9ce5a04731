/*
 * Declares no constants, so no attribute id can be referenced through it.
 */
package com.syletec.carpool;

public final class R$attr {
}
