/*
 * Runs the app under Robolectric as a JUnit test started from main, then reads commands from
 * standard input. run prepares the device (clock, position, storage, gallery, a browser activity,
 * the app's services), opens the launch intent and then loops over the commands. After each
 * command, settle advances the main looper while the server answers, follow turns started intents
 * and finished activities into changes to the stack list, and show prints the texts of the top
 * activity and its dialogs and saves a PNG. Each command reads the stack, the nameless map and the
 * web-view maps; a name that show prints for a view without text is what find looks up until the
 * next show.
 */
package host;

import android.app.Activity;
import android.app.Application;
import android.content.ComponentName;
import android.content.Intent;
import android.content.pm.ActivityInfo;
import android.content.pm.ResolveInfo;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.location.Address;
import android.location.Geocoder;
import android.location.Location;
import android.location.LocationManager;
import android.net.Uri;
import android.provider.MediaStore;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManagerGlobal;
import android.widget.AbsListView;
import android.widget.AdapterView;
import android.widget.EditText;
import android.widget.TextView;

import org.junit.Test;
import org.junit.runner.JUnitCore;
import org.junit.runner.Result;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.Shadows;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.annotation.Implementation;
import org.robolectric.annotation.Implements;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowLooper;
import org.robolectric.shadows.ShadowToast;
import org.robolectric.util.ReflectionHelpers;

import java.io.BufferedReader;
import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStreamReader;
import java.io.OutputStream;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.nio.file.Paths;
import java.time.Duration;
import java.util.ArrayList;
import java.util.Collections;
import java.util.List;
import java.util.Locale;
import java.util.concurrent.TimeUnit;

import server.StandInServer;

/**
 * The start command's host: plays the phone for the app under Robolectric. It starts the stand-in
 * server, gives the device its position, launches the launcher activity, keeps the back stack as a
 * phone does, prints each screen and saves a screenshot under target/screens/, then takes a person's
 * commands from standard input (README). It is not a test and asserts nothing.
 */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
@Config(qualifiers = "w360dp-h640dp-xhdpi", shadows = StartApp.DeviceGeocoder.class)
public class StartApp {
    /**
     * The phone's geocoding service: the address of the device's position, for any point asked; a place
     * name ("CITY NAME" or "NAME") is found in the device's city, at the device's position.
     */
    @Implements(Geocoder.class)
    public static class DeviceGeocoder {
        /**
         * Set once by placeDevice before the app starts; while it is null, both lookups return an
         * empty list.
         */
        static Address address;

        @Implementation
        protected static boolean isPresent() {
            // Reports the geocoder as present, so the app's presence check passes.
            return true;
        }

        @Implementation
        protected List<Address> getFromLocation(double latitude, double longitude, int maxResults) {
            // The same address comes back for any coordinates and any maxResults.
            return address == null ? Collections.emptyList() : Collections.singletonList(address);
        }

        @Implementation
        protected List<Address> getFromLocationName(String locationName, int maxResults) {
            if (address == null) {
                return Collections.emptyList();
            }
            // Keeps what follows the last space: "CITY NAME" gives NAME, and a name with no space
            // is kept whole because lastIndexOf returns -1.
            String name = locationName.substring(locationName.lastIndexOf(' ') + 1);
            Address place = new Address(Locale.CHINA);
            place.setFeatureName(name);
            place.setLatitude(address.getLatitude());
            place.setLongitude(address.getLongitude());
            place.setAdminArea(address.getAdminArea());
            place.setLocality(address.getLocality());
            place.setSubLocality(address.getSubLocality());
            // The place's address line is the device's address line with the name appended, and
            // its coordinates are the device's.
            place.setAddressLine(0, address.getAddressLine(0) + name);
            place.setCountryName(address.getCountryName());
            return Collections.singletonList(place);
        }
    }

    /**
     * One activity on the back stack: the controller that drives its lifecycle and the request
     * code it was started with, which is -1 when no result is expected.
     */
    private static final class Screen {
        final ActivityController<? extends Activity> controller;
        final Activity activity;
        final int requestCode;

        Screen(ActivityController<? extends Activity> controller, int requestCode) {
            this.controller = controller;
            this.activity = controller.get();
            this.requestCode = requestCode;
        }
    }

    /**
     * Bottom screen first; the last entry is the top, as top() reads it.
     */
    private final List<Screen> stack = new ArrayList<>();
    private StandInServer server;
    /**
     * The last intent that resolved to no activity of the app, kept with its request code and its
     * starting activity so that pick can answer it.
     */
    private Intent outside;
    private int outsideRequest = -1;
    private Activity outsideFrom;
    /**
     * How many toasts have been printed so far; show prints only when the count grows.
     */
    private int toasts;
    private int shots;
    /**
     * The activity that show last printed; open and follow compare the top screen with it.
     */
    private Activity shown;
    /** Clickable views without text or id name on the shown screen, by the name printed for them. */
    private final java.util.Map<String, View> nameless = new java.util.HashMap<>();
    /** The page each web view shows (its history's current page, heard as finished). */
    private final java.util.Map<android.webkit.WebView, String> pages = new java.util.WeakHashMap<>();
    /** The page each web view was last asked to load, as the host last saw it. */
    private final java.util.Map<android.webkit.WebView, String> loads = new java.util.WeakHashMap<>();
    /** The last texts each dialog or popup showed while the app ran, which it may hide before the screen prints. */
    private final java.util.Map<View, String> passing = new java.util.LinkedHashMap<>();

    /**
     * JUnitCore lets the Robolectric runner set up the Android environment; failure traces are
     * printed, and the exit code is 0 only when the run succeeded.
     */
    public static void main(String[] args) {
        Result result = new JUnitCore().run(StartApp.class);
        result.getFailures().forEach(f -> System.out.println(f.getTrace()));
        System.exit(result.wasSuccessful() ? 0 : 1);
    }

    @Test
    public void run() throws Exception {
        // The server serves files from stubs/server/data and logs to standard output; start
        // returns the port the app reaches it through.
        server = new StandInServer(Paths.get("stubs/server/data"), System.out);
        System.out.println("stand-in server: proxy 127.0.0.1:" + server.start());
        // a phone that has been on for a while, as the app's uptime-based intervals expect
        org.robolectric.shadows.ShadowSystemClock.advanceBy(Duration.ofHours(4));
        placeDevice();
        // External storage is reported as mounted, so that galleryPhoto can write the photo and
        // the app sees storage as available.
        org.robolectric.shadows.ShadowEnvironment.setExternalStorageState(android.os.Environment.MEDIA_MOUNTED);
        galleryPhoto();
        // Alarms the app sets run by themselves once the clock reaches them.
        org.robolectric.shadows.ShadowAlarmManager.setAutoSchedule(true);
        Application app = RuntimeEnvironment.getApplication();
        // the phone's browser takes the web links and downloads the app hands on
        ComponentName browser = new ComponentName("com.android.browser", "com.android.browser.BrowserActivity");
        android.content.IntentFilter web = new android.content.IntentFilter(Intent.ACTION_VIEW);
        web.addCategory(Intent.CATEGORY_DEFAULT);
        web.addDataScheme("http");
        web.addDataScheme("https");
        // Registering the browser activity with a VIEW filter for http and https makes
        // resolveActivity find it, and open then records such links as leaving the app.
        Shadows.shadowOf(app.getPackageManager()).addActivityIfNotPresent(browser);
        Shadows.shadowOf(app.getPackageManager()).addIntentFilterForActivity(browser, web);
        prepareServices(app);
        // The manifest's launcher activity, opened with request code -1 because nothing waits for
        // its result.
        Intent launch = app.getPackageManager().getLaunchIntentForPackage(app.getPackageName());
        open(launch, -1);
        settleAndShow(true);
        BufferedReader in = new BufferedReader(new InputStreamReader(System.in, StandardCharsets.UTF_8));
        // Reads until end of input or quit; blank lines and lines starting with # are skipped.
        for (String line; (line = in.readLine()) != null; ) {
            line = line.trim();
            if (line.isEmpty() || line.startsWith("#")) {
                continue;
            }
            System.out.println("> " + line);
            if (line.equals("quit")) {
                break;
            }
            try {
                command(line);
            } catch (RuntimeException | AssertionError e) {
                System.out.println("! " + e);
            }
            // After each command the first-start timer rules no longer apply.
            settleAndShow(false);
            if (stack.isEmpty()) {
                System.out.println("(the app has no screen left)");
                break;
            }
        }
        server.stop();
    }

    /** The device's last known fix and its address, from -Dhost.location=LAT,LNG,PROVINCE,CITY,DISTRICT. */
    private void placeDevice() {
        // The five comma-separated fields are latitude, longitude, province, city and district;
        // the default puts the device in the capital.
        String[] p = System.getProperty("host.location", "39.9087,116.3975,北京市,北京市,东城区").split(",");
        Location fix = new Location(LocationManager.NETWORK_PROVIDER);
        fix.setLatitude(Double.parseDouble(p[0]));
        fix.setLongitude(Double.parseDouble(p[1]));
        fix.setAccuracy(30);
        fix.setTime(System.currentTimeMillis());
        LocationManager manager = (LocationManager) RuntimeEnvironment.getApplication().getSystemService("location");
        Shadows.shadowOf(manager).setProviderEnabled(LocationManager.NETWORK_PROVIDER, true);
        // simulateLocation makes this fix the network provider's last known location.
        Shadows.shadowOf(manager).simulateLocation(fix);
        Address address = new Address(Locale.CHINA);
        address.setLatitude(fix.getLatitude());
        address.setLongitude(fix.getLongitude());
        address.setAdminArea(p[2]);
        address.setLocality(p[3]);
        address.setSubLocality(p[4]);
        // The address line is the province, city and district joined without spaces.
        address.setAddressLine(0, p[2] + p[3] + p[4]);
        address.setCountryName("中国");
        DeviceGeocoder.address = address;
        System.out.println("device position: " + String.join(",", p));
    }

    /** The app's own services, made as the phone makes them when bound or started. */
    private final java.util.Map<String, org.robolectric.android.controller.ServiceController<? extends android.app.Service>> services =
            new java.util.HashMap<>();
    /**
     * Start id handed to each delivered start, rising by one per start.
     */
    private int startId;

    /**
     * Creates each service declared in the manifest once, registers its binder for bindService on
     * its component, and keeps its controller by class name for startServices; a manifest without
     * services gives an empty array.
     */
    private void prepareServices(Application app) throws Exception {
        android.content.pm.PackageInfo info = app.getPackageManager().getPackageInfo(app.getPackageName(),
                android.content.pm.PackageManager.GET_SERVICES);
        for (android.content.pm.ServiceInfo service : info.services == null ? new android.content.pm.ServiceInfo[0] : info.services) {
            ComponentName component = new ComponentName(app.getPackageName(), service.name);
            Intent intent = new Intent().setComponent(component);
            org.robolectric.android.controller.ServiceController<? extends android.app.Service> controller =
                    Robolectric.buildService(Class.forName(service.name).asSubclass(android.app.Service.class), intent).create();
            services.put(service.name, controller);
            Shadows.shadowOf(app).setComponentNameAndServiceForBindService(component, controller.get().onBind(intent));
        }
    }

    /**
     * Drains the application's queue of started services; a start with no component, or with one
     * this host did not create, is dropped, and each other start reaches its service's
     * onStartCommand with the next start id.
     */
    private void startServices() {
        Application app = RuntimeEnvironment.getApplication();
        for (Intent started; (started = Shadows.shadowOf(app).getNextStartedService()) != null; ) {
            org.robolectric.android.controller.ServiceController<? extends android.app.Service> controller =
                    started.getComponent() == null ? null : services.get(started.getComponent().getClassName());
            if (controller != null) {
                controller.withIntent(started).startCommand(0, ++startId);
            }
        }
    }

    private Activity top() {
        return stack.isEmpty() ? null : stack.get(stack.size() - 1).activity;
    }

    private void command(String line) throws IOException {
        // At most three words, so the text of "type ID TEXT" keeps its spaces: "type query red
        // car" gives type, query and "red car", while arg is "query red car".
        String[] words = line.split("\\s+", 3);
        String arg = line.contains(" ") ? line.substring(line.indexOf(' ') + 1).trim() : "";
        switch (words[0]) {
            case "tap":
            case "hold":
                touch(arg, words[0].equals("hold"));
                break;
            case "type": {
                // Only an id name matches here, because find with fields set skips matching by
                // text.
                View field = find(words[1], true);
                if (!(field instanceof EditText)) {
                    throw new IllegalArgumentException("no field " + words[1]);
                }
                field.requestFocus();
                // as a keyboard types: one character at a time, after clearing the field
                EditText text = (EditText) field;
                text.setText("");
                (words.length > 2 ? words[2] : "").codePoints().forEach(c -> text.append(new String(Character.toChars(c))));
                break;
            }
            case "end":
                scrollToEnd();
                break;
            case "pick":
                pick();
                break;
            case "back":
                back();
                break;
            case "wait":
                // The argument is in seconds; settle takes it as the least app time in
                // milliseconds.
                settle(Long.parseLong(arg) * 1000, false);
                break;
            case "link":
                link(arg);
                break;
            case "open":
                // A link opened from outside the app: a browsable VIEW intent in a new task,
                // handled by open like any other.
                open(new Intent(Intent.ACTION_VIEW, Uri.parse(arg)).addCategory(Intent.CATEGORY_BROWSABLE)
                        .addFlags(Intent.FLAG_ACTIVITY_NEW_TASK), -1);
                break;
            case "shot":
                screenshot();
                break;
            default:
                // Any unknown word prints the list of commands.
                System.out.println("commands: tap TEXT, hold TEXT, type ID TEXT, end, pick, back, wait SECONDS, link URL, open URL, shot, quit");
        }
    }

    // ---- the back stack ----

    private void open(Intent intent, int requestCode) {
        // An explicit component is taken as it is; otherwise the intent is resolved, and only an
        // activity of this package counts, so the browser or a camera ends in the outside branch.
        Application app = RuntimeEnvironment.getApplication();
        ResolveInfo info = intent.getComponent() != null ? null : app.getPackageManager().resolveActivity(intent, 0);
        ComponentName component = intent.getComponent() != null ? intent.getComponent()
                : info != null && info.activityInfo.packageName.equals(app.getPackageName())
                ? new ComponentName(app, info.activityInfo.name) : null;
        // The stack does not change: the app stays on its current screen, and pick can later
        // answer this intent.
        if (component == null || !component.getPackageName().equals(app.getPackageName())) {
            outside = intent;
            outsideRequest = requestCode;
            outsideFrom = top();
            System.out.println("(the app opened a screen outside itself: " + intent.toUri(0) + ")");
            return;
        }
        intent.setComponent(component);
        Class<? extends Activity> type;
        int launchMode;
        try {
            // The class and its manifest launch mode must both load; otherwise the start is
            // printed and ignored.
            type = Class.forName(component.getClassName()).asSubclass(Activity.class);
            launchMode = app.getPackageManager().getActivityInfo(component, 0).launchMode;
        } catch (Exception e) {
            System.out.println("! no such screen: " + component.getClassName());
            return;
        }
        int flags = intent.getFlags();
        // CLEAR_TASK takes effect only together with NEW_TASK, and then every screen is destroyed
        // top first.
        if ((flags & Intent.FLAG_ACTIVITY_CLEAR_TASK) != 0 && (flags & Intent.FLAG_ACTIVITY_NEW_TASK) != 0) {
            while (!stack.isEmpty()) {
                destroy(stack.remove(stack.size() - 1));
            }
        }
        // The topmost screen of the same class, if there is one.
        int existing = -1;
        for (int i = stack.size() - 1; i >= 0; i--) {
            if (stack.get(i).activity.getClass() == type) {
                existing = i;
                break;
            }
        }
        boolean single = launchMode == ActivityInfo.LAUNCH_SINGLE_TASK || launchMode == ActivityInfo.LAUNCH_SINGLE_INSTANCE;
        // The existing screen is reused for singleTask or singleInstance, for CLEAR_TOP, or for
        // singleTop (by mode or by flag) when it is already the top; a singleTop screen lower down
        // gets a new instance above.
        boolean reuse = existing >= 0 && (single || (flags & Intent.FLAG_ACTIVITY_CLEAR_TOP) != 0
                || ((launchMode == ActivityInfo.LAUNCH_SINGLE_TOP || (flags & Intent.FLAG_ACTIVITY_SINGLE_TOP) != 0)
                && existing == stack.size() - 1));
        if (reuse) {
            // Every screen above the reused one is destroyed.
            while (stack.size() > existing + 1) {
                destroy(stack.remove(stack.size() - 1));
            }
            Screen screen = stack.get(existing);
            // A kept screen gets the intent through onNewIntent; with CLEAR_TOP alone the old
            // instance is destroyed and a new one is built below.
            boolean keep = single || launchMode == ActivityInfo.LAUNCH_SINGLE_TOP
                    || (flags & Intent.FLAG_ACTIVITY_SINGLE_TOP) != 0;
            if (keep) {
                // A screen other than the one last shown is taken to be stopped, so it is
                // restarted before it receives the intent.
                if (screen.activity != shown) {
                    screen.controller.restart();
                }
                screen.controller.newIntent(intent);
                screen.controller.resume();
                return;
            }
            destroy(stack.remove(existing));
        }
        // The covered screen is paused and stopped unless it is already finishing, in which case
        // follow destroys it.
        if (!stack.isEmpty() && !stack.get(stack.size() - 1).activity.isFinishing()) {
            stack.get(stack.size() - 1).controller.pause().stop();
        }
        // The new screen is pushed and then taken through create, start and resume; any start it
        // makes is picked up by the next follow.
        ActivityController<? extends Activity> controller = Robolectric.buildActivity(type, intent);
        stack.add(new Screen(controller, requestCode));
        controller.setup();
    }

    private void destroy(Screen screen) {
        try {
            // Teardown errors are printed rather than thrown, so a failing activity does not stop
            // the stack from changing.
            screen.controller.pause().stop().destroy();
        } catch (RuntimeException e) {
            System.out.println("! " + screen.activity.getClass().getSimpleName() + " on its way out: " + e);
        }
    }

    /** Hands on what the app started and removes screens that finished; true when something changed. */
    private boolean follow() {
        // Up to 20 rounds; each round either opens one started activity or removes the finishing
        // and destroyed screens, and the loop stops at the first round that does neither.
        boolean changed = false;
        for (int guard = 0; guard < 20; guard++) {
            Activity top = top();
            ShadowActivity.IntentForResult forResult = top == null ? null
                    : Shadows.shadowOf(top).getNextStartedActivityForResult();
            // A start for result from the top screen comes first; otherwise the application's
            // queue of started activities is read.
            Intent next = forResult != null ? forResult.intent
                    : Shadows.shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
            if (forResult != null) {
                // The same start also sits in the application's queue, so that entry is taken off
                // to keep it from being opened a second time.
                Shadows.shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
            }
            if (next != null) {
                // A top screen that was never printed is printed before the new screen covers it.
                if (top != null && top != shown) {
                    show();
                }
                open(next, forResult != null ? forResult.requestCode : -1);
                changed = true;
                continue;
            }
            boolean removed = false;
            for (int i = stack.size() - 1; i >= 0; i--) {
                Screen screen = stack.get(i);
                if (screen.activity.isFinishing() || screen.activity.isDestroyed()) {
                    stack.remove(i);
                    destroy(screen);
                    // Only when the removed screen was the top and another lies below is that one
                    // brought back. For example, with stack [A, B] and B started with request 5,
                    // B's finish restarts A, calls A's onActivityResult with 5 and B's result,
                    // then resumes A.
                    if (i > 0 && i == stack.size()) {
                        Screen below = stack.get(i - 1);
                        below.controller.restart();
                        if (screen.requestCode >= 0) {
                            ShadowActivity shadow = Shadows.shadowOf(screen.activity);
                            // onActivityResult is protected, so it is reached by reflection.
                            ReflectionHelpers.callInstanceMethod(Activity.class, below.activity, "onActivityResult",
                                    ReflectionHelpers.ClassParameter.from(int.class, screen.requestCode),
                                    ReflectionHelpers.ClassParameter.from(int.class, shadow.getResultCode()),
                                    ReflectionHelpers.ClassParameter.from(Intent.class, shadow.getResultIntent()));
                        }
                        below.controller.resume();
                    }
                    removed = true;
                    changed = true;
                }
            }
            if (!removed) {
                break;
            }
        }
        return changed;
    }

    // ---- settling: requests and timers ----

    private void settleAndShow(boolean first) {
        // Prints only when a screen remains; after the last screen is gone, run ends the loop.
        settle(0, first);
        if (top() != null) {
            show();
        }
    }

    /**
     * Lets the app's requests answer and its timers run, with the clock following real time; at least
     * `minimum` ms of the app's time pass, within which it jumps ahead to the next timer. The start
     * also jumps to timers due within 2.5 s, up to 6 s (the splash); after a command only timers due
     * within about a second run, so that a person can act within a short window.
     */
    private void settle(long minimum, boolean first) {
        long start = System.currentTimeMillis();
        long quietSince = start;
        long appTime = 0;
        // The server's received count at the start; any change to it, or any pending request,
        // restarts the quiet timer.
        int seen = server.received.get();
        while (true) {
            long step = 50;
            Duration next = ShadowLooper.shadowMainLooper().getNextScheduledTaskTime();
            // A zero time means that no task is scheduled, which counts as never due; otherwise
            // dueIn is the milliseconds left on the app's clock.
            long dueIn = next.toMillis() == 0 ? Long.MAX_VALUE : next.toMillis() - android.os.SystemClock.uptimeMillis();
            // Quiet means no request is pending and no change has happened for 400 ms of real
            // time.
            boolean quiet = server.pending.get() == 0 && System.currentTimeMillis() - quietSince > 400;
            // At the start, the loop also waits while a timer is due within 2.5 s, until 6 s of
            // app time have passed.
            if (quiet && appTime >= minimum && (!first || dueIn > 2500 || appTime > 6000)) {
                break;
            }
            // When quiet, a timer inside the window is jumped to in one step. For example, after
            // wait 5 at appTime 0 the window is 5000 ms, so a timer due in 3000 ms gives a 3000 ms
            // step.
            if (quiet && dueIn <= (first ? 2500 : minimum - appTime)) {
                step = Math.max(step, dueIn);
            }
            try {
                // Advances the main looper's clock by the step and runs every task that falls due.
                ShadowLooper.idleMainLooper(step, TimeUnit.MILLISECONDS);
                startServices();
                finishPages();
                List<View> roots = windows();
                for (int i = 1; i < roots.size(); i++) {
                    List<String> texts = new ArrayList<>();
                    collect(roots.get(i), texts);
                    // Texts of dialogs and popups are kept as they appear, so show can print what
                    // a window said before the app changed or closed it; the latest text per
                    // window wins.
                    if (!texts(texts).isEmpty()) {
                        passing.put(roots.get(i), texts(texts));
                    }
                }
                if (follow()) {
                    quietSince = System.currentTimeMillis();
                }
            } catch (RuntimeException e) {
                System.out.println("! the app failed: " + e);
                e.printStackTrace(System.out);
            }
            appTime += step;
            // a wait lasts as long on the phone's other threads (their sleeps are real)
            sleep(Math.max(20, minimum > 0 ? appTime - (System.currentTimeMillis() - start) : 0));
            if (server.received.get() != seen || server.pending.get() > 0) {
                seen = server.received.get();
                quietSince = System.currentTimeMillis();
            }
            // Gives up after 30 s of real time beyond the minimum, even if requests are still
            // pending.
            if (System.currentTimeMillis() - start > 30000 + minimum) {
                break;
            }
        }
    }

    private static void sleep(long ms) {
        try {
            Thread.sleep(ms);
        } catch (InterruptedException e) {
            // Restores the interrupt flag so the interruption is not lost.
            Thread.currentThread().interrupt();
        }
    }

    // ---- what the screen shows ----

    private List<View> windows() {
        // The first root is the top screen's decor view; the rest come from WindowManagerGlobal's
        // private mViews list. With no screen left, the list is empty.
        List<View> roots = new ArrayList<>();
        Activity top = top();
        if (top == null) {
            return roots;
        }
        roots.add(top.getWindow().getDecorView());
        List<View> all = ReflectionHelpers.getField(WindowManagerGlobal.getInstance(), "mViews");
        for (View root : all) {
            boolean activityWindow = false;
            for (Screen s : stack) {
                activityWindow |= s.activity.getWindow().getDecorView() == root;
            }
            Activity owner = owner(root.getContext());
            // a finished screen's window may linger; only dialogs and popups are shown over the top screen
            activityWindow |= root.getLayoutParams() instanceof android.view.WindowManager.LayoutParams
                    && ((android.view.WindowManager.LayoutParams) root.getLayoutParams()).type
                    == android.view.WindowManager.LayoutParams.TYPE_BASE_APPLICATION;
            // A root is added when it is no screen's decor and no base application window, is
            // shown and attached, and belongs to the top screen or to no activity; a dialog of a
            // covered screen is left out.
            if (!activityWindow && root.isShown() && root.getWindowToken() != null && (owner == null || owner == top)) {
                roots.add(root);
            }
        }
        return roots;
    }

    /** The activity a window's context belongs to, if any. */
    private static Activity owner(android.content.Context context) {
        // Unwraps ContextWrapper layers until an Activity is reached; an application or plain
        // context gives null.
        while (context instanceof android.content.ContextWrapper && !(context instanceof Activity)) {
            context = ((android.content.ContextWrapper) context).getBaseContext();
        }
        return context instanceof Activity ? (Activity) context : null;
    }

    private void show() {
        Activity top = top();
        shown = top;
        System.out.println();
        System.out.println("== " + top.getClass().getName());
        List<View> roots = windows();
        // Names are given again on each print, so numbering restarts at 1 and matches what was
        // printed last.
        nameless.clear();
        for (int i = 0; i < roots.size(); i++) {
            List<String> texts = new ArrayList<>();
            collect(roots.get(i), texts);
            System.out.println((i == 0 ? "   " : "   [dialog] ") + String.join(" | ", texts));
            String before = passing.get(roots.get(i));
            // For dialogs only: the earlier text is printed when it differs from what the dialog
            // shows now.
            if (i > 0 && before != null && !before.equals(texts(texts))) {
                System.out.println("   [dialog, before] " + before);
            }
        }
        // Emptied after each print so that only texts seen since this print are compared next
        // time.
        passing.clear();
        android.webkit.WebView web = webView();
        if (web != null && pages.containsKey(web)) {
            System.out.println("   [web page] " + pages.get(web));
        }
        // When several toasts appeared since the last print, only the newest one's text is
        // printed.
        if (ShadowToast.shownToastCount() > toasts) {
            toasts = ShadowToast.shownToastCount();
            System.out.println("   [toast] " + ShadowToast.getTextOfLatestToast());
        }
        screenshot();
    }

    /** The texts among those collected, without the views named for having none. */
    private static String texts(List<String> collected) {
        // Entries in parentheses are the names given to views without text; for example, ["OK",
        // "(ImageView#1)", "[name: ]"] gives "OK | [name: ]".
        return collected.stream().filter(t -> !t.startsWith("(")).collect(java.util.stream.Collectors.joining(" | "));
    }

    private void collect(View view, List<String> texts) {
        // A hidden view and its whole subtree are left out.
        if (!view.isShown()) {
            return;
        }
        if (view instanceof TextView && (((TextView) view).getText().length() > 0 || view instanceof EditText)) {
            CharSequence text = ((TextView) view).getText();
            if (text.length() > 0) {
                // Password fields print one bullet for each character, so the text's length shows
                // but not its content.
                boolean secret = ((TextView) view).getTransformationMethod() instanceof android.text.method.PasswordTransformationMethod;
                texts.add((view instanceof EditText ? "[" + idName(view) + ": " : "")
                        + (secret ? text.toString().replaceAll(".", "•") : text.toString().replace('\n', ' '))
                        + (view instanceof EditText ? "]" : ""));
            } else if (view instanceof EditText) {
                // An empty field shows its id name and hint, or its id name alone when it has no
                // hint.
                texts.add("[" + idName(view) + ": " + (((EditText) view).getHint() == null ? "" : ((EditText) view).getHint()) + "]");
            }
        } else if ((view.isClickable() || view.getParent() instanceof AdapterView
                && ((AdapterView<?>) view.getParent()).getOnItemClickListener() != null)
                && !(view instanceof ViewGroup && hasText(view))) {
            // A clickable view, or a row of a list with an item listener, is printed by name
            // unless it is a group that already shows text. Without an id name, it is named by
            // class and count, so two such ImageViews become ImageView#1 and ImageView#2.
            String name = idName(view);
            if (name.equals("?")) {
                String type = view.getClass().getSimpleName() + "#";
                name = type + (nameless.keySet().stream().filter(k -> k.startsWith(type)).count() + 1);
                nameless.put(name, view);
            }
            texts.add("(" + name + ")");
        }
        // Children are visited even after their group has been printed, so the texts follow the
        // order of the view tree.
        if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                collect(((ViewGroup) view).getChildAt(i), texts);
            }
        }
    }

    /**
     * True when this view or any descendant TextView has text; visibility is not checked here.
     */
    private static boolean hasText(View view) {
        if (view instanceof TextView) {
            return ((TextView) view).getText().length() > 0;
        }
        if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                if (hasText(((ViewGroup) view).getChildAt(i))) {
                    return true;
                }
            }
        }
        return false;
    }

    private static String idName(View view) {
        try {
            // A view without an id, or with an id that has no resource name, makes the lookup
            // throw, which gives "?".
            return view.getResources().getResourceEntryName(view.getId());
        } catch (RuntimeException e) {
            return "?";
        }
    }

    private void screenshot() {
        List<View> roots = windows();
        View decor = roots.get(0);
        // A decor view that has not been laid out has no size, and no file is written.
        if (decor.getWidth() == 0 || decor.getHeight() == 0) {
            return;
        }
        Bitmap bitmap = Bitmap.createBitmap(decor.getWidth(), decor.getHeight(), Bitmap.Config.ARGB_8888);
        Canvas canvas = new Canvas(bitmap);
        decor.draw(canvas);
        for (View root : roots.subList(1, roots.size())) {
            android.view.WindowManager.LayoutParams lp = (android.view.WindowManager.LayoutParams) root.getLayoutParams();
            int vertical = lp.gravity & android.view.Gravity.VERTICAL_GRAVITY_MASK;
            int horizontal = lp.gravity & android.view.Gravity.HORIZONTAL_GRAVITY_MASK;
            float x = horizontal == android.view.Gravity.LEFT || horizontal == android.view.Gravity.START ? lp.x
                    : (decor.getWidth() - root.getWidth()) / 2f;
            // Dialogs are placed by their gravity. LEFT or START uses lp.x, and any other
            // horizontal gravity centres the dialog; TOP uses lp.y, BOTTOM measures lp.y up from
            // the bottom, and the rest are centred. For example, a 400 px dialog over a 1280 px
            // decor with no vertical gravity sits at (1280 - 400) / 2 = 440.
            float y = vertical == android.view.Gravity.TOP ? lp.y : vertical == android.view.Gravity.BOTTOM
                    ? decor.getHeight() - root.getHeight() - lp.y : (decor.getHeight() - root.getHeight()) / 2f;
            canvas.save();
            canvas.translate(x, y);
            root.draw(canvas);
            canvas.restore();
        }
        // Numbered with two digits and the top screen's class, as in 03-HomeActivity.png; the
        // numbering runs on through the whole session.
        File file = new File("target/screens", String.format("%02d-%s.png", ++shots, top().getClass().getSimpleName()));
        file.getParentFile().mkdirs();
        try (OutputStream out = new FileOutputStream(file)) {
            bitmap.compress(Bitmap.CompressFormat.PNG, 100, out);
            System.out.println("   screenshot: " + file.getPath());
        } catch (IOException e) {
            System.out.println("! screenshot: " + e);
        }
    }

    // ---- touch ----

    /**
     * The shown view with this text, or with this id name; dialogs and popups first, and of several,
     * the first that takes taps itself.
     */
    private View find(String what, boolean fields) {
        // A name printed for a view without text can be given with or without its parentheses:
        // (ImageView#1) and ImageView#1 both find that view.
        View named = nameless.get(what.replaceAll("^\\((.*)\\)$", "$1"));
        if (named != null && named.isShown()) {
            return named;
        }
        List<View> roots = windows();
        // The last window is searched first, so a dialog's match wins over one on the screen
        // beneath it.
        Collections.reverse(roots);
        for (View root : roots) {
            List<View> found = new ArrayList<>();
            find(root, what, fields, found);
            for (View view : found) {
                if (view.isClickable() || view.hasOnClickListeners()) {
                    return view;
                }
            }
            if (!found.isEmpty()) {
                return found.get(0);
            }
        }
        return null;
    }

    /**
     * Text matching is skipped for fields, and for EditText in any case; an id name matches either
     * way. Hidden subtrees are not searched.
     */
    private static void find(View view, String what, boolean fields, List<View> found) {
        if (!view.isShown()) {
            return;
        }
        boolean byText = !fields && view instanceof TextView && !(view instanceof EditText)
                && what.equals(((TextView) view).getText().toString().trim());
        if (byText || (view.getId() != View.NO_ID && what.equals(idName(view)))) {
            found.add(view);
        }
        if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                find(((ViewGroup) view).getChildAt(i), what, fields, found);
            }
        }
    }

    private void touch(String what, boolean hold) {
        View view = find(what, false);
        if (view == null) {
            throw new IllegalArgumentException("nothing shown reads " + what);
        }
        // Climbs from the found view toward the root until a view takes the tap; if none does, the
        // last parent reached becomes the target.
        for (View v = view; v.getParent() instanceof View; v = (View) v.getParent()) {
            View parent = (View) v.getParent();
            // A list row is tapped through the list's item listener unless the view has its own
            // click listener or is a clickable ancestor of the found view; a clickable found view
            // without a listener still goes to the item listener.
            if (parent instanceof AdapterView && !(v.hasOnClickListeners() || v.isClickable() && v != view)) {
                AdapterView<?> list = (AdapterView<?>) parent;
                int position = list.getPositionForView(v);
                if (hold) {
                    AdapterView.OnItemLongClickListener l = list.getOnItemLongClickListener();
                    if (l != null) {
                        // Holding a row calls the item long-click listener directly, so a listener
                        // that returns false still ends the touch here.
                        l.onItemLongClick(list, v, position, list.getItemIdAtPosition(position));
                        return;
                    }
                } else if (list.performItemClick(v, position, list.getItemIdAtPosition(position))) {
                    return;
                }
            }
            if (hold ? v.isLongClickable() : (v.hasOnClickListeners() || v.isClickable())) {
                view = v;
                break;
            }
            view = parent;
        }
        // Only ClickableSpans in spanned text count, and the first one takes the tap.
        android.text.style.ClickableSpan[] links = view instanceof TextView && ((TextView) view).getText() instanceof android.text.Spanned
                ? ((android.text.Spanned) ((TextView) view).getText()).getSpans(0, ((TextView) view).length(), android.text.style.ClickableSpan.class)
                : new android.text.style.ClickableSpan[0];
        if (hold) {
            view.performLongClick();
        } else if (links.length > 0) {
            // a link in the text takes the tap, as a touch on it would
            links[0].onClick(view);
        } else if (!view.performClick() && !(view instanceof android.widget.Checkable)) {
            // a check box that performClick toggled (with no click listener) takes no touch to toggle it back
            long now = android.os.SystemClock.uptimeMillis();
            // When performClick reports that nothing handled the click, a down and an up at (1,
            // 1), 50 ms apart, go through dispatchTouchEvent to reach views that act on touch
            // events rather than on clicks.
            view.dispatchTouchEvent(MotionEvent.obtain(now, now, MotionEvent.ACTION_DOWN, 1, 1, 0));
            view.dispatchTouchEvent(MotionEvent.obtain(now, now + 50, MotionEvent.ACTION_UP, 1, 1, 0));
        }
    }

    private void scrollToEnd() {
        AbsListView list = null;
        for (View root : windows()) {
            // The first shown list wins, searching the top screen before any dialog.
            list = list != null ? list : findList(root);
        }
        if (list == null || list.getAdapter() == null) {
            android.support.v4.view.ViewPager pager = null;
            for (View root : windows()) {
                pager = pager != null ? pager : findPager(root);
            }
            if (pager == null || pager.getAdapter() == null) {
                throw new IllegalArgumentException("no list shown");
            }
            // With no list, the first shown ViewPager jumps to its last page without animation.
            pager.setCurrentItem(pager.getAdapter().getCount() - 1, false);
            return;
        }
        // reportScrollStateChange is not public API, so it is called by reflection. The listener
        // sees touch-scroll, then the new position from the layout, then idle, as when a fling
        // stops at the end, which is when paging listeners load more.
        ReflectionHelpers.callInstanceMethod(AbsListView.class, list, "reportScrollStateChange",
                ReflectionHelpers.ClassParameter.from(int.class, AbsListView.OnScrollListener.SCROLL_STATE_TOUCH_SCROLL));
        list.setSelection(list.getAdapter().getCount() - 1);
        list.measure(View.MeasureSpec.makeMeasureSpec(list.getWidth(), View.MeasureSpec.EXACTLY),
                View.MeasureSpec.makeMeasureSpec(list.getHeight(), View.MeasureSpec.EXACTLY));
        // Measuring and laying out at the current size makes the list place the selected last row
        // and report the new position to its scroll listener.
        list.layout(list.getLeft(), list.getTop(), list.getRight(), list.getBottom());
        ReflectionHelpers.callInstanceMethod(AbsListView.class, list, "reportScrollStateChange",
                ReflectionHelpers.ClassParameter.from(int.class, AbsListView.OnScrollListener.SCROLL_STATE_IDLE));
    }

    private static AbsListView findList(View view) {
        // A hidden view hides its subtree too, so only a list on screen is found, the first one in
        // depth-first order.
        if (!view.isShown()) {
            return null;
        }
        if (view instanceof AbsListView) {
            return (AbsListView) view;
        }
        if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                AbsListView found = findList(((ViewGroup) view).getChildAt(i));
                if (found != null) {
                    return found;
                }
            }
        }
        return null;
    }

    private static android.support.v4.view.ViewPager findPager(View view) {
        // Like findList: the first shown ViewPager in depth-first order, or null.
        if (view instanceof android.support.v4.view.ViewPager && view.isShown()) {
            return (android.support.v4.view.ViewPager) view;
        }
        if (view instanceof ViewGroup && view.isShown()) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                android.support.v4.view.ViewPager found = findPager(((ViewGroup) view).getChildAt(i));
                if (found != null) {
                    return found;
                }
            }
        }
        return null;
    }

    private void back() {
        List<View> roots = windows();
        if (roots.size() > 1) {
            // The last window, a dialog or popup, receives BACK down and then up; with no dialog,
            // the top screen handles back, and any finish is taken up by follow during settle.
            View dialog = roots.get(roots.size() - 1);
            dialog.dispatchKeyEvent(new android.view.KeyEvent(android.view.KeyEvent.ACTION_DOWN, android.view.KeyEvent.KEYCODE_BACK));
            dialog.dispatchKeyEvent(new android.view.KeyEvent(android.view.KeyEvent.ACTION_UP, android.view.KeyEvent.KEYCODE_BACK));
            return;
        }
        top().onBackPressed();
    }

    /** The phone's gallery (the media store) holds one photo, a plain picture in its camera folder. */
    private static void galleryPhoto() throws IOException {
        // The photo file lies under the external storage directory, so storage must be mounted
        // first.
        File photo = new File(android.os.Environment.getExternalStorageDirectory(), "DCIM/Camera/IMG_0001.png");
        photo.getParentFile().mkdirs();
        Files.copy(Paths.get("stubs/server/data/picture.png"), photo.toPath(), java.nio.file.StandardCopyOption.REPLACE_EXISTING);
        // Every query on the media store answers one row, whatever the URI or selection; inserts,
        // deletes and updates change nothing.
        org.robolectric.shadows.ShadowContentResolver.registerProviderInternal(MediaStore.AUTHORITY, new android.content.ContentProvider() {
            @Override
            public boolean onCreate() {
                return true;
            }

            @Override
            public android.database.Cursor query(Uri uri, String[] projection, String selection, String[] args, String order) {
                // The cursor has exactly the columns asked for: the file path for DATA, Camera for
                // the bucket name and null for any other column.
                android.database.MatrixCursor rows = new android.database.MatrixCursor(projection);
                Object[] row = new Object[projection.length];
                for (int i = 0; i < projection.length; i++) {
                    row[i] = MediaStore.Images.ImageColumns.DATA.equals(projection[i]) ? photo.getPath()
                            : MediaStore.Images.ImageColumns.BUCKET_DISPLAY_NAME.equals(projection[i]) ? "Camera" : null;
                }
                rows.addRow(row);
                return rows;
            }

            @Override
            public String getType(Uri uri) {
                return "image/png";
            }

            @Override
            public Uri insert(Uri uri, android.content.ContentValues values) {
                return null;
            }

            @Override
            public int delete(Uri uri, String selection, String[] args) {
                return 0;
            }

            @Override
            public int update(Uri uri, android.content.ContentValues values, String selection, String[] args) {
                return 0;
            }
        });
    }

    /** Answers the gallery or camera screen the app opened with a plain picture. */
    private void pick() throws IOException {
        if (outside == null) {
            throw new IllegalArgumentException("no gallery or camera screen is open");
        }
        // Each pick writes a new file in the cache, named by nanoTime, so earlier results are not
        // overwritten.
        File picture = new File(RuntimeEnvironment.getApplication().getCacheDir(), "picked-" + System.nanoTime() + ".png");
        Files.copy(Paths.get("stubs/server/data/picture.png"), picture.toPath());
        Intent result = new Intent();
        Uri output = outside.getParcelableExtra(MediaStore.EXTRA_OUTPUT);
        // A camera intent that names a file output gets the picture written there and a result
        // with no data; any other intent gets the file's URI as the result data.
        if (output != null && "file".equals(output.getScheme())) {
            Files.copy(picture.toPath(), Paths.get(output.getPath()), java.nio.file.StandardCopyOption.REPLACE_EXISTING);
        } else {
            result.setData(Uri.fromFile(picture));
        }
        Activity from = outsideFrom;
        int request = outsideRequest;
        // Cleared before the result is delivered, so a second pick without a new outside screen
        // fails.
        outside = null;
        // A result is delivered only when the start expected one; the screen's lifecycle is not
        // changed.
        if (from != null && request >= 0) {
            ReflectionHelpers.callInstanceMethod(Activity.class, from, "onActivityResult",
                    ReflectionHelpers.ClassParameter.from(int.class, request),
                    ReflectionHelpers.ClassParameter.from(int.class, Activity.RESULT_OK),
                    ReflectionHelpers.ClassParameter.from(Intent.class, result));
        }
    }

    // ---- web pages ----

    /** The web view on the top screen, if one is shown. */
    private android.webkit.WebView webView() {
        // The first shown WebView in the top screen's decor, in depth-first order; dialogs are not
        // searched.
        return top() == null ? null : findShown(top().getWindow().getDecorView(), android.webkit.WebView.class);
    }

    /**
     * Returns the first shown view of the type in depth-first order; a hidden view hides its
     * subtree.
     */
    private static <T extends View> T findShown(View view, Class<T> type) {
        if (!view.isShown()) {
            return null;
        }
        if (type.isInstance(view)) {
            return type.cast(view);
        }
        for (int i = 0; view instanceof ViewGroup && i < ((ViewGroup) view).getChildCount(); i++) {
            T found = findShown(((ViewGroup) view).getChildAt(i), type);
            if (found != null) {
                return found;
            }
        }
        return null;
    }

    /**
     * Robolectric's WebView loads nothing: a page it was asked for is taken as loaded and enters its history, and
     * its clients hear so; a page the history went back to is heard as loaded again.
     */
    private void finishPages() {
        android.webkit.WebView web = webView();
        String asked = web == null ? null : Shadows.shadowOf(web).getLastLoadedUrl();
        // put returns the previous entry, so a load is taken up once per new URL; javascript: URLs
        // run script and are not pages. Clearing the page entry makes even the same URL count as
        // loaded again.
        if (asked != null && !asked.equals(loads.put(web, asked)) && !asked.startsWith("javascript:")) {
            Shadows.shadowOf(web).pushEntryToHistory(asked);
            pages.remove(web);
        }
        android.webkit.WebHistoryItem item = web == null ? null : web.copyBackForwardList().getCurrentItem();
        String url = item == null ? null : item.getUrl();
        // Clients hear of a page only when the history's current item differs from the last page
        // they heard, so going back also counts as a load.
        if (url == null || url.equals(pages.get(web))) {
            return;
        }
        pages.put(web, url);
        if (Shadows.shadowOf(web).getWebChromeClient() != null) {
            // Progress 100 comes before onPageFinished, in the order a finished load reports them.
            Shadows.shadowOf(web).getWebChromeClient().onProgressChanged(web, 100);
        }
        if (Shadows.shadowOf(web).getWebViewClient() != null) {
            Shadows.shadowOf(web).getWebViewClient().onPageFinished(web, url);
        }
    }

    /** Follows a link in the shown page as a tap on it: its client first, else the page loads it (a file downloads). */
    private void link(String url) {
        android.webkit.WebView web = webView();
        if (web == null) {
            throw new IllegalArgumentException("no web page shown");
        }
        android.webkit.WebViewClient client = Shadows.shadowOf(web).getWebViewClient();
        // A client that returns true from shouldOverrideUrlLoading handles the link itself, and
        // nothing loads.
        if (client != null && client.shouldOverrideUrlLoading(web, url)) {
            return;
        }
        String extension = android.webkit.MimeTypeMap.getFileExtensionFromUrl(url);
        android.webkit.DownloadListener download = Shadows.shadowOf(web).getDownloadListener();
        // With a download listener set, any extension other than a page's downloads: a URL ending
        // in .apk goes to the listener, while .html, .php, .jsp and .aspx load in the view, as
        // does a URL without an extension.
        if (download != null && !extension.isEmpty() && !extension.matches("s?html?|php|jsp|aspx?")) {
            // The download carries the view's user agent, no content disposition, a generic binary
            // type and length 0.
            download.onDownloadStart(url, web.getSettings().getUserAgentString(), "", "application/octet-stream", 0);
        } else {
            web.loadUrl(url);
        }
    }
}
