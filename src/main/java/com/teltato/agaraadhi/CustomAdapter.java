/*
 * Backs a word list view with parallel JSON arrays. The constructor copies them into string lists
 * and turns empty strings into null. For each row, getView shows the first non-null of the word,
 * English meaning, Tamil meaning and last word. The same shown text is looked up in the favourites
 * list to show a star, and an optional type array picks the row's icon. setFavArray swaps in a new
 * favourites list, and the getters expose the copied lists.
 */
package com.teltato.agaraadhi;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.joanzapata.android.iconify.Iconify;

import java.util.ArrayList;

import org.json.JSONArray;
import org.json.JSONException;

public class CustomAdapter extends BaseAdapter{
	String TAG = "pHnoobs";
	Context ctx;
	JSONArray tamilWord, type;
    ArrayList<String>tamilwordList;
    ArrayList<String>typeImg;
	ArrayList<String>favArrayList;
    ArrayList<String>englishM, tamilM, lastW;
    LayoutInflater lInflater;

	/**
	 * Every array is read at the indexes of TamilWordArray, so each must be at least that long. An
	 * index out of range throws JSONException, which is caught for that row alone and leaves that
	 * row's later lists without an entry. The three meaning lists are filled only when
	 * englishMean, tamilMean and lastWord are all non-null.
	 */
	public CustomAdapter(Context context, JSONArray TamilWordArray, JSONArray Type, JSONArray favArray, JSONArray englishMean, JSONArray tamilMean, JSONArray lastWord) {		
		ctx = context;
		tamilWord = TamilWordArray;
		type = Type;
		tamilwordList = new ArrayList<String>();
		typeImg = new ArrayList<String>(); 
		favArrayList = new ArrayList<String>();
        englishM = new ArrayList<String>();
        tamilM = new ArrayList<String>();
        lastW = new ArrayList<String>();
		lInflater = (LayoutInflater) ctx
		.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
		for(int i = 0; i<TamilWordArray.length(); i++){
			try {
				// Empty strings are stored as null so getView can fall through to the next text.
				if(String.valueOf(TamilWordArray.get(i)).isEmpty()){
					tamilwordList.add(null);
				}
				else{
					tamilwordList.add(String.valueOf(TamilWordArray.get(i)));
				}
				if(type != null){
					typeImg.add(String.valueOf(Type.get(i)));
				}
                if(tamilMean != null && englishMean!= null && lastWord != null){
                    if(String.valueOf(englishMean.get(i)).isEmpty()){
                        englishM.add(null);
                    }
                    else{
                        englishM.add(String.valueOf(englishMean.get(i)));
                    }
                    if(String.valueOf(tamilMean.get(i)).isEmpty()){
                        tamilM.add(null);
                    }
                    else{
                        tamilM.add(String.valueOf(tamilMean.get(i)));
                    }
                    if(String.valueOf(lastWord.get(i)).isEmpty()){
                        lastW.add(null);
                    }
                    else{
                        lastW.add(String.valueOf(lastWord.get(i)));
                    }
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
	}

    public ArrayList<String> getTamilwordList(){
        return tamilwordList;
    }

    public ArrayList<String> getEnglishM(){
        return englishM;
    }

    public ArrayList<String> getTamilM(){
        return tamilM;
    }

    public ArrayList<String> getLastW(){
        return lastW;
    }

    /**
     * Rebuilds favArrayList from favArray, or leaves it empty for null. tamilWord also takes
     * favArray, while tamilwordList and the row count stay as they were.
     */
    public void setFavArray(JSONArray favArray){
        tamilWord = favArray;
        favArrayList = new ArrayList<String>();
        if(tamilWord != null){
            for(int i = 0; i<tamilWord.length(); i++){
                try {
                    favArrayList.add(String.valueOf(tamilWord.get(i)));
                } catch (JSONException e) {
                    e.printStackTrace();
                }
            }
        }
    }

	@Override
	public int getCount() {
		return tamilwordList.size();
	}

	@Override
	public Object getItem(int position) {
		return tamilwordList.get(position);
	}

	@Override
	public long getItemId(int position) {
		// Every row reports id 0.
		return 0;
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
        String theWordString;
		// A fresh cell is inflated on each call, and convertView is not reused.
		View view = lInflater.inflate(R.layout.word_list_cell, parent, false);
		TextView tView = (TextView) view.findViewById(R.id.word);
		ImageView imgView = (ImageView) view.findViewById(R.id.type);
        // A row with a null word and "x" in englishM shows "x". This fallback reads englishM,
        // tamilM and lastW, which stay empty unless all three meaning arrays were given, so a null
        // word needs them.
        if(tamilwordList.get(position) == null){
            if(englishM.get(position) == null){
                if(tamilM.get(position) == null){
                    tView.setText(lastW.get(position));
                    theWordString = lastW.get(position);
                }
                else{
                    tView.setText(tamilM.get(position));
                    theWordString = tamilM.get(position);
                }
            }
            else{
                tView.setText(englishM.get(position));
                theWordString = englishM.get(position);
            }
        }
        else{
            tView.setText(tamilwordList.get(position));
            theWordString = tamilwordList.get(position);
        }
		// typeImg is filled only when type was non-null, so the same check guards the lookup.
		if(type != null){
			imageCats imgCat = new imageCats();
			imgView.setImageResource(imgCat.imgName(typeImg.get(position)));
		}

		TextView favStar = (TextView) view.findViewById(R.id.listFavStar);
		Iconify.addIcons(favStar);

		// The star is shown only when favArrayList holds the displayed text exactly; otherwise it
		// keeps the layout's visibility.
		if(favArrayList != null){
			if(favArrayList.indexOf(theWordString) != -1){
				favStar.setVisibility(View.VISIBLE);
			}
		}
		return view;
	}
}
