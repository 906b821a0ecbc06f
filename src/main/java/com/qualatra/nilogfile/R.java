package com.qualatra.nilogfile;

public final class R {

    private R() {
    }
}
