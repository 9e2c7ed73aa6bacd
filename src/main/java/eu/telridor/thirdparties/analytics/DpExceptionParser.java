/*
 * Builds the analytics crash description as the thread name followed by the full stack trace of
 * the throwable. Any exception while building is printed, and whatever text was built so far is
 * returned.
 */
package eu.telridor.thirdparties.analytics;

import android.util.Log;

import com.google.android.gms.analytics.ExceptionParser;

public class DpExceptionParser implements ExceptionParser {

    @Override
    public String getDescription(String threadName, Throwable throwable) {
        StringBuilder result = new StringBuilder();
        try {
            if (threadName != null) {
                result.append("ThreadName: ");
                result.append(threadName);
            }
            if (throwable != null) {
                try {
                    // When threadName is null, the text starts with this separator.
                    result.append(" | log: ");
                    result.append(Log.getStackTraceString(throwable));
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }

        } catch (Exception e) {
            e.printStackTrace();
        }
        return result.toString();
    }
}
