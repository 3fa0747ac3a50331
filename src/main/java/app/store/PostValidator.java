/*
 * Checks post and reply input before sending, showing a short toast with the reason when a check
 * fails, and decodes topic type bit flags. Length is measured with TextLengthUtils.getCharLength
 * against a limit of 3000.
 */
package app.store;

import android.content.Context;
import android.text.TextUtils;

import app.util.ToastUtil;
import app.util.TextUtil;

import cn.branonex.chelunwelfare.model.chelun.Media;

import java.util.List;

import app.ui.TextLengthUtils;

public class PostValidator {
    /**
     * Trims content first, so text of only spaces fails as empty; the empty case is reported
     * before the length case.
     */
    public static boolean validateContent(Context context, String title, String content) {
        boolean result = true;

        if (content != null) {
            content = content.trim();
        }
        if (TextUtils.isEmpty(content)) {
            ToastUtil.showShortToast(context, "内容不能为空");
            result = false;
        }
        else if (!TextUtils.isEmpty(content) && TextLengthUtils.getCharLength(content) > 3000) {
            ToastUtil.showShortToast(context, "内容不能多于3000个字");
            result = false;
        }

        return result;
    }

    public static boolean validateReply(Context context, String content, List<String> imgs,
            Media media) {
        boolean result = true;

        final int content_empty = 1;
        final int content_more_than_3000 = 2;
        final int has_content = 4;
        final int has_img = 8;
        final int no_img = 16;
        final int has_audio = 64;
        final int no_audio = 32;
        final int no_char_or_space = 128; //无文字和空格

        // Each check ORs one bit into state; the reply passes when any of has_content, has_img or
        // has_audio is set. Example: content of only spaces, no images and no media gives 128 | 16
        // | 32 = 176, which has no passing bit and shows the all-space message.
        int state = 0; // 00000000

        if (TextUtils.isEmpty(content)) {
            state = state | content_empty;
        }
        else {
            content = content.trim();
            if (TextUtils.isEmpty(content)) {
                state = state | no_char_or_space;
            }
            else if (!TextUtils.isEmpty(content) && TextLengthUtils.getCharLength(content) > 3000) {
                state = state | content_more_than_3000;
            }
            else {
                state = state | has_content;
            }
        }
        // image
        if (imgs == null || imgs.size() == 0) {
            state = state | no_img;
        }
        else {
            state = state | has_img;
        }
        // audio
        if (media == null) {//none audio
            state = state | no_audio;
        }
        else {
            state = state | has_audio;
        }

        boolean cond = ((state & has_content) == has_content || (state & has_img) == has_img
                || (state & has_audio) == has_audio);
        if (!cond) {
            result = false;
            // On failure the messages are tried in order: too long, then only whitespace, then the
            // generic one, which also covers null or empty content.
            if ((state & content_more_than_3000) == content_more_than_3000) {
                ToastUtil.showShortToast(context, "回复内容不能多于3000个字");
            }
            else if ((state & no_char_or_space) == no_char_or_space) {
                ToastUtil.showShortToast(context, "回复内容不能全为空字符");
            }
            else {
                ToastUtil.showShortToast(context, "回复内容为（文字、图片、语音)中至少一种");
            }
        }

        return result;
    }

    //media topic
    public static boolean isMediaTopic(String type) {
        // Bit 256 of the parsed type marks a media topic and bit 32 a voice topic, so type "288"
        // is both.
        return (TextUtil.parseInt(type) & 256) > 0;
    }

    //is voice topic
    public static boolean isVoiceTopic(String type) {
        return (TextUtil.parseInt(type) & 32) == 32;
    }

}
