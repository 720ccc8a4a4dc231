/*
 * Named colour constants, packed as ARGB ints through Color.rgb, for drawing code to share.
 */
package com.torritor.lhrradar.util;

import android.graphics.Color;

public class SvgColor {

	// Various named colors in the scheme
	
	public static final int BISQUE = Color.rgb(255,228,196);
	/**
	 * Color.rgb sets alpha to 255, so none of these are translucent; a translucent variant needs
	 * Color.argb.
	 */
	public static final int BLACK = Color.rgb(0,0,0);
	public static final int BLUE = Color.rgb(0,0,255);
	public static final int DARKOLIVEGREEN = Color.rgb(79,79,47);
	public static final int DARKSLATEGREY = Color.rgb(47,79,79);
	public static final int LAWNGREEN = Color.rgb(124,252,0);	
	public static final int LIGHTSLATEGREY = Color.rgb(119,136,153);
	public static final int MEDIUMSEAGREEN = Color.rgb(60,179,113);
	public static final int MEDIUMBLUE = Color.rgb(0,0,205);
	public static final int MEDIUMSPRINGGREEN = Color.rgb(0,250,154);
	public static final int MEDIUMTURQUOISE = Color.rgb(72,209,204);
	public static final int RED = Color.rgb(255,0,0);
	public static final int YELLOW = Color.rgb(255,255,0);

}
