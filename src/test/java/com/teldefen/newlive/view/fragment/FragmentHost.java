/*
 * Hosts platform android.app fragments in a bare FragmentActivity. activity() installs a
 * FrameLayout with a generated id as the content view. add() finds that frame as the first child
 * of android.R.id.content, commits the fragment into it synchronously, then runs pending
 * main-looper work. add() depends on the layout activity() built, so call activity() first.
 */
package com.teldefen.newlive.view.fragment;

import static org.robolectric.Shadows.shadowOf;

import android.app.Fragment;
import android.os.Looper;
import android.view.View;
import android.widget.FrameLayout;

import androidx.fragment.app.FragmentActivity;

import org.robolectric.Robolectric;

/** Hosts a platform fragment in a bare FragmentActivity, as VideoActivity hosts them in its containers. */
final class FragmentHost {

    static FragmentActivity activity() {
        FragmentActivity activity = Robolectric.buildActivity(FragmentActivity.class).setup().get();
        FrameLayout root = new FrameLayout(activity);
        // A fragment transaction needs a container id, and a new FrameLayout has none until this
        // line gives it one.
        root.setId(View.generateViewId());
        activity.setContentView(root);
        return activity;
    }

    static <F extends Fragment> F add(FragmentActivity activity, F fragment) {
        View root = activity.findViewById(android.R.id.content);
        int id = ((FrameLayout) root).getChildAt(0).getId();
        // The platform fragment manager matches android.app.Fragment. commitNow means the
        // fragment's view exists once this returns.
        activity.getFragmentManager().beginTransaction().add(id, fragment).commitNow();
        idle();
        return fragment;
    }

    static void idle() {
        shadowOf(Looper.getMainLooper()).idle();
    }
}
