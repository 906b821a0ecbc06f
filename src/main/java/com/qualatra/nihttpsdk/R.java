package com.qualatra.nihttpsdk;

public final class R {

    private R() {
    }
}
