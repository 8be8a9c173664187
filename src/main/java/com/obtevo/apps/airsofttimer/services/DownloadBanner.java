/*
 * Downloads one sponsor banner image from the banner base URL into the app's private files
 * directory, then records it against a sponsor. A caller builds DownloadBannerTask with a Context
 * and calls execute(fileName, type, sponsor). That call stores the sponsor and type in fields and
 * runs the download on the calling thread. The fields must be set first, because the sponsor
 * update after a finished transfer reads them. Errors are logged and swallowed, so the caller gets
 * no failure signal.
 */
package com.obtevo.apps.airsofttimer.services;

import android.content.Context;
import android.os.AsyncTask;
import android.util.Log;

import com.obtevo.apps.airsofttimer.auxiliar.AppConfig;
import com.obtevo.apps.airsofttimer.negocio.Sponsor;
import com.obtevo.apps.airsofttimer.persistencia.SponsorManager;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.net.HttpURLConnection;
import java.net.URL;

public class DownloadBanner {
    public class DownloadBannerTask extends AsyncTask<String, Void, Void> {

        private Exception exception;
        private Sponsor sp;
        private String type;
        private Context mContext;

        public DownloadBannerTask(Context context) {
            this.mContext = context;
        }

        /**
         * Unlike AsyncTask.execute, this overload calls doInBackground directly, so it blocks the
         * calling thread until the file is written.
         */
        public Void execute(String imageFile, String type, Sponsor sp) {
            this.sp = sp;
            this.type = type;
            doInBackground(imageFile);
            return null;
        }

        /**
         * Only the first argument is used; it is a file name appended to the banner base URL, not
         * a full URL.
         */
        protected Void doInBackground(String... urls) {
            try {
                downloadBanner(urls[0]);
            } catch (Exception e) {
                this.exception = e;
                Log.d("ERROR DESCARGA", " Image " + urls[0] + " - " + e.getMessage());
            }
            return null;
        }

        private void downloadBanner(String txtFileName) {
            try {

                String img_URL = AppConfig.getURLBanners() + txtFileName;
                URL url = new URL(img_URL);

                String path = mContext.getFilesDir().toString();

                File file = new File(path, txtFileName);

                // Both paths are canonicalised, so a name such as ../x.png, which resolves outside
                // the files directory, fails the prefix check and is rejected before any request
                // is made.
                String basePath = new File(path).getCanonicalPath() + File.separator;
                if (!file.getCanonicalPath().startsWith(basePath)) {
                    throw new IOException("Invalid image file name: " + txtFileName);
                }

                // Any earlier copy is removed before fetching, so the old banner is gone even if
                // this download fails.
                if (file.exists()) {
                    file.delete();
                }

                InputStream inputStream = null;
                HttpURLConnection httpConn = (HttpURLConnection) url.openConnection();
                httpConn.setRequestMethod("GET");
                httpConn.connect();

                if (httpConn.getResponseCode() == HttpURLConnection.HTTP_OK) {
                    inputStream = httpConn.getInputStream();
                }

                FileOutputStream fos = new FileOutputStream(file);
                int totalSize = httpConn.getContentLength();
                int downloadedSize = 0;
                byte[] buffer = new byte[1024];
                int bufferLength = 0;

                // When the response was not 200, inputStream is still null here; the resulting
                // exception falls to the generic catch, so the sponsor record is not updated.
                // Either way the file, the response and the connection are closed.
                try {
                    while ((bufferLength = inputStream.read(buffer)) > 0) {

                        fos.write(buffer, 0, bufferLength);

                        downloadedSize += bufferLength;

                    }
                } finally {
                    fos.close();
                    if (inputStream != null) {
                        inputStream.close();
                    }
                    httpConn.disconnect();
                }

                Log.d("FIN DESCARGA", " Image " + txtFileName + "Saved in " + path);

                // Reached only when the whole body was copied without an exception; the sponsor
                // record then gets the saved file name and banner type.
                SponsorManager.updateInfoImage(mContext, txtFileName, type, sp);

            } catch (IOException io) {
                io.printStackTrace();
                Log.d("ERROR DESCARGA", " Image " + txtFileName + " - " + io.getMessage());
            } catch (Exception e) {
                e.printStackTrace();
            }
        }

        protected void onPostExecute() {

        }
    }
}
