// Stand-in for the FlyMob ad SDK's failure report: that ad network can't be reached here.
package com.flymob.sdk.common.ads;

public class FailResponse {
}
