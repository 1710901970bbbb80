package com.tencent.tmgp.xlws;

public final class BuildConfig {
	public static final boolean DEBUG = false;
}
