package e.l.a.b.a;

import android.app.Activity;
import android.os.Bundle;
import android.view.View;

import b.j.a.g_2;

import e.l.a.e_2;
import e.l.a.f_2;
import e.l.a.j;

import io.reactivex.Observable;
import io.reactivex.subjects.BehaviorSubject;

/**
 * Same pattern, with ATTACH, DESTROY_VIEW and DETACH added; a subscriber gets the latest event as
 * soon as it subscribes.
 */
public abstract class b_2 extends g_2 implements e_2<e.l.a.a.b_2> {
    public final BehaviorSubject<e.l.a.a.b_2> lifecycleSubject = BehaviorSubject.create();

    @Override
    public void onAttach(Activity activity) {
        super.onAttach(activity);
        // Setup events follow the super call and teardown events precede it, so no subscriber sees
        // an event for a state not yet reached or already left.
        this.lifecycleSubject.onNext(e.l.a.a.b_2.ATTACH);
    }

    public final Observable<e.l.a.a.b_2> lifecycle() {
        return this.lifecycleSubject.hide();
    }

    @Override
    public void onCreate(Bundle bundle) {
        super.onCreate(bundle);
        this.lifecycleSubject.onNext(e.l.a.a.b_2.CREATE);
    }

    @Override
    public void onDestroy() {
        this.lifecycleSubject.onNext(e.l.a.a.b_2.DESTROY);
        super.onDestroy();
    }

    @Override
    public void onDestroyView() {
        // Emitted before the view is torn down, so view work can still be released.
        this.lifecycleSubject.onNext(e.l.a.a.b_2.DESTROY_VIEW);
        super.onDestroyView();
    }

    @Override
    public void onDetach() {
        this.lifecycleSubject.onNext(e.l.a.a.b_2.DETACH);
        super.onDetach();
    }

    @Override
    public void onPause() {
        this.lifecycleSubject.onNext(e.l.a.a.b_2.PAUSE);
        super.onPause();
    }

    @Override
    public void onResume() {
        super.onResume();
        this.lifecycleSubject.onNext(e.l.a.a.b_2.RESUME);
    }

    @Override
    public void onStart() {
        super.onStart();
        this.lifecycleSubject.onNext(e.l.a.a.b_2.START);
    }

    @Override
    public void onStop() {
        this.lifecycleSubject.onNext(e.l.a.a.b_2.STOP);
        super.onStop();
    }

    public final <T> f_2<T> bindUntilEvent(e.l.a.a.b_2 event) {
        return j.ʻ(this.lifecycleSubject, event);
    }

    public final <T> f_2<T> bindToLifecycle() {
        return e.l.a.a.f_2.ʾ(this.lifecycleSubject);
    }

    @Override
    public abstract void onViewCreated(View view, Bundle bundle);
}
