/*
 * Three-value callback; the adapter passes a flag, an item and a position.
 */
package com.example.asp_win_6.videocutout.CutPhoto.musicadd;

public interface SingleCallback<T,V,P> {

    void onSingleCallback(T t, V v, P p);

}
