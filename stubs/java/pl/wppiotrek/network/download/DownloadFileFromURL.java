// Stand-in for the maker's library pl.wppiotrek.network (not served by any registry): written from the app's callers.
package pl.wppiotrek.network.download;

import android.os.AsyncTask;

import java.io.File;
import java.io.FileOutputStream;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.HttpURLConnection;
import java.net.URL;

/**
 * Downloads a URL into the target file off the main thread; reports progress in percent and then
 * the file (null on failure) on the main thread.
 */
public class DownloadFileFromURL extends AsyncTask<String, Integer, File> {

    public interface OnDownloaded {
        void onDownloaded(File file);
    }

    public interface OnProgress {
        void onProgress(Integer percentage);
    }

    private final File target;
    private final OnDownloaded onDone;
    private final OnProgress onProgress;

    public DownloadFileFromURL(File target, OnDownloaded onDone, OnProgress onProgress) {
        this.target = target;
        this.onDone = onDone;
        this.onProgress = onProgress;
    }

    @Override
    protected File doInBackground(String... urls) {
        HttpURLConnection connection = null;
        try {
            connection = (HttpURLConnection) new URL(urls[0]).openConnection();
            if (connection.getResponseCode() / 100 != 2) {
                return null;
            }
            long length = connection.getContentLengthLong();
            try (InputStream in = connection.getInputStream();
                 OutputStream out = new FileOutputStream(target)) {
                byte[] buffer = new byte[8192];
                long total = 0;
                int read;
                while ((read = in.read(buffer)) != -1) {
                    out.write(buffer, 0, read);
                    total += read;
                    if (length > 0) publishProgress((int) (total * 100 / length));
                }
            }
            return target;
        } catch (Exception e) {
            target.delete();
            return null;
        } finally {
            if (connection != null) connection.disconnect();
        }
    }

    @Override
    protected void onProgressUpdate(Integer... values) {
        onProgress.onProgress(values[0]);
    }

    @Override
    protected void onPostExecute(File file) {
        onDone.onDownloaded(file);
    }
}
