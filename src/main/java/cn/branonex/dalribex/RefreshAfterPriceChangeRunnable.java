/*
 * Runs after a price change: resetList() sets pageNumber back to 1 before loadData() reads it.
 */
package cn.branonex.dalribex;

class RefreshAfterPriceChangeRunnable implements Runnable {
    final PriceSelectListener parent;

    RefreshAfterPriceChangeRunnable(PriceSelectListener parent) {
        this.parent = parent;
    }

    @Override
    public void run() {
        parent.parent.fragment.resetList();
        parent.parent.fragment.loadData();
    }
}
