/*
 * Gathers diagnostics for an error report and packs them into an email send intent: device build
 * fields, app label and version, and a logcat capture. createReportIntent calls collectLogs, which
 * clears the log buffer and starts a new logcat process writing to the file from
 * PreferencesWrapper.getLogsFile. That process is kept in a static field, so the next collection
 * destroys it first. The returned LogResult carries any error text and the log file, and the file
 * becomes the intent's attachment.
 */
package com.daldaren.component.commonlib.utils;

import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.net.Uri;

import java.io.File;
import java.io.IOException;
import java.util.ArrayList;
import java.util.List;

public class CollectLogs {
	public static final String TAG = "Collect Logs";
	public static final Object NEWLINE = "\n";
	/**
	 * Holds at most one logcat process at a time. collectLogs replaces it and does not wait for
	 * it, so it keeps writing after the method returns.
	 */
	public static Process logProcess = null;

	public static final StringBuilder buildDeviceInfo() {

		return new StringBuilder().append("Here are important informations about Device : ").append(NEWLINE)
				.append("android.os.Build.BOARD : " + android.os.Build.BOARD).append(NEWLINE)
				.append("android.os.Build.BRAND : " + android.os.Build.BRAND).append(NEWLINE)
				.append("android.os.Build.DEVICE : " + android.os.Build.DEVICE).append(NEWLINE)
				.append("android.os.Build.ID : " + android.os.Build.ID).append(NEWLINE)
				.append("android.os.Build.MODEL : " + android.os.Build.MODEL).append(NEWLINE)
				.append("android.os.Build.PRODUCT : " + android.os.Build.PRODUCT).append(NEWLINE)
				.append("android.os.Build.TAGS : " + android.os.Build.TAGS).append(NEWLINE)
				.append("android.os.Build.CPU_ABI : " + android.os.Build.CPU_ABI).append(NEWLINE)
				.append("android.os.Build.VERSION.INCREMENTAL : " + android.os.Build.VERSION.INCREMENTAL).append(NEWLINE)
				.append("android.os.Build.VERSION.RELEASE : " + android.os.Build.VERSION.RELEASE).append(NEWLINE)
				.append("android.os.Build.VERSION.SDK_INT : " + android.os.Build.VERSION.SDK_INT).append(NEWLINE);
	}

	/**
	 * Pairs report text with the log file. The text stays empty unless starting logcat failed, and
	 * the file may be null.
	 */
	public static class LogResult {
		public File logFile;
		public StringBuilder logOutput;

		public LogResult(StringBuilder out, File f) {
			logOutput = out;
			logFile = f;
		}
	}

	public static final LogResult collectLogs(Context context) {
		StringBuilder logOutput = new StringBuilder();
		File logFile = null;
		try {
			if (logProcess != null) {
				// Stops the capture started by an earlier call, so this class runs only one logcat
				// at a time.
				logProcess.destroy();
			}
			List<String> command = new ArrayList<String>();
			command.add("logcat");
			command.add("-c");
			// The process that clears the buffer is not kept or waited on.
			Runtime.getRuntime().exec(command.toArray(new String[command.size()])); // Flush logs

			command = new ArrayList<String>();
			command.add("logcat");

			logFile = PreferencesWrapper.getLogsFile(context, false);
			// Without a file, logcat gets no -f flag and writes to its own stdout, which nothing
			// here reads, so the report has no attachment.
			if (logFile != null) {
				command.add("-f");
				command.add(logFile.getAbsolutePath());
			}
			// With "-v time", each log line carries a date and time prefix.
			command.add("-v");
			command.add("time");
			logProcess = Runtime.getRuntime().exec(command.toArray(new String[command.size()]));
		} catch (IOException e) {
			Log.logException(TAG, "Collect logs failed : ", e);
			logOutput.append("Unable to get logs : " + e.toString());
		}
		return new LogResult(logOutput, logFile);
	}

	public static final String buildAppVersionInfo(Context context) {
		PackageManager pm = context.getPackageManager();

		// Builds a line such as "Based on GPL application X version : 1.2 r12". Without
		// PackageInfo, the string ends after "version : ".
		String appVersionInformations = "";
		appVersionInformations += "Based on GPL application ";
		appVersionInformations += context.getApplicationInfo().loadLabel(pm);
		appVersionInformations += " version : ";

		final PackageInfo pi = PreferencesWrapper.getCurrentPackageInfo(context);
		if (pi != null) {
			appVersionInformations += pi.versionName + " r" + pi.versionCode;
		}
		return appVersionInformations;
	}

	public static Intent createReportIntent(String description, Context context) {
		LogResult logs = collectLogs(context);

		Intent shareIntent = new Intent(Intent.ACTION_SEND);
		shareIntent.putExtra(Intent.EXTRA_SUBJECT, " Error-Log report");
		// The only recipient is the address returned by CustomDistribution.getLogReportEmail.
		shareIntent.putExtra(Intent.EXTRA_EMAIL, new String[] { CustomDistribution.getLogReportEmail() });

		// The body runs: description, app version, device info, then any logcat error text. The
		// description is repeated at the end below.
		StringBuilder msg = new StringBuilder().append(description)
				.append(NEWLINE).append(NEWLINE)
				.append(CollectLogs.buildAppVersionInfo(context))
				.append(NEWLINE)
				.append(CollectLogs.buildDeviceInfo())
				.append(NEWLINE)
				.append(logs.logOutput);
		
		if(logs.logFile != null) {
			// Attaches the log file as a file URI while logcat may still be writing to it.
			shareIntent.putExtra(Intent.EXTRA_STREAM, Uri.fromFile(logs.logFile));
		}
		msg.append(NEWLINE).append(NEWLINE).append(description);

		// The rfc822 type marks the content as an email message, so the share chooser offers mail
		// apps.
		shareIntent.setType("message/rfc822");
		shareIntent.putExtra(Intent.EXTRA_TEXT, msg.toString());
		return shareIntent;
	}
}
