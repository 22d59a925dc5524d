package com.teltato.agaraadhi;

import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;
import android.view.View;
import android.view.inputmethod.EditorInfo;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.TextView;

import dictionary.DictionaryServer;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

/**
 * Starts the app on its host here: MainActivity under Robolectric, through its lifecycle, and prints
 * what its main screen shows. With -Dword=WORD it searches that word too. It asks the dictionary
 * service that -Dagaraadhi.service names, else the stand-in in stubs/, which it starts. Not part of
 * the test run: mvn -q test -Dtest=AppLauncher [-Dword=WORD]
 */
@RunWith(RobolectricTestRunner.class)
public class AppLauncher {

    @Test
    public void launch() throws Exception {
        DictionaryServer server = null;
        if (System.getProperty("agaraadhi.service") == null) {
            server = new DictionaryServer(0, "stubs/service/dictionary/words.tsv");
            System.setProperty("agaraadhi.service", "http://127.0.0.1:" + server.port() + "/AgaraadhiIOS/ios/service/");
        }
        MainActivity activity = Robolectric.buildActivity(MainActivity.class).setup().get();
        System.out.println("Word of the day: " + ((TextView) activity.findViewById(R.id.tamilwom)).getText()
                + " / " + ((TextView) activity.findViewById(R.id.englishwom)).getText());

        String word = System.getProperty("word");
        if (word != null) {
            EditText box = (EditText) activity.findViewById(R.id.searchbar);
            box.setText(word);
            box.onEditorAction(EditorInfo.IME_ACTION_SEARCH);
            for (int i = 0; i < 1000 && activity.findViewById(R.id.loader).getVisibility() == View.VISIBLE; i++) {
                Thread.sleep(10);
                shadowOf(Looper.getMainLooper()).idle();
            }
            ListView list = (ListView) activity.findViewById(R.id.list);
            if (list.getVisibility() == View.VISIBLE) {
                for (int i = 0; i < list.getAdapter().getCount(); i++) {
                    View row = list.getAdapter().getView(i, null, list);
                    System.out.println("Result: " + ((TextView) row.findViewById(R.id.word)).getText());
                }
            } else {
                System.out.println("No results for " + word);
            }
        }
        if (server != null) {
            server.stop();
        }
    }
}
