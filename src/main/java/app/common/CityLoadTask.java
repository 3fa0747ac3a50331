/*
 * Runnable that fills a CityPlateIndex from its asset file on whatever thread runs it.
 */
package app.common;

import android.content.Context;

class CityLoadTask implements Runnable {

    final CityPlateIndex owner;
    final Context context;

    CityLoadTask(CityPlateIndex owner, Context context) {
        this.owner = owner;
        this.context = context;
    }

    @Override
    public void run() {
        this.owner.loadCities(this.context);
    }
}
