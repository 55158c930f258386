/*
 * Application subclass that runs once per process. It keeps a static reference to itself for
 * getInstance and sets up the global Universal Image Loader at start. It also builds a single
 * Volley request queue, created lazily and shared by every request added through
 * addToRequestQueue.
 */
package renrivio.karaoke.viet.loibaihat.song.music.hat.lyric;

import android.app.Application;
import android.content.Context;

import com.android.volley.Request;
import com.android.volley.RequestQueue;
import com.android.volley.toolbox.Volley;
import com.nostra13.universalimageloader.cache.disc.naming.Md5FileNameGenerator;
import com.nostra13.universalimageloader.core.ImageLoader;
import com.nostra13.universalimageloader.core.ImageLoaderConfiguration;
import com.nostra13.universalimageloader.core.assist.QueueProcessingType;

public class AppController extends Application {

    public static final String TAG = AppController.class.getSimpleName();


    private RequestQueue requestQueue;
    private static AppController instance;


    @Override
    public void onCreate() {
        super.onCreate();
        instance = this;
        Context applicationContext=getApplicationContext();


    // Image loading threads run below normal priority, and only one size of each image is kept in
    // memory. Disk cache files are named by MD5 and capped at 50 * 1024 * 1024 = 52,428,800 bytes.
    // The newest requests are served first (LIFO).
    ImageLoaderConfiguration config = new ImageLoaderConfiguration.Builder(applicationContext).threadPriority(Thread.NORM_PRIORITY - 2).denyCacheImageMultipleSizesInMemory().diskCacheFileNameGenerator(new Md5FileNameGenerator()).diskCacheSize(50 * 1024 * 1024).tasksProcessingOrder(QueueProcessingType.LIFO).writeDebugLogs().build();

        ImageLoader.getInstance().init(config); // Do it on Application start
    }

    /**
     * Returns null until onCreate has run.
     */
    public static synchronized AppController getInstance() {
        return instance;
    }


    public final <T> void addToRequestQueue(Request<T> req) {
        // set the default tag
        req.setTag(TAG);

        // The queue is created on first use with the application context, and all later requests
        // reuse it.
        if(requestQueue==null){
            requestQueue = Volley.newRequestQueue(getApplicationContext());
        }
        requestQueue.add(req);
    }

}
