/*
 * Entry activity for opened links. It passes the intent's URI string to PushRouter and closes
 * itself half a second after resuming, or at once if the intent carries no URI.
 */
package cn.branonex.chelunwelfare.ui;

import android.net.Uri;
import android.os.Bundle;
import android.os.Handler;
import android.support.v7.app.AppCompatActivity;

import cn.branonex.chelunwelfare.app.PushRouter;

public class SchemeActivity extends AppCompatActivity {
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        Uri uri = getIntent().getData();
        if (uri == null) {
            finish();
            return;
        }
        PushRouter.routeUrl(true, getApplicationContext(), uri.toString());
    }

    @Override
    protected void onResume() {
        super.onResume();
        // A new Handler is made on each resume, so every resume schedules its own finish.
        new Handler().postDelayed(new FinishSchemeTask(this), 500);
    }
}
