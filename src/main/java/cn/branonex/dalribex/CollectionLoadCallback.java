/*
 * Registers CollectionFragment's match listener once the match service connects, for fragments
 * opened from a push.
 */
package cn.branonex.dalribex;

class CollectionLoadCallback implements DalribexManager.ServiceCallback {
    final CollectionFragment fragment;

    CollectionLoadCallback(CollectionFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onConnected() {
        fragment.registerMatchListener();
    }
}
