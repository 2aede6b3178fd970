/*
 * Generic callback that passes four values of caller-chosen types on a click.
 */
package com.example.asp_win_6.videocutout.listioner;

public interface OnClickCallback<T, P, V, A> {
    void onClickCallBack(T t, P p, V v, A a);
}
