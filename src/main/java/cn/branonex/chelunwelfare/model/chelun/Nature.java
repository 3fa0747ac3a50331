/*
 * Supplies the fixed list of emoji for one picker page as a single static array, built once when
 * the class is first initialized. Each element comes from one of two Emojicon factories, chosen by
 * whether the value fits in one Java char. Class initialization makes all 116 factory calls at
 * once, so a call that throws would surface as an initialization error for the whole class.
 * Nothing here changes entries at run time; the array order is simply the order written.
 */
package cn.branonex.chelunwelfare.model.chelun;

/**
 * Emoji picker page: animals, plants, weather and sky. Code points above 0xFFFF go through fromCodePoint,
 * those of the Basic Multilingual Plane through fromChar, as in People.
 */
public class Nature {

    /**
     * A Java char holds 16 bits, so a cast such as (char) 0x2600 keeps the value, while casting
     * 0x1F436 would drop the high bits and leave 0xF436; that is why every value above 0xFFFF goes
     * through fromCodePoint. Eight entries use fromChar, all between 0x1F320 and 0x1F300 near the
     * end. A new entry must pick its factory by the same test.
     */
    public static final Emojicon DATA[] = {Emojicon.fromCodePoint(0x1F436),Emojicon.fromCodePoint(0x1F43A),Emojicon.fromCodePoint(0x1F431),
            Emojicon.fromCodePoint(0x1F42D),Emojicon.fromCodePoint(0x1F439),Emojicon.fromCodePoint(0x1F430),
            Emojicon.fromCodePoint(0x1F438),Emojicon.fromCodePoint(0x1F42F),Emojicon.fromCodePoint(0x1F428),
            Emojicon.fromCodePoint(0x1F43B),Emojicon.fromCodePoint(0x1F437),Emojicon.fromCodePoint(0x1F43D),
            Emojicon.fromCodePoint(0x1F42E),Emojicon.fromCodePoint(0x1F417),Emojicon.fromCodePoint(0x1F435),
            Emojicon.fromCodePoint(0x1F412),Emojicon.fromCodePoint(0x1F434),Emojicon.fromCodePoint(0x1F411),
            Emojicon.fromCodePoint(0x1F418),Emojicon.fromCodePoint(0x1F43C),Emojicon.fromCodePoint(0x1F427),
            Emojicon.fromCodePoint(0x1F426),Emojicon.fromCodePoint(0x1F424),Emojicon.fromCodePoint(0x1F425),
            Emojicon.fromCodePoint(0x1F423),Emojicon.fromCodePoint(0x1F414),Emojicon.fromCodePoint(0x1F40D),
            Emojicon.fromCodePoint(0x1F422),Emojicon.fromCodePoint(0x1F41B),Emojicon.fromCodePoint(0x1F41D),
            Emojicon.fromCodePoint(0x1F41C),Emojicon.fromCodePoint(0x1F41E),Emojicon.fromCodePoint(0x1F40C),
            Emojicon.fromCodePoint(0x1F419),Emojicon.fromCodePoint(0x1F41A),Emojicon.fromCodePoint(0x1F420),
            Emojicon.fromCodePoint(0x1F41F),Emojicon.fromCodePoint(0x1F42C),Emojicon.fromCodePoint(0x1F433),
            Emojicon.fromCodePoint(0x1F40B),Emojicon.fromCodePoint(0x1F404),Emojicon.fromCodePoint(0x1F40F),
            Emojicon.fromCodePoint(0x1F400),Emojicon.fromCodePoint(0x1F403),Emojicon.fromCodePoint(0x1F405),
            Emojicon.fromCodePoint(0x1F407),Emojicon.fromCodePoint(0x1F409),Emojicon.fromCodePoint(0x1F40E),
            Emojicon.fromCodePoint(0x1F410),Emojicon.fromCodePoint(0x1F413),Emojicon.fromCodePoint(0x1F415),
            Emojicon.fromCodePoint(0x1F416),Emojicon.fromCodePoint(0x1F401),Emojicon.fromCodePoint(0x1F402),
            Emojicon.fromCodePoint(0x1F432),Emojicon.fromCodePoint(0x1F421),Emojicon.fromCodePoint(0x1F40A),
            Emojicon.fromCodePoint(0x1F42B),Emojicon.fromCodePoint(0x1F42A),Emojicon.fromCodePoint(0x1F406),
            Emojicon.fromCodePoint(0x1F408),Emojicon.fromCodePoint(0x1F429),Emojicon.fromCodePoint(0x1F43E),
            Emojicon.fromCodePoint(0x1F490),Emojicon.fromCodePoint(0x1F338),Emojicon.fromCodePoint(0x1F337),
            Emojicon.fromCodePoint(0x1F340),Emojicon.fromCodePoint(0x1F339),Emojicon.fromCodePoint(0x1F33B),
            Emojicon.fromCodePoint(0x1F33A),Emojicon.fromCodePoint(0x1F341),Emojicon.fromCodePoint(0x1F343),
            Emojicon.fromCodePoint(0x1F342),Emojicon.fromCodePoint(0x1F33F),Emojicon.fromCodePoint(0x1F33E),
            Emojicon.fromCodePoint(0x1F344),Emojicon.fromCodePoint(0x1F335),Emojicon.fromCodePoint(0x1F334),
            Emojicon.fromCodePoint(0x1F332),Emojicon.fromCodePoint(0x1F333),Emojicon.fromCodePoint(0x1F330),
            Emojicon.fromCodePoint(0x1F331),Emojicon.fromCodePoint(0x1F33C),Emojicon.fromCodePoint(0x1F310),
            Emojicon.fromCodePoint(0x1F31E),Emojicon.fromCodePoint(0x1F31D),Emojicon.fromCodePoint(0x1F31A),
            Emojicon.fromCodePoint(0x1F311),Emojicon.fromCodePoint(0x1F312),Emojicon.fromCodePoint(0x1F313),
            Emojicon.fromCodePoint(0x1F314),Emojicon.fromCodePoint(0x1F315),Emojicon.fromCodePoint(0x1F316),
            Emojicon.fromCodePoint(0x1F317),Emojicon.fromCodePoint(0x1F318),Emojicon.fromCodePoint(0x1F31C),
            Emojicon.fromCodePoint(0x1F31B),Emojicon.fromCodePoint(0x1F319),Emojicon.fromCodePoint(0x1F30D),
            Emojicon.fromCodePoint(0x1F30E),Emojicon.fromCodePoint(0x1F30F),Emojicon.fromCodePoint(0x1F30B),
            Emojicon.fromCodePoint(0x1F30C),Emojicon.fromCodePoint(0x1F320),Emojicon.fromChar((char) 0x2B50),
            Emojicon.fromChar((char) 0x2600),Emojicon.fromChar((char) 0x26C5),Emojicon.fromChar((char) 0x2601),
            Emojicon.fromChar((char) 0x26A1),Emojicon.fromChar((char) 0x2614),Emojicon.fromChar((char) 0x2744),
            Emojicon.fromChar((char) 0x26C4),Emojicon.fromCodePoint(0x1F300),Emojicon.fromCodePoint(0x1F301),
            Emojicon.fromCodePoint(0x1F308),Emojicon.fromCodePoint(0x1F30A)};
}
