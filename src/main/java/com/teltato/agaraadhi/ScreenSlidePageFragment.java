/*
 * Shows one dictionary entry as a page and lets the user share it. create() copies the JSON arrays
 * into string lists, turns empty strings into null and strips numbering from Tamil meanings. It
 * stores the lists in static fields and in the page's arguments bundle, together with the page
 * number, language and transliteration text. onCreate reloads the statics from that bundle.
 * onCreateView then reads the entry at the page number, fills the text views and icons, marks the
 * favourite star and wires the share button.
 */
package com.teltato.agaraadhi;

import android.app.Fragment;
import android.content.Intent;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.joanzapata.android.iconify.Iconify;

import java.util.ArrayList;

import org.json.JSONArray;
import org.json.JSONException;

/**
 * A simple {@link android.app.Fragment} subclass.
 */
public class ScreenSlidePageFragment extends Fragment{
    /**
     * Keys for the arguments bundle that create() writes and onCreate() reads back.
     */
    public static final String ARG_PAGE = "page";
    public static final String ARG_TWORD = "tWord";
    public static final String ARG_TYPE = "tType";
    public static final String ARG_TM = "tMean";
    public static final String ARG_EM = "eMean";
    public static final String ARG_EWORD = "eWord";
    public static final String ARG_FAVLIST = "favList";
    public static final String ARG_TRANS = "trans";
    public static final String ARG_LANG = "lang";

    /**
     * Index of this page's entry in every list, read from ARG_PAGE in onCreate.
     */
    private int mPageNumber;
    /**
     * These lists are static and shared by every page. Each create() call replaces them, and each
     * page's onCreate sets them again from its own arguments bundle, which also holds them after
     * the system recreates the page in a new process.
     */
    private static ArrayList<String> tamilWordArray;
    private static ArrayList<String> typeArray;
    private static ArrayList<String> tamilMeaning;
    private static ArrayList<String> englishMeaning;
    private static ArrayList<String> englishWordArray;
    private static ArrayList<String> favArrayList;
    private static String lang;
    private static JSONArray favArrayJSON;

    /**
     * Appends each entry of favArray to the current favArrayList without clearing it, so earlier
     * entries stay and repeats can appear. favArrayList must already be set by create or onCreate.
     * Pages already on screen show the change only when their view is built again.
     */
    public static void setFavArrayJSON(JSONArray favArray){
        favArrayJSON = favArray;
        if(favArrayJSON != null){
            for(int i = 0; i<favArrayJSON.length(); i++){
                try {
                    favArrayList.add(String.valueOf(favArrayJSON.get(i)));
                } catch (JSONException e) {
                    e.printStackTrace();
                }
            }
        }
    }
    /**
     * Key used for the favourite check and the share text. It is set in onCreateView and chosen
     * again on each share click.
     */
    public String theWordString = "";
    /**
     * Meaning text for the share message, set on each click.
     */
    public String theMeaningString = "";
    private static String translit;

    private TextView addImg;
    /**
     * All arrays are read at the indexes of tamilWord, so each must be at least that long. An
     * out-of-range index throws JSONException, which is caught for that row only and leaves that
     * row's later lists short.
     */
    public static ScreenSlidePageFragment create(int pageNumber, JSONArray tamilWord, JSONArray type, JSONArray tamilMeaningArray, JSONArray englishMeaningArray, JSONArray englishWord, String transNotes, JSONArray favArray, String language) {
        ScreenSlidePageFragment fragment = new ScreenSlidePageFragment();
        Bundle args = new Bundle();
        args.putInt(ARG_PAGE, pageNumber);

        tamilWordArray = new ArrayList<String>();
        typeArray = new ArrayList<String>();
        tamilMeaning = new ArrayList<String>();
        englishMeaning = new ArrayList<String>();
        englishWordArray = new ArrayList<String>();
        favArrayList = new ArrayList<String>();
        translit = transNotes;
        for(int i = 0; i<tamilWord.length(); i++){
            try {
                if(String.valueOf(tamilWord.get(i)).isEmpty()){
                    tamilWordArray.add(null);
                }
                else{
                    tamilWordArray.add(String.valueOf(tamilWord.get(i)));
                }
                // The type keeps its raw value even when empty, unlike the other fields.
                typeArray.add(String.valueOf(type.get(i)));
                if(String.valueOf(tamilMeaningArray.get(i)).isEmpty()){
                    tamilMeaning.add(null);
                }
                else{
                    String tmWord = String.valueOf(tamilMeaningArray.get(i));
                    // Numbering is stripped from the meaning. For example, "1. foo 2. bar" becomes
                    // " foo  bar". Only a number and dot that open the text or follow a space go;
                    // other digits and dots, as in "3.5" or "கி.மீ", stay.
                    tmWord = tmWord.replaceAll("(?<!\\S)\\d+\\.(?!\\d)", "");

                    tamilMeaning.add(tmWord);
                }
                if(String.valueOf(englishMeaningArray.get(i)).isEmpty()){
                    englishMeaning.add(null);
                }
                else{
                    englishMeaning.add(String.valueOf(englishMeaningArray.get(i)));
                }
                if(String.valueOf(englishWord.get(i)).isEmpty()){
                    englishWordArray.add(null);
                }
                else{
                    englishWordArray.add(String.valueOf(englishWord.get(i)));
                }
            } catch (JSONException e) {
                e.printStackTrace();
            }
        }

        if(favArray != null){
            for(int i = 0; i<favArray.length(); i++){
                try {
                    favArrayList.add(String.valueOf(favArray.get(i)));
                } catch (JSONException e) {
                    e.printStackTrace();
                }
            }
        }

        lang = language;
        args.putStringArrayList(ScreenSlidePageFragment.ARG_TWORD, tamilWordArray);
        args.putStringArrayList(ScreenSlidePageFragment.ARG_TYPE, typeArray);

        args.putStringArrayList(ScreenSlidePageFragment.ARG_TM, tamilMeaning);
        args.putStringArrayList(ScreenSlidePageFragment.ARG_EM, englishMeaning);

        args.putStringArrayList(ScreenSlidePageFragment.ARG_EWORD, englishWordArray);
        args.putStringArrayList(ScreenSlidePageFragment.ARG_FAVLIST, favArrayList);
        args.putString(ScreenSlidePageFragment.ARG_TRANS, translit);
        args.putString(ScreenSlidePageFragment.ARG_LANG, lang);

        fragment.setArguments(args);
        return fragment;
    }
     
    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // mPageNumber must be below the size of every list, or the get calls in onCreateView
        // throw.
        mPageNumber = getArguments().getInt(ARG_PAGE);
        tamilWordArray = getArguments().getStringArrayList(ARG_TWORD);
        typeArray = getArguments().getStringArrayList(ARG_TYPE);
        tamilMeaning = getArguments().getStringArrayList(ARG_TM);
        englishMeaning = getArguments().getStringArrayList(ARG_EM);
        englishWordArray = getArguments().getStringArrayList(ARG_EWORD);
        favArrayList = getArguments().getStringArrayList(ARG_FAVLIST);
        translit = getArguments().getString(ARG_TRANS);
        lang = getArguments().getString(ARG_LANG);
    }
 


    /**
     * Reads the static lists, so it relies on onCreate having just set them from this page's own
     * bundle.
     */
    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
    Bundle savedInstanceState) {
    	// Inflate the page layout.
        ViewGroup rootView = (ViewGroup) inflater
        .inflate(R.layout.fragment_screen_slide_page, container, false);
        
        // A view whose field is null keeps the layout's text.
        if(tamilWordArray.get(mPageNumber) != null){
            ((TextView) rootView.findViewById(R.id.theword))
            .setText(tamilWordArray.get(mPageNumber));
        }

        if(tamilMeaning.get(mPageNumber) != null){
            ((TextView) rootView.findViewById(R.id.tamilm))
            .setText(tamilMeaning.get(mPageNumber));
        }

        if(englishMeaning.get(mPageNumber) != null){
            ((TextView) rootView.findViewById(R.id.englishm))
            .setText(englishMeaning.get(mPageNumber));
        }

        if(englishWordArray.get(mPageNumber) != null){
            ((TextView) rootView.findViewById(R.id.alterword))
            .setText(englishWordArray.get(mPageNumber));
        }
        // imageCats maps the type string to a label here and to a drawable further down.
        imageCats imgCat = new imageCats();
        ((TextView) rootView.findViewById(R.id.typeinword))
        .setText(imgCat.typeName(typeArray.get(mPageNumber)));

        // For "en" the transliteration view is blanked. lang must be non-null here.
        if(lang.equals("en")){
            ((TextView) rootView.findViewById(R.id.translit))
            .setText("");
        }
        else{
            ((TextView) rootView.findViewById(R.id.translit))
            .setText(translit);
        }

        ((ImageView) rootView.findViewById(R.id.wordtype))
        .setImageResource(imgCat.imgName(typeArray.get(mPageNumber)));
        // The favourite key order here is english word, english meaning, tamil meaning, then tamil
        // word, the same order as the list adapter's.
        if(englishWordArray.get(mPageNumber) == null){
            // For example, a page with a null English word and English meaning but Tamil meaning
            // "x" uses "x" as its key.
            if(englishMeaning.get(mPageNumber) == null){
                if(tamilMeaning.get(mPageNumber) == null){
                    theWordString = tamilWordArray.get(mPageNumber);
                }
                else{
                    theWordString = tamilMeaning.get(mPageNumber);
                }
            }
            else{
                theWordString = englishMeaning.get(mPageNumber);
            }
        }
        else{
            theWordString = englishWordArray.get(mPageNumber);
        }

        // The star markup is written only when the key is in favArrayList; in either case addIcons
        // renders the icon markup already in the view's text. With a null favArrayList, the addfav
        // view is left as inflated.
        if(favArrayList != null){
            if(favArrayList.indexOf(theWordString) != -1){
                ((TextView) rootView.findViewById(R.id.addfav))
                    .setText("{fa-star}");
                Iconify.addIcons((TextView) rootView.findViewById(R.id.addfav));
            }else{
                Iconify.addIcons((TextView) rootView.findViewById(R.id.addfav));
            }
        }

        // addIcons turns the share view's icon markup into a glyph.
        Iconify.addIcons((TextView) rootView.findViewById(R.id.sharetheword));

        // Each click rebuilds the message from this page's lists: a word line, a meaning line cut
        // to fit, then the store link built from the app's package name.
        rootView.findViewById(R.id.sharetheword).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent sendIntent = new Intent();
                sendIntent.setAction(Intent.ACTION_SEND);
                String packagename = getActivity().getPackageName();
                // Fixed tail that every share message ends with, counted against the 160-character
                // budget below.
                String fixedString = "\n https://play.google.com/store/apps/details?id=" + packagename + " #Agaraadhi";
                String secondHalf = "";
                // firsthalf uses theWordString as it stands now, before the key is chosen again
                // just below.
                String firsthalf = getResources().getString(R.string.wordintamil) + ": " + theWordString+ "\n";
                // Budget for the meaning line so the full share text, word line included, stays
                // within 160 characters. For example, a 60-character fixed tail and a 20-character
                // word line leave 80.
                int remaining = 160 - fixedString.length() - firsthalf.length();

                // Same key order as in onCreateView, so for the same page this yields the same
                // value.
                if(englishWordArray.get(mPageNumber) == null){
                    if(englishMeaning.get(mPageNumber) == null){
                        if(tamilMeaning.get(mPageNumber) == null){
                            theWordString = tamilWordArray.get(mPageNumber);
                        }
                        else{
                            theWordString = tamilMeaning.get(mPageNumber);
                        }
                    }
                    else{
                        theWordString = englishMeaning.get(mPageNumber);
                    }
                }
                else{
                    theWordString = englishWordArray.get(mPageNumber);
                }

                // Meaning order is Tamil meaning, then English meaning, then Tamil word, then
                // English word. At least one must be non-null for the isEmpty check below.
                if(tamilMeaning.get(mPageNumber) != null){
                    theMeaningString = tamilMeaning.get(mPageNumber);
                }
                else if(englishMeaning.get(mPageNumber) != null){
                    theMeaningString = englishMeaning.get(mPageNumber);
                }
                else if(tamilWordArray.get(mPageNumber) != null){
                    theMeaningString = tamilWordArray.get(mPageNumber);
                }
                else{
                    theMeaningString = englishWordArray.get(mPageNumber);
                }

                // An empty meaning leaves only the word line and the link.
                if(theMeaningString.isEmpty()){
                    secondHalf = "";
                }
                else{
                    secondHalf = getResources().getString(R.string.meaningintamil) + ": " + theMeaningString;
                }


                if(secondHalf.length()>remaining){
                    // Shorten the meaning so the whole share text fits in 160 characters
                    int toremove = secondHalf.length() - remaining;
                    // With remaining 80 and a 100-character meaning line, toremove is 20. The
                    // meaning loses 23 characters and gains "...", so the line comes to exactly
                    // 80. The meaning must be longer than toremove + 3 for substring to accept the
                    // end index.
                    theMeaningString = theMeaningString.substring(0, theMeaningString.length() - (toremove + 3));
                    theMeaningString = theMeaningString + "...";
                    secondHalf = getResources().getString(R.string.meaningintamil) + ": " + theMeaningString ;
                }

                // createChooser shows the system picker titled "Share word via" on every click.
                sendIntent.setType("text/plain");
                sendIntent.putExtra(Intent.EXTRA_TEXT, firsthalf + secondHalf + fixedString);
                startActivity(Intent.createChooser(sendIntent, "Share word via"));
            }
        });

    	return rootView;
    }
    
    /**
     * Returns the page number represented by this fragment object.
     */
    public int getPageNumber() {
        return mPageNumber;
    }
}
