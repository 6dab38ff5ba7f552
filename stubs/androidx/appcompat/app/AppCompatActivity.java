// Stand-in for androidx.appcompat's AppCompatActivity, which no registry reached here serves:
// a plain android.app.Activity, so that the app's activities run with the framework's own action bar.
package androidx.appcompat.app;

import android.app.Activity;

public class AppCompatActivity extends Activity {
}
