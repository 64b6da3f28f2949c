/*
 * Stand-in for AdColony's ad type (the service is not rebuilt): an ad of one zone.
 */
package com.jirbo.adcolony;

public abstract class AdColonyAd {
	final String zoneId;
	boolean shown;

	AdColonyAd(String zoneId) {
		this.zoneId = zoneId;
	}

	/** True once the ad's video has played. */
	public boolean shown() {
		return shown;
	}
}
