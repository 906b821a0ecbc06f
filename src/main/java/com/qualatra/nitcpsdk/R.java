package com.qualatra.nitcpsdk;

public final class R {

	private R() {
	}

}
