package renrivio.karaoke.viet.loibaihat.song.music.hat.lyric;

import android.app.Application;
import android.content.Context;

import com.android.volley.Request;
import com.android.volley.RequestQueue;
import com.android.volley.toolbox.Volley;
import com.b.a.a.a.b.c_2;
import com.b.a.b.a.g_2;
import com.b.a.b.d_2;
import com.b.a.b.e_2;

public class AppController extends Application {

    public static final String TAG = AppController.class.getSimpleName();


    private RequestQueue requestQueue;
    private static AppController instance;


    @Override
    public void onCreate() {
        super.onCreate();
        // getInstance returns null until this runs, so nothing may use it before
        // Application.onCreate.
        instance = this;
        Context applicationContext=getApplicationContext();


    e_2 config = new e_2.a_2(applicationContext).a().b().a(new c_2()).c().a(g_2.LIFO).d().e();

        d_2.a().a(config); // Do it on Application start
    }

    public static synchronized AppController getInstance() {
        return instance;
    }


    /**
     * Every request gets the same tag so they can be cancelled together. The queue is created on
     * first use from the application context, so it outlives any activity.
     */
    public final <T> void addToRequestQueue(Request<T> req) {
        // set the default tag
        req.setTag(TAG);

        if(requestQueue==null){
            requestQueue = Volley.newRequestQueue(getApplicationContext());
        }
        requestQueue.add(req);
    }

}
