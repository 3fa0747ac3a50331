/*
 * Hands out a city list in batches of up to three, moving each batch from the pending list into a
 * handed-out list. A batch holds at most one city whose needCap or supc flag is "1", and later
 * flagged cities stay pending for a later call. isEmpty reports whether anything is still pending,
 * and restore makes the handed-out cities the pending list again.
 */
package app.common;

import cn.branonex.chelunwelfare.model.violation.City;

import java.util.ArrayList;
import java.util.List;

public class CityBatchQueue {

    /**
     * form holds the pending cities in their original order; to collects every city returned by
     * nextBatch since the last restore.
     */
    private List<City> form, to;

    public CityBatchQueue(List<City> list) {
        this.form = new ArrayList<City>();
        this.to = new ArrayList<City>();
        this.form.addAll(list);
    }

    public List<City> nextBatch() {
        List<City> batch = new ArrayList<City>(3);
        if (form.size() >= 1) {
            int capFlag = 0;
            int size = 0;
            for (int i = 0; i < form.size(); i++) {
                City city = form.get(i);
                // Once a flagged city is in the batch, further flagged cities are skipped.
                // Example: pending [A*, B*, C, D], where starred cities are flagged, gives [A*, C,
                // D] and leaves B* for the next call.
                if (capFlag != 0) {
                    if (city.getNeedCap().equalsIgnoreCase("1")
                            || city.getSupc().equalsIgnoreCase("1")) {
                        continue;
                    }
                }
                if (capFlag == 0) {
                    if (city.getNeedCap().equalsIgnoreCase("1")
                            || city.getSupc().equalsIgnoreCase("1")) {
                        capFlag = 1;
                    }
                }
                batch.add(city);
                size++;
                if (size >= 3) {
                    break;
                }
            }
            // removeAll drops every pending entry equal to a batch member, so duplicates of a
            // chosen city leave together.
            form.removeAll(batch);
            to.addAll(batch);
            return batch;
        } else {
            batch.addAll(form);
            form.removeAll(form);
            to.addAll(batch);
            return batch;
        }
    }

    public boolean isEmpty() {
        return form.isEmpty();
    }

    /**
     * Cities not yet batched are discarded; the pending list becomes exactly the cities handed out
     * since the previous restore, in hand-out order.
     */
    public void restore() {
        form.clear();
        form.addAll(to);
        to.clear();
    }
}
