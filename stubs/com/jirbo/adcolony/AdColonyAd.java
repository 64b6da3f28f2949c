/*
 * Stand-in for AdColony's ad type (the service is not rebuilt): an ad of one zone.
 */
package com.jirbo.adcolony;

public abstract class AdColonyAd {
	final String zoneId;

	AdColonyAd(String zoneId) {
		this.zoneId = zoneId;
	}
}
