/*
 * Updates CollectionFragment's saved-car list from match service events: a collect result sets the
 * match status of the first equal item, and a refresh event reloads the whole list from the DAO.
 */
package cn.branonex.dalribex;

import cn.branonex.dalribex.model.CollectCarModel;

class MatchStatusHandler implements MatchCollectionService.CollectionListener {
    final CollectionFragment fragment;
    MatchStatusHandler(CollectionFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onRefreshFinished() {

    }

    @Override
    public void onCarCollected(CollectCarModel item, boolean success) {
        for (int i = 0; i < fragment.adapter.getCount(); i++) {
            if (fragment.adapter.itemAt(i).equals(item)) {
                // Status 2 on success and 1 on failure; the loop stops at the first equal item, so
                // at most one row changes.
                fragment.adapter.itemAt(i).setMatchStatus(success ? 2 : 1);
                fragment.adapter.notifyDataSetChanged();
                break;
            }
        }
    }

    @Override
    public void onRefresh() {
        fragment.showCollection();
    }
}
