/*
 * Builds a static table of the default emoji lists, keyed 0 to 4 in the order People, Places,
 * Objects, Nature, Symbols.
 */
package app.store;

import android.util.SparseArray;

import cn.branonex.chelunwelfare.model.chelun.Emojicon;
import cn.branonex.chelunwelfare.model.chelun.Nature;
import cn.branonex.chelunwelfare.model.chelun.Objects;
import cn.branonex.chelunwelfare.model.chelun.People;
import cn.branonex.chelunwelfare.model.chelun.Places;
import cn.branonex.chelunwelfare.model.chelun.Symbols;

import java.util.Arrays;
import java.util.List;

/**
 * 默认emoji表情分类
 */
public class EmojiCategories {

    public static SparseArray<List<Emojicon>> categories;
    static {
        categories = new SparseArray<List<Emojicon>>();
        // Arrays.asList wraps each DATA array in a fixed-size list backed by that array, and
        // append suits keys added in ascending order as here.
        categories.append(0, Arrays.asList(People.DATA));
        categories.append(1, Arrays.asList(Places.DATA));
        categories.append(2, Arrays.asList(Objects.DATA));
        categories.append(3, Arrays.asList(Nature.DATA));
        categories.append(4, Arrays.asList(Symbols.DATA));
    }

}
