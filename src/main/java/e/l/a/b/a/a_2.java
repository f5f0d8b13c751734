package e.l.a.b.a;

import android.os.Bundle;

import b.a.a.n;

import e.l.a.e_2;
import e.l.a.f_2;
import e.l.a.j;

import io.reactivex.Observable;
import io.reactivex.subjects.BehaviorSubject;

/**
 * Publishes its lifecycle as events on a BehaviorSubject, so a late subscriber first receives the
 * most recent event.
 */
public abstract class a_2 extends n implements e_2<e.l.a.a.a_2> {
    public final BehaviorSubject<e.l.a.a.a_2> lifecycleSubject = BehaviorSubject.create();

    public final <T> f_2<T> bindToLifecycle() {
        return e.l.a.a.f_2.ʽ(this.lifecycleSubject);
    }

    public final Observable<e.l.a.a.a_2> lifecycle() {
        // hide() keeps callers from casting back to the subject and emitting events.
        return this.lifecycleSubject.hide();
    }

    @Override
    public void onCreate(Bundle bundle) {
        super.onCreate(bundle);
        this.lifecycleSubject.onNext(e.l.a.a.a_2.CREATE);
    }

    @Override
    public void onDestroy() {
        // Teardown events go out before the super call, while the component is still intact.
        this.lifecycleSubject.onNext(e.l.a.a.a_2.DESTROY);
        super.onDestroy();
    }

    @Override
    public void onPause() {
        this.lifecycleSubject.onNext(e.l.a.a.a_2.PAUSE);
        super.onPause();
    }

    @Override
    public void onResume() {
        super.onResume();
        this.lifecycleSubject.onNext(e.l.a.a.a_2.RESUME);
    }

    @Override
    public void onStart() {
        super.onStart();
        this.lifecycleSubject.onNext(e.l.a.a.a_2.START);
    }

    @Override
    public void onStop() {
        this.lifecycleSubject.onNext(e.l.a.a.a_2.STOP);
        super.onStop();
    }

    public final <T> f_2<T> bindUntilEvent(e.l.a.a.a_2 event) {
        return j.ʻ(this.lifecycleSubject, event);
    }
}
