// Stand-in for the Baidu navigation SDK's speech player: speaks nothing, accepts its calls.
package com.baidu.navisdk.comapi.tts;

public class BNTTSPlayer {

	public static void initPlayer() {
	}

	public static void playTTSText(String text, int mode) {
	}

	public static void stopTTS() {
	}
}
