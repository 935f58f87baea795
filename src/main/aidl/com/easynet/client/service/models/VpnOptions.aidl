package com.easynet.client.service.models;

parcelable VpnOptions;
