/*
 * Robolectric tests of the promoted-app lists on Home and Exit, fed by a local PromoServer that
 * serves a JSON catalog from a temporary file. homeOnServer points Home's two list urls at that
 * server before setup. AsyncTasks queue on a paused executor that runTasks drains, after which the
 * tests check the grid, the featured icon, the Exit list and the store-page intents. Other tests
 * call the loaders directly to pin down what happens with a broken item, a failed request and a
 * short catalog.
 */
package com.ralvonia.smartess.face.swap;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlertDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.graphics.Bitmap;
import android.os.Looper;
import android.view.View;
import android.widget.GridView;
import android.widget.ImageView;
import android.widget.ListAdapter;
import android.widget.ListView;

import com.nostra13.universalimageloader.core.ImageLoader;
import com.ralvonia.smartess.face.swap.model.AppItem;

import org.junit.After;
import org.junit.Before;
import org.junit.Rule;
import org.junit.Test;
import org.junit.rules.TemporaryFolder;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.android.util.concurrent.PausedExecutorService;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowPausedAsyncTask;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.net.ServerSocket;
import java.nio.file.Files;
import java.util.ArrayList;
import java.util.HashSet;
import java.util.List;
import java.util.Set;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;
import java.util.concurrent.TimeUnit;

import promo.PromoServer;

@RunWith(RobolectricTestRunner.class)
public class PromotedAppsTest {
    /**
     * The app's own package is put into the catalogs so the tests can check it is left out of
     * every list shown.
     */
    private static final String OWN = "com.ralvonia.smartess.face.swap";
    private static final List<String> OTHERS = List.of("app.one", "app.two", "app.three", "app.four");

    @Rule
    public TemporaryFolder tmp = new TemporaryFolder();
    /**
     * AsyncTask work waits here until runAll, so each test decides when the background loads run
     * instead of racing them.
     */
    private final PausedExecutorService executor = new PausedExecutorService();
    private PromoServer server;

    @Before
    public void setUp() {
        // The executor is installed before any activity is built, so the tasks Home starts during
        // setup land on it.
        ShadowPausedAsyncTask.overrideExecutor(executor);
    }

    @After
    public void tearDown() {
        if (server != null) {
            // The check is needed because server is set only once serve has run.
            server.stop();
        }
        // The loader is destroyed only if initialised, since only the screens a test built set it
        // up.
        if (ImageLoader.getInstance().isInited()) {
            ImageLoader.getInstance().destroy();
        }
    }

    private void serve(String catalog) throws IOException {
        File file = tmp.newFile("catalog.json");
        Files.writeString(file.toPath(), catalog);
        // The tests read the real port back through server.port() when they build the urls.
        server = new PromoServer(file, 0);
    }

    private String catalogOfFive() throws IOException {
        List<String> packages = new ArrayList<>(OTHERS);
        // Inserting at index 2 gives app.one, app.two, the own package, app.three, app.four: five
        // entries, four of them other apps.
        packages.add(2, OWN);
        return catalogOf(packages);
    }

    private String catalogOf(List<String> packages) throws IOException {
        // Every entry shares one small PNG reached through a file url, so icon loading needs no
        // network.
        File icon = tmp.newFile("icon.png");
        Bitmap bitmap = Bitmap.createBitmap(8, 8, Bitmap.Config.ARGB_8888);
        bitmap.eraseColor(0xFF3366CC);
        try (FileOutputStream out = new FileOutputStream(icon)) {
            bitmap.compress(Bitmap.CompressFormat.PNG, 100, out);
        }
        StringBuilder json = new StringBuilder("[");
        for (String pkg : packages) {
            // A comma is added only once the builder holds more than the opening "[", so two
            // packages give [{...},{...}]. AppName and PkgName both equal the package, and AppIcon
            // points at the PNG.
            json.append(json.length() > 1 ? "," : "").append("{\"AppName\":\"").append(pkg)
                    .append("\",\"PkgName\":\"").append(pkg).append("\",\"AppIcon\":\"file://")
                    .append(icon.getPath()).append("\"}");
        }
        return json.append("]").toString();
    }

    private ActivityController<HomeActivity> homeOnServer() {
        // The activity is built but not yet created, so the urls are in place before setup runs
        // onCreate.
        ActivityController<HomeActivity> controller = Robolectric.buildActivity(HomeActivity.class);
        String base = "http://127.0.0.1:" + server.port();
        // Both lists come from the same server, each from its own path.
        controller.get().frontLinkUrl = base + "/front/frontlink.php";
        controller.get().staticLinkUrl = base + "/static/staticlink.php";
        return controller;
    }

    private void runTasks() {
        // Background work runs first and the main looper after it, because task results are
        // delivered on the main looper and only then reach the views.
        executor.runAll();
        shadowOf(Looper.getMainLooper()).idle();
    }

    private static Set<String> packagesOf(ListAdapter adapter) {
        Set<String> packages = new HashSet<>();
        for (int i = 0; i < adapter.getCount(); i++) {
            // Items are cast to AppItem, so this works only on adapters over AppItem entries. A
            // set drops the order, so the checks do not depend on how a list is arranged.
            packages.add(((AppItem) adapter.getItem(i)).getPackageName());
        }
        return packages;
    }

    private static void assertOpensStorePage(String pkg, Intent intent) {
        assertEquals(Intent.ACTION_VIEW, intent.getAction());
        // A store page is a view intent on a market details uri whose id is the package.
        assertEquals("market://details?id=" + pkg, intent.getDataString());
    }

    @Test
    public void homeShowsFourOtherAppsAndAFeaturedOneThatOpenTheirStorePages() throws Exception {
        serve(catalogOfFive());
        HomeActivity home = homeOnServer().setup().get();
        // Runs the loads Home queued during setup and delivers their results.
        runTasks();

        assertEquals(View.VISIBLE, home.findViewById(R.id.link_layout).getVisibility());
        GridView grid = (GridView) home.findViewById(R.id.bottom_gridview);
        assertEquals(4, grid.getAdapter().getCount());
        // The grid has four cells holding exactly the four other packages; the own package is left
        // out.
        assertEquals(new HashSet<>(OTHERS), packagesOf(grid.getAdapter()));
        // The expected package is read from position 1 itself, so the check holds whatever order
        // the grid uses.
        grid.performItemClick(null, 1, 1);
        assertOpensStorePage(((AppItem) grid.getAdapter().getItem(1)).getPackageName(),
                shadowOf(home).getNextStartedActivity());

        View featured = home.findViewById(R.id.new_app_icon_layout);
        assertEquals(View.VISIBLE, featured.getVisibility());
        ImageView icon = (ImageView) home.findViewById(R.id.app_icon);
        assertNotNull(icon.getAnimation());
        // The icon comes from the image loader's own threads, outside the paused executor, so the
        // test polls. It allows up to 100 rounds of 20 ms, about 2 seconds, idling the looper each
        // round.
        for (int i = 0; i < 100 && icon.getDrawable() == null; i++) {
            Thread.sleep(20);
            shadowOf(Looper.getMainLooper()).idle();
        }
        assertNotNull(icon.getDrawable());
        featured.performClick();
        String featuredPackage = ((AppItem) home.featuredApps.get(0)).getPackageName();
        // The featured app is one of the others and never the own package.
        assertTrue(OTHERS.contains(featuredPackage));
        assertOpensStorePage(featuredPackage, shadowOf(home).getNextStartedActivity());
    }

    @Test
    public void exitListsTheLoadedAppsQuitsOnlyWhenConfirmedAndGoesHome() throws Exception {
        serve(catalogOfFive());
        HomeActivity home = homeOnServer().setup().get();
        runTasks();
        // Back on Home starts the Exit screen, and the intent it started is reused to build that
        // screen.
        home.onBackPressed();
        Intent toExit = shadowOf(home).getNextStartedActivity();
        Activity_Exit exit = Robolectric.buildActivity(Activity_Exit.class, toExit).setup().get();
        // Runs the ShuffleTask the Exit screen started and delivers its result.
        runTasks();

        ListView list = (ListView) exit.findViewById(R.id.exit_listview);
        // Exit shows the same four other packages that Home loaded, read from AppItem's shared
        // list.
        assertEquals(new HashSet<>(OTHERS), packagesOf(list.getAdapter()));

        exit.findViewById(R.id.exit_btn_quit).performClick();
        AlertDialog dialog = ShadowAlertDialog.getLatestAlertDialog();
        // No closes the dialog and leaves the screen open.
        dialog.getButton(DialogInterface.BUTTON_NEGATIVE).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        assertFalse(dialog.isShowing());
        assertFalse(exit.isFinishing());
        exit.findViewById(R.id.exit_btn_quit).performClick();
        // A new dialog is needed because the first one was dismissed. This time yes finishes the
        // screen.
        ShadowAlertDialog.getLatestAlertDialog().getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        assertTrue(exit.isFinishing());

        // The Home button still starts HomeActivity after the screen has begun finishing.
        exit.findViewById(R.id.exit_btn_home).performClick();
        StartAndHomeTest.assertStarted(HomeActivity.class, shadowOf(exit).getNextStartedActivity());
    }

    @Test
    public void anItemMissingAFieldEndsTheListAndKeepsTheItemsBeforeIt() throws Exception {
        // The third item, C, has no PkgName.
        serve("[{\"AppName\":\"A\",\"PkgName\":\"app.a\",\"AppIcon\":\"file:///a.png\"},"
                + "{\"AppName\":\"B\",\"PkgName\":\"app.b\",\"AppIcon\":\"file:///b.png\"},"
                + "{\"AppName\":\"C\",\"AppIcon\":\"file:///c.png\"},"
                + "{\"AppName\":\"D\",\"PkgName\":\"app.d\",\"AppIcon\":\"file:///d.png\"}]");
        HomeActivity home = homeOnServer().setup().get();

        // The loaders are called directly on the test thread, so each one has finished before the
        // next line runs.
        HomeActivity.loadFrontApps(home);
        HomeActivity.loadStaticApps(home);
        for (List<AppItem> apps : List.of(home.frontApps, home.staticApps)) {
            // Both loaders stop at C: A and B are kept, and C and D are dropped.
            assertEquals(2, apps.size());
            assertEquals("app.a", apps.get(0).getPackageName());
            assertEquals("app.b", apps.get(1).getPackageName());
        }
        // The static loader stores its own list object as the shared list, not a copy.
        assertSame(home.staticApps, AppItem.getAppList());
    }

    @Test
    public void aFailedRequestAddsNoAppsEvenAfterTheOtherLoaderHasAnswered() throws Exception {
        serve(catalogOfFive());
        HomeActivity home = homeOnServer().setup().get();
        int closedPort;
        // Opening and then closing a socket on port 0 yields a free port number that nothing
        // listens on any more.
        try (ServerSocket socket = new ServerSocket(0)) {
            closedPort = socket.getLocalPort();
        }
        home.frontLinkUrl = "http://127.0.0.1:" + closedPort + "/front/frontlink.php";

        // Front fails, static succeeds, then front fails again. The second failure comes after the
        // other loader has filled its list, and front must still stay empty.
        HomeActivity.loadFrontApps(home);
        HomeActivity.loadStaticApps(home);
        HomeActivity.loadFrontApps(home);
        // The static list has four entries, not five, because the own package is left out.
        assertEquals(4, home.staticApps.size());
        assertTrue(home.frontApps.isEmpty());
    }

    @Test
    public void fewerThanFourOtherAppsAreAllShown() throws Exception {
        // Three entries, one of them the own package, leave two other apps, fewer than four.
        serve(catalogOf(List.of("app.one", OWN, "app.two")));
        HomeActivity home = homeOnServer().setup().get();
        RandomFacesTask task = new RandomFacesTask(home);
        ExecutorService worker = Executors.newSingleThreadExecutor();
        // The task's background step runs on a single worker thread with a 10-second wait.
        // Afterwards the main looper is idled so anything the step posted to the main thread runs.
        worker.submit(() -> task.doInBackground(new Object[0])).get(10, TimeUnit.SECONDS);
        worker.shutdownNow();
        shadowOf(Looper.getMainLooper()).idle();

        GridView grid = (GridView) home.findViewById(R.id.bottom_gridview);
        // Both other apps are shown, and the own package is still left out.
        assertEquals(Set.of("app.one", "app.two"), packagesOf(grid.getAdapter()));
    }
}
