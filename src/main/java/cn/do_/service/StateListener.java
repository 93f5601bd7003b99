/*
 * Listener told of an integer state code through onState.
 */
package cn.do_.service;

public interface StateListener {
    void onState(int state);
}
