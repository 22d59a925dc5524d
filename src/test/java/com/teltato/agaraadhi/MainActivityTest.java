package com.teltato.agaraadhi;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlertDialog;
import android.app.Fragment;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.SharedPreferences;
import android.content.res.Configuration;
import android.hardware.Sensor;
import android.hardware.SensorManager;
import android.net.ConnectivityManager;
import android.net.Uri;
import android.os.Bundle;
import android.os.Looper;
import android.support.v4.widget.DrawerLayout;
import android.view.View;
import android.view.inputmethod.EditorInfo;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.TextView;

import com.joanzapata.android.iconify.Iconify;
import com.sothree.slidinguppanel.SlidingUpPanelLayout;

import dictionary.DictionaryServer;

import java.io.BufferedReader;
import java.io.IOException;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.io.UncheckedIOException;
import java.lang.reflect.Field;
import java.lang.reflect.Modifier;
import java.net.ServerSocket;
import java.net.Socket;
import java.nio.charset.StandardCharsets;
import java.time.Duration;
import java.util.List;
import java.util.stream.Collectors;

import org.json.JSONArray;
import org.junit.AfterClass;
import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.fakes.RoboMenuItem;
import org.robolectric.shadows.SensorEventBuilder;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowSensor;
import org.robolectric.shadows.ShadowToast;

/** Each job of the app, run from its start as a user would, against the stand-in dictionary service. */
@RunWith(RobolectricTestRunner.class)
public class MainActivityTest {
    private static DictionaryServer server;

    @BeforeClass
    public static void startDictionaryService() throws IOException {
        server = new DictionaryServer(0, "stubs/service/dictionary/words.tsv");
        System.setProperty("agaraadhi.service", "http://127.0.0.1:" + server.port() + "/AgaraadhiIOS/ios/service/");
    }

    @AfterClass
    public static void stopDictionaryService() {
        server.stop();
    }

    private static MainActivity start() {
        return Robolectric.buildActivity(MainActivity.class).setup().get();
    }

    private static String text(View root, int id) {
        return ((TextView) root.findViewById(id)).getText().toString();
    }

    private static boolean shown(View root, int id) {
        return root.findViewById(id).getVisibility() == View.VISIBLE;
    }

    private static View screen(MainActivity activity) {
        return activity.getWindow().getDecorView();
    }

    private static void click(MainActivity activity, int id) {
        activity.findViewById(id).performClick();
        shadowOf(Looper.getMainLooper()).idle();
    }

    /** Steps the drawers' and the panel's slides, which move only while the screen is drawn. */
    private static void settle(MainActivity activity) {
        for (int i = 0; i < 100; i++) {
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(16));
            activity.findViewById(R.id.drawer_layout).computeScroll();
            activity.findViewById(R.id.sliding_layout).computeScroll();
        }
    }

    private static boolean drawerOpen(MainActivity activity, int id) {
        return ((DrawerLayout) activity.findViewById(R.id.drawer_layout)).isDrawerOpen(activity.findViewById(id));
    }

    /** Waits for the Receiver's request, then runs its onPostExecute on the main looper. */
    private static void awaitSearch(MainActivity activity) throws InterruptedException {
        for (int i = 0; i < 500 && shown(screen(activity), R.id.loader); i++) {
            Thread.sleep(10);
            shadowOf(Looper.getMainLooper()).idle();
        }
        assertFalse("the search did not finish", shown(screen(activity), R.id.loader));
    }

    static void search(MainActivity activity, String word) throws InterruptedException {
        EditText box = (EditText) activity.findViewById(R.id.searchbar);
        box.setText(word);
        box.onEditorAction(EditorInfo.IME_ACTION_SEARCH);
        shadowOf(Looper.getMainLooper()).idle();
        if (shown(screen(activity), R.id.loader)) {
            awaitSearch(activity);
        }
    }

    /** The row as the list shows it. */
    private static View row(MainActivity activity, int listId, int position) {
        ListView list = (ListView) activity.findViewById(listId);
        list.measure(View.MeasureSpec.makeMeasureSpec(480, View.MeasureSpec.EXACTLY), View.MeasureSpec.makeMeasureSpec(800, View.MeasureSpec.EXACTLY));
        list.layout(0, 0, 480, 800);
        return list.getChildAt(position - list.getFirstVisiblePosition());
    }

    static List<String> rows(MainActivity activity, int listId) {
        ListView list = (ListView) activity.findViewById(listId);
        List<String> words = new java.util.ArrayList<>();
        for (int i = 0; list.getAdapter() != null && i < list.getAdapter().getCount(); i++) {
            words.add(text(list.getAdapter().getView(i, null, list), R.id.word));
        }
        return words;
    }

    private static void tapRow(MainActivity activity, int listId, int position) {
        ListView list = (ListView) activity.findViewById(listId);
        list.performItemClick(row(activity, listId, position), position, 0);
        shadowOf(Looper.getMainLooper()).idle();
    }

    private static void longPressRow(MainActivity activity, int listId, int position) {
        ListView list = (ListView) activity.findViewById(listId);
        list.getOnItemLongClickListener().onItemLongClick(list, row(activity, listId, position), position, 0);
        shadowOf(Looper.getMainLooper()).idle();
    }

    private static AlertDialog dialog() {
        return ShadowAlertDialog.getLatestAlertDialog();
    }

    private static String dialogMessage() {
        return dialog() == null ? null : shadowOf(dialog()).getMessage().toString();
    }

    private static void answer(int button) {
        dialog().getButton(button).performClick();
        shadowOf(Looper.getMainLooper()).idle();
    }

    private static String stored(String prefs, String key) {
        return RuntimeEnvironment.getApplication().getSharedPreferences(prefs, 0).getString(key, null);
    }

    /** The details page that the pager holds for a result. */
    private static View page(MainActivity activity, int position) {
        for (Fragment fragment : activity.getFragmentManager().getFragments()) {
            if (fragment instanceof ScreenSlidePageFragment && ((ScreenSlidePageFragment) fragment).getPageNumber() == position) {
                return fragment.getView();
            }
        }
        throw new AssertionError("no page " + position);
    }

    private static String star(boolean filled) {
        return String.valueOf((filled ? Iconify.IconValue.fa_star : Iconify.IconValue.fa_star_o).character());
    }

    private static Intent nextStarted() {
        Intent intent = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
        Intent target = intent == null ? null : (Intent) intent.getParcelableExtra(Intent.EXTRA_INTENT);
        return target != null ? target : intent;
    }

    private static List<String> dailyWords(MainActivity activity) {
        InputStream raw = activity.getResources().openRawResource(R.raw.dailyword);
        return new BufferedReader(new InputStreamReader(raw, StandardCharsets.UTF_8)).lines().collect(Collectors.toList());
    }

    @Test
    public void startShowsWordOfTheDayAndStoredLists() {
        SharedPreferences favourites = RuntimeEnvironment.getApplication().getSharedPreferences("favorites", 0);
        favourites.edit().putString("word", "[\"அன்பு\"]").putString("type", "[\"POS_noun\"]").commit();
        RuntimeEnvironment.getApplication().getSharedPreferences("recent", 0).edit().putString("words", "[\"tree\",\"sea\"]").commit();

        ActivityController<MainActivity> controller = Robolectric.buildActivity(MainActivity.class).setup();

        // The same start again when the activity is recreated from its saved state
        for (int run = 0; run < 2; run++) {
            MainActivity activity = controller.get();
            String pair = text(screen(activity), R.id.tamilwom) + ", " + text(screen(activity), R.id.englishwom);
            assertTrue(pair, dailyWords(activity).contains(pair));
            assertEquals(List.of("அன்பு"), rows(activity, R.id.listFav));
            assertEquals(List.of("tree", "sea"), rows(activity, R.id.listrecent));
            assertTrue(shown(screen(activity), R.id.listrecent));
            assertFalse(shown(screen(activity), R.id.norece));
            controller.recreate();
        }
    }

    @Test
    public void searchesEnglishWithTheKeyboardAndTamilWithTheIcon() throws InterruptedException {
        MainActivity activity = start();
        search(activity, "bank");
        assertTrue(shown(screen(activity), R.id.list));
        assertEquals(List.of("வங்கி", "கரை"), rows(activity, R.id.list));

        ((EditText) activity.findViewById(R.id.searchbar)).setText("கரை");
        click(activity, R.id.searchicon);
        awaitSearch(activity);
        assertEquals(List.of("bank", "shore"), rows(activity, R.id.list));
        assertEquals("[\"கரை\",\"bank\"]", stored("recent", "words"));
    }

    @Test
    public void searchErrorPaths() throws Exception {
        MainActivity activity = start();
        search(activity, "zebra");
        assertTrue(shown(screen(activity), R.id.noresults));
        assertFalse(shown(screen(activity), R.id.list));

        search(activity, "   ");
        assertNull(dialog());
        assertFalse(shown(screen(activity), R.id.loader));

        search(activity, "bank1");
        assertEquals(activity.getString(R.string.nospecialchars), dialogMessage());
        assertFalse(shown(screen(activity), R.id.loader));
        answer(DialogInterface.BUTTON_POSITIVE);

        // An answer cut off part way: the search ends and the failure shows as a toast
        String service = System.getProperty("agaraadhi.service");
        try (ServerSocket cutOff = new ServerSocket(0)) {
            new Thread(() -> {
                try (Socket client = cutOff.accept()) {
                    client.getInputStream().read(new byte[8192]);
                    client.getOutputStream().write("HTTP/1.1 200 OK\r\nContent-Length: 100\r\n\r\n{\"TamilWord\":".getBytes(StandardCharsets.UTF_8));
                } catch (IOException e) {
                    throw new UncheckedIOException(e);
                }
            }).start();
            System.setProperty("agaraadhi.service", "http://127.0.0.1:" + cutOff.getLocalPort() + "/");
            search(activity, "tree");
        } finally {
            System.setProperty("agaraadhi.service", service);
        }
        assertEquals("Stream Exception", ShadowToast.getTextOfLatestToast());

        ConnectivityManager connectivity = (ConnectivityManager) activity.getSystemService(Context.CONNECTIVITY_SERVICE);
        shadowOf(connectivity).setActiveNetworkInfo(null);
        search(activity, "tree");
        assertEquals(activity.getString(R.string.nointernet), dialogMessage());
        assertFalse(shown(screen(activity), R.id.loader));
    }

    @Test
    public void iconClearsTheBoxAfterASearch() throws InterruptedException {
        MainActivity activity = start();
        search(activity, "tree");
        assertTrue(shown(screen(activity), R.id.list));
        click(activity, R.id.searchicon);
        assertEquals("", text(screen(activity), R.id.searchbar));
        assertFalse(shown(screen(activity), R.id.list));
    }

    @Test
    public void tappingTheWordOfTheDaySearchesIt() throws InterruptedException {
        MainActivity activity = start();
        String tamil = text(screen(activity), R.id.tamilwom);
        String english = text(screen(activity), R.id.englishwom);

        click(activity, R.id.englishwom);
        awaitSearch(activity);
        assertEquals(english, text(screen(activity), R.id.searchbar));
        assertTrue(rows(activity, R.id.list).contains(tamil));

        click(activity, R.id.tamilwom);
        awaitSearch(activity);
        assertTrue(rows(activity, R.id.list).contains(english));
    }

    @Test
    public void tappingAResultOpensItsDetailsPage() throws Exception {
        ActivityController<MainActivity> controller = Robolectric.buildActivity(MainActivity.class).setup();
        MainActivity activity = controller.get();
        search(activity, "கரை");
        tapRow(activity, R.id.list, 1);
        settle(activity);

        SlidingUpPanelLayout panel = (SlidingUpPanelLayout) activity.findViewById(R.id.sliding_layout);
        assertEquals(SlidingUpPanelLayout.PanelState.EXPANDED, panel.getPanelState());
        View page = page(activity, 1);
        assertEquals("கரை", text(page, R.id.theword));
        assertEquals("shore", text(page, R.id.alterword));
        assertEquals(" கரை  கடற்கரை", text(page, R.id.tamilm));
        assertEquals("the land along the edge of the sea or a lake", text(page, R.id.englishm));
        assertEquals("Noun", text(page, R.id.typeinword));
        assertEquals(R.drawable.noun, shadowOf(((android.widget.ImageView) page.findViewById(R.id.wordtype)).getDrawable()).getCreatedFromResId());
        assertEquals("karai", text(page, R.id.translit));
        assertTrue(shown(screen(activity), R.id.leftbtn));
        assertFalse(shown(screen(activity), R.id.rightbtn));

        click(activity, R.id.leftbtn);
        assertEquals("bank", text(page(activity, 0), R.id.alterword));
        assertFalse(shown(screen(activity), R.id.leftbtn));
        assertTrue(shown(screen(activity), R.id.rightbtn));

        click(activity, R.id.closebtn);
        settle(activity);
        assertEquals(SlidingUpPanelLayout.PanelState.COLLAPSED, panel.getPanelState());

        // Recreated from saved state in a new process, where the pages' shared lists start empty
        Bundle saved = new Bundle();
        controller.saveInstanceState(saved).pause().stop().destroy();
        for (Field field : ScreenSlidePageFragment.class.getDeclaredFields()) {
            if (Modifier.isStatic(field.getModifiers()) && !Modifier.isFinal(field.getModifiers())) {
                field.setAccessible(true);
                field.set(null, null);
            }
        }
        View restored = page(Robolectric.buildActivity(MainActivity.class).setup(saved).get(), 1);
        assertEquals("shore", text(restored, R.id.alterword));
        assertEquals("karai", text(restored, R.id.translit));
    }

    @Test
    public void starOnTheDetailsPageAddsAndRemovesTheFavourite() throws InterruptedException {
        MainActivity activity = start();
        search(activity, "bank");
        tapRow(activity, R.id.list, 1);

        page(activity, 1).findViewById(R.id.addfav).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals("[\"கரை\"]", stored("favorites", "word"));
        assertEquals("[\"geology\"]", stored("favorites", "type"));
        assertEquals(List.of("கரை"), rows(activity, R.id.listFav));
        assertEquals(star(true), text(page(activity, 1), R.id.addfav));
        assertTrue(shown(row(activity, R.id.list, 1), R.id.listFavStar));
        assertFalse(shown(row(activity, R.id.list, 0), R.id.listFavStar));

        page(activity, 1).findViewById(R.id.addfav).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals("[]", stored("favorites", "word"));
        assertEquals(List.of(), rows(activity, R.id.listFav));
        assertEquals(star(false), text(page(activity, 1), R.id.addfav));
        assertFalse(shown(row(activity, R.id.list, 1), R.id.listFavStar));
    }

    @Test
    public void longPressOnAResultAddsAFavouriteWithAPopup() throws InterruptedException {
        MainActivity activity = start();
        search(activity, "tree");
        longPressRow(activity, R.id.list, 0);

        assertEquals("[\"மரம்\"]", stored("favorites", "word"));
        assertEquals("[\"POS_noun\"]", stored("favorites", "type"));
        assertEquals(List.of("மரம்"), rows(activity, R.id.listFav));
        assertTrue(shown(row(activity, R.id.list, 0), R.id.listFavStar));
        assertNotNull(activity.getFragmentManager().findFragmentByTag("cusTag"));
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(2100));
        assertNull(activity.getFragmentManager().findFragmentByTag("cusTag"));

        longPressRow(activity, R.id.list, 0);
        assertEquals("[]", stored("favorites", "word"));
        assertFalse(shown(row(activity, R.id.list, 0), R.id.listFavStar));
    }

    @Test
    public void favouritesDrawerSearchesAndRemovesAFavourite() throws InterruptedException {
        RuntimeEnvironment.getApplication().getSharedPreferences("favorites", 0).edit()
                .putString("word", "[\"sea\",\"மலை\"]").putString("type", "[\"POS_noun\",\"geology\"]").commit();
        MainActivity activity = start();
        click(activity, R.id.favBtn);
        settle(activity);
        assertTrue(drawerOpen(activity, R.id.favItemsList));

        tapRow(activity, R.id.listFav, 1);
        awaitSearch(activity);
        assertEquals("மலை", text(screen(activity), R.id.searchbar));
        assertEquals(List.of("mountain"), rows(activity, R.id.list));

        longPressRow(activity, R.id.listFav, 0);
        answer(DialogInterface.BUTTON_NEGATIVE);
        assertEquals(List.of("sea", "மலை"), rows(activity, R.id.listFav));

        longPressRow(activity, R.id.listFav, 0);
        assertEquals(activity.getString(R.string.favrem), dialogMessage());
        answer(DialogInterface.BUTTON_POSITIVE);
        assertEquals(List.of("மலை"), rows(activity, R.id.listFav));
        assertEquals("[\"மலை\"]", stored("favorites", "word"));
        assertEquals("[\"geology\"]", stored("favorites", "type"));
    }

    @Test
    public void shakingTogglesTheFavouritesDrawer() {
        ActivityController<MainActivity> controller = Robolectric.buildActivity(MainActivity.class).create();
        MainActivity activity = controller.get();
        SensorManager sensors = (SensorManager) activity.getSystemService(Context.SENSOR_SERVICE);
        Sensor accelerometer = ShadowSensor.newInstance(Sensor.TYPE_ACCELEROMETER);
        shadowOf(sensors).addSensor(accelerometer);
        controller.start().resume().visible();

        float[] rest = {0f, 0.3f, 9.8f};
        float[] shake = {12f, 25f, 9.8f};
        long[] times = {100, 1000, 1100, 2000};
        float[][] readings = {rest, shake, shake, shake};
        boolean[] open = {false, true, true, false};
        for (int i = 0; i < readings.length; i++) {
            shadowOf(sensors).sendSensorEventToListeners(SensorEventBuilder.newBuilder(accelerometer, readings[i])
                    .setTimestamp(times[i] * 1000000L).build());
            settle(activity);
            assertEquals("reading " + i, open[i], drawerOpen(activity, R.id.favItemsList));
        }
    }

    @Test
    public void recentSearchesListSearchAndRemove() throws InterruptedException {
        MainActivity activity = start();
        click(activity, R.id.recBtn);
        settle(activity);
        assertTrue(drawerOpen(activity, R.id.recentListItem));
        assertTrue(shown(screen(activity), R.id.norece));

        search(activity, "tree");
        search(activity, "sea");
        search(activity, "tree");
        search(activity, "zebra");
        assertEquals(List.of("sea", "tree"), rows(activity, R.id.listrecent));
        assertFalse(shown(screen(activity), R.id.norece));

        tapRow(activity, R.id.listrecent, 1);
        awaitSearch(activity);
        assertEquals("tree", text(screen(activity), R.id.searchbar));
        assertEquals(List.of("மரம்"), rows(activity, R.id.list));

        longPressRow(activity, R.id.listrecent, 0);
        assertEquals(activity.getString(R.string.recrem), dialogMessage());
        answer(DialogInterface.BUTTON_POSITIVE);
        assertEquals(List.of("tree"), rows(activity, R.id.listrecent));
        longPressRow(activity, R.id.listrecent, 0);
        answer(DialogInterface.BUTTON_POSITIVE);
        assertEquals("[]", stored("recent", "words"));
        assertTrue(shown(screen(activity), R.id.norece));

        search(activity, "sea");
        search(activity, "sky");
        click(activity, R.id.clearall);
        assertEquals(activity.getString(R.string.receremall), dialogMessage());
        answer(DialogInterface.BUTTON_POSITIVE);
        assertEquals("[]", stored("recent", "words"));
        assertTrue(shown(screen(activity), R.id.norece));
        assertFalse(shown(screen(activity), R.id.listrecent));
    }

    @Test
    public void homeShowsTheWordOfTheDayAgain() throws InterruptedException {
        MainActivity activity = start();
        search(activity, "zebra");
        assertFalse(shown(screen(activity), R.id.womLogo));
        click(activity, R.id.home);
        assertTrue(shown(screen(activity), R.id.womLogo));
        assertFalse(shown(screen(activity), R.id.noresults));
        assertFalse(shown(screen(activity), R.id.list));
    }

    @Test
    public void aboutDrawerLinksTitleAndMenu() {
        ActivityController<MainActivity> controller = Robolectric.buildActivity(MainActivity.class).setup();
        MainActivity activity = controller.get();
        click(activity, R.id.drawericon);
        settle(activity);
        assertTrue(drawerOpen(activity, R.id.navList));
        assertEquals(activity.getString(R.string.about), activity.getSupportActionBar().getTitle().toString());

        click(activity, R.id.sharediv);
        Intent share = nextStarted();
        assertEquals(Intent.ACTION_SEND, share.getAction());
        assertTrue(share.getStringExtra(Intent.EXTRA_TEXT).contains("id=com.teltato.agaraadhi"));

        click(activity, R.id.maildiv);
        Intent mail = nextStarted();
        assertEquals(Uri.parse("mailto:support@dictionary.example"), mail.getData());
        assertTrue(mail.getStringExtra(Intent.EXTRA_TEXT).contains("OS API Level: 35"));

        click(activity, R.id.fivestar);
        assertEquals(Uri.parse("market://details?id=com.teltato.agaraadhi"), nextStarted().getData());

        click(activity, R.id.karefolink);
        assertEquals(Uri.parse("http://www.dictionary-labs.example/"), nextStarted().getData());

        // With no app to answer, mail shows a toast and rating falls back to the web page
        shadowOf(RuntimeEnvironment.getApplication()).checkActivities(true);
        click(activity, R.id.maildiv);
        assertEquals("No email clients installed.", ShadowToast.getTextOfLatestToast());
        Intent web = new Intent(Intent.ACTION_VIEW, Uri.parse("https://play.google.com/store/apps/details?id=com.teltato.agaraadhi"));
        shadowOf(activity.getPackageManager()).addResolveInfoForIntent(web, new android.content.pm.ResolveInfo());
        click(activity, R.id.fivestar);
        assertEquals(web.getData(), nextStarted().getData());

        activity.onBackPressed();
        settle(activity);
        assertEquals(activity.getString(R.string.app_name), activity.getSupportActionBar().getTitle().toString());
        assertTrue(activity.onOptionsItemSelected(new RoboMenuItem(R.id.action_settings)));
        assertTrue(activity.onOptionsItemSelected(new RoboMenuItem(android.R.id.home)));
        settle(activity);
        assertTrue(drawerOpen(activity, R.id.navList));
        Configuration landscape = new Configuration(activity.getResources().getConfiguration());
        landscape.orientation = Configuration.ORIENTATION_LANDSCAPE;
        controller.configurationChange(landscape);
        assertTrue(drawerOpen(activity, R.id.navList));
    }

    @Test
    public void sharingAWordKeepsTheTextWithin160Characters() throws InterruptedException {
        MainActivity activity = start();
        search(activity, "tamil");
        tapRow(activity, R.id.list, 0);
        page(activity, 0).findViewById(R.id.sharetheword).performClick();

        String shared = nextStarted().getStringExtra(Intent.EXTRA_TEXT);
        assertTrue(shared, shared.length() <= 160);
        assertTrue(shared, shared.startsWith(activity.getString(R.string.wordintamil) + ": தமிழ்\n"));
        assertTrue(shared, shared.contains(activity.getString(R.string.meaningintamil) + ":  தமிழ் மொழி"));
        assertTrue(shared, shared.contains("..."));
    }

    @Test
    public void backClosesDrawerThenPanelThenAsksToLeave() throws InterruptedException {
        MainActivity activity = start();
        search(activity, "tree");
        tapRow(activity, R.id.list, 0);
        click(activity, R.id.favBtn);
        settle(activity);
        SlidingUpPanelLayout panel = (SlidingUpPanelLayout) activity.findViewById(R.id.sliding_layout);

        activity.onBackPressed();
        settle(activity);
        assertFalse(drawerOpen(activity, R.id.favItemsList));
        assertEquals(SlidingUpPanelLayout.PanelState.EXPANDED, panel.getPanelState());

        activity.onBackPressed();
        settle(activity);
        assertEquals(SlidingUpPanelLayout.PanelState.COLLAPSED, panel.getPanelState());
        assertNull(dialog());

        activity.onBackPressed();
        assertFalse(activity.isFinishing());
        answer(DialogInterface.BUTTON_POSITIVE);
        assertTrue(activity.isFinishing());
    }

    @Test
    public void typeKeysMapToIconsAndLabels() {
        imageCats cats = new imageCats();
        assertEquals(R.drawable.verb, cats.imgName("POS_verb"));
        assertEquals("Verb", cats.typeName("POS_verb"));
        assertEquals(R.drawable.it, cats.imgName("T_computer"));
        assertEquals(R.drawable.it, cats.imgName("informTech"));
        assertEquals("Mathematics", cats.typeName("mathematics"));
        assertEquals(R.drawable.miscellaneous, cats.imgName("medicine"));
        assertEquals("Misc", cats.typeName("medicine"));
    }

    @Test
    public void specialCharacterCheck() {
        MainActivity activity = start();
        assertFalse(activity.containsSpecialCharacter("கடல் sea shore"));
        for (String s : new String[] {"sea2", "a.b", "a\\b", "a_b", "a-b", "~"}) {
            assertTrue(s, activity.containsSpecialCharacter(s));
        }
    }

    @Test
    public void adapterShowsTheFirstNonEmptyText() throws Exception {
        JSONArray empty = new JSONArray("[\"\",\"\"]");
        CustomAdapter adapter = new CustomAdapter(RuntimeEnvironment.getApplication(), new JSONArray("[\"\",\"word\"]"),
                new JSONArray("[\"POS_noun\",\"POS_noun\"]"), new JSONArray("[\"fallback\"]"),
                new JSONArray("[\"\",\"x\"]"), new JSONArray("[\"fallback\",\"y\"]"), empty);
        View first = adapter.getView(0, null, null);
        assertEquals("fallback", text(first, R.id.word));
        assertTrue(shown(first, R.id.listFavStar));
        assertEquals("word", text(adapter.getView(1, null, null), R.id.word));
    }
}
