package com.easynet.client.service;

interface IAckInterface {
    void onAck();
}
