/*
 * Maps each array resource name to the int id used to load it.
 */
package com.syletec.carpool;

public final class R$array {
    public static final int entries_list_preference=0x7f060000;
    public static final int entryvalues_list_preference=0x7f060001;
    public static final int weeks=0x7f060002;
}
