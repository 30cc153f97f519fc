package com.dorlatra.tri_music_player.util;

import android.view.View;
import android.view.animation.AnimationUtils;

import com.dorlatra.tri_music_player.R;

import java.util.Locale;

public class MyUtils {

    public static String secondsToString(String seconds) {
        return secondsToString(Integer.parseInt(seconds));
    }

    /**
     * Gives "m:ss", e.g. 215 gives "3:35".
     */
    public static String secondsToString(int seconds) {
        return String.format(Locale.US, "%d:%02d", seconds / 60, seconds % 60);
    }

    public static void setFadeIn(View view) {
        view.setVisibility(View.VISIBLE);
        view.startAnimation(AnimationUtils.loadAnimation(view.getContext(), R.anim.fade_in));
    }

    /**
     * The view is GONE at once, so a visibility check right after sees it hidden.
     */
    public static void setFadeOut(View view) {
        view.startAnimation(AnimationUtils.loadAnimation(view.getContext(), R.anim.fade_out));
        view.setVisibility(View.GONE);
    }
}
