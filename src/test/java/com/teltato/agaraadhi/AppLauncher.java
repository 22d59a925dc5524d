package com.teltato.agaraadhi;

import android.view.View;
import android.widget.TextView;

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
        boolean standIn = System.getProperty("agaraadhi.service") == null;
        if (standIn) {
            MainActivityTest.startDictionaryService();
        }
        MainActivity activity = Robolectric.buildActivity(MainActivity.class).setup().get();
        System.out.println("Word of the day: " + ((TextView) activity.findViewById(R.id.tamilwom)).getText()
                + " / " + ((TextView) activity.findViewById(R.id.englishwom)).getText());

        String word = System.getProperty("word");
        if (word != null) {
            MainActivityTest.search(activity, word);
            if (activity.findViewById(R.id.list).getVisibility() == View.VISIBLE) {
                for (String result : MainActivityTest.rows(activity, R.id.list)) {
                    System.out.println("Result: " + result);
                }
            } else {
                System.out.println("No results for " + word);
            }
        }
        if (standIn) {
            MainActivityTest.stopDictionaryService();
        }
    }
}
