package com.easynet.client.service;

interface IResultInterface {
    void onResult(String result);
}
