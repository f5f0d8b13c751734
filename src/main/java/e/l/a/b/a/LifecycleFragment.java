/*
 * Publishes each fragment lifecycle callback as a FragmentEvent on a BehaviorSubject so RxJava
 * streams can be tied to the fragment through RxLifecycle. Start-side callbacks emit after calling
 * super, while teardown callbacks emit before it, so bound subscriptions end before the fragment's
 * own teardown runs. CREATE_VIEW comes from the view lifecycle owner LiveData rather than an
 * override. Subclasses must implement onViewCreated.
 */
package e.l.a.b.a;

import android.app.Activity;
import android.os.Bundle;
import android.view.View;

import androidx.fragment.app.Fragment;
import androidx.lifecycle.LifecycleOwner;
import androidx.lifecycle.Observer;

import com.trello.rxlifecycle3.LifecycleProvider;
import com.trello.rxlifecycle3.LifecycleTransformer;
import com.trello.rxlifecycle3.RxLifecycle;

import com.trello.rxlifecycle3.android.FragmentEvent;
import com.trello.rxlifecycle3.android.RxLifecycleAndroid;

import io.reactivex.Observable;
import io.reactivex.subjects.BehaviorSubject;

public abstract class LifecycleFragment extends Fragment implements LifecycleProvider<FragmentEvent> {
    /**
     * BehaviorSubject replays the latest event to each new subscriber, so a stream bound
     * mid-lifecycle still learns the current state.
     */
    public final BehaviorSubject<FragmentEvent> lifecycleSubject = BehaviorSubject.create();

    @Override
    public void onAttach(Activity activity) {
        super.onAttach(activity);
        this.lifecycleSubject.onNext(FragmentEvent.ATTACH);
    }

    public final Observable<FragmentEvent> lifecycle() {
        // hide() hands out a plain Observable, so callers can read events but cannot push them
        // into the subject.
        return this.lifecycleSubject.hide();
    }

    @Override
    public void onCreate(Bundle bundle) {
        super.onCreate(bundle);
        this.lifecycleSubject.onNext(FragmentEvent.CREATE);
        // The LiveData delivers a non-null owner when a view is created and null when it is
        // destroyed; only the non-null case emits CREATE_VIEW.
        getViewLifecycleOwnerLiveData().observeForever(new Observer<LifecycleOwner>() {
            @Override
            public void onChanged(LifecycleOwner owner) {
                if (owner != null) {
                    lifecycleSubject.onNext(FragmentEvent.CREATE_VIEW);
                }
            }
        });
    }

    @Override
    public void onDestroy() {
        this.lifecycleSubject.onNext(FragmentEvent.DESTROY);
        super.onDestroy();
    }

    @Override
    public void onDestroyView() {
        this.lifecycleSubject.onNext(FragmentEvent.DESTROY_VIEW);
        super.onDestroyView();
    }

    @Override
    public void onDetach() {
        this.lifecycleSubject.onNext(FragmentEvent.DETACH);
        super.onDetach();
    }

    @Override
    public void onPause() {
        this.lifecycleSubject.onNext(FragmentEvent.PAUSE);
        super.onPause();
    }

    @Override
    public void onResume() {
        super.onResume();
        this.lifecycleSubject.onNext(FragmentEvent.RESUME);
    }

    @Override
    public void onStart() {
        super.onStart();
        this.lifecycleSubject.onNext(FragmentEvent.START);
    }

    @Override
    public void onStop() {
        this.lifecycleSubject.onNext(FragmentEvent.STOP);
        super.onStop();
    }

    public final <T> LifecycleTransformer<T> bindUntilEvent(FragmentEvent event) {
        return RxLifecycle.bindUntilEvent(this.lifecycleSubject, event);
    }

    public final <T> LifecycleTransformer<T> bindToLifecycle() {
        // RxLifecycleAndroid pairs the latest event with its closing event, so work started after
        // CREATE_VIEW ends at DESTROY_VIEW.
        return RxLifecycleAndroid.bindFragment(this.lifecycleSubject);
    }

    @Override
    public abstract void onViewCreated(View view, Bundle bundle);
}
