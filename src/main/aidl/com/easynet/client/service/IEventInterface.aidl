package com.easynet.client.service;

import com.easynet.client.service.IAckInterface;

interface IEventInterface {
    void onEvent(String id, in byte[] bytes, boolean done, IAckInterface ack);
}
