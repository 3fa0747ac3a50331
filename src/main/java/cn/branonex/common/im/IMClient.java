package cn.branonex.common.im;

import java.util.Collections;
import java.util.HashSet;
import java.util.Set;

/**
 * The instant-messaging client's user lists. The native IM engine is not part of this tree, so the
 * black list is held here, in memory.
 */
public final class IMClient {

    private static final Set<String> blackList = Collections.synchronizedSet(new HashSet<String>());

    private IMClient() {
    }

    /**
     * Takes a user off the black list, so messages from them are accepted again.
     */
    public static void removeBlackList(String uid) {
        blackList.remove(uid);
    }
}
