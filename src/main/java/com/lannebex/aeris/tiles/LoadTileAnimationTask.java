/*
 * Loads a sequence of map animation frames on a background thread and hands the finished list to a
 * callback on the UI thread. The constructor snapshots the view's visible region and size and the
 * engine's frame cap, so later map moves do not change a running load. doInBackground takes one of
 * two paths: the tile path fetches the available times and downloads one image per time, while the
 * AMP path steps through a time window and renders a static map per step. Progress is reported as
 * finished/max to an optional progress bar, and frames whose download fails are skipped rather
 * than ending the load.
 */
package com.lannebex.aeris.tiles;

import android.content.Context;
import android.graphics.Bitmap;
import android.net.Uri;
import android.os.AsyncTask;

import com.lannebex.aeris.maps.AerisMapOptions;
import com.lannebex.aeris.maps.AerisMapView;
import com.lannebex.aeris.maps.AerisMapsEngine;
import com.lannebex.aeris.util.NetworkUtils;
import com.google.android.gms.maps.model.LatLng;
import com.google.android.gms.maps.model.VisibleRegion;
import com.squareup.picasso.Picasso;

import java.io.IOException;
import java.lang.ref.WeakReference;
import java.net.MalformedURLException;
import java.net.URL;
import java.text.DateFormat;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.List;
import java.util.Locale;
import java.util.TimeZone;

import org.json.JSONObject;

public class LoadTileAnimationTask extends AsyncTask<Void, Integer, Void> {
    public interface LoadTileCallback {
        public void handleImages(List<AerisAnimationInfo> images);
    }
    public interface LoadAmpTileCallback{
        public void handleImages(List<AerisAmpAnimationInfo> images);
    }
    public interface LoadTileProgressBar{
        public void showAnimProgress();
        public void setAnimProgress(int finished, int max);
        public void hideAnimProgress();
    }

    /**
     * The application context is held weakly; get() returns null once it has been collected.
     */
    private final WeakReference m_context;
    private final VisibleRegion m_region;
    private final int width;
    private final int height;
    private final int maxTiles;
    private LoadTileProgressBar progressBar;

    private AerisAmp m_aerisAmp;
    private AerisMapOptions m_mapOptions;
    private LatLng m_latlng;
    private int m_zoom;
    private long m_beginTimestamp;
    private long m_endTimestamp;

    private AerisTile tile;
    private LoadTileCallback m_tileCallback;
    private List<AerisAnimationInfo> images;

    private LoadAmpTileCallback m_ampCallback;
    private List<AerisAmpAnimationInfo> m_ampImages;

    public LoadTileAnimationTask(AerisAmp aerisAmp, AerisMapOptions mapOptions, AerisMapView view, LoadAmpTileCallback callback, LatLng latLng, int zoom ) {
        m_aerisAmp = aerisAmp;
        m_mapOptions = mapOptions;

        Context context = view.getContext();

        m_context = new WeakReference(context.getApplicationContext());
        m_region = view.getMap().getProjection().getVisibleRegion();
        width = view.getWidth();
        height = view.getHeight();
        m_ampCallback = callback;
        maxTiles = AerisMapsEngine.getInstance(context).getAnimationTilesToLoad();

        m_latlng = latLng;
        m_zoom = zoom;
    }

    /**
     * Optional; it must be set before execute() for onPreExecute to show the bar.
     */
    public LoadTileAnimationTask withProgress(LoadTileProgressBar progressBar) {
        this.progressBar = progressBar;
        return this;
    }

    @Override
    protected void onPreExecute() {
        if(progressBar != null) progressBar.showAnimProgress();
    }

    @Override
    protected void onProgressUpdate(Integer... values) {
        // values[0] is the number of frames finished so far and values[1] is the total expected.
        if(progressBar != null) progressBar.setAnimProgress(values[0], values[1]);
    }

    @Override
    protected Void doInBackground(Void... params) {

        Context context = (Context) m_context.get();
        m_mapOptions.getMapPreferences(context);

        if(tile != null) {

            doTileAnimation();
        } else if(m_aerisAmp != null) {
            doAmpAnimation();
        }

        return null;
    }

    private void doTileAnimation() {
        try {
            Context context = (Context) m_context.get();

            images = new ArrayList();
            JSONObject json = NetworkUtils.getJSON(new URL(new BuildTileTimeURL(tile).build()));
            if(null == json) return;

            TimeCodeResponse rsp = TimeCodeResponse.convertFromString(json.toString());
            // The frame count is capped by the engine setting; for example, 30 available times
            // with maxTiles 10 gives 10 frames, taken from the first 10 entries of the response.
            int displayLength = Math.min(rsp.files.size(), maxTiles);

            if(isCancelled()) return;


            // Walks from the last capped entry down to the first while progress counts up: with 3
            // frames, index 2 reports 1/3 and index 0 reports 3/3. Images are requested at half
            // the view's width and height.
            for(int index = displayLength - 1; index >= 0; index--) {
                if(isCancelled()) break;

                String urlString = new BuildAnimationOverlayUrl(context, tile, rsp.files.get(index).time, m_region, width/2, height/2).build();

                try {
                    Bitmap image = Picasso.with(context).load(Uri.parse(urlString)).get();

                    images.add(new AerisAnimationInfo(image, rsp.files.get(index), tile));
                } catch (IOException e) {}

                // Progress advances even when an image failed, so the bar reaches the total unless
                // the task is cancelled.
                publishProgress(displayLength - index, displayLength);
            }
        } catch(MalformedURLException e) {e.printStackTrace();}
    }

    private void doAmpAnimation(){
        try {
            m_ampImages = new ArrayList();

            long endTime = System.currentTimeMillis() / 1000L;
            // The window is filled only when these fields are still unset, since nothing else
            // assigns them; the times are Unix seconds.
            if(m_beginTimestamp <= 0) {
                m_beginTimestamp = endTime - m_mapOptions.getAnimationStartOffset();
                m_endTimestamp = endTime + m_mapOptions.getAnimationStopOffset();
            }
            // Frames include both ends. A 3600 s start offset, 0 stop offset and 600 s interval
            // give displayLength 6 and 7 frames, at begin+0 through begin+3600. An interval of 0
            // throws ArithmeticException, which the outer catch handles, leaving an empty list.
            int displayLength = (int)((m_endTimestamp - m_beginTimestamp) / m_mapOptions.getAnimationInterval());
            int timeIncreaser = m_mapOptions.getAnimationInterval();

            for(int i = 0; i <= displayLength; i++) {
               if(isCancelled()) break;

                long newTime = (m_beginTimestamp) + (timeIncreaser * i);
                Date date = new Date(newTime*1000L);
                // Each frame's time is formatted as a UTC yyyyMMddHHmmss string and passed to the
                // AMP object as its time offset.
                DateFormat sdf = new SimpleDateFormat("yyyyMMddHHmmss", Locale.getDefault());
                sdf.setTimeZone(TimeZone.getTimeZone("UTC"));
                String text = sdf.format(date); // Date/time
                try{
                    m_aerisAmp.setTimeOffset(text);
                    // The passed-in AMP object is updated in place. Its position is overwritten
                    // only when it already has one that differs from the requested point.
                    if(m_aerisAmp.getLatLng() != null){
                        if(m_aerisAmp.getLatLng().latitude != m_latlng.latitude || m_aerisAmp.getLatLng().longitude != m_latlng.longitude) {
                            m_aerisAmp.setLatLng(m_latlng);
                        }
                    }
                    if(m_aerisAmp.getZoom() != m_zoom) m_aerisAmp.setZoom(m_zoom);
                    m_aerisAmp.setBoundingBox(m_region.latLngBounds);
                    // Static maps are requested at a quarter of the view size.
                    m_aerisAmp.setMapWidth(width / 4);
                    m_aerisAmp.setMapHeight(height / 4);
                    String url = m_aerisAmp.buildStaticMapUrlWithBoundingBox();
                    Bitmap myBitmap = m_aerisAmp.getBitmapFromAMP(url);
                    m_ampImages.add(new AerisAmpAnimationInfo(myBitmap, newTime));
                } catch (Exception e){
                    // a frame that fails to load is skipped
                }

                publishProgress(i + 1, displayLength + 1);
            }

        } catch (Exception e){
            e.printStackTrace();
        }

    }

    @Override
    protected void onPostExecute(Void result) {
        if(!isCancelled()) {
            // Nothing is delivered after cancellation, and the tile callback takes precedence over
            // the AMP callback when both are set.
            if(m_tileCallback != null) m_tileCallback.handleImages(images);
            else if ( m_ampCallback != null) m_ampCallback.handleImages(m_ampImages);
        }

        if(progressBar != null) progressBar.hideAnimProgress();
    }

    @Override
    protected void onCancelled() {
        // On cancellation onPostExecute is skipped, so the bar is also hidden here.
        if(progressBar != null) progressBar.hideAnimProgress();
    }
}
