// Stand-in for the phone's media player and window surfaces: real files play for their real length
// (the host's ffprobe); a SurfaceView has its surface while its screen is on top.
package standin.launcher;

import android.app.Activity;
import android.view.SurfaceHolder;
import android.view.SurfaceView;
import android.view.View;
import android.view.ViewGroup;

import org.robolectric.shadows.ShadowMediaPlayer;
import org.robolectric.shadows.ShadowSurfaceView;
import org.robolectric.shadows.util.DataSource;

import java.io.BufferedReader;
import java.io.File;
import java.io.InputStreamReader;
import java.lang.reflect.Field;
import java.util.Collections;
import java.util.Set;
import java.util.WeakHashMap;

import static org.robolectric.Shadows.shadowOf;

/**
 * Stands in for the phone's media side. The media player opens the real file it is given and plays
 * it for the file's real length (read with the host's ffprobe); a file that is missing or unreadable
 * fails to open, as on a device. A SurfaceView gets its surface while its screen is on top and loses
 * it when the screen goes to the background, as the window manager does.
 */
final class PhoneMedia {

    private static final Set<SurfaceHolder> created = Collections.newSetFromMap(new WeakHashMap<>());

    private PhoneMedia() {
    }

    /** Lets the media player open real files. */
    static void install() {
        created.clear();
        ShadowMediaPlayer.setMediaInfoProvider(source -> {
            int millis = durationOf(source);
            return millis < 0 ? null : new ShadowMediaPlayer.MediaInfo(millis, 0);
        });
    }

    private static int durationOf(DataSource source) {
        try {
            Field f = DataSource.class.getDeclaredField("dataSource");
            f.setAccessible(true);
            String path = (String) f.get(source);
            if (path.startsWith("file://")) {
                path = path.substring(7);
            }
            if (!new File(path).isFile()) {
                return -1;
            }
            Process p = new ProcessBuilder("ffprobe", "-v", "error", "-show_entries", "format=duration",
                    "-of", "csv=p=0", path).redirectErrorStream(true).start();
            String line;
            try (BufferedReader r = new BufferedReader(new InputStreamReader(p.getInputStream()))) {
                line = r.readLine();
            }
            return p.waitFor() == 0 && line != null ? (int) Math.round(Double.parseDouble(line.trim()) * 1000) : -1;
        } catch (Exception e) {
            return -1;
        }
    }

    /** Gives the surfaces of the top screen to their callbacks and takes those of other screens away. */
    static void surfaces(Activity top, Iterable<Activity> all) {
        for (Activity a : all) {
            if (a != top || a.isFinishing()) {
                walk(a.getWindow().getDecorView(), false);
            }
        }
        if (top != null && !top.isFinishing()) {
            walk(top.getWindow().getDecorView(), true);
        }
    }

    private static void walk(View v, boolean on) {
        if (v instanceof SurfaceView) {
            ShadowSurfaceView.FakeSurfaceHolder holder = shadowOf((SurfaceView) v).getFakeSurfaceHolder();
            boolean shown = on && v.isShown();
            if (shown && created.add(holder)) {
                for (SurfaceHolder.Callback c : holder.getCallbacks().toArray(new SurfaceHolder.Callback[0])) {
                    c.surfaceCreated(holder);
                }
            } else if (!shown && created.remove(holder)) {
                for (SurfaceHolder.Callback c : holder.getCallbacks().toArray(new SurfaceHolder.Callback[0])) {
                    c.surfaceDestroyed(holder);
                }
            }
        }
        if (v instanceof ViewGroup) {
            ViewGroup g = (ViewGroup) v;
            for (int i = 0; i < g.getChildCount(); i++) {
                walk(g.getChildAt(i), on);
            }
        }
    }
}
