package cn.branonex.chelunwelfare.model.chelun;

/**
 * One emoji of the picker: the text it inserts.
 */
public class Emojicon {
    private String emoji;

    private Emojicon() {
    }

    /**
     * For any code point, including those above 0xFFFF, which take a surrogate pair.
     */
    public static Emojicon fromCodePoint(int codePoint) {
        Emojicon emojicon = new Emojicon();
        emojicon.emoji = new String(Character.toChars(codePoint));
        return emojicon;
    }

    /**
     * For a code point of the Basic Multilingual Plane.
     */
    public static Emojicon fromChar(char ch) {
        Emojicon emojicon = new Emojicon();
        emojicon.emoji = Character.toString(ch);
        return emojicon;
    }

    public String getEmoji() {
        return emoji;
    }
}
