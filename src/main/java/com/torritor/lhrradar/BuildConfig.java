package com.torritor.lhrradar;

public final class BuildConfig {
	public final static boolean DEBUG = true;
}
