/*
 * Checks the module's comparators in pairs: each pair sorts copies of the same input, and both
 * copies must come out in one expected order. Every comparator is built with a null argument.
 * Dealer models keep prices as Strings and plain dealers keep them as floats, so both kinds are
 * covered.
 */
package cn.branonex.dalribex;

import static org.junit.Assert.assertEquals;

import com.google.gson.Gson;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collections;
import java.util.List;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import cn.branonex.dalribex.model.BisDealerModel;
import cn.branonex.dalribex.model.DealerModel;
import cn.branonex.dalribex.model.JsonCarInfoList.CarInfoSubModel;

/** The module's orderings: dealers (4S first, then cheapest), models by price (no price last), model years newest first. */
@RunWith(RobolectricTestRunner.class)
public class DalribexComparatorsTest {

    @Test
    public void dealersSortFourSFirstThenByPrice() {
        List<BisDealerModel> bis = new ArrayList<>();
        // Each row holds an id, a business-mode name and a price string. Both 4s店 and 4S店 count as
        // 4S, so 4 at 9.8 comes before 2 at 12.5, followed by 3 at 8.5 and 1 at 9.
        for (String[] d : new String[][] {{"1", "综合店", "9"}, {"2", "4s店", "12.5"}, {"3", "特许经销商", "8.5"}, {"4", "4S店", "9.8"}}) {
            BisDealerModel m = new BisDealerModel();
            m.setDealerId(d[0]);
            m.setDealerBizModeName(d[1]);
            m.setCarVendorPrice(d[2]);
            bis.add(m);
        }
        // Copying before either sort gives both comparators the same starting order.
        List<BisDealerModel> bis2 = new ArrayList<>(bis);
        Collections.sort(bis, new BisDealerComparator(null));
        Collections.sort(bis2, new CarSealerBisDealerComparator(null));
        for (List<BisDealerModel> sorted : List.of(bis, bis2)) {
            List<String> ids = new ArrayList<>();
            for (BisDealerModel m : sorted) {
                ids.add(m.getDealerId());
            }
            assertEquals(Arrays.asList("4", "2", "3", "1"), ids);
        }

        List<DealerModel> dealers = new ArrayList<>();
        // Prices here are float values, and dealer 3 is a 综合店, but the expected order is the same.
        for (Object[] d : new Object[][] {{1L, "综合店", 9f}, {2L, "4s店", 12.5f}, {3L, "综合店", 8.5f}, {4L, "4S店", 9.8f}}) {
            DealerModel m = new DealerModel();
            m.setDealerID((Long) d[0]);
            m.setDealerBizModeName((String) d[1]);
            m.setCarVendorPrice((Float) d[2]);
            dealers.add(m);
        }
        List<DealerModel> dealers2 = new ArrayList<>(dealers);
        Collections.sort(dealers, new DealerComparator(null));
        Collections.sort(dealers2, new CarSealerDealerComparator(null));
        for (List<DealerModel> sorted : List.of(dealers, dealers2)) {
            List<Long> ids = new ArrayList<>();
            for (DealerModel m : sorted) {
                ids.add(m.getDealerID());
            }
            assertEquals(Arrays.asList(4L, 2L, 3L, 1L), ids);
        }
    }

    @Test
    public void modelsSortCheapestFirstWithUnpricedLast() {
        // MinPrice 0 counts as no price. Cars c at 26.5 and b at 30.5 come first. Collections.sort
        // is stable, so a and d, if compared as equal, keep their input order at the end.
        CarInfoSubModel[] cars = new Gson().fromJson(
                "[{\"Car_ID\":\"a\",\"MinPrice\":0},{\"Car_ID\":\"b\",\"MinPrice\":30.5},{\"Car_ID\":\"c\",\"MinPrice\":26.5},{\"Car_ID\":\"d\",\"MinPrice\":0}]",
                CarInfoSubModel[].class);
        List<CarInfoSubModel> byPrice = new ArrayList<>(Arrays.asList(cars));
        List<CarInfoSubModel> byMinPrice = new ArrayList<>(Arrays.asList(cars));
        Collections.sort(byPrice, new CarPriceComparator(null));
        Collections.sort(byMinPrice, new CarMinPriceComparator(null));
        for (List<CarInfoSubModel> sorted : List.of(byPrice, byMinPrice)) {
            List<String> ids = new ArrayList<>();
            for (CarInfoSubModel m : sorted) {
                ids.add(m.getCar_ID());
            }
            assertEquals(Arrays.asList("c", "b", "a", "d"), ids);
        }
    }

    @Test
    public void yearsSortNewestFirstByValue() {
        // Years compare by numeric value, not as text. As text 9 would come before 10 in a
        // descending sort; by value 10 comes first, and all three comparators must give that
        // order.
        List<String> expected = Arrays.asList("2016", "2015", "10", "9");
        List<String> a = new ArrayList<>(Arrays.asList("9", "2015", "10", "2016"));
        List<String> b = new ArrayList<>(a);
        List<String> c = new ArrayList<>(a);
        Collections.sort(a, new NumericStringComparator(null));
        Collections.sort(b, new DescendingNumericStringComparator(null));
        Collections.sort(c, new DescendingStringComparator(null));
        assertEquals(expected, a);
        assertEquals(expected, b);
        assertEquals(expected, c);
    }
}
