/* Stand-in for the ad SDK's settings. */
package com.weufk.ahfrw.aeak;

public class Cfg {
	public String mChannelID;
}
