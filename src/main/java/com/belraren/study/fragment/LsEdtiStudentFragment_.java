/*
 * Concrete LsEdtiStudentFragment that the AndroidAnnotations wiring relies on. onCreate injects
 * the student manager and image cache and registers for view callbacks, and onCreateView inflates
 * fragment_edit_student. onViewCreated then fires onViewChanged, which binds eight views, attaches
 * the back and confirm listeners and finally calls after(). showDialog, exit and setHead are
 * posted to a main-looper Handler, while saveStudent and getHead run on BackgroundExecutor, so
 * calls made in the parent class run on the intended thread. builder() yields new instances of
 * this subclass.
 */
package com.belraren.study.fragment;

import android.graphics.Bitmap;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RadioButton;

import com.belraren.study.R;
import com.belraren.study.manager.LsStudentManager_;
import com.belraren.study.util.ImageCacheUtil_;

import org.androidannotations.api.BackgroundExecutor;
import org.androidannotations.api.builder.FragmentBuilder;
import org.androidannotations.api.view.HasViews;
import org.androidannotations.api.view.OnViewChangedListener;
import org.androidannotations.api.view.OnViewChangedNotifier;

public final class LsEdtiStudentFragment_
        extends LsEdtiStudentFragment
        implements HasViews, OnViewChangedListener
{

    /**
     * This fragment's own notifier; onViewCreated fires it so that onViewChanged runs once the
     * view exists.
     */
    private final OnViewChangedNotifier onViewChangedNotifier_ = new OnViewChangedNotifier();
    /**
     * Bound to the main looper, so runnables posted from background threads run on the UI thread.
     */
    private Handler handler_ = new Handler(Looper.getMainLooper());
    /**
     * Root view returned by onCreateView; it is null before creation and after onDestroyView.
     */
    private View contentView_;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        // Makes this notifier the current one while init_ runs, so
        // registerOnViewChangedListener(this) lands on it. The previous notifier is restored
        // afterwards. init_ also runs before super.onCreate, so the beans already exist by then.
        OnViewChangedNotifier previousNotifier = OnViewChangedNotifier.replaceNotifier(onViewChangedNotifier_);
        init_(savedInstanceState);
        super.onCreate(savedInstanceState);
        OnViewChangedNotifier.replaceNotifier(previousNotifier);
    }

    @Override
    public View findViewById(int id) {
        // Lookups made before onCreateView or after onDestroyView return null instead of throwing.
        if (contentView_ == null) {
            return null;
        }
        return contentView_.findViewById(id);
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        contentView_ = super.onCreateView(inflater, container, savedInstanceState);
        // The parent class does not supply a view, so the layout is inflated here with
        // attachToRoot false and the fragment manager attaches it.
        if (contentView_ == null) {
            contentView_ = inflater.inflate(R.layout.fragment_edit_student, container, false);
        }
        return contentView_;
    }

    @Override
    public void onDestroyView() {
        // Cleared before super so that any lookup after view destruction returns null.
        contentView_ = null;
        super.onDestroyView();
    }

    private void init_(Bundle savedInstanceState) {
        OnViewChangedNotifier.registerOnViewChangedListener(this);
        // Both beans take the activity as context; after() needs studentManager, so they must be
        // set before the view callbacks fire.
        studentManager = LsStudentManager_.getInstance_(getActivity());
        imageCacheUtil = ImageCacheUtil_.getInstance_(getActivity());
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        // Runs onViewChanged with this fragment as the view source, so the lookups go through
        // findViewById above.
        onViewChangedNotifier_.notifyViewChanged(this);
    }

    public static FragmentBuilder_ builder() {
        return new FragmentBuilder_();
    }

    public void onViewChanged(HasViews hasViews) {
        // The views are cast without null checks; a missing id leaves its field null.
        name = ((EditText) hasViews.findViewById(R.id.editstudent_name));
        province = ((EditText) hasViews.findViewById(R.id.editstudent_province));
        city = ((EditText) hasViews.findViewById(R.id.editstudent_city));
        male = ((RadioButton) hasViews.findViewById(R.id.editstudent_sex_male));
        female = ((RadioButton) hasViews.findViewById(R.id.editstudent_sex_female));
        head = ((ImageView) hasViews.findViewById(R.id.editstudent_head));
        upload = ((LinearLayout) hasViews.findViewById(R.id.editstudent_upload));
        loadingImg = ((ImageView) hasViews.findViewById(R.id.editstudent_loadingImg));
        View view_editstudent_back = hasViews.findViewById(R.id.editstudent_back);
        // A listener is attached only when the clickable view exists in the layout.
        if (view_editstudent_back!= null) {
            view_editstudent_back.setOnClickListener(new View.OnClickListener() {


                @Override
                public void onClick(View view) {
                    editstudent_back();
                }

            });
        }
        View view_editstudent_confirm = hasViews.findViewById(R.id.editstudent_confirm);
        if (view_editstudent_confirm!= null) {
            view_editstudent_confirm.setOnClickListener(new View.OnClickListener() {


                @Override
                public void onClick(View view) {
                    editstudent_confirm();
                }

            });
        }
        // after() runs last because it reads the fields bound above.
        after();
    }

    @Override
    public void showDialog(final String res) {
        // Always posted, even when called on the UI thread, so the dialog appears on a later pass
        // of the main loop.
        handler_.post(new Runnable() {

            @Override
            public void run() {
                LsEdtiStudentFragment_.super.showDialog(res);
            }

        }
        );
    }

    @Override
    public void exit() {
        // Posting makes exit() run on the UI thread once the background saveStudent call hands
        // off.
        handler_.post(new Runnable() {

            @Override
            public void run() {
                LsEdtiStudentFragment_.super.exit();
            }

        }
        );
    }

    @Override
    public void setHead(final Bitmap bitmap) {
        handler_.post(new Runnable() {

            @Override
            public void run() {
                LsEdtiStudentFragment_.super.setHead(bitmap);
            }

        }
        );
    }

    @Override
    public void saveStudent(final String nickname, final String sex, final String province, final String city) {
        // Runs the parent body on BackgroundExecutor with no delay, and this method returns at
        // once to the caller.
        BackgroundExecutor.execute(new BackgroundExecutor.Task("", 0, "") {


            @Override
            public void execute() {
                try {
                    LsEdtiStudentFragment_.super.saveStudent(nickname, sex, province, city);
                } catch (Throwable e) {
                    // Any throwable is passed to the default uncaught handler rather than being
                    // lost on the executor thread.
                    Thread.getDefaultUncaughtExceptionHandler().uncaughtException(Thread.currentThread(), e);
                }
            }

        }
        );
    }

    @Override
    public void getHead(final String imageUrl) {
        BackgroundExecutor.execute(new BackgroundExecutor.Task("", 0, "") {


            @Override
            public void execute() {
                try {
                    LsEdtiStudentFragment_.super.getHead(imageUrl);
                } catch (Throwable e) {
                    Thread.getDefaultUncaughtExceptionHandler().uncaughtException(Thread.currentThread(), e);
                }
            }

        }
        );
    }

    public static class FragmentBuilder_
            extends FragmentBuilder<FragmentBuilder_, LsEdtiStudentFragment> {


        public LsEdtiStudentFragment build() {
            LsEdtiStudentFragment_ fragment_ = new LsEdtiStudentFragment_();
            // args is the builder's bundle. Returning this subclass keeps the injection and the
            // thread routing in place.
            fragment_.setArguments(args);
            return fragment_;
        }

    }

}
