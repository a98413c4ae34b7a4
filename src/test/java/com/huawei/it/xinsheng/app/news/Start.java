/*
 * Opens one screen by name as a runnable test, and holds the shared helpers that the other tests
 * of the package use. start() resets the StubServer and may switch to night mode. It then builds
 * the activity with extras from a system property, or hosts a fragment in Host, settles, prints
 * the visible texts and saves a picture of the window. server() must run before a screen is built,
 * because it resets the data and writes the signed-in user into the settings and the local
 * database. settle() must follow any action that starts network or image work, before assertions
 * read the views.
 */
package com.huawei.it.xinsheng.app.news;

import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.os.Bundle;
import android.os.Looper;
import android.os.Parcel;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentActivity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONArray;
import com.alibaba.fastjson.JSONObject;
import com.huawei.it.xinsheng.lib.publics.news.bean.NewsNotifyResult;
import com.huawei.it.xinsheng.lib.publics.publics.config.ModeInfo;
import com.huawei.it.xinsheng.lib.publics.publics.config.NickInfo;
import com.huawei.it.xinsheng.lib.publics.publics.manager.db.DBService;
import com.huawei.it.xinsheng.lib.publics.publics.manager.db.bean.Nick;
import com.huawei.it.xinsheng.stub.ImSeed;
import com.huawei.it.xinsheng.stub.server.StubServer;
import com.huawei.it.xinsheng.lib.publics.publics.config.UserInfo;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.GraphicsMode;

import java.io.File;
import java.io.FileOutputStream;
import java.util.ArrayList;
import java.util.Map;

import z.td.component.utils.Background;

/**
 * Starts one screen as the host would: mvn test -Dtest=Start -Dscreen=NewsNotityActivity -Dextras='{...}'
 * (-Dnight=true for night mode); a screen ending in "Fragment" is a fragment of the module hosted in a
 * plain FragmentActivity. Prints the visible texts and writes target/screens/SCREEN.png.
 */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
@Config(qualifiers = "w360dp-h640dp")
public class Start {

    @Test
    public void start() throws Exception {
        server();
        String screen = System.getProperty("screen", "NewsNotityActivity");
        // Only this screen gets local data filled in by ImSeed before it starts.
        if ("ImMsgFragment".equals(screen)) {
            ImSeed.fill(RuntimeEnvironment.getApplication());
        }
        if (Boolean.getBoolean("night")) {
            setDay(false);
        }
        Activity activity;
        if (screen.endsWith("Fragment")) {
            // The fragment is made with its no-argument constructor, so it gets no arguments
            // bundle.
            Fragment fragment = (Fragment) Class.forName(getClass().getPackage().getName() + ".fragment." + screen)
                    .newInstance();
            activity = host(fragment);
        } else {
            Class<? extends Activity> type = Class.forName(getClass().getPackage().getName() + "." + screen)
                    .asSubclass(Activity.class);
            Intent intent = new Intent(RuntimeEnvironment.getApplication(), type);
            // Extras default to an empty JSON object, which gives an Intent with no extras.
            putExtras(intent, JSON.parseObject(System.getProperty("extras", "{}")));
            activity = Robolectric.buildActivity(type, intent).setup().get();
        }
        settle();
        View root = activity.getWindow().getDecorView();
        System.out.println("== " + screen);
        System.out.print(texts(root));
        System.out.println("== picture: " + picture(root, screen));
    }

    /** A fragment that no activity of the module hosts, in a plain FragmentActivity (Host) as its host would. */
    static FragmentActivity host(Fragment fragment) {
        FragmentActivity activity = Robolectric.buildActivity(Host.class).setup().get();
        // commitNow adds the fragment at once, so its view exists when this method returns.
        activity.getSupportFragmentManager().beginTransaction().add(android.R.id.content, fragment).commitNow();
        return activity;
    }

    /**
     * A plain FragmentActivity that hands the system a copy of each Intent it starts, as the system takes it (it
     * parcels the Intent at once, so a list put in as an extra and changed afterwards is sent as it was).
     */
    public static class Host extends FragmentActivity {
        @Override
        public void startActivityForResult(Intent intent, int requestCode, Bundle options) {
            // Writing the Intent to a parcel and reading it back makes the started Intent a
            // separate copy.
            Parcel parcel = Parcel.obtain();
            try {
                intent.writeToParcel(parcel, 0);
                parcel.setDataPosition(0);
                super.startActivityForResult(Intent.CREATOR.createFromParcel(parcel), requestCode, options);
            } finally {
                // recycle in finally returns the parcel even when starting the activity throws.
                parcel.recycle();
            }
        }
    }

    /** Extras from JSON: texts, numbers and true/false as they are; NewsResult as the list of notifications. */
    static void putExtras(Intent intent, JSONObject extras) {
        for (Map.Entry<String, Object> extra : extras.entrySet()) {
            Object value = extra.getValue();
            // Any array, whatever its key, becomes an ArrayList of NewsNotifyResult, which goes
            // into the Intent as one Serializable extra.
            if (value instanceof JSONArray) {
                intent.putExtra(extra.getKey(), new ArrayList<>(
                        ((JSONArray) value).toJavaList(NewsNotifyResult.class)));
            } else if (value instanceof Integer) {
                intent.putExtra(extra.getKey(), (Integer) value);
            } else if (value instanceof Boolean) {
                intent.putExtra(extra.getKey(), (Boolean) value);
            } else {
                // Everything else goes in as its text: nested objects, numbers fastjson reads as
                // Long or BigDecimal, and a JSON null, which becomes the text null.
                intent.putExtra(extra.getKey(), String.valueOf(value));
            }
        }
    }

    /**
     * Static, so one server lives for the whole run.
     */
    private static StubServer server;

    /**
     * The server stand-in, one for the whole run (the app reads its address once), put back to its seed,
     * with its signed-in user written into the settings and its nick into the local data (the active one, status
     * "1") as the sign-in module would.
     */
    static StubServer server() {
        // Started only on the first call, when its address is also published as xs.server; later
        // calls reuse it.
        if (server == null) {
            server = StubServer.start();
            System.setProperty("xs.server", server.url());
        }
        // Reset on every call, so each test sees the seed data whatever the previous test changed.
        server.reset();
        JSONObject user = server.signedInUser();
        RuntimeEnvironment.getApplication().getSharedPreferences(UserInfo.SETTINGS, 0).edit()
                .putString(NickInfo.KEY_MASK_ID, user.getString("maskId"))
                .putString(NickInfo.KEY_MASK_NAME, user.getString("maskName"))
                .putBoolean(UserInfo.KEY_IS_ADMIN, "1".equals(user.getString("isAdmin")))
                .putBoolean(UserInfo.KEY_IS_VISITOR, user.getBooleanValue("isVisitor"))
                .putInt(UserInfo.KEY_USER_TYPE, user.getIntValue("userType")).commit();
        DBService.get().insertOrReplace(new Nick(null, user.getString("maskId"), user.getString("maskName"),
                user.getString("trueUserName"), user.getString("faceurl"), "1"));
        return server;
    }

    static void setDay(boolean day) {
        RuntimeEnvironment.getApplication().getSharedPreferences(UserInfo.SETTINGS, 0).edit()
                .putBoolean(ModeInfo.KEY_IS_DAY, day).commit();
    }

    /** Runs the main looper until no network or image work is left (10 s at most). */
    static void settle() throws InterruptedException {
        // Deadline of 10000 ms; when it passes, settle returns without error even if work is still
        // running, and a later assertion fails instead.
        long end = System.currentTimeMillis() + 10000;
        do {
            // Idles first so that posted work which starts background tasks runs; once Background
            // is idle, idling again delivers the results those tasks posted.
            shadowOf(Looper.getMainLooper()).idle();
            if (Background.isIdle()) {
                shadowOf(Looper.getMainLooper()).idle();
                return;
            }
            // Sleeps briefly so that background threads can progress before the next check.
            Thread.sleep(10);
        } while (System.currentTimeMillis() < end);
    }

    /** The first view of the type in the tree of view, or null. */
    static <T extends View> T find(View view, Class<T> type) {
        // Depth first: the view itself, then each child subtree in order, so the first match in
        // drawing order wins.
        if (type.isInstance(view)) {
            return type.cast(view);
        }
        // The instanceof check in the loop condition ends the loop at once for a view that is not
        // a group.
        for (int i = 0; view instanceof ViewGroup && i < ((ViewGroup) view).getChildCount(); i++) {
            T found = find(((ViewGroup) view).getChildAt(i), type);
            if (found != null) {
                return found;
            }
        }
        return null;
    }

    /** The texts of the visible TextViews, one a line. */
    static String texts(View view) {
        StringBuilder out = new StringBuilder();
        // A view that is not VISIBLE hides its whole subtree, including the texts of visible
        // children.
        if (view.getVisibility() != View.VISIBLE) {
            return "";
        }
        // TextViews with empty text add no line.
        if (view instanceof TextView && ((TextView) view).getText().length() > 0) {
            out.append(((TextView) view).getText()).append('\n');
        }
        if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                out.append(texts(((ViewGroup) view).getChildAt(i)));
            }
        }
        return out.toString();
    }

    static File picture(View root, String name) throws Exception {
        // Needs a laid-out root, because createBitmap throws for a width or height of zero.
        Bitmap bitmap = Bitmap.createBitmap(root.getWidth(), root.getHeight(), Bitmap.Config.ARGB_8888);
        root.draw(new Canvas(bitmap));
        File file = new File("target/screens/" + name + ".png");
        // Creates target/screens if it is missing, and the screen name becomes the file name.
        file.getParentFile().mkdirs();
        try (FileOutputStream out = new FileOutputStream(file)) {
            bitmap.compress(Bitmap.CompressFormat.PNG, 100, out);
        }
        return file;
    }
}
