package com.qualatra.ora.view.serve.reservation;

import android.content.Context;
import android.util.AttributeSet;

import com.qualatra.ora.view.widget.IndexWord;

/**
 * The city list's A-Z index: the app's IndexWord, reporting each touched letter through the
 * listener type the city screen uses.
 */
public class SideBar extends IndexWord {

    public SideBar(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public void setOnTouchingLetterChangedListener(final OnTouchingLetterChangedListener listener) {
        setOnWordsChangeListener(new OnWordsChangeListener() {
            @Override
            public void wordsChange(String word) {
                listener.onTouchingLetterChanged(word);
            }
        });
    }

    public interface OnTouchingLetterChangedListener {
        void onTouchingLetterChanged(String letter);
    }
}
