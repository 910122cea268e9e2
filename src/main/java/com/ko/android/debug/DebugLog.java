/*
 * Static wrappers over android.util.Log that write info, debug and error messages, either under
 * the fixed DEBUG_LOG tag or under a caller-given tag. Each call first checks isEnabled, which
 * defers to DebugFlags.isEnabled, so that one flag switches all of this output on or off.
 */
package com.ko.android.debug;

import android.util.Log;

/**
 * アウトプット画面への出力を行うクラス
 *
 */
public class DebugLog {		

	/**
	 * 情報レベルの文字列を出力する
	 */
	public static void info(String string) {
		if (isEnabled()) {
			Log.i("DEBUG_LOG", string);
		}
	}	
	
	/**
	 * 情報レベルの文字列を出力する
	 */
	public static void infoWithTag(String tag, String string) {
		if (isEnabled()) {
			Log.i(tag, string);
		}
	}	
	
	/**
	 * ログを出力するか否かの状態を返す
	 *
	 * @return true ...出力する。 false...出力しない
	 */
	public static boolean isEnabled() {

		return DebugFlags.isEnabled();
	}
	
	/**
	 * デバッグレベルの文字列を出力する
	 */
	public static void debug(String string) {
		if (isEnabled()) {
			Log.d("DEBUG_LOG", string);
		}
	}
	
	/**
	 * エラーレベルの文字列を出力する
	 */
	public static void errorWithTag(String tag, String string) {
		if (isEnabled()) {
			Log.e(tag, string);
		}
	}

	/**
	 * エラーレベルの文字列を出力する
	 */
	public static void error(String string) {
		if (isEnabled()) {
			Log.e("DEBUG_LOG", string);
		}
	}
}
