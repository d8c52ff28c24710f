/*
 * Stand-in for the native engine (renderer, GL engine and its bridge class MPGLGE), which is not
 * rebuilt. Its message helpers do the real work of writing and reading key/value fragments; the
 * engine itself is passive: it records every command and native call it is given in `sent`,
 * stores setInt/setString values, grants no trial time, and hands the app a message only when a
 * caller asks it to through deliver().
 */
package com.solleza.AR1.MPGLGE;

import android.content.Context;
import android.os.Message;
import android.util.Log;

import com.solleza.AR1.app.MainActivity;

import java.util.ArrayList;
import java.util.Collections;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class MPGLGE {

	/** Every message and native call the app gave the engine, in order. */
	public static final List<String> sent = Collections.synchronizedList(new ArrayList<String>());

	private static final Map<Integer, Integer> ints = new HashMap<Integer, Integer>();
	private static final Map<Integer, String> strings = new HashMap<Integer, String>();
	private static final MPGLGE instance = new MPGLGE();
	private static MainActivity activity;

	/* ---------------- message fragments: KEY=value; with '\', ';' and line breaks escaped */

	public static String param(String key, Object value) {
		StringBuilder b = new StringBuilder(key).append('=');
		String v = value == null ? "" : value.toString();
		for (int i = 0; i < v.length(); i++) {
			char c = v.charAt(i);
			if (c == '\\' || c == ';') b.append('\\').append(c);
			else if (c == '\n') b.append("\\n");
			else if (c == '\r') b.append("\\r");
			else b.append(c);
		}
		return b.append(';').toString();
	}

	public static String formatParam(String key, Object value) { return param(key, value); }
	public static String field(String key, Object value) { return param(key, value); }
	public static String buildCommand(String key, Object value) { return param(key, value); }
	public static String formatNumberParam(String key, int value) { return param(key, value); }

	/** The value of the first fragment named key, or null when there is none. */
	static String find(String msg, String key) {
		if (msg == null) return null;
		int i = 0, n = msg.length();
		while (i < n) {
			int eq = msg.indexOf('=', i);
			if (eq < 0) return null;
			String k = msg.substring(i, eq);
			StringBuilder v = new StringBuilder();
			int j = eq + 1;
			for (; j < n && msg.charAt(j) != ';'; j++) {
				char c = msg.charAt(j);
				if (c == '\\' && j + 1 < n) {
					c = msg.charAt(++j);
					v.append(c == 'n' ? '\n' : c == 'r' ? '\r' : c);
				} else v.append(c);
			}
			if (k.equals(key)) return v.toString();
			i = j + 1;
		}
		return null;
	}

	public static String getParam(String msg, String key, String dflt) {
		String v = find(msg, key);
		return v == null ? dflt : v;
	}

	public static long getParam(String msg, String key, long dflt) {
		String v = find(msg, key);
		if (v == null) return dflt;
		try {
			return Long.parseLong(v.trim());
		} catch (NumberFormatException e) {
			try {
				return (long) Double.parseDouble(v.trim());
			} catch (NumberFormatException e2) {
				return dflt;
			}
		}
	}

	public static float getParam(String msg, String key, float dflt) {
		String v = find(msg, key);
		try {
			return v == null ? dflt : Float.parseFloat(v.trim());
		} catch (NumberFormatException e) {
			return dflt;
		}
	}

	public static String readString(String msg, String key, String dflt) { return getParam(msg, key, dflt); }
	public static String getString(String msg, String key, String dflt) { return getParam(msg, key, dflt); }
	public static long readLong(String msg, String key, long dflt) { return getParam(msg, key, dflt); }
	public static long getLong(String msg, String key, long dflt) { return getParam(msg, key, dflt); }
	public static long getLongOption(String msg, String key, long dflt) { return getParam(msg, key, dflt); }
	public static float getFloatOption(String msg, String key, float dflt) { return getParam(msg, key, dflt); }

	/* ---------------- to the engine: recorded */

	static void record(String s) {
		sent.add(s);
	}

	public static void sendMessage(String msg) { record(msg); }
	public static void sendCommand(String msg) { record(msg); }
	public static void send(String msg) { record(msg); }
	public static void postMessage(String msg) { record(msg); }
	public static void postCommand(String msg) { record(msg); }

	public static void nativeInit() { record("nativeInit()"); }
	public static void nativeDone() { record("nativeDone()"); }
	public static void nativePause() { record("nativePause()"); }

	public static void nativeDispatch(int code, long p1, int p2, float p3, float p4) {
		record("nativeDispatch(" + code + ", " + p1 + ", " + p2 + ", " + p3 + ", " + p4 + ")");
	}

	public static void nativeKeyboard(int key, int unicode) {
		record("nativeKeyboard(" + key + ", " + unicode + ")");
	}

	public static void nativeOnAccSensor(float x, float y, float z, int time, int flags) {
		record("nativeOnAccSensor(" + x + ", " + y + ", " + z + ", " + time + ", " + flags + ")");
	}

	public static void nativeOnMagSensor(float x, float y, float z, int time, int flags) {
		record("nativeOnMagSensor(" + x + ", " + y + ", " + z + ", " + time + ", " + flags + ")");
	}

	public static void nativeOnCompassSensor(float x, float y, float z, int time, int flags) {
		record("nativeOnCompassSensor(" + x + ", " + y + ", " + z + ", " + time + ", " + flags + ")");
	}

	public static void nativeOnGyroSensor(float x, float y, float z, int time, int flags) {
		record("nativeOnGyroSensor(" + x + ", " + y + ", " + z + ", " + time + ", " + flags + ")");
	}

	public static void nativeOnRotVector3(float x, float y, float z, int time, int flags) {
		record("nativeOnRotVector3(" + x + ", " + y + ", " + z + ", " + time + ", " + flags + ")");
	}

	public static void nativeOnRotVector4(float x, float y, float z, float w, int time, int flags) {
		record("nativeOnRotVector4(" + x + ", " + y + ", " + z + ", " + w + ", " + time + ", " + flags + ")");
	}

	/** The trial answer, in epoch seconds: the stand-in grants no trial time. */
	public static String nativeActivateRoutine(int where, String arg) {
		record("nativeActivateRoutine(" + where + ", " + arg + ")");
		return "0";
	}

	public static synchronized void setInt(int key, int value) { ints.put(key, value); }

	public static synchronized int getInt(int key) {
		Integer v = ints.get(key);
		return v == null ? 0 : v;
	}

	public static synchronized void setString(int key, String value) {
		strings.put(key, value);
		record("setString(" + key + ", " + value + ")");
	}

	public static void logError(String text, Exception e, boolean fatal) {
		record("logError(" + text + (e == null ? "" : ": " + e) + ")");
		Log.e("MPGLGE", text, e);
	}

	public static void logException(String text, Exception e, boolean fatal) {
		logError(text, e, fatal);
	}

	/* ---------------- the app side */

	public static void setActivity(MainActivity a) { activity = a; }
	public static MainActivity getActivity() { return activity; }
	public static Context getContext() { return activity; }
	public static MPGLGE getInstance() { return instance; }

	public void showMessage(String text) { record("showMessage(" + text + ")"); }

	public int getIconId() { return activity == null ? 0 : activity.getIconResource(); }

	/** Hands the app a message as the engine does: handler message 8 to the activity. */
	public static void deliver(String msg) {
		Message m = Message.obtain();
		m.what = 8;
		m.obj = msg;
		activity.postMessage(m);
	}
}
