/*
 * Shows the welcome layout while a background task installs the MultiDex files and tells the
 * Tinker application-like it is done, then ends the whole process.
 */
package com.valtavan.app.base;

import android.app.Activity;
import android.os.AsyncTask;
import android.os.Bundle;
import android.support.multidex.MultiDex;

import com.zenrorex.redpoint.R;
import com.valtavan.app.ValtaVanTinkerApplicationLike;
import com.valtavan.common.util.MyLogger;
import com.valtavan.tinker.util.TinkerManager;

public class LoadResActivity extends Activity {

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_welcom);

        new LoadDexTask().execute();
    }

    @Override
    public void onBackPressed() {
        // Back is ignored while the dex files are being installed.
    }

    class LoadDexTask extends AsyncTask<Void, Void, Void> {

        @Override
        protected Void doInBackground(Void... params) {
            try {
                // Runs off the main thread; any exception is logged and swallowed, so
                // onPostExecute runs whether or not installation succeeded.
                MultiDex.install(getApplication());
                MyLogger.getLogger().d("dexopt -> install...");
                ValtaVanTinkerApplicationLike applicationLike = (ValtaVanTinkerApplicationLike) TinkerManager.getTinkerApplicationLike();
                // Reached only if MultiDex.install returned without throwing.
                applicationLike.installFinish(getApplication());
            } catch (Exception e) {
                MyLogger.getLogger().d("dexopt error: " + e.getLocalizedMessage());
            }
            return null;
        }

        @Override
        protected void onPostExecute(Void result) {
            MyLogger.getLogger().d("dexopt -> install finished");
            finish();
            // Ends the whole process after finish, not just this activity.
            System.exit(0);
        }
    }
}
