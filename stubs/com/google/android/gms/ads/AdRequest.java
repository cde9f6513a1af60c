/*
 * Stand-in for the ad library's AdRequest, which is not served here: an empty request made by its
 * Builder, which AdView.loadAd takes.
 */
package com.google.android.gms.ads;

public class AdRequest {

	public static class Builder {
		public AdRequest build() {
			return new AdRequest();
		}
	}
}
