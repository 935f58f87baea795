package com.easynet.client.service;

import com.easynet.client.service.IEventInterface;
import com.easynet.client.service.IResultInterface;
import com.easynet.client.service.models.VpnOptions;

interface IRemoteInterface {
    void invokeAction(String data, IResultInterface result);
    void startService(in VpnOptions options, long timeoutMs, IResultInterface result);
    void stopService(IResultInterface result);
    void setEventListener(IEventInterface listener, IResultInterface result);
    long getRunTime();
}
