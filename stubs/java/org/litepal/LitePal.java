/*
 * Stand-in for LitePal's LitePal entry point (not the real library): records the application
 * context and opens the one SQLite database the models are stored in.
 */
package org.litepal;

import android.content.Context;
import android.database.sqlite.SQLiteDatabase;

public class LitePal {

    private static final String DATABASE_NAME = "litepal.db";

    private static Context sContext;
    private static SQLiteDatabase sDatabase;

    /**
     * A new application context (a new process, or a new test) gets its own database.
     */
    public static synchronized void initialize(Context context) {
        Context application = context.getApplicationContext() != null ? context.getApplicationContext() : context;
        if (application != sContext) {
            sContext = application;
            sDatabase = null;
        }
    }

    public static synchronized SQLiteDatabase getDatabase() {
        if (sDatabase == null || !sDatabase.isOpen()) {
            if (sContext == null) {
                throw new IllegalStateException("LitePal.initialize(Context) has not been called");
            }
            sDatabase = sContext.openOrCreateDatabase(DATABASE_NAME, Context.MODE_PRIVATE, null);
        }
        return sDatabase;
    }
}
