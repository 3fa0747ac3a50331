/*
 * Plain bean for one city's driving-service prices. It holds a name, notice text, a
 * first-kilometre count and a list of PriceItem rows, each pairing start and end strings with an
 * integer price; only getNotice does any work.
 */
package cn.branonex.chelunwelfare.model.idaijia;

import app.common.TextUtil;

import java.util.List;

/**
 * 各城市的代驾价格
 * 
 */
public class CityPrice {
    private String Name;
    private String Notice;
    private int FirstKm;
    private List<PriceItem> PriceItems;

    public String getName() {
        return Name;
    }

    public void setName(String name) {
        Name = name;
    }

    /**
     * Runs on every read: each literal backslash-n pair becomes two newlines, then the text goes
     * through TextUtil.toHalfWidth. For example, a stored "A\nB" yields A, a blank line, then B.
     * Notice must be non-null, since replace is called on it directly.
     */
    public String getNotice() {
        return TextUtil.toHalfWidth(Notice.replace("\\n", "\n\n"));
    }

    public void setNotice(String notice) {
        Notice = notice;
    }

    public int getFirstKm() {
        return FirstKm;
    }

    public void setFirstKm(int firstKm) {
        FirstKm = firstKm;
    }

    public List<PriceItem> getPriceItems() {
        return PriceItems;
    }

    public void setPriceItems(List<PriceItem> priceItems) {
        PriceItems = priceItems;
    }

    public static class PriceItem {
        private String Tstart;
        private String Tend;
        private int Price;

        public String getTstart() {
            return Tstart;
        }

        public void setTstart(String tstart) {
            Tstart = tstart;
        }

        public String getTend() {
            return Tend;
        }

        public void setTend(String tend) {
            Tend = tend;
        }

        public int getPrice() {
            return Price;
        }

        public void setPrice(int price) {
            Price = price;
        }
    }
}
