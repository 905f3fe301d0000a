/*
 * Stand-in for JPush's JPushInterface (not the real SDK). Nothing registers with JPush's
 * servers: the alias and tags the app sets are remembered here (as the SDK does, a null alias
 * or null tags leave the old value, "" and an empty set clear it) and answered with success on
 * the main looper. The backend stand-in pushes through deliver(), which broadcasts the message
 * to the app's own receiver the way the SDK does, when it is meant for the remembered alias or
 * one of the remembered tags.
 */
package cn.jpush.android.api;

import android.content.Context;
import android.content.Intent;
import android.os.Handler;
import android.os.Looper;

import java.util.Collections;
import java.util.LinkedHashSet;
import java.util.Set;

public class JPushInterface {

    public static final String ACTION_MESSAGE_RECEIVED = "cn.jpush.android.intent.MESSAGE_RECEIVED";
    public static final String ACTION_NOTIFICATION_RECEIVED = "cn.jpush.android.intent.NOTIFICATION_RECEIVED";
    public static final String EXTRA_MESSAGE = "cn.jpush.android.MESSAGE";
    public static final String EXTRA_EXTRA = "cn.jpush.android.EXTRA";
    public static final String EXTRA_TITLE = "cn.jpush.android.TITLE";

    private static volatile Context sContext;
    private static volatile String sAlias;
    private static volatile Set<String> sTags = Collections.emptySet();

    public static void init(Context context) {
        remember(context);
    }

    public static void setDebugMode(boolean debug) {
    }

    public static void resumePush(Context context) {
        remember(context);
    }

    public static void onResume(Context context) {
        remember(context);
    }

    public static void setAlias(Context context, int sequence, String alias) {
        remember(context);
        sAlias = alias;
    }

    public static void setAliasAndTags(Context context, final String alias, final Set<String> tags,
                                       final TagAliasCallback callback) {
        remember(context);
        if (alias != null) {
            sAlias = alias;
        }
        if (tags != null) {
            sTags = Collections.unmodifiableSet(new LinkedHashSet<>(tags));
        }
        new Handler(Looper.getMainLooper()).post(new Runnable() {
            @Override
            public void run() {
                callback.gotResult(0, alias, tags);
            }
        });
    }

    /**
     * The alias the app registered last, "" after it cleared it, null before any.
     */
    public static String getAlias() {
        return sAlias;
    }

    public static Set<String> getTags() {
        return sTags;
    }

    /**
     * Sends a custom message to the app when the alias (non-null) is the registered alias or
     * the tag (non-null) is one of the registered tags; returns whether it was sent.
     */
    public static boolean deliver(String alias, String tag, String title, String message) {
        final Context context = sContext;
        boolean toAlias = alias != null && alias.equals(sAlias);
        boolean toTag = tag != null && sTags.contains(tag);
        if (context == null || !(toAlias || toTag)) {
            return false;
        }
        final Intent intent = new Intent(ACTION_MESSAGE_RECEIVED);
        intent.setPackage(context.getPackageName());
        intent.putExtra(EXTRA_TITLE, title);
        intent.putExtra(EXTRA_MESSAGE, message);
        new Handler(Looper.getMainLooper()).post(new Runnable() {
            @Override
            public void run() {
                context.sendBroadcast(intent);
            }
        });
        return true;
    }

    private static void remember(Context context) {
        sContext = context.getApplicationContext() != null ? context.getApplicationContext() : context;
    }
}
