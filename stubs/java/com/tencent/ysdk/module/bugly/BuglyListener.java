/* Stand-in for the SDK's crash-report listener (see YSDKApi): the stand-in reports no crash to it. */
package com.tencent.ysdk.module.bugly;

public interface BuglyListener {
}
