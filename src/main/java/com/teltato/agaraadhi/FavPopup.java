package com.teltato.agaraadhi;

import android.app.DialogFragment;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.widget.TextView;

import com.joanzapata.android.iconify.Iconify;

/**
 * Small popup telling that a word was added to the favourites; MainActivity closes it after 2 seconds.
 */
public class FavPopup extends DialogFragment {

    public static FavPopup newInstance() {
        return new FavPopup();
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        getDialog().requestWindowFeature(Window.FEATURE_NO_TITLE);
        View rootView = inflater.inflate(R.layout.fav_popup, container, false);
        Iconify.addIcons((TextView) rootView.findViewById(R.id.popupstar));
        return rootView;
    }
}
