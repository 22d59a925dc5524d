/*
 * Runs a Tamil–English dictionary search screen. A query from the search bar, the word-of-the-day
 * entry, a favourite or a recent item is tagged "ta" if any character lies outside Basic Latin and
 * "en" otherwise. The Receiver task then fetches JSON for text_lang from the service and fills the
 * result list and a ViewPager of detail pages. Favourites live in the "favorites" preferences as
 * two parallel JSON arrays under "word" and "type", and recent searches live in "recent" under
 * "words"; most handlers reread these strings, rebuild the arrays and swap in a fresh adapter. The
 * fields tamilWord, type, customAdapter and mPagerAdapter are set only when a search succeeds, so
 * row clicks, long-presses, page changes and addFav depend on a completed search. A shake
 * listener, registered in onResume and removed in onPause, toggles the favourites drawer.
 */
package com.teltato.agaraadhi;

import android.app.AlertDialog;
import android.app.DialogFragment;
import android.app.Fragment;
import android.app.FragmentManager;
import android.content.ActivityNotFoundException;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.SharedPreferences;
import android.content.res.Configuration;
import android.hardware.Sensor;
import android.hardware.SensorManager;
import android.net.ConnectivityManager;
import android.net.Uri;
import android.os.AsyncTask;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.support.v13.app.FragmentStatePagerAdapter;
import android.support.v4.view.PagerAdapter;
import android.support.v4.view.ViewPager;
import android.support.v4.widget.DrawerLayout;
import android.support.v7.app.ActionBarActivity;
import android.support.v7.app.ActionBarDrawerToggle;
import android.text.Editable;
import android.text.TextWatcher;
import android.view.KeyEvent;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;
import android.view.inputmethod.EditorInfo;
import android.view.inputmethod.InputMethodManager;
import android.widget.AdapterView;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.joanzapata.android.iconify.Iconify;
import com.sothree.slidinguppanel.SlidingUpPanelLayout;

import java.io.BufferedReader;
import java.io.IOException;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.net.MalformedURLException;
import java.net.URI;
import java.net.URISyntaxException;
import java.net.URL;
import java.util.ArrayList;
import java.util.Random;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

import org.apache.http.HttpResponse;
import org.apache.http.client.HttpClient;
import org.apache.http.client.methods.HttpGet;
import org.apache.http.impl.client.DefaultHttpClient;
import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * Keeps all screen state in fields shared by the anonymous listeners, the Receiver task and the
 * pager adapter. Listeners read these fields when they fire, so each sees whichever array or
 * adapter was assigned last.
 */
public class MainActivity extends ActionBarActivity {

    /**
     * Obtained in onCreate and used by onResume and onPause, which rely on onCreate having run
     * first.
     */
    private SensorManager mSensorManager;
    /**
     * Its shake callback, set in onCreate, opens or closes the favourites drawer.
     */
    private ShakeEvent mSensorListener;

    /**
     * Mode flag for the search icon: true means a tap starts a search, false means a tap clears
     * the bar and hides the results. Each search start sets it to false, and any edit of the bar's
     * text resets it to true through the text watcher.
     */
    private boolean clear = true;

    private InputMethodManager imm;
    /**
     * Last parsed service response; onPostExecute reads the word, type and meaning arrays from it,
     * and the "Translit" string for non-English searches.
     */
    private JSONObject responseJSON;
    /**
     * The response arrays tamilWord, englishWord, type, englishMeaning and tamilMeaning are
     * index-aligned per result. theWordListArr and theTypeListArr hold the favourites and are kept
     * the same length, so index i pairs a word with its type. recentWordArr mirrors the stored
     * recent list, and the temp arrays collect the entries kept while one index is dropped.
     */
    private JSONArray type, englishWord, tamilWord, englishMeaning, tamilMeaning, theWordListArr,theTypeListArr, recentWordArr, tempTypeArray, tempWordArray, tempRecentArray;

    //WOM
    private ArrayList<String> womTamilArray, womEnglishArray;
    /**
     * The word-of-the-day lists are filled line by line from the raw resource, so one index gives
     * a Tamil word and its English pair. These two views show the pair picked at random, and
     * tapping either one searches for its text.
     */
    private TextView womTamilTV, womEnglishTV;

    /**
     * Icon text views rendered through Iconify. searchIcon switches between the search and close
     * glyphs to show the clear mode, and addFav is looked up only inside the addFav method.
     */
    private TextView searchIcon, navToggler, favToggler, recToggler, homeBtn, leftbtn, rightbtn, closebtn, addFav;
    /**
     * Result list, favourites drawer list and recent drawer list, in that order.
     */
    private ListView listView, favlistView, recentlistView;
    private ProgressBar progressBar;
    private EditText editText;
    private LinearLayout womLogo, clearAll;
    private ImageView imgLogo, karefolink;
    /**
     * Empty-state labels: noresults shows when a response has no words, and norec shows when the
     * recent list is empty.
     */
    private TextView noresults, norec;

    /**
     * language is "ta" or "en". It is set by the Basic Latin check just before each search and
     * read later by onPostExecute, the pager adapter and the favourite code. transNotes is read
     * from "Translit" only for non-English searches, so an English search keeps its previous
     * value.
     */
    private String language, transNotes;
    /**
     * customAdapter backs the result list. mAdapter is reused for whichever drawer list,
     * favourites or recent, was rebuilt last, and the removal paths rebuild only when it is
     * non-null.
     */
    private CustomAdapter customAdapter, mAdapter;

    //Drawer
    private RelativeLayout mDrawerList, mFavList, mRecList;
    /**
     * Hosts three drawers: the about/navigation panel, favourites and recent; onBackPressed closes
     * them in that order.
     */
    private DrawerLayout mDrawerLayout;
    private ActionBarDrawerToggle mDrawerToggle;
    /**
     * Captured in onCreate so that closing a drawer can restore it after opening one has set the
     * about title.
     */
    private String mActivityTitle;

    //Slide Up
    private SlidingUpPanelLayout slidingUpPanelLayout;

    //Fav
    private ArrayList favArrayList;

    //Fav Popup
    private ArrayList tamilwordList;
    /**
     * Fetched from customAdapter before each favourite toggle. For a result position, the first
     * non-null of tamilwordList, englishM, tamilM and lastW becomes the favourite's word.
     */
    private ArrayList englishM;
    private ArrayList tamilM;
    private ArrayList lastW;

    //Recent
    private ArrayList<String> revrecList;
    /**
     * String copy of the recent list, used for the duplicate check and the prepend before
     * recentWordArr is rewritten.
     */
    private ArrayList recArrayList;

    // Constant
    private final String TAG = "MainActivity";
    /**
     * Recipient of the feedback mail built in the maildiv click handler, which uses mailSubject as
     * the subject.
     */
    private final String mailKarky = "support@dictionary.example";
    private final String mailSubject = "Agaraadhi - Android App";

    //PagerTab View
    private ViewPager mPager;
    /**
     * Created anew by each successful search and null until then, which the favourite removal
     * paths check.
     */
    private PagerAdapter mPagerAdapter;
    /**
     * Page count returned by getCount; it stays 0 until a search with results sets it to the
     * length of tamilWord.
     */
    private int NUM_PAGES = 0;

    /**
     * Views, listeners, stored favourites and recent searches are set up on every create, also
     * when the activity is recreated from saved state, since later clicks and onResume depend on
     * this pass having run.
     */
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        // Framework setup has to run before anything else in this method.
        super.onCreate(savedInstanceState);
        // The layout must be inflated before any findViewById below, or those lookups find
        // nothing.
        setContentView(R.layout.activity_main);
        {

            //WOM
            InputStream inputStream = this.getResources().openRawResource(R.raw.dailyword);
            womEnglishArray = new ArrayList<String>();
            womTamilArray = new ArrayList<String>();
            // The lists are created first because the reader appends to them. A random index in
            // 0..size-1 then picks one row; for example, 30 lines give randInt(0, 29).
            convertStreamToArrayList(inputStream);

            //Getting random no
            int num = this.randInt(0, womEnglishArray.size() - 1);

            womTamilTV = (TextView)findViewById(R.id.tamilwom);
            womEnglishTV = (TextView)findViewById(R.id.englishwom);

            //Settings words of the month
            womTamilTV.setText(womTamilArray.get(num));
            // Both views use the same index, so the Tamil word and its English pair stay matched.
            womEnglishTV.setText(womEnglishArray.get(num));

            //Onclick event
            womEnglishTV.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // The tap copies the word into the search bar and follows the same path as a
                    // typed search, except that the special-character check is not applied.
                    if (imm.isAcceptingText()) {
                        imm.showSoftInputFromInputMethod(editText.getWindowToken(), 0);
                    } else {
                        imm.hideSoftInputFromWindow(editText.getWindowToken(), 0);
                    }
                    String search = womEnglishTV.getText().toString().trim();
                    editText.setText(search);
                    // Language detection sets "en" after each Basic Latin character and stops at
                    // the first other character with "ta". So "tea" gives "en", while a word
                    // containing any Tamil letter gives "ta"; blank text leaves language as it
                    // was.
                    char[] lang = editText.getText().toString().trim().toCharArray();
                    for (char c : lang) {
                        if (Character.UnicodeBlock.of(c) != Character.UnicodeBlock.BASIC_LATIN) {
                            language = "ta";
                            break;
                        }
                        language = "en";
                    }
                    if(checkInternetConnection()) {
                        MainActivity.Receiver receiver = new MainActivity.Receiver(editText.getText().toString().trim(), language);
                        receiver.execute();
                        // Set after setText because setText fires the text watcher, which resets
                        // clear to true. This order leaves the icon in clear mode once the search
                        // starts.
                        clear = false;
                    } else {
                        // Without a connection no task starts, and clear keeps the true value the
                        // watcher just set.
                        new AlertDialog.Builder(MainActivity.this)
                                .setTitle(getResources().getString(R.string.title) + " : " +getResources().getString(R.string.noint))
                                .setMessage(getResources().getString(R.string.nointernet))
                                .setCancelable(false)
                                .setPositiveButton(getResources().getString(R.string.okay), null)
                                .show();
                    }
                }
            });

            // Same flow as the English word-of-the-day view, using the Tamil text.
            womTamilTV.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    if (imm.isAcceptingText()) {
                        imm.showSoftInputFromInputMethod(editText.getWindowToken(), 0);
                    } else {
                        imm.hideSoftInputFromWindow(editText.getWindowToken(), 0);
                    }
                    String search = womTamilTV.getText().toString().trim();
                    editText.setText(search);
                    char[] lang = editText.getText().toString().trim().toCharArray();
                    for (char c : lang) {
                        if (Character.UnicodeBlock.of(c) != Character.UnicodeBlock.BASIC_LATIN) {
                            language = "ta";
                            break;
                        }
                        language = "en";
                    }
                    if(checkInternetConnection()) {
                        MainActivity.Receiver receiver = new MainActivity.Receiver(editText.getText().toString().trim(), language);
                        receiver.execute();
                        clear = false;
                    } else {
                        new AlertDialog.Builder(MainActivity.this)
                                .setTitle(getResources().getString(R.string.title) + " : " +getResources().getString(R.string.noint))
                                .setMessage(getResources().getString(R.string.nointernet))
                                .setCancelable(false)
                                .setPositiveButton(getResources().getString(R.string.okay), null)
                                .show();
                    }
                }
            });

            //Navigation Bar
            mDrawerList = (RelativeLayout) findViewById(R.id.navList);
            mFavList = (RelativeLayout) findViewById(R.id.favItemsList);
            mRecList = (RelativeLayout) findViewById(R.id.recentListItem);
            mDrawerLayout = (DrawerLayout) findViewById(R.id.drawer_layout);
            mActivityTitle = getTitle().toString();
            // setupDrawer reads mDrawerLayout, so it has to follow that lookup.
            setupDrawer();
            editText = (EditText) findViewById(R.id.searchbar);
            searchIcon = (TextView) findViewById(R.id.searchicon);
            // Empty arrays give the favourite and recent code something to append to when nothing
            // is stored yet.
            theWordListArr = new JSONArray();
            theTypeListArr = new JSONArray();
            recentWordArr = new JSONArray();
            navToggler = (TextView) findViewById(R.id.drawericon);
            imgLogo = (ImageView) findViewById(R.id.agalogo);
            favToggler = (TextView) findViewById(R.id.favBtn);
            recToggler = (TextView) findViewById(R.id.recBtn);
            homeBtn = (TextView) findViewById(R.id.home);
            progressBar = (ProgressBar) findViewById(R.id.loader);
            listView = (ListView) findViewById(R.id.list);
            favlistView = (ListView) findViewById(R.id.listFav);
            recentlistView = (ListView) findViewById(R.id.listrecent);
            noresults = (TextView) findViewById(R.id.noresults);
            // The listeners set above use imm only when tapped, which happens after this
            // assignment.
            imm = (InputMethodManager) getSystemService(INPUT_METHOD_SERVICE);
            womLogo = (LinearLayout) findViewById(R.id.womLogo);
            norec = (TextView) findViewById(R.id.norece);
            clearAll = (LinearLayout) findViewById(R.id.clearall);

            clearAll.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // Rereads the stored string, so the dialog reflects what is saved rather than
                    // the in-memory copy.
                    final SharedPreferences recword = getApplicationContext().getSharedPreferences("recent", Context.MODE_PRIVATE);
                    String recentWordStr = recword.getString("words", null);
                    if(recentWordStr != null) {
                        try {
                            recentWordArr = new JSONArray(recentWordStr);
                        } catch (JSONException e) {
                            e.printStackTrace();
                        }
                        // A stored empty array shows no dialog, so tapping clear on an empty list
                        // does nothing.
                        if(recentWordArr.length() != 0) {
                            new AlertDialog.Builder(MainActivity.this)
                                    .setTitle(getResources().getString(R.string.title))
                                    .setMessage(getResources().getString(R.string.receremall))
                                    .setCancelable(false)
                                    .setPositiveButton(getResources().getString(R.string.yes), new DialogInterface.OnClickListener() {
                                        public void onClick(DialogInterface dialog, int id) {
                                            recentWordArr = new JSONArray();
                                            SharedPreferences.Editor editorrec = recword.edit();
                                            // Stores "[]" rather than removing the key. Later
                                            // reads therefore find a non-null, non-empty string,
                                            // and onPostExecute takes its prepend path.
                                            editorrec.putString("words", recentWordArr.toString());
                                            editorrec.apply();
                                            // A fresh adapter over the empty array replaces the
                                            // old rows before the list is hidden and the empty
                                            // label is shown.
                                            mAdapter = new CustomAdapter(getApplicationContext(), recentWordArr, null, null, null, null, null);
                                            recentlistView.setAdapter(mAdapter);
                                            mAdapter.notifyDataSetChanged();
                                            recentlistView.setVisibility(View.GONE);
                                            norec.setVisibility(View.VISIBLE);
                                        }
                                    })
                                    .setNegativeButton(getResources().getString(R.string.cancel), new DialogInterface.OnClickListener() {
                                        public void onClick(DialogInterface dialog, int id) {

                                        }
                                    })
                                    .show();
                        }
                    }
                }
            });

            SharedPreferences prefword = getApplicationContext().getSharedPreferences("favorites", Context.MODE_PRIVATE);
            // favorites holds the "word" and "type" keys; recent holds "words".
            final SharedPreferences recword = getApplicationContext().getSharedPreferences("recent", Context.MODE_PRIVATE);

            //Rec
            String recentWordStr = recword.getString("words", null);
            if(recentWordStr != null) {
                try {
                    recentWordArr = new JSONArray(recentWordStr);
                } catch (JSONException e) {
                    e.printStackTrace();
                }
                // Only a stored, non-empty list is shown; otherwise the list and the label keep
                // their layout defaults.
                if(recentWordArr != null && recentWordArr.length() != 0) {
                    mAdapter = new CustomAdapter(getApplicationContext(), recentWordArr, null, null, null, null, null);
                    recentlistView.setAdapter(mAdapter);
                    mAdapter.notifyDataSetChanged();
                    recentlistView.setVisibility(View.VISIBLE);
                    norec.setVisibility(View.GONE);
                }
            }

            //Fav
            String favWordsStr = prefword.getString("word", null);
            String favTypeStr = prefword.getString("type", null);
            // Both keys must be present. The two arrays are treated as the same length, so row i
            // of the favourites list pairs with type i.
            if(favWordsStr != null && favTypeStr != null) {
                try {
                    theTypeListArr = new JSONArray(favTypeStr);
                    theWordListArr = new JSONArray(favWordsStr);
                    mAdapter = new CustomAdapter(getApplicationContext(), theWordListArr, theTypeListArr, null, null, null, null);
                    favlistView.setAdapter(mAdapter);
                    mAdapter.notifyDataSetChanged();
                } catch (JSONException e) {
                    e.printStackTrace();
                }
            }

            karefolink = (ImageView)findViewById(R.id.karefolink);

            // Opens a fixed web page through whatever app handles ACTION_VIEW for it.
            karefolink.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    Intent viewIntent = new Intent(Intent.ACTION_VIEW,
                            Uri.parse("http://www.dictionary-labs.example/"));
                    startActivity(viewIntent);
                }
            });

            //ViewPager
            mPager = (ViewPager) findViewById(R.id.pager);

            //Iconify
            TextView clock = (TextView)findViewById(R.id.clock);
            // addIcons turns "{fa-...}" markers in each view's text into glyphs. Any later setText
            // with a marker must call it again, as the search icon code does.
            Iconify.addIcons(searchIcon);
            Iconify.addIcons(navToggler);
            Iconify.addIcons(favToggler);
            Iconify.addIcons(recToggler);
            Iconify.addIcons(homeBtn);
            Iconify.addIcons(clock);
            Iconify.addIcons((TextView)findViewById(R.id.staroslide));
            Iconify.addIcons((TextView)findViewById(R.id.starslide));

            //Get the SensorManager instance
            mSensorManager = (SensorManager)getSystemService(Context.SENSOR_SERVICE);
            // Get the ShakeEvent object
            mSensorListener = new ShakeEvent();

            // Each detected shake flips the favourites drawer between open and closed.
            mSensorListener.setOnShakeListener(new ShakeEvent.OnShakeListener() {
                @Override
                public void onShake() {
                    if (mDrawerLayout.isDrawerOpen(mFavList)) {
                        mDrawerLayout.closeDrawers();
                    } else {
                        mDrawerLayout.openDrawer(mFavList);
                    }
                }
            });

            //Setting OnClick
            homeBtn.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // Returns to the start view: the logo shows and the result list and no-results
                    // label hide, while the search bar text is kept.
                    womLogo.setVisibility(View.VISIBLE);
                    noresults.setVisibility(View.GONE);
                    listView.setVisibility(View.GONE);
                }
            });

            TextView smsImg = ((TextView)findViewById(R.id.smsimg));
            Iconify.addIcons(smsImg);
            LinearLayout sharediv = (LinearLayout)findViewById(R.id.sharediv);
            sharediv.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // Sends a fixed plain-text share message through a chooser.
                    Intent sendIntent = new Intent();
                    sendIntent.setAction(Intent.ACTION_SEND);
                    sendIntent.putExtra(Intent.EXTRA_TEXT, "Agaraadhi - Online Tamil Dictionary \n \n https://play.google.com/store/apps/details?id=com.teltato.agaraadhi \n \n #Agaraadhi #TamilDictionary");
                    sendIntent.setType("text/plain");
                    startActivity(Intent.createChooser(sendIntent, "Share via"));
                }
            });

            LinearLayout maildiv = (LinearLayout)findViewById(R.id.maildiv);
            maildiv.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // Device details go after a separator line in the body, so the feedback mail
                    // carries the OS build, API level, device and model.
                    String details = "\n \n \n -----------------------";
                    details += "\n OS Version: " + System.getProperty("os.version") + "(" + Build.VERSION.INCREMENTAL + ")";
                    details += "\n OS API Level: " + Build.VERSION.SDK_INT;
                    details += "\n Device: " + Build.DEVICE;
                    details += "\n Model (and Product): " + Build.MODEL + " (" + Build.PRODUCT + ")";

                    // ACTION_SENDTO with a mailto URI offers only apps that handle mail. If none
                    // is installed, the exception is caught and a toast is shown.
                    Intent emailIntent = new Intent(Intent.ACTION_SENDTO);
                    emailIntent.setData(Uri.parse("mailto:" + mailKarky));
                    emailIntent.putExtra(Intent.EXTRA_SUBJECT, mailSubject);
                    emailIntent.putExtra(Intent.EXTRA_TEXT, details);
                    try {
                        startActivity(Intent.createChooser(emailIntent, "Send email via"));
                    } catch (ActivityNotFoundException ex) {
                        Toast.makeText(MainActivity.this, "No email clients installed.", Toast.LENGTH_SHORT).show();
                    }
                }
            });

            LinearLayout fivestar = (LinearLayout)findViewById(R.id.fivestar);
            fivestar.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    final String appPackageName = getPackageName();
                    try {
                        // Tries the store app's market URI first and falls back to the web store
                        // page when no app handles it.
                        startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse("market://details?id=" + appPackageName)));
                    } catch (ActivityNotFoundException anfe) {
                        startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse("https://play.google.com/store/apps/details?id=" + appPackageName)));
                    }
                }
            });

            //Whole View Pager stuff
            leftbtn = (TextView)findViewById(R.id.leftbtn);
            leftbtn.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // ViewPager clamps the target to the valid page range, so a tap at either end
                    // stays put.
                    mPager.setCurrentItem(mPager.getCurrentItem() - 1);
                }
            });

            rightbtn = (TextView)findViewById(R.id.rightbtn);
            closebtn = (TextView)findViewById(R.id.closebtn);

            rightbtn.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    mPager.setCurrentItem(mPager.getCurrentItem() + 1);
                }
            });

            Iconify.addIcons(leftbtn);
            Iconify.addIcons(rightbtn);
            Iconify.addIcons(closebtn);

            // Opens the detail panel at the tapped result; list rows and pager pages share one
            // order, so position selects the matching page. A single result hides both arrows.
            // Otherwise, with 3 results for example, position 0 hides only the left arrow,
            // position 2 (the last) hides only the right, and position 1 shows both.
            listView.setOnItemClickListener( new AdapterView.OnItemClickListener() {
                @Override
                public void onItemClick( AdapterView<?> parent, View view, int position, long id) {
                    if(imm.isAcceptingText()) {
                        imm.hideSoftInputFromWindow(editText.getWindowToken(), 0);
                    } else {
                        imm.showSoftInputFromInputMethod(editText.getWindowToken(), 0);
                    }

                    //Removing arrows to exact count of items length
                    if(tamilWord.length() == 1) {
                        leftbtn.setVisibility(View.GONE);
                        rightbtn.setVisibility(View.GONE);
                    } else if(position == 0 && tamilWord.length() > 1) {
                        leftbtn.setVisibility(View.GONE);
                        rightbtn.setVisibility(View.VISIBLE);
                    } else if(position + 1 == tamilWord.length()) {

                        rightbtn.setVisibility(View.GONE);
                        leftbtn.setVisibility(View.VISIBLE);
                    } else {
                        leftbtn.setVisibility(View.VISIBLE);
                        rightbtn.setVisibility(View.VISIBLE);
                    }

                    // The panel is looked up on first use, so onBackPressed treats a null panel as
                    // nothing to collapse.
                    slidingUpPanelLayout = (SlidingUpPanelLayout) findViewById(R.id.sliding_layout);
                    slidingUpPanelLayout.setPanelState(SlidingUpPanelLayout.PanelState.EXPANDED);
                    slidingUpPanelLayout.setDragView(findViewById(R.id.closebtn));
                    slidingUpPanelLayout.setEnableDragViewTouchEvents(true);
                    // Passing false jumps to the page without the slide animation.
                    mPager.setCurrentItem(position, false);
                }
            });

            // A long-press toggles the row's word in favourites: it adds the word with a popup if
            // absent and removes it otherwise.
            listView.setOnItemLongClickListener(new AdapterView.OnItemLongClickListener() {
                @Override
                public boolean onItemLongClick(AdapterView<?> parent, View view, int position, long id) {
                    // String copy of the favourites, so indexOf compares plain words.
                    favArrayList = new ArrayList();
                    if(theWordListArr != null) {
                        for(int i=0; i<theWordListArr.length(); i++) {
                            try {
                                favArrayList.add(String.valueOf(theWordListArr.get(i)));
                            } catch (JSONException e) {
                                e.printStackTrace();
                            }
                        }
                    }

                    // The word is the first non-null of the four adapter lists at this position;
                    // for example, a null Tamil entry with a non-null English meaning picks the
                    // English meaning.
                    tamilwordList = customAdapter.getTamilwordList();
                    englishM = customAdapter.getEnglishM();
                    tamilM = customAdapter.getTamilM();
                    lastW = customAdapter.getLastW();
                    String theWordString;

                    if(tamilwordList.get(position) == null) { //Tamil field is null
                        if(englishM.get(position) == null) { //English is also null
                            if(tamilM.get(position) == null) { //Null
                                theWordString = lastW.get(position).toString();
                            } else {
                                theWordString = tamilM.get(position).toString();
                            }
                        } else {
                            theWordString = englishM.get(position).toString();
                        }
                    } else {
                        theWordString = tamilwordList.get(position).toString();
                    }

                    // -1 means the word is not yet a favourite, so the add branch runs.
                    if(favArrayList.indexOf(theWordString) == -1) {
                        // Shown with the tag "cusTag" so the delayed runnable below can find and
                        // dismiss it.
                        FavPopup.newInstance().show(getFragmentManager(), "cusTag");

                        SharedPreferences prefs = getApplicationContext().getSharedPreferences("favorites", Context.MODE_PRIVATE);
                        String favWord = prefs.getString("word", null);
                        String favType = prefs.getString("type", null);

                        // When stored favourites exist, the saved arrays are reparsed and appended
                        // to, so the write below keeps what is saved. Both language branches
                        // append the word and this result's type in the same step, which keeps the
                        // two arrays the same length.
                        if (favWord != null && favType != null) {
                            if (!favWord.isEmpty() && !favType.isEmpty()) {
                                if (language.equals("en")) {
                                    try {
                                        theWordListArr = new JSONArray(favWord);
                                        theTypeListArr = new JSONArray(favType);
                                        theWordListArr.put(theWordString);
                                        theTypeListArr.put(String.valueOf(type.get(position)));
                                        mAdapter = new CustomAdapter(getApplicationContext(), theWordListArr, theTypeListArr, null, null, null, null);
                                        favlistView.setAdapter(mAdapter);
                                        mAdapter.notifyDataSetChanged();
                                    } catch (JSONException e) {
                                        e.printStackTrace();
                                    }
                                } else {
                                    try {
                                        theWordListArr = new JSONArray(favWord);
                                        theTypeListArr = new JSONArray(favType);
                                        theWordListArr.put(theWordString);
                                        theTypeListArr.put(String.valueOf(type.get(position)));
                                        mAdapter = new CustomAdapter(getApplicationContext(), theWordListArr, theTypeListArr, null, null, null, null);
                                        favlistView.setAdapter(mAdapter);
                                        mAdapter.notifyDataSetChanged();
                                    } catch (JSONException e) {
                                        e.printStackTrace();
                                    }
                                }
                                SharedPreferences.Editor editor = prefs.edit();
                                editor.putString("word", theWordListArr.toString());
                                editor.putString("type", theTypeListArr.toString());
                                editor.apply();
                            }
                        } else {
                            // With no saved favourites yet, the in-memory arrays, empty from
                            // onCreate, take the first entry before being written.
                            try {
                                if (language.equals("en")) {
                                    theWordListArr.put(theWordString);
                                    theTypeListArr.put(String.valueOf(type.get(position)));
                                    mAdapter = new CustomAdapter(getApplicationContext(), theWordListArr, theTypeListArr, null, null, null, null);
                                    favlistView.setAdapter(mAdapter);
                                    mAdapter.notifyDataSetChanged();
                                } else {
                                    theWordListArr.put(theWordString);
                                    theTypeListArr.put(String.valueOf(type.get(position)));
                                    mAdapter = new CustomAdapter(getApplicationContext(), theWordListArr, theTypeListArr, null, null, null, null);
                                    favlistView.setAdapter(mAdapter);
                                    mAdapter.notifyDataSetChanged();
                                }
                                SharedPreferences.Editor editor = prefs.edit();
                                editor.putString("word", theWordListArr.toString());
                                editor.putString("type", theTypeListArr.toString());
                                editor.apply();
                            } catch (JSONException e) {
                                e.printStackTrace();
                            }
                        }

                        // Shows the star on the pressed row at once, without rebuilding the result
                        // list.
                        view.findViewById(R.id.listFavStar).setVisibility(View.VISIBLE);

                        // The result adapter and the pager pages get the new favourites. The pager
                        // adapter returns POSITION_NONE, so notify rebuilds its pages with the
                        // updated array.
                        customAdapter.setFavArray(theWordListArr);
                        ScreenSlidePageFragment.setFavArrayJSON(theWordListArr);
                        mPagerAdapter.notifyDataSetChanged();

                        // The Handler is created on the UI thread, so the runnable runs there
                        // after 2000 ms and dismisses the popup if it is still attached.
                        new Handler().postDelayed(new Runnable() {
                            @Override
                            public void run() {
                                DialogFragment df = (DialogFragment) getFragmentManager().findFragmentByTag("cusTag");
                                if (null != df) {
                                    df.dismiss();
                                }
                            }
                        }, 2000);

                    } else {

                        // Index of the word in the in-memory favourites; it is applied to the
                        // reread stored arrays, which relies on both holding the same order.
                        int pos;
                        if (language.equals("en")) {
                            pos = favArrayList.indexOf(theWordString);
                        } else {
                            pos = favArrayList.indexOf(theWordString);
                        }

                        SharedPreferences prefword = getApplicationContext().getSharedPreferences("favorites", Context.MODE_PRIVATE);
                        String favWordsStr = prefword.getString("word", null);
                        String favTypeStr = prefword.getString("type", null);
                        try {
                            theWordListArr = new JSONArray(favWordsStr);
                            theTypeListArr = new JSONArray(favTypeStr);
                        } catch (JSONException e) {
                            e.printStackTrace();
                        }
                        // Copies every entry except pos into fresh arrays. For example, words [a,
                        // b, c] with pos 1 become [a, c], and the types drop their second entry
                        // too, keeping both arrays aligned.
                        int len = theWordListArr.length();
                        tempWordArray = new JSONArray();
                        tempTypeArray = new JSONArray();
                        if(theWordListArr != null && theTypeListArr != null) {
                            for (int i = 0; i < len; i++) {
                                if(i != pos) {
                                    try {
                                        tempWordArray.put(theWordListArr.get(i));
                                        tempTypeArray.put(theTypeListArr.get(i));
                                    } catch (JSONException e) {
                                        e.printStackTrace();
                                    }
                                }
                            }
                        }

                        theWordListArr = tempWordArray;
                        theTypeListArr = tempTypeArray;
                        // The shortened arrays replace both stored strings.
                        SharedPreferences.Editor editor = prefword.edit();
                        editor.putString("word", theWordListArr.toString());
                        editor.putString("type", theTypeListArr.toString());
                        editor.apply();

                        // The favourites list is rebuilt only if mAdapter was ever set; the star
                        // on the pressed row is then hidden.
                        if(theWordListArr != null && mAdapter != null) {
                            mAdapter = new CustomAdapter(getApplicationContext(), theWordListArr, theTypeListArr, null, null, null, null);
                            favlistView.setAdapter(mAdapter);
                            mAdapter.notifyDataSetChanged();
                            view.findViewById(R.id.listFavStar).setVisibility(View.GONE);
                            customAdapter.setFavArray(theWordListArr);
                            if (mPagerAdapter != null) {
                                ScreenSlidePageFragment.setFavArrayJSON(theWordListArr);
                                mPagerAdapter.notifyDataSetChanged();
                            }
                        }

                    }

                    // Returning true consumes the long-press, so the row's click handler does not
                    // also fire.
                    return true;
                }
            });

            favlistView.setOnItemClickListener( new AdapterView.OnItemClickListener() {

                @Override
                public void onItemClick( AdapterView<?> parent, View view, int position, long id) {
                    // Searches for the tapped favourite. The favourites adapter is built from
                    // theWordListArr, so position indexes it directly.
                    try {
                        if (imm.isAcceptingText()) {
                            imm.showSoftInputFromInputMethod(editText.getWindowToken(), 0);
                        } else {
                            imm.hideSoftInputFromWindow(editText.getWindowToken(), 0);
                        }
                        String search = theWordListArr.getString(position);
                        editText.setText(search);

                        char[] lang = editText.getText().toString().trim().toCharArray();
                        for (char c : lang) {
                            if (Character.UnicodeBlock.of(c) != Character.UnicodeBlock.BASIC_LATIN) {
                                language = "ta";
                                break;
                            }
                            language = "en";
                        }

                        if(checkInternetConnection()) {
                            MainActivity.Receiver receiver = new MainActivity.Receiver(editText.getText().toString().trim(), language);
                            receiver.execute();
                            clear = false;
                        } else {
                            new AlertDialog.Builder(MainActivity.this)
                                    .setTitle(getResources().getString(R.string.title) + " : " +getResources().getString(R.string.noint))
                                    .setMessage(getResources().getString(R.string.nointernet))
                                    .setCancelable(false)
                                    .setPositiveButton(getResources().getString(R.string.okay), null)
                                    .show();
                        }

                        // The drawer closes whether or not a search started.
                        mDrawerLayout.closeDrawer(mFavList);
                    } catch (JSONException e) {
                        e.printStackTrace();
                    }
                }
            });

            recentlistView.setOnItemClickListener( new AdapterView.OnItemClickListener() {

                @Override
                public void onItemClick( AdapterView<?> parent, View view, int position, long id) {
                    try {
                        if (imm.isAcceptingText()) {
                            imm.showSoftInputFromInputMethod(editText.getWindowToken(), 0);
                        } else {
                            imm.hideSoftInputFromWindow(editText.getWindowToken(), 0);
                        }
                        // Position indexes recentWordArr, the array the recent adapter was built
                        // from.
                        String search = recentWordArr.getString(position);
                        editText.setText(search);

                        char[] lang = editText.getText().toString().trim().toCharArray();
                        for (char c : lang) {
                            if (Character.UnicodeBlock.of(c) != Character.UnicodeBlock.BASIC_LATIN) {
                                language = "ta";
                                break;
                            }
                            language = "en";
                        }

                        if(checkInternetConnection()) {
                            MainActivity.Receiver receiver = new MainActivity.Receiver(editText.getText().toString().trim(), language);
                            receiver.execute();
                            clear = false;
                        } else {
                            new AlertDialog.Builder(MainActivity.this)
                                    .setTitle(getResources().getString(R.string.title) + " : " +getResources().getString(R.string.noint))
                                    .setMessage(getResources().getString(R.string.nointernet))
                                    .setCancelable(false)
                                    .setPositiveButton(getResources().getString(R.string.okay), null)
                                    .show();
                        }

                        mDrawerLayout.closeDrawer(mRecList);
                    } catch (JSONException e) {
                        e.printStackTrace();
                    }
                }
            });

            favlistView.setOnItemLongClickListener(new AdapterView.OnItemLongClickListener() {
                @Override
                public boolean onItemLongClick(AdapterView<?> parent, View view, final int position, long id) {

                    // Asks before removing; only the Yes button changes anything.
                    new AlertDialog.Builder(MainActivity.this)
                            .setTitle(getResources().getString(R.string.title))
                            .setMessage(getResources().getString(R.string.favrem))
                            .setCancelable(false)
                            .setPositiveButton(getResources().getString(R.string.yes), new DialogInterface.OnClickListener() {
                                public void onClick(DialogInterface dialog, int id) {
                                    SharedPreferences prefword = getApplicationContext().getSharedPreferences("favorites", Context.MODE_PRIVATE);
                                    String favWordsStr = prefword.getString("word", null);
                                    String favTypeStr = prefword.getString("type", null);
                                    try {
                                        // Reads the saved arrays, then drops the entry at the
                                        // tapped position, in the same way as the result-list
                                        // removal.
                                        theWordListArr = new JSONArray(favWordsStr);
                                        theTypeListArr = new JSONArray(favTypeStr);
                                    } catch (JSONException e) {
                                        e.printStackTrace();
                                    }
                                    int len = theWordListArr.length();
                                    tempWordArray = new JSONArray();
                                    tempTypeArray = new JSONArray();
                                    if(theWordListArr != null && theTypeListArr != null) {
                                        for (int i = 0; i < len; i++) {
                                            if(i != position) {
                                                try {
                                                    tempWordArray.put(theWordListArr.get(i));
                                                    tempTypeArray.put(theTypeListArr.get(i));
                                                } catch (JSONException e) {
                                                    e.printStackTrace();
                                                }
                                            }
                                        }
                                    }

                                    theWordListArr = tempWordArray;
                                    theTypeListArr = tempTypeArray;
                                    SharedPreferences.Editor editor = prefword.edit();
                                    editor.putString("word", theWordListArr.toString());
                                    editor.putString("type", theTypeListArr.toString());
                                    editor.apply();

                                    // Besides the favourites list, an existing result list is
                                    // rebuilt with the new array so its stars match. The word
                                    // arrays are chosen by the last search's language.
                                    if(theWordListArr != null && mAdapter != null) {
                                        mAdapter = new CustomAdapter(getApplicationContext(), theWordListArr, theTypeListArr, null, null, null, null);
                                        favlistView.setAdapter(mAdapter);
                                        mAdapter.notifyDataSetChanged();

                                        if(customAdapter != null) {
                                            if (language.equals("en")) {
                                                customAdapter = new CustomAdapter(getApplicationContext(), tamilWord, type, theWordListArr, englishMeaning, tamilMeaning, englishWord);
                                            } else {
                                                customAdapter = new CustomAdapter(getApplicationContext(), englishWord, type, theWordListArr, englishMeaning, tamilMeaning, tamilWord);
                                            }
                                            listView.setAdapter(customAdapter);
                                            customAdapter.notifyDataSetChanged();
                                        }

                                        if(mPagerAdapter != null) {
                                            ScreenSlidePageFragment.setFavArrayJSON(theWordListArr);
                                            mPagerAdapter.notifyDataSetChanged();
                                        }
                                    }
                                }
                            })
                            .setNegativeButton(getResources().getString(R.string.cancel), new DialogInterface.OnClickListener() {
                                public void onClick(DialogInterface dialog, int id) {
                                }
                            })
                            .show();
                    // Consumes the long-press so no click follows.
                    return true;
                }
            });

            recentlistView.setOnItemLongClickListener(new AdapterView.OnItemLongClickListener() {
                @Override
                public boolean onItemLongClick(AdapterView<?> parent, View view, final int position, long id) {

                    new AlertDialog.Builder(MainActivity.this)
                            .setTitle(getResources().getString(R.string.title))
                            .setMessage(getResources().getString(R.string.recrem))
                            .setCancelable(false)
                            .setPositiveButton(getResources().getString(R.string.yes), new DialogInterface.OnClickListener() {
                                public void onClick(DialogInterface dialog, int id) {
                                    SharedPreferences prefword = getApplicationContext().getSharedPreferences("recent", Context.MODE_PRIVATE);
                                    String recentWordStr = prefword.getString("words", null);
                                    try {
                                        recentWordArr = new JSONArray(recentWordStr);
                                    } catch (JSONException e) {
                                        e.printStackTrace();
                                    }
                                    // len is the count before removal, so len == 1 below means the
                                    // list has just become empty. For example, removing the only
                                    // item from [a] leaves [] and shows the empty label.
                                    int len = recentWordArr.length();
                                    tempRecentArray = new JSONArray();
                                    if(recentWordArr != null) {
                                        for (int i = 0; i < len; i++) {
                                            if(i != position) {
                                                try {
                                                    tempRecentArray.put(recentWordArr.get(i));
                                                } catch (JSONException e) {
                                                    e.printStackTrace();
                                                }
                                            }
                                        }
                                    }

                                    recentWordArr = tempRecentArray;
                                    SharedPreferences.Editor editor = prefword.edit();
                                    editor.putString("words", recentWordArr.toString());
                                    editor.apply();

                                    if(recentWordArr != null && mAdapter != null) {
                                        mAdapter = new CustomAdapter(getApplicationContext(), recentWordArr, null, null, null, null, null);
                                        recentlistView.setAdapter(mAdapter);
                                        mAdapter.notifyDataSetChanged();
                                        if(len == 1) {
                                            recentlistView.setVisibility(View.GONE);
                                            norec.setVisibility(View.VISIBLE);
                                        }
                                    }
                                }
                            })
                            .setNegativeButton(getResources().getString(R.string.cancel), new DialogInterface.OnClickListener() {
                                public void onClick(DialogInterface dialog, int id) {
                                }
                            })
                            .show();
                    return true;
                }
            });

            favToggler.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    mDrawerLayout.openDrawer(mFavList);
                }
            });

            recToggler.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    mDrawerLayout.openDrawer(mRecList);
                }
            });

            mPager.setOnPageChangeListener(new ViewPager.SimpleOnPageChangeListener() {
                @Override
                public void onPageSelected(int position) {
                    // Same arrow rule as the row click, applied to each page the pager settles on.
                    if(tamilWord.length() == 1) {
                        leftbtn.setVisibility(View.GONE);
                        rightbtn.setVisibility(View.GONE);
                    } else if(position == 0 && tamilWord.length() > 1) {
                        leftbtn.setVisibility(View.GONE);
                        rightbtn.setVisibility(View.VISIBLE);
                    } else if(position + 1 == tamilWord.length()) {

                        rightbtn.setVisibility(View.GONE);
                        leftbtn.setVisibility(View.VISIBLE);
                    } else {
                        leftbtn.setVisibility(View.VISIBLE);
                        rightbtn.setVisibility(View.VISIBLE);
                    }

                    // Asks for the action bar menu to be rebuilt for the new page.
                    invalidateOptionsMenu();
                }
            });

            TextView.OnEditorActionListener editorActionListener = new TextView.OnEditorActionListener() {
                @Override
                public boolean onEditorAction(TextView v, int actionId, KeyEvent event) {
                    // Only the keyboard's search action starts a search, and blank text is
                    // ignored.
                    if (actionId == EditorInfo.IME_ACTION_SEARCH) {

                        if(editText.getText().toString().trim().length() > 0) {

                            // Special characters are rejected before the connection check, so an
                            // offline user sees that message first.
                            if(!containsSpecialCharacter(editText.getText().toString())) {

                                if(checkInternetConnection()) {
                                    char[] lang = editText.getText().toString().trim().toCharArray();
                                    for (char c : lang) {
                                        if (Character.UnicodeBlock.of(c) != Character.UnicodeBlock.BASIC_LATIN) {
                                            language = "ta";
                                            break;
                                        }
                                        language = "en";
                                    }
                                    MainActivity.Receiver receiver = new MainActivity.Receiver(editText.getText().toString().trim(), language);
                                    receiver.execute();
                                    clear = false;
                                } else {
                                    new AlertDialog.Builder(MainActivity.this)
                                            .setTitle(getResources().getString(R.string.title) + " : " +getResources().getString(R.string.noint))
                                            .setMessage(getResources().getString(R.string.nointernet))
                                            .setCancelable(false)
                                            .setPositiveButton(getResources().getString(R.string.okay), null)
                                            .show();
                                }

                            } else {
                                new AlertDialog.Builder(MainActivity.this)
                                        .setTitle(getResources().getString(R.string.title))
                                        .setMessage(getResources().getString(R.string.nospecialchars))
                                        .setCancelable(false)
                                        .setPositiveButton(getResources().getString(R.string.okay), null)
                                        .show();
                            }
                        }
                    }
                    // True is returned for every action, so the editor's default handling never
                    // runs, even for non-search actions.
                    return true;
                }
            };
            editText.setOnEditorActionListener(editorActionListener);

            editText.addTextChangedListener(new TextWatcher() {
                public void afterTextChanged(Editable s) {
                }
                public void beforeTextChanged(CharSequence s, int start, int count, int after) {
                }

                // Any edit, including setText from a click handler, restores the search glyph and
                // search mode and asks for the keyboard.
                public void onTextChanged(CharSequence s, int start, int before, int count) {
                    searchIcon.setText("{fa-search}");
                    Iconify.addIcons(searchIcon);
                    imm.showSoftInput(editText, 0);
                    clear = true;
                }
            });

            searchIcon.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // clear false means a search started since the last edit. The tap empties the
                    // bar, which fires the watcher, and then hides the results.
                    if(!clear) {
                        editText.setText("");
                        searchIcon.setText("{fa-search}");
                        listView.setVisibility(View.GONE);
                        Iconify.addIcons(searchIcon);
                        clear = true;
                    } else {
                        // Search mode checks special characters, then the connection, then that
                        // the text is not blank; blank text with a connection does nothing.
                        if(!containsSpecialCharacter(editText.getText().toString())) {
                            if(checkInternetConnection()) {
                                if (editText.getText().toString().trim().length() > 0) {
                                    char[] lang = editText.getText().toString().trim().toCharArray();
                                    for (char c : lang) {
                                        if (Character.UnicodeBlock.of(c) != Character.UnicodeBlock.BASIC_LATIN) {
                                            language = "ta";
                                            break;
                                        }
                                        language = "en";
                                    }
                                    MainActivity.Receiver receiver = new MainActivity.Receiver(editText.getText().toString().trim(), language);
                                    receiver.execute();
                                    clear = false;
                                }
                            } else {
                                new AlertDialog.Builder(MainActivity.this)
                                        .setTitle(getResources().getString(R.string.title) + " : " +getResources().getString(R.string.noint))
                                        .setMessage(getResources().getString(R.string.nointernet))
                                        .setCancelable(false)
                                        .setPositiveButton(getResources().getString(R.string.okay), null)
                                        .show();
                            }
                        } else {
                            new AlertDialog.Builder(MainActivity.this)
                                    .setTitle(getResources().getString(R.string.title))
                                    .setMessage(getResources().getString(R.string.nospecialchars))
                                    .setCancelable(false)
                                    .setPositiveButton(getResources().getString(R.string.okay), null)
                                    .show();
                        }
                    }
                }
            });

            navToggler.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // Opens the about/navigation drawer.
                    mDrawerLayout.openDrawer(mDrawerList);
                }
            });
        }
    }

    /**
     * Ties the drawers to the action bar toggle. Both callbacks call super first so the toggle's
     * indicator state stays in step before the title changes.
     */
    private void setupDrawer() {
        mDrawerToggle = new ActionBarDrawerToggle(this, mDrawerLayout, R.string.drawer_open, R.string.drawer_close) {
            @Override
            public void onDrawerOpened(View drawerView) {
                super.onDrawerOpened(drawerView);
                getSupportActionBar().setTitle(R.string.about);
                invalidateOptionsMenu(); // calls onPrepareOptionsMenu()
            }

            @Override
            public void onDrawerClosed(View view) {
                super.onDrawerClosed(view);
                // Restores the title saved in onCreate.
                getSupportActionBar().setTitle(mActivityTitle);
                invalidateOptionsMenu(); // calls onPrepareOptionsMenu()
            }
        };

        mDrawerToggle.setDrawerIndicatorEnabled(true);
        // The toggle becomes the drawer listener, which is what makes the two callbacks above
        // fire.
        mDrawerLayout.setDrawerListener(mDrawerToggle);
    }

    @Override
    public void onConfigurationChanged(Configuration newConfig) {
        super.onConfigurationChanged(newConfig);
        // Forwards the change so the toggle can refresh its indicator.
        mDrawerToggle.onConfigurationChanged(newConfig);
    }

    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
        getMenuInflater().inflate(R.menu.menu_main, menu);
        return true;
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        // The settings item is consumed with no action.
        if (item.getItemId() == R.id.action_settings) {
            return true;
        }

        // Pass the event to ActionBarDrawerToggle, if it returns
        // true, then it has handled the app icon touch event
        if (mDrawerToggle.onOptionsItemSelected(item)) {
            return true;
        }

        return super.onOptionsItemSelected(item);
    }

    // Processing to feed the stream into a string
    private String convertStreamToString(InputStream is) {
        // Appends lines without separators; for example, lines {"k": and 1} join as {"k":1}, which
        // is enough for a JSON body.
        StringBuilder total = new StringBuilder();
        BufferedReader rd = new BufferedReader(new InputStreamReader(is));
        String line;
        try {
            while((line = rd.readLine()) != null) {
                total.append(line);
            }
            // On a read error, the text read so far is returned.
            rd.close();
        } catch(Exception e)
        {
            // Called from the Receiver's background thread, so the toast goes to the UI thread
            runOnUiThread(new Runnable() {
                @Override
                public void run() {
                    Toast.makeText(MainActivity.this, "Stream Exception", Toast.LENGTH_SHORT).show();
                }
            });
        }
        return total.toString();
    }

    // Reads "tamil, english" lines into the word-of-the-day lists
    private void convertStreamToArrayList(InputStream is) {
        // Each line is split on ", " and its first two parts are stored; for example, "x, y" adds
        // x to the Tamil list and y to the English list. A line without the separator throws, and
        // the catch turns that into a toast, keeping the rows added so far.
        BufferedReader rd = new BufferedReader(new InputStreamReader(is));
        String line;
        try {
            while((line = rd.readLine()) != null) {
                StringBuilder total = new StringBuilder();
                total.append(line);
                String[] val = total.toString().split(", ");
                womTamilArray.add(val[0]);
                womEnglishArray.add(val[1]);
            }
            rd.close();
        } catch(Exception e)
        {
            // Runs on the UI thread here, since onCreate calls this method directly.
            Toast.makeText(MainActivity.this, "Stream Exception", Toast.LENGTH_SHORT).show();
        }
    }

    /**
     * One task per search. It captures the text and language at creation, so later edits to the
     * bar do not change the request.
     */
    private class Receiver extends AsyncTask<Void,Void,String>
    {
        public String lang;
        public String text;
        public Receiver(String text,String lang)
        {
            this.lang = lang;
            this.text = text;
        }
        /**
         * Runs on the UI thread before the request: it hides the logo, the old results and the
         * no-results label, and shows the spinner.
         */
        protected void onPreExecute() {
            womLogo.setVisibility(View.GONE);
            noresults.setVisibility(View.GONE);
            listView.setVisibility(View.GONE);
            progressBar.setVisibility(View.VISIBLE);
            if(imm.isAcceptingText()) {
                imm.hideSoftInputFromWindow(editText.getWindowToken(), 0);
            } else {
                imm.showSoftInputFromInputMethod(editText.getWindowToken(), 0);
            }
        }
        @Override
        protected String doInBackground(Void... params) {
            HttpClient httpclient = new DefaultHttpClient();
            HttpGet httpget = null;
            // The base URL comes from the "agaraadhi.service" system property or the default, with
            // text and language joined by "_"; for example, "cat" and "en" give base + "cat_en".
            String tempurl= System.getProperty("agaraadhi.service", "http://203.0.113.10/AgaraadhiIOS/ios/service/")+text+"_"+lang;
            URL url = null;
            try {
                url = new URL(tempurl);
                // The multi-part URI constructor quotes illegal characters such as spaces, and
                // toASCIIString percent-encodes non-ASCII text as UTF-8, so Tamil queries reach
                // the server escaped.
                URI uri = new URI(url.getProtocol(), url.getUserInfo(), url.getHost(), url.getPort(), url.getPath(), url.getQuery(), url.getRef());
                tempurl = uri.toASCIIString();
                httpget = new HttpGet(tempurl);
            } catch (MalformedURLException e) {
                e.printStackTrace();
            } catch (URISyntaxException e) {
                e.printStackTrace();
            }
            // Starts empty so that any failure below leaves an empty body, which the JSONObject
            // parse in onPostExecute rejects; the caught JSONException then shows the server-down
            // dialog.
            String line = "";
            HttpResponse response = null;
            try {
                response = httpclient.execute(httpget);
                if (response != null){
                    InputStream inputstream = response.getEntity().getContent();
                    line = convertStreamToString(inputstream);
                } else {
                    new AlertDialog.Builder(MainActivity.this)
                            .setTitle(getResources().getString(R.string.title))
                            .setMessage(getResources().getString(R.string.serverdown))
                            .setCancelable(false)
                            .setPositiveButton(getResources().getString(R.string.okay), null)
                            .show();
                }
            } catch (IOException e) {
            }
            // Each task makes its own client, so shutting down its connection manager here
            // releases that request's connections.
            httpclient.getConnectionManager().shutdown();
            return line;
        }

        /**
         * Runs on the UI thread with the body from doInBackground. The response must hold
         * "TamilWord" and "EnglishWord" arrays, and also "Type", "EnglishMeaning" and
         * "TamilMeaning" when both are non-empty; a missing key raises JSONException, which skips
         * the rest and shows the server-down dialog.
         */
        protected void onPostExecute(String message){

            // The spinner is hidden first, whatever the outcome.
            progressBar.setVisibility(View.GONE);

            // The close glyph marks that the next icon tap clears the bar, matching the clear =
            // false set when the task started.
            searchIcon.setText("{fa-times}");
            Iconify.addIcons(searchIcon);

            try {
                responseJSON = new JSONObject(message);
                tamilWord = responseJSON.getJSONArray("TamilWord");
                englishWord = responseJSON.getJSONArray("EnglishWord");

                // Both arrays must be non-empty; otherwise only the no-results label shows and the
                // previous adapters stay in place.
                if(tamilWord.length() != 0 && englishWord.length() != 0) {

                    listView.setVisibility(View.VISIBLE);
                    // Type and the two meaning arrays are read only when words exist. NUM_PAGES
                    // then follows the length of tamilWord, which the arrow logic also uses as the
                    // result count.
                    type = responseJSON.getJSONArray("Type");
                    englishMeaning = responseJSON.getJSONArray("EnglishMeaning");
                    tamilMeaning = responseJSON.getJSONArray("TamilMeaning");

                    //Do when Number of Pages Changes.
                    NUM_PAGES = tamilWord.length();

                    // For "en" the adapter gets tamilWord first and englishWord last; for any
                    // other language the two swap, so the first array always holds the other
                    // language's words.
                    if (language.equals("en")) {
                        customAdapter = new CustomAdapter(getApplicationContext(), tamilWord, type, theWordListArr, englishMeaning, tamilMeaning, englishWord);
                    } else {
                        customAdapter = new CustomAdapter(getApplicationContext(), englishWord, type, theWordListArr, englishMeaning, tamilMeaning, tamilWord);
                        transNotes = responseJSON.getString("Translit");
                    }

                    listView.setAdapter(customAdapter);
                    customAdapter.notifyDataSetChanged();

                    // A new pager adapter per search makes every page rebuild from the new arrays.
                    mPagerAdapter = new ScreenSlidePagerAdapter(getFragmentManager());
                    mPager.setAdapter(mPagerAdapter);
                    mPagerAdapter.notifyDataSetChanged();

                    final SharedPreferences recword = getApplicationContext().getSharedPreferences("recent", Context.MODE_PRIVATE);

                    // String copy of the in-memory recent list for the duplicate check.
                    recArrayList = new ArrayList();
                    if(recentWordArr != null) {
                        for(int i=0; i<recentWordArr.length(); i++) {
                            try {
                                recArrayList.add(String.valueOf(recentWordArr.get(i)));
                            } catch (JSONException e) {
                                e.printStackTrace();
                            }
                        }
                    }

                    //Rec
                    final String recentWordStr = recword.getString("words", null);
                    // When a recent list is stored, the bar's current trimmed text is put at the
                    // front only if absent. For example, [b, a] with "c" gives [c, b, a], while
                    // "a" leaves the list unchanged rather than moving it to the front.
                    if (recentWordStr != null) {
                            if (!recentWordStr.isEmpty()) {
                                if(recArrayList.indexOf(editText.getText().toString().trim()) == -1) {
                                    recArrayList.add(0, editText.getText().toString().trim());
                                    recentWordArr = new JSONArray(recArrayList);
                                    mAdapter = new CustomAdapter(getApplicationContext(), recentWordArr, null, null, null, null, null);
                                    recentlistView.setAdapter(mAdapter);
                                    mAdapter.notifyDataSetChanged();
                                    SharedPreferences.Editor editorrec = recword.edit();
                                    editorrec.putString("words", recentWordArr.toString());
                                    editorrec.apply();
                                    norec.setVisibility(View.GONE);
                                    recentlistView.setVisibility(View.VISIBLE);
                                }
                            }
                    } else {
                        // With nothing stored yet, the text is appended to the in-memory array,
                        // which starts empty in onCreate, and then saved.
                        recentWordArr.put(editText.getText().toString().trim());
                        mAdapter = new CustomAdapter(getApplicationContext(), recentWordArr, null, null, null, null, null);
                        recentlistView.setAdapter(mAdapter);
                        mAdapter.notifyDataSetChanged();
                        SharedPreferences.Editor editorrec = recword.edit();
                        editorrec.putString("words", recentWordArr.toString());
                        editorrec.apply();
                        norec.setVisibility(View.GONE);
                        recentlistView.setVisibility(View.VISIBLE);
                    }

                } else {
                    noresults.setVisibility(View.VISIBLE);
                }
            } catch (JSONException e) {
                e.printStackTrace();
                new AlertDialog.Builder(MainActivity.this)
                        .setTitle(getResources().getString(R.string.title))
                        .setMessage(getResources().getString(R.string.serverdown))
                        .setCancelable(false)
                        .setPositiveButton(getResources().getString(R.string.okay), null)
                        .show();
            }
        }
    }

    // To handle back button
    @Override
    public void onBackPressed() {
        // Back closes the navigation, favourites and recent drawers in that order, then collapses
        // an expanded panel, and only then asks before finishing.
        if (mDrawerLayout.isDrawerOpen(mDrawerList)) {
            mDrawerLayout.closeDrawer(mDrawerList);
        } else if (mDrawerLayout.isDrawerOpen(mFavList)) {
            mDrawerLayout.closeDrawer(mFavList);
        } else if (mDrawerLayout.isDrawerOpen(mRecList)) {
            mDrawerLayout.closeDrawer(mRecList);
        } else if (slidingUpPanelLayout != null && slidingUpPanelLayout.getPanelState() == SlidingUpPanelLayout.PanelState.EXPANDED) {
            slidingUpPanelLayout.setPanelState(SlidingUpPanelLayout.PanelState.COLLAPSED);
        } else {
            // The dialog's positive button finishes the activity; the negative one only closes the
            // dialog.
            new AlertDialog.Builder(this)
                    .setTitle(getResources().getString(R.string.title))
                    .setMessage("நீங்கள் இக் குறுஞ்செயலி விட்டு வெளியேற வேண்டுமா?")
                    .setCancelable(false)
                    .setPositiveButton("ஆம் ", new DialogInterface.OnClickListener() {
                        public void onClick(DialogInterface dialog, int id) {
                            finish();
                        }
                    })
                    .setNegativeButton("இல்லை", null)
                    .show();
        }
    }

    @Override
    protected void onResume() {
        // Accelerometer events at UI rate arrive only between onResume and onPause, which
        // unregisters the listener.
        mSensorManager.registerListener(mSensorListener, mSensorManager.getDefaultSensor(Sensor.TYPE_ACCELEROMETER), SensorManager.SENSOR_DELAY_UI);
        super.onResume();
    }

    @Override
    protected void onPause() {
        mSensorManager.unregisterListener(mSensorListener);
        super.onPause();
    }
    /**
     * Pager adapter with one ScreenSlidePageFragment per search result.
     */
    private class ScreenSlidePagerAdapter extends FragmentStatePagerAdapter {
        /**
         * FragmentStatePagerAdapter keeps saved state for pages that leave the screen and
         * recreates their fragments on demand through getItem.
         */
        public ScreenSlidePagerAdapter(FragmentManager fm) {
            super(fm);
        }

        @Override
        public Fragment getItem(int position) {
            // The searched language's word array is passed first (englishWord for "en", tamilWord
            // otherwise), with the other array as the sixth argument. The current favourites go to
            // every page.
            return language.equals("en") ? ScreenSlidePageFragment.create(position, englishWord, type, tamilMeaning, englishMeaning, tamilWord, transNotes, theWordListArr, language) : ScreenSlidePageFragment.create(position, tamilWord, type, tamilMeaning, englishMeaning, englishWord, transNotes, theWordListArr, language);
        }

        @Override
        public int getCount() {
            return NUM_PAGES;
        }

        @Override
        public int getItemPosition(Object object)
        {
            // POSITION_NONE makes every notifyDataSetChanged drop and recreate all pages, which is
            // how favourite changes reach them.
            return POSITION_NONE;
        }
    }

    /**
     * Toggles the favourite for the pager's current page, using the same word choice and storage
     * as the list long-press, then sets the addfav icon. Unlike the long-press, it shows no popup.
     */
    public void addFav(View v) {

        // The page index doubles as the result index, since pages and list rows share one order.
        int position = mPager.getCurrentItem();

        favArrayList = new ArrayList();

        addFav = (TextView) findViewById(R.id.addfav);

        if(theWordListArr != null) {
            for(int i=0; i<theWordListArr.length(); i++) {
                try {
                    favArrayList.add(String.valueOf(theWordListArr.get(i)));
                } catch (JSONException e) {
                    e.printStackTrace();
                }
            }
        }

        tamilwordList = customAdapter.getTamilwordList();
        englishM = customAdapter.getEnglishM();
        tamilM = customAdapter.getTamilM();
        lastW = customAdapter.getLastW();
        String theWordString;

        // Same first-non-null rule as the long-press: Tamil word, then English meaning, then Tamil
        // meaning, then the last list.
        if(tamilwordList.get(position) == null) { //Tamil field is null
            if(englishM.get(position) == null) { //English is also null
                if(tamilM.get(position) == null) { //Null
                    theWordString = lastW.get(position).toString();
                } else {
                    theWordString = tamilM.get(position).toString();
                }
            } else {
                theWordString = englishM.get(position).toString();
            }
        } else {
            theWordString = tamilwordList.get(position).toString();
        }

        if(favArrayList.indexOf(theWordString) == -1) {
            SharedPreferences prefs = getApplicationContext().getSharedPreferences("favorites", Context.MODE_PRIVATE);
            String favWord = prefs.getString("word", null);
            String favType = prefs.getString("type", null);

            // Stored favourites are reparsed and appended to; with none stored, the in-memory
            // arrays take the entry.
            if(favWord != null && favType != null) {
                if (!favWord.isEmpty() && !favType.isEmpty()) {
                    if (language.equals("en")) {
                        try {
                            theWordListArr = new JSONArray(favWord);
                            theTypeListArr = new JSONArray(favType);
                            theWordListArr.put(theWordString);
                            theTypeListArr.put(String.valueOf(type.get(position)));
                            mAdapter = new CustomAdapter(getApplicationContext(), theWordListArr, theTypeListArr, null, null, null, null);
                            favlistView.setAdapter(mAdapter);
                            mAdapter.notifyDataSetChanged();
                        } catch (JSONException e) {
                            e.printStackTrace();
                        }
                    } else {
                        try {
                            theWordListArr = new JSONArray(favWord);
                            theTypeListArr = new JSONArray(favType);
                            theWordListArr.put(theWordString);
                            theTypeListArr.put(String.valueOf(type.get(position)));
                            mAdapter = new CustomAdapter(getApplicationContext(), theWordListArr, theTypeListArr, null, null, null, null);
                            favlistView.setAdapter(mAdapter);
                            mAdapter.notifyDataSetChanged();
                        } catch (JSONException e) {
                            e.printStackTrace();
                        }
                    }
                    SharedPreferences.Editor editor = prefs.edit();
                    editor.putString("word", theWordListArr.toString());
                    editor.putString("type", theTypeListArr.toString());
                    editor.apply();
                }
            } else {
                try {
                    if (language.equals("en")) {
                        theWordListArr.put(theWordString);
                        theTypeListArr.put(String.valueOf(type.get(position)));
                        mAdapter = new CustomAdapter(getApplicationContext(), theWordListArr, theTypeListArr, null, null, null, null);
                        favlistView.setAdapter(mAdapter);
                        mAdapter.notifyDataSetChanged();
                    } else {
                        theWordListArr.put(theWordString);
                        theTypeListArr.put(String.valueOf(type.get(position)));
                        mAdapter = new CustomAdapter(getApplicationContext(), theWordListArr, theTypeListArr, null, null, null, null);
                        favlistView.setAdapter(mAdapter);
                        mAdapter.notifyDataSetChanged();
                    }
                    SharedPreferences.Editor editor = prefs.edit();
                    editor.putString("word", theWordListArr.toString());
                    editor.putString("type", theTypeListArr.toString());
                    editor.apply();
                } catch (JSONException e) {
                    e.printStackTrace();
                }
            }

            // Unlike the long-press, the result adapter is notified here so its rows redraw with
            // the new star.
            customAdapter.setFavArray(theWordListArr);
            customAdapter.notifyDataSetChanged();
            ScreenSlidePageFragment.setFavArrayJSON(theWordListArr);
            mPagerAdapter.notifyDataSetChanged();
            // The icon set here is the filled star right after adding, and the branch below sets
            // the outline star after removing.
            addFav.setText("{fa-star}");
            Iconify.addIcons(addFav);

        } else {

            SharedPreferences prefword = getApplicationContext().getSharedPreferences("favorites", Context.MODE_PRIVATE);
            String favWordsStr = prefword.getString("word", null);
            String favTypeStr = prefword.getString("type", null);
            try {
                theWordListArr = new JSONArray(favWordsStr);
                theTypeListArr = new JSONArray(favTypeStr);
            } catch (JSONException e) {
                e.printStackTrace();
            }
            int pos;
            if (language.equals("en")) {
                // pos comes from the in-memory favourites and is applied to the reread saved
                // arrays.
                pos = favArrayList.indexOf(theWordString);
            } else {
                pos = favArrayList.indexOf(theWordString);
            }
            // Drops index pos from both arrays; for example, [a, b, c] with pos 0 keeps [b, c].
            int len = theWordListArr.length();
            tempWordArray = new JSONArray();
            tempTypeArray = new JSONArray();
            if(theWordListArr != null && theTypeListArr != null) {
                for (int i = 0; i < len; i++) {
                    if(i != pos) {
                        try {
                            tempWordArray.put(theWordListArr.get(i));
                            tempTypeArray.put(theTypeListArr.get(i));
                        } catch (JSONException e) {
                            e.printStackTrace();
                        }
                    }
                }
            }

            theWordListArr = tempWordArray;
            theTypeListArr = tempTypeArray;
            SharedPreferences.Editor editor = prefword.edit();
            editor.putString("word", theWordListArr.toString());
            editor.putString("type", theTypeListArr.toString());
            editor.apply();
            // Rebuilds the favourites list and, if a result list exists, its adapter, so the row
            // stars update.
            if(theWordListArr != null && mAdapter != null) {
                mAdapter = new CustomAdapter(getApplicationContext(), theWordListArr, theTypeListArr, null, null, null, null);
                favlistView.setAdapter(mAdapter);
                mAdapter.notifyDataSetChanged();

                if(customAdapter != null) {
                    if (language.equals("en")) {
                        customAdapter = new CustomAdapter(getApplicationContext(), tamilWord, type, theWordListArr, englishMeaning, tamilMeaning, englishWord);
                    } else {
                        customAdapter = new CustomAdapter(getApplicationContext(), englishWord, type, theWordListArr, englishMeaning, tamilMeaning, tamilWord);
                    }
                    listView.setAdapter(customAdapter);
                    customAdapter.notifyDataSetChanged();
                }

                if(mPagerAdapter != null) {
                    ScreenSlidePageFragment.setFavArrayJSON(theWordListArr);
                    mPagerAdapter.notifyDataSetChanged();
                }
            }
            addFav.setText("{fa-star-o}");
            Iconify.addIcons(addFav);
        }
    }

    //Check Internet
    //Includes: WIFI, MOBILE DATA, BLUETOOTH, ETHERNET, etc.,
    public boolean checkInternetConnection() {
        // get Connectivity Manager object to check connection
        ConnectivityManager conMgr = (ConnectivityManager)getSystemService(Context.CONNECTIVITY_SERVICE);

        // Check for network connections
        if (conMgr.getActiveNetworkInfo() != null && conMgr.getActiveNetworkInfo().isAvailable() && conMgr.getActiveNetworkInfo().isConnected()) {
            // Reached only when an active network exists and reports itself both available and
            // connected.
            return true;
        } else {
            return false;
        }
    }

    public boolean containsSpecialCharacter(String s){
        // A single match anywhere returns true. The class covers digits, the period, most ASCII
        // punctuation, the backslash and a literal hyphen at the end, so "abc1" and "it's" are
        // rejected, while "ice cream" passes because a space is not in the class.
        final String REGEX = "[0-9.!%^*()\\\\<>\"'$&+,:;=?@#|/`~_-]";
        final Pattern p = Pattern.compile( REGEX );
        final Matcher m = p.matcher( s );
        return m.find();
    }

    // Generate no from given range
    public int randInt(int min, int max) {
        // NOTE: Usually this should be a field rather than a method
        // variable so that it is not re-seeded every call.
        Random rand = new Random();
        // nextInt is normally exclusive of the top value,
        // so add 1 to make it inclusive
        return rand.nextInt((max - min) + 1) + min;
    }
}
