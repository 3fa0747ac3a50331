/*
 * Maps a free-text body-type description to an integer code by substring search, returning -1 when
 * the text is null, empty or contains none of the keywords.
 */
package app.cartype.parse;

import android.text.TextUtils;

/**
 * 车身类型解析
 */
public class BodyTypeParser {


    /**
     * 字符转变为车身结构类型
     */
    public static int parseBodyType(String bodyType) {
        int type = -1;
        // Keywords are tried in a fixed order and the first one found wins, so a text holding
        // several, such as "紧凑型SUV", yields 3 rather than 8.
        if (!TextUtils.isEmpty(bodyType)) {
            if (bodyType.contains("微型")) {
                type = 1;
            } else if (bodyType.contains("小型")) {
                type = 2;
            } else if (bodyType.contains("紧凑")) {
                type = 3;
            } else if (bodyType.contains("中大型")) {
                type = 4;
            } else if (bodyType.contains("中型")) {
                type = 5;
            } else if (bodyType.contains("豪华")) {
                type = 6;
            } else if (bodyType.contains("MPV")) {
                type = 7;
            } else if (bodyType.contains("SUV")) {
                type = 8;
            } else if (bodyType.contains("跑车")){
                type = 9;
            } else if (bodyType.contains("面包")){
                type = 11;
            } else if (bodyType.contains("皮卡")){
                type = 12;
            }
        }
        return type;
    }
}
