/*
 * Formats every report the same way: text plus stack trace to the log, text to the engine, and,
 * when saving, both to crash.txt with a timestamp. uncaughtException always saves, then passes the
 * same thread and error on to the next handler.
 */
package com.solleza.AR1.app;

import android.util.Log;

import com.solleza.AR1.MPGLGE.MPGLGE;

import java.io.File;
import java.io.FileWriter;
import java.util.Date;

/**
 * Receives the errors that no code caught and the reports the activity makes, and appends each to
 * crash.txt in the report folder. It never ends the process; a next handler, when given, is
 * told too.
 */
public class CrashHandler implements Thread.UncaughtExceptionHandler {
	final String tag;
	final String reportDir;
	final String reportUrl;
	final MainActivity activity;
	final Thread.UncaughtExceptionHandler next;

	public CrashHandler(String tag, String reportDir, String reportUrl, MainActivity activity,
			Thread.UncaughtExceptionHandler next) {
		this.tag = tag;
		this.reportDir = reportDir;
		this.reportUrl = reportUrl;
		this.activity = activity;
		this.next = next;
	}

	@Override
	public void uncaughtException(Thread thread, Throwable ex) {
		report("Uncaught exception in thread " + thread.getName(), ex, true);
		if (next != null) next.uncaughtException(thread, ex);
	}

	/** Logs the report; with save set it is also appended to the report file. */
	public void report(String text, Throwable ex, boolean save) {
		// A null error gives an empty trace, so the report is text only.
		String trace = ex == null ? "" : Log.getStackTraceString(ex);
		Log.e(tag, text + "\n" + trace);
		// The engine call takes only an Exception; an Error is passed as null, so the engine gets
		// the text alone.
		MPGLGE.logError(tag + ": " + text, ex instanceof Exception ? (Exception) ex : null, false);
		if (!save || reportDir == null) return;
		try {
			File dir = new File(reportDir);
			dir.mkdirs();
			// Opened in append mode, so each report adds to the file; a failure to write is only
			// logged.
			FileWriter out = new FileWriter(new File(dir, "crash.txt"), true);
			out.write(new Date() + " " + tag + ": " + text + "\n" + trace + "\n");
			out.close();
		} catch (Exception e) {
			Log.e(tag, "Unable to write the crash report", e);
		}
	}
}
