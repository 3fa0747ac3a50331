/*
 * Holds a list of Looter2 entries, a map from string keys to Goods2 and a position string, with
 * plain getters and setters.
 */
package cn.branonex.chelunwelfare.model.main;

import java.util.List;
import java.util.Map;

public class RankingResponse {
    private List<Looter2> elements;
    private Map<String, Goods2> items;
    private String pos;

    public List<Looter2> getElements() {
        return elements;
    }

    public void setElements(List<Looter2> elements) {
        this.elements = elements;
    }

    public String getPos() {
        return pos;
    }

    public void setPos(String pos) {
        this.pos = pos;
    }

    public Map<String, Goods2> getItems() {
        return items;
    }

    public void setItems(Map<String, Goods2> items) {
        this.items = items;
    }
}
