/*
 * Stand-in for AdColony's availability listener (the service is not rebuilt; nothing registers it).
 */
package com.jirbo.adcolony;

public interface AdColonyAdAvailabilityListener {
	void onAdColonyAdAvailabilityChange(boolean available, String zoneId);
}
