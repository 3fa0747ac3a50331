package base;

import android.app.Application;

/**
 * The base of the app's Application class.
 */
public class BaseApplication extends Application {
}
