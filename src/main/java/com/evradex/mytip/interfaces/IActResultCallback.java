package com.evradex.mytip.interfaces;

/**
 * 界面返回结果的回调，与 com.evradex.model.interfaces.IActResultCallback 相同。
 */
public interface IActResultCallback extends com.evradex.model.interfaces.IActResultCallback {
}
