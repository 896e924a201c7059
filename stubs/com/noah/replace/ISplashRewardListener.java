// Stand-in for the Noah SDK's splash reward listener type.
package com.noah.replace;

public interface ISplashRewardListener {
}
