/*
 * Stand-in for the Umeng social share and sign-in SDK (com.umeng.socialize), which no registry here
 * serves. Something that can be shared.
 */
package com.umeng.socialize.media;

public interface UMediaObject {

    interface FetchMediaDataListener {
        void onStart();

        void onComplete(byte[] data);
    }
}
