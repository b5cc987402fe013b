/*
 * Sends messages to Android logcat and, when writeToFile is on, appends each one to a text file
 * under logDir, with one file per day. The debug, error, info, verbose and warn overloads fill in
 * defaultTag and a null throwable, then pass a one-letter flag to log(). log() applies the enabled
 * switch and the level filter. init must run before any file is written or deleted, because it
 * sets logDir and logFileName. A file's name is logFileName followed by the yyyy-MM-dd date, which
 * is how deleteOldLog finds the file it removes.
 */
package unnamed;

import android.content.Context;
import android.util.Log;

import java.io.BufferedWriter;
import java.io.File;
import java.io.FileWriter;
import java.io.IOException;
import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.Date;

public class AppLogger {
    /**
     * Shared by writeLog: timeFormat stamps each line and dateFormat names the day's file.
     */
    public static final SimpleDateFormat timeFormat = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss");
    public static final SimpleDateFormat dateFormat = new SimpleDateFormat("yyyy-MM-dd");
    public static String logDir;
    public static String logFileName;
    /**
     * When false, log() skips both logcat and the file.
     */
    public static Boolean enabled = true;
    public static Boolean writeToFile = false;
    public static String defaultTag = "TAG";
    public static char level = 'v';
    /**
     * How many days back deleteOldLog looks; with 7, a run on the 10th targets the file of the
     * 3rd.
     */
    public static int expireDays = 7;

    /**
     * Removes only the one file dated exactly expireDays before today; older files stay unless
     * this ran on their day.
     */
    public static void deleteOldLog() {
        final String date = dateFormat.format(getExpireDate());
        // same name layout as writeLog: prefix followed by date
        File file = new File(logDir, logFileName + date);
        if (file.exists()) {
            file.delete();
        }
    }

    public static Date getExpireDate() {
        Date date = new Date();
        Calendar calendar = Calendar.getInstance();
        calendar.setTime(date);
        // Calendar.getInstance() is lenient, so a negative day rolls into the previous month: on
        // the 3rd with expireDays 7 the day becomes -4, which after a 31-day month normalizes to
        // the 27th.
        calendar.set(Calendar.DAY_OF_MONTH, calendar.get(Calendar.DAY_OF_MONTH) - expireDays);
        return calendar.getTime();
    }

    public static void init(Context context) {
        // Sets the paths that writeLog and deleteOldLog use; with the prefix Log, files are named
        // Log followed by the date.
        logDir = context.getExternalFilesDir(null).getPath();
        logFileName = "Log";
    }

    public static void log(String tag, String msg, Throwable tr, final char flag) {
        if (enabled) {

            // A flag gets its own priority only when level equals it or is v, and i passes with d
            // or v. Any other pairing falls through to Log.v rather than being dropped: flag e
            // with level w logs as verbose.
            if ('e' == flag && ('e' == level || 'v' == level)) {
                Log.e(tag, msg, tr);
            } else if ('w' == flag && ('w' == level || 'v' == level)) {
                Log.w(tag, msg, tr);
            } else if ('d' == flag && ('d' == level || 'v' == level)) {
                Log.d(tag, msg, tr);
            } else if ('i' == flag && ('d' == level || 'v' == level)) {
                Log.i(tag, msg, tr);
            } else {
                Log.v(tag, msg, tr);
            }

            // File output ignores level: every enabled message is written, followed by the stack
            // trace on the next lines when a throwable is given.
            if (writeToFile) {
                writeLog(String.valueOf(flag), tag, msg + (tr == null ? "" : "\n" + Log.getStackTraceString(tr)));
            }
        }
    }

    public static synchronized void writeLog(String flag, String tag, String text) {
        // One Date feeds both the file name and the line stamp, so a line written at midnight
        // lands in the file matching its own timestamp.
        Date nowtime = new Date();
        String date = dateFormat.format(nowtime);
        String time = timeFormat.format(nowtime);
        String fileName = logFileName + date;

        // Each line reads time:flag:tag:text; a debug call with tag TAG and text hi gives the
        // stamp followed by :d:TAG:hi.
        text = time + ":" + flag + ":" + tag + ":" + text;

        File dir = new File(logDir);
        if (!dir.exists()) {
            dir.mkdirs();
        }
        File file = new File(logDir, fileName);
        FileWriter fileWriter = null;
        try {
            // Append mode adds one line per call to the day's file, and closing the BufferedWriter
            // flushes it.
            fileWriter = new FileWriter(file, true);
            BufferedWriter writer = new BufferedWriter(fileWriter);
            writer.write(text);
            writer.newLine();
            writer.close();
            fileWriter.close();
        } catch (IOException e) {
            e.printStackTrace();
        }
    }

    public static void debug(final Object msg) {
        debug(defaultTag, msg);
    }

    /** A developer's note of what a screen got: written to the log, not shown to the user. */
    public static void showToast(final String msg) {
        // String.valueOf turns a null msg into the text null, whereas the debug overloads call
        // msg.toString() and need a non-null msg.
        debug(defaultTag, String.valueOf(msg));
    }

    public static void debug(final String tag, final Object msg) {
        debug(tag, msg, null);
    }

    /**
     * msg must be non-null, since toString() is called on it before log().
     */
    public static void debug(final String tag, final Object msg, final Throwable t) {
        log(tag, msg.toString(), t, 'd');
    }

    public static void error(final Object msg) {
        error(defaultTag, msg);
    }

    public static void error(final String tag, final Object msg) {
        error(tag, msg, null);
    }

    public static void error(final String tag, final Object msg, final Throwable t) {
        log(tag, msg.toString(), t, 'e');
    }

    public static void info(final Object msg) {
        info(defaultTag, msg);
    }

    public static void info(final String tag, final Object msg) {
        info(tag, msg, null);
    }

    public static void info(final String tag, final Object msg, final Throwable t) {
        // Flag i reaches Log.i only when level is d or v; with level i it falls through to Log.v.
        log(tag, msg.toString(), t, 'i');
    }

    public static void verbose(final Object msg) {
        verbose(defaultTag, msg);
    }

    public static void verbose(final String tag, final Object msg) {
        verbose(tag, msg, null);
    }

    public static void verbose(final String tag, final Object msg, final Throwable t) {
        // Flag v matches none of log()'s first four branches, so verbose messages always go to
        // Log.v, whatever the level.
        log(tag, msg.toString(), t, 'v');
    }

    public static void warn(final Object msg) {
        warn(defaultTag, msg);
    }

    public static void warn(final String tag, final Object msg) {
        warn(tag, msg, null);
    }

    public static void warn(final String tag, final Object msg, final Throwable t) {
        log(tag, msg.toString(), t, 'w');
    }
}
