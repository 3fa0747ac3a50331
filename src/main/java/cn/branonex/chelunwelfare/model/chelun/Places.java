/*
 * Provides the fixed emoji list of one picker page as a single static array built once when the
 * class loads. Each entry is made from a Unicode code point, and the factory chosen depends on
 * whether that code point fits in one UTF-16 char. Nothing else is held or computed here; callers
 * read DATA directly.
 */
package cn.branonex.chelunwelfare.model.chelun;

/**
 * Emoji picker page: buildings, transport, signs and flags. Code points above 0xFFFF go through fromCodePoint,
 * those of the Basic Multilingual Plane through fromChar, as in People.
 */
public class Places {

    /**
     * There are 91 entries: 82 supplementary code points go through fromCodePoint and nine BMP
     * values go through fromChar. The split matters because a Java char holds only 16 bits. For
     * example, 0x1F3E0 needs the surrogate pair 0xD83C 0xDFE0, and a (char) cast would keep only
     * 0xF3E0, which is a different character. A value such as 0x26EA is at most 0xFFFF, so the
     * cast keeps it whole. When adding an entry, compare its value with 0xFFFF and pick the
     * factory the same way.
     */
    public static final Emojicon DATA[] = {Emojicon.fromCodePoint(0x1F3E0),Emojicon.fromCodePoint(0x1F3E1),Emojicon.fromCodePoint(0x1F3EB),
            Emojicon.fromCodePoint(0x1F3E2),Emojicon.fromCodePoint(0x1F3E3),Emojicon.fromCodePoint(0x1F3E5),
            Emojicon.fromCodePoint(0x1F3E6),Emojicon.fromCodePoint(0x1F3EA),Emojicon.fromCodePoint(0x1F3E9),
            Emojicon.fromCodePoint(0x1F3E8),Emojicon.fromCodePoint(0x1F492),Emojicon.fromChar((char) 0x26EA),
            Emojicon.fromCodePoint(0x1F3EC),Emojicon.fromCodePoint(0x1F3E4),Emojicon.fromCodePoint(0x1F307),
            Emojicon.fromCodePoint(0x1F306),Emojicon.fromCodePoint(0x1F3EF),Emojicon.fromCodePoint(0x1F3F0),
            Emojicon.fromChar((char) 0x26FA),Emojicon.fromCodePoint(0x1F3ED),Emojicon.fromCodePoint(0x1F5FC),
            Emojicon.fromCodePoint(0x1F5FE),Emojicon.fromCodePoint(0x1F5FB),Emojicon.fromCodePoint(0x1F304),
            Emojicon.fromCodePoint(0x1F305),Emojicon.fromCodePoint(0x1F303),Emojicon.fromCodePoint(0x1F5FD),
            Emojicon.fromCodePoint(0x1F309),Emojicon.fromCodePoint(0x1F3A0),Emojicon.fromCodePoint(0x1F3A1),
            Emojicon.fromChar((char) 0x26F2),Emojicon.fromCodePoint(0x1F3A2),Emojicon.fromCodePoint(0x1F6A2),
            Emojicon.fromChar((char) 0x26F5),Emojicon.fromCodePoint(0x1F6A4),Emojicon.fromCodePoint(0x1F6A3),
            Emojicon.fromChar((char) 0x2693),Emojicon.fromCodePoint(0x1F680),Emojicon.fromChar((char) 0x2708),
            Emojicon.fromCodePoint(0x1F4BA),Emojicon.fromCodePoint(0x1F681),Emojicon.fromCodePoint(0x1F682),
            Emojicon.fromCodePoint(0x1F68A),Emojicon.fromCodePoint(0x1F689),Emojicon.fromCodePoint(0x1F69E),
            Emojicon.fromCodePoint(0x1F686),Emojicon.fromCodePoint(0x1F684),Emojicon.fromCodePoint(0x1F685),
            Emojicon.fromCodePoint(0x1F688),Emojicon.fromCodePoint(0x1F687),Emojicon.fromCodePoint(0x1F69D),
            Emojicon.fromCodePoint(0x1F68B),Emojicon.fromCodePoint(0x1F683),Emojicon.fromCodePoint(0x1F68E),
            Emojicon.fromCodePoint(0x1F68C),Emojicon.fromCodePoint(0x1F68D),Emojicon.fromCodePoint(0x1F699),
            Emojicon.fromCodePoint(0x1F698),Emojicon.fromCodePoint(0x1F697),Emojicon.fromCodePoint(0x1F695),
            Emojicon.fromCodePoint(0x1F696),Emojicon.fromCodePoint(0x1F69B),Emojicon.fromCodePoint(0x1F69A),
            Emojicon.fromCodePoint(0x1F6A8),Emojicon.fromCodePoint(0x1F693),Emojicon.fromCodePoint(0x1F694),
            Emojicon.fromCodePoint(0x1F692),Emojicon.fromCodePoint(0x1F691),Emojicon.fromCodePoint(0x1F690),
            Emojicon.fromCodePoint(0x1F6B2),Emojicon.fromCodePoint(0x1F6A1),Emojicon.fromCodePoint(0x1F69F),
            Emojicon.fromCodePoint(0x1F6A0),Emojicon.fromCodePoint(0x1F69C),Emojicon.fromCodePoint(0x1F488),
            Emojicon.fromCodePoint(0x1F68F),Emojicon.fromCodePoint(0x1F3AB),Emojicon.fromCodePoint(0x1F6A6),
            Emojicon.fromCodePoint(0x1F6A5),Emojicon.fromChar((char) 0x26A0),Emojicon.fromCodePoint(0x1F6A7),
            Emojicon.fromCodePoint(0x1F530),Emojicon.fromChar((char) 0x26FD),Emojicon.fromCodePoint(0x1F3EE),
            Emojicon.fromCodePoint(0x1F3B0),Emojicon.fromChar((char) 0x2668),Emojicon.fromCodePoint(0x1F5FF),
            Emojicon.fromCodePoint(0x1F3AA),Emojicon.fromCodePoint(0x1F3AD),Emojicon.fromCodePoint(0x1F4CD),
            Emojicon.fromCodePoint(0x1F6A9)};
}
