// Stand-in for the Baidu LBS key check callback: the navigation stand-in reports its result to it.
package com.baidu.lbsapi.auth;

public interface LBSAuthManagerListener {
	void onAuthResult(int status, String msg);
}
