/*
 * Runs a countdown across threads. onPreExecute disables the view on the main thread, and
 * doInBackground ticks on a worker thread, publishing each remaining count. onPostExecute then
 * sets the text resource and enables the view again.
 */
package common.frame.app.base.util;

import android.os.AsyncTask;
import android.view.View;
import android.widget.TextView;

/**
 * Counts down on a TextView: it shows the seconds left ("60s"), then the given text, and the view
 * can't be tapped meanwhile. execute(interval) takes the tick length in milliseconds.
 */
public class CountDownTask extends AsyncTask<Integer, Integer, Void> {
    private final View view;
    private final int seconds;
    private final int textRes;

    public CountDownTask(View view, int seconds, int textRes) {
        this.view = view;
        this.seconds = seconds;
        this.textRes = textRes;
    }

    @Override
    protected void onPreExecute() {
        view.setEnabled(false);
    }

    @Override
    protected Void doInBackground(Integer... interval) {
        // For example, 60 seconds publishes 60 down to 1, one interval apart. Zero or fewer
        // publishes nothing, and a cancel ends the loop at the next check.
        for (int left = seconds; left > 0 && !isCancelled(); left--) {
            publishProgress(left);
            try {
                Thread.sleep(interval[0]);
            } catch (InterruptedException e) {
                return null;
            }
        }
        return null;
    }

    @Override
    protected void onProgressUpdate(Integer... left) {
        ((TextView) view).setText(left[0] + "s");
    }

    @Override
    protected void onPostExecute(Void result) {
        ((TextView) view).setText(textRes);
        view.setEnabled(true);
    }
}
