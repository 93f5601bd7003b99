package com.pelradex.purchaser.model;

// <summary>
// 接口返回数据的统一包装
// </summary>
public class HttpResult<T> {

    /**
     * The one code that means success. Every other code is an error or a special case that
     * ApiTask handles.
     */
    public static final String SUCCESS_CODE = "S000";

    private String code; // 返回码
    private String msg; // 提示信息
    private T data; // 返回数据

    public HttpResult() {

    }

    /**
     * True only when code equals SUCCESS_CODE. A null code gives false.
     */
    public boolean isOk() {
        return SUCCESS_CODE.equals(code);
    }

    public String getCode() {
        return code;
    }

    public void setCode(String code) {
        this.code = code;
    }

    public String getMsg() {
        return msg;
    }

    public void setMsg(String msg) {
        this.msg = msg;
    }

    public T getData() {
        return data;
    }

    public void setData(T data) {
        this.data = data;
    }
}
