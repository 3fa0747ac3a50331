/*
 * Runs after a car-type change: resetList() sets pageNumber back to 1 before loadData() reads it.
 */
package cn.branonex.dalribex;

class RefreshAfterTypeChangeRunnable implements Runnable {
    final CarTypeSelectListener parent;

    RefreshAfterTypeChangeRunnable(CarTypeSelectListener parent) {
        this.parent = parent;
    }

    @Override
    public void run() {
        parent.parent.fragment.resetList();
        parent.parent.fragment.loadData();
    }
}
