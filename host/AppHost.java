/*
 * Starts the app in its host here: Robolectric launches the activity that the manifest names as
 * MAIN/LAUNCHER, with the API stand-in (stubs/api/SurveyApi.java) behind the JVM's HTTP(S) proxy,
 * and prints what the launcher screen shows. Run after the build: mvn -q exec:exec@host
 */

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import org.junit.Test;
import org.junit.runner.JUnitCore;
import org.junit.runner.Request;
import org.junit.runner.Result;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import api.SurveyApi;

/**
 * Runs under Robolectric so the activity gets a simulated Android runtime; main drives it through
 * JUnit rather than through a test suite.
 */
@RunWith(RobolectricTestRunner.class)
public class AppHost {

    public static void main(String[] args) {
        // Request.method runs only launch, still through the Robolectric runner named on the
        // class; each failure's stack trace goes to stderr, and the exit status is 0 on success
        // and 1 otherwise.
        Result result = new JUnitCore().run(Request.method(AppHost.class, "launch"));
        result.getFailures().forEach(failure -> System.err.println(failure.getTrace()));
        System.exit(result.wasSuccessful() ? 0 : 1);
    }

    @Test
    public void launch() throws Exception {
        SurveyApi.start(0, System.out).useFromThisJvm();

        Context context = RuntimeEnvironment.getApplication();
        // The package manager resolves the manifest's launcher activity; the class name from that
        // intent is loaded, and asSubclass throws ClassCastException if it is not an Activity.
        Intent launcher = context.getPackageManager().getLaunchIntentForPackage(context.getPackageName());
        Class<? extends Activity> start = Class.forName(launcher.getComponent().getClassName()).asSubclass(Activity.class);
        // setup() takes the activity through create, start and resume, so its layout is inflated
        // before anything is printed.
        Activity activity = Robolectric.buildActivity(start, launcher).setup().get();

        System.out.println(start.getSimpleName() + ": " + activity.getTitle());
        print(activity.findViewById(android.R.id.content));
    }

    /**
     * Walks the tree depth-first. A view that is not VISIBLE is skipped together with its whole
     * subtree, TextViews and their subclasses print their class, text and any hint, and other
     * groups recurse into each child in order.
     */
    private static void print(View view) {
        if (view.getVisibility() != View.VISIBLE) {
            return;
        }
        if (view instanceof TextView) {
            TextView text = (TextView) view;
            String hint = text.getHint() == null ? "" : " (hint: " + text.getHint() + ")";
            System.out.println("  " + view.getClass().getSimpleName() + ": " + text.getText() + hint);
        } else if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                print(((ViewGroup) view).getChildAt(i));
            }
        }
    }
}
