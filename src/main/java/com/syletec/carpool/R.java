package com.syletec.carpool;

public final class R {
}
