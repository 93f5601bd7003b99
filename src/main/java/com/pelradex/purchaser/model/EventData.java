/*
 * Represents an event as a string key with an optional untyped payload. The public string
 * constants are ready-made key values for navigation, login state, refresh, collection and token
 * events. The three constructors let a sender give no key, only a key, or a key and a payload.
 */
package com.pelradex.purchaser.model;

// <summary>
// 事件类模型类
// </summary>
public class EventData {

    /* 主页 */
    public static final String TYPE_BACK_HOME = "backHome";
    public static final String TYPE_BACK_FIBER = "backFiber";
    public static final String TYPE_BACK_MINE = "backMine";
    public static final String TYPE_BACK_CART = "backCart";


    public static final String TYPE_USER_LOGIN = "userLogin";
    public static final String TYPE_USER_LOGOUT = "userLogout";


    public static final String TYPE_UPDATE_HOME_PAGE = "updateHomepage";

    public static final String TYPE_COLLECTION_GOODS = "collectionGoods";
    public static final String TYPE_COLLECTION_STORE = "collectionStore";

    public static final String TYPE_UPDATE_CART_LIST= "updateCartList";

    public static final String TYPE_UPDATE_CART="updateCart";

    public static final String TYPE_UPDATE_PERFECT="updatePerfect";

    public static final String TYPE_UPDATE_TOKEN="updateToken";


    public static final String AGAIN_LOGIN_ACTION = "againLogin";


    public static final String AD_LINK_ACTION = "adLink";

    public static final String NONE_ACTION = "none";


    /**
     * Holds one of the constants above or any other string, and stays null after the no-argument
     * constructor.
     */
    private String key;

    /**
     * Holds a payload of any type. It is left null unless the two-argument constructor or setValue
     * fills it, so readers must check for null and cast it.
     */
    private Object value;

    public EventData() {
    }

    public EventData(String key) {
        this.key = key;
    }

    public EventData(String key, Object value) {
        this.key = key;
        this.value = value;
    }

    public String getKey() {
        return key;
    }

    public void setKey(String key) {
        this.key = key;
    }

    public Object getValue() {
        return value;
    }

    public void setValue(Object value) {
        this.value = value;
    }

}
