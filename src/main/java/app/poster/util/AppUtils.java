/*
 * Static helpers that write one boolean to the default SharedPreferences, read the "rate_us" flag
 * back, and check whether any network is connected. The static prefs field is reassigned by each
 * preference helper before use, so no setup call is needed first.
 */
package app.poster.util;

import android.content.Context;
import android.content.SharedPreferences;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.preference.PreferenceManager;

public class AppUtils {
    public static SharedPreferences prefs;

    public static void savePreference(final String key, final Boolean data, Context context) {
        // Uses the application context so the static field never keeps a reference to an activity.
        prefs = PreferenceManager.getDefaultSharedPreferences(context.getApplicationContext());
        SharedPreferences.Editor editor = prefs.edit();
        editor.putBoolean(key, data);
        // commit writes synchronously; its success result is not checked.
        editor.commit();
    }


    public static boolean isNetworkAvailable(Context context) {
        ConnectivityManager cm = (ConnectivityManager) context
                .getSystemService(Context.CONNECTIVITY_SERVICE);
        if (cm == null) {
            return false;
        }

        // A null array or null service both report no network.
        NetworkInfo[] info = cm.getAllNetworkInfo();
        if (info == null) {
            return false;
        }

        // connected if any network reports a connected state
        for (NetworkInfo networkInfo : info) {
            // Returns true as soon as any network reports CONNECTED; connecting or suspended
            // states do not count.
            if (networkInfo.getState() == NetworkInfo.State.CONNECTED) {
                return true;
            }
        }

        return false;
    }

    public static boolean isRateUsShown(Context context) {
        prefs = PreferenceManager.getDefaultSharedPreferences(context.getApplicationContext());
        // Returns false until savePreference("rate_us", true, context) has been called.
        return prefs.getBoolean("rate_us", false);
    }


}
